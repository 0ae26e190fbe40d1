// Replacement of DBFlow's Where, written for this project: runs a statement with its WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final SQLOperator condition;

    Where(From<T> from, SQLOperator condition) {
        this.from = from;
        this.condition = condition;
    }

    /**
     * No LIMIT 1 is added to the SQL here, unlike DBFlow's querySingle; reading simply stops after
     * one row.
     */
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
        List<Object> args = new ArrayList<>();
        from.adapter.getWritableDatabase().execSQL(from.sql(condition, args), args.toArray());
    }
}
