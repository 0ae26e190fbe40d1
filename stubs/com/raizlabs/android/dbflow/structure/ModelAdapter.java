// Replacement of DBFlow's ModelAdapter, written for this project: the per-table contract the generated _Table classes fill in.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseWrapper getWritableDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    /**
     * Each save builds a fresh saver here, where DBFlow caches one, and only save is offered;
     * DBFlow's ModelAdapter also has insert, update, delete and load.
     */
    public boolean save(T model) {
        return createSingleModelSaver().save(model, this, getWritableDatabase());
    }

    public abstract Class<T> getModelClass();
    public abstract Property getProperty(String columnName);
    public abstract String getTableName();
    public abstract void updateAutoIncrement(T model, Number id);
    public abstract Number getAutoIncrementingId(T model);
    public abstract String getAutoIncrementingColumnName();
    public abstract IProperty[] getAllColumnProperties();
    public abstract void bindToInsertValues(ContentValues values, T model);
    public abstract void bindToContentValues(ContentValues values, T model);
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);
    public abstract void bindToStatement(DatabaseStatement statement, T model);
    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);
    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);
    public abstract void loadFromCursor(FlowCursor cursor, T model);
    public abstract boolean exists(T model, DatabaseWrapper wrapper);
    public abstract OperatorGroup getPrimaryConditionClause(T model);
    public abstract String getCreationQuery();
    public abstract String getInsertStatementQuery();
    public abstract String getUpdateStatementQuery();
    public abstract String getDeleteStatementQuery();
    public abstract String getCompiledStatementQuery();
    public abstract T newInstance();
    public abstract ModelSaver<T> createSingleModelSaver();
}
