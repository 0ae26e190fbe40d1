// Replacement of DBFlow's DatabaseWrapper, written for this project: an SQLiteDatabase whose queries take bound Object values.
package com.raizlabs.android.dbflow.structure.database;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {
    private final SQLiteDatabase db;

    public DatabaseWrapper(SQLiteDatabase db) {
        this.db = db;
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(db.compileStatement(sql));
    }

    public void execSQL(String sql, Object[] args) {
        db.execSQL(sql, args);
    }

    /**
     * Arguments here are Objects bound by type; DBFlow's rawQuery takes String[] selection
     * arguments.
     */
    public FlowCursor rawQuery(String sql, final Object[] args) {
        return new FlowCursor(db.rawQueryWithFactory((database, driver, editTable, query) -> {
            for (int i = 0; i < args.length; i++) DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null));
    }
}
