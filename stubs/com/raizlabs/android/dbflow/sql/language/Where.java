// Replacement of DBFlow's Where, written for this project: runs a statement with its WHERE clause, now or on a background thread.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Where<T> {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "DBFlow");
        thread.setDaemon(true);
        return thread;
    });
    private final From<T> from;
    private final SQLOperator condition;

    Where(From<T> from, SQLOperator condition) {
        this.from = from;
        this.condition = condition;
    }

    public T querySingle() {
        List<T> models = from.query(condition, true);
        return models.isEmpty() ? null : models.get(0);
    }

    public boolean hasData(DatabaseWrapper db) {
        List<Object> args = new ArrayList<>();
        FlowCursor cursor = db.rawQuery(from.sql(condition, args), args.toArray());
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public void execute() {
        execute(from.adapter.getWritableDatabase());
    }

    private void execute(DatabaseWrapper db) {
        List<Object> args = new ArrayList<>();
        db.execSQL(from.sql(condition, args), args.toArray());
    }

    public Async async() {
        return new Async();
    }

    public class Async {
        public void execute() {
            final DatabaseWrapper db = from.adapter.getWritableDatabase();
            EXECUTOR.execute(() -> Where.this.execute(db));
        }
    }
}
