// Replacement of DBFlow's AutoIncrementModelSaver, written for this project: copies the new row id back into the model.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
    @Override
    protected long insert(T model, ModelAdapter<T> adapter, DatabaseWrapper db) {
        long id = super.insert(model, adapter, db);
        if (id != -1) adapter.updateAutoIncrement(model, id);
        return id;
    }
}
