// Replacement of DBFlow's From, written for this project: a statement on one table, before its WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the statement as raw SQL with bound ? arguments, runs it through rawQuery and reads rows
 * with the model adapter; unlike DBFlow's From, it has no joins or aliases, and where takes one
 * condition.
 */
public class From<T> {
    final ModelAdapter<T> adapter;
    private final String head;
    private final List<Object> headArgs;

    @SuppressWarnings("unchecked")
    From(Class<T> table, String verb, String tail, List<Object> headArgs) {
        adapter = FlowManager.getInstanceAdapter(table);
        head = verb + adapter.getTableName() + tail;
        this.headArgs = headArgs;
    }

    public Where<T> where(SQLOperator condition) {
        return new Where<T>(this, condition);
    }

    public List<T> queryList() {
        return query(null, false);
    }

    String sql(SQLOperator condition, List<Object> args) {
        StringBuilder sql = new StringBuilder(head);
        args.addAll(headArgs);
        if (condition != null) {
            sql.append(" WHERE ");
            condition.appendConditionToQuery(sql, args);
        }
        return sql.toString();
    }

    List<T> query(SQLOperator condition, boolean single) {
        List<Object> args = new ArrayList<>();
        String sql = sql(condition, args);
        List<T> models = new ArrayList<>();
        FlowCursor cursor = adapter.getWritableDatabase().rawQuery(sql, args.toArray());
        try {
            while ((!single || models.isEmpty()) && cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
