// Replacement of DBFlow's ModelSaver, written for this project: updates an existing row or inserts a new one.
package com.raizlabs.android.dbflow.sql.saveable;

import android.database.sqlite.SQLiteConstraintException;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<T> {
    /**
     * An update touching no row returns false here, where DBFlow then inserts; no change
     * notification is sent either.
     */
    public boolean save(T model, ModelAdapter<T> adapter, DatabaseWrapper db) {
        try {
            return adapter.exists(model, db) ? update(model, adapter, db) : insert(model, adapter, db) != -1;
        } catch (SQLiteConstraintException e) {
            return false;
        }
    }

    protected boolean update(T model, ModelAdapter<T> adapter, DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement(adapter.getUpdateStatementQuery());
        try {
            adapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    protected long insert(T model, ModelAdapter<T> adapter, DatabaseWrapper db) {
        DatabaseStatement statement = db.compileStatement(adapter.getInsertStatementQuery());
        try {
            adapter.bindToInsertStatement(statement, model, 0);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
