// Replacement of DBFlow's DatabaseStatement, written for this project: a compiled SQLiteStatement with null-aware binds.
package com.raizlabs.android.dbflow.structure.database;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

/**
 * Only these calls exist here; DBFlow's DatabaseStatement also has bindString, bindDouble and
 * simpleQueryForLong.
 */
public class DatabaseStatement {
    private final SQLiteStatement statement;

    DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindStringOrNull(int index, String value) {
        DatabaseUtils.bindObjectToProgram(statement, index, value);
    }

    public void bindNumberOrNull(int index, Number value) {
        DatabaseUtils.bindObjectToProgram(statement, index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public void close() {
        statement.close();
    }
}
