// Replacement of DBFlow's DatabaseDefinition, written for this project: registers adapters and opens the SQLite file lazily.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DatabaseDefinition {
    final Map<Class<?>, ModelAdapter> adapters = new LinkedHashMap<>();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    protected void addModelAdapter(ModelAdapter<?> adapter, DatabaseHolder holder) {
        adapters.put(adapter.getModelClass(), adapter);
        holder.databases.put(adapter.getModelClass(), this);
    }

    public abstract Class<?> getAssociatedDatabaseClassFile();
    public abstract boolean isForeignKeysSupported();
    public abstract boolean areConsistencyChecksEnabled();
    public abstract boolean backupEnabled();
    public abstract String getDatabaseName();
    public abstract int getDatabaseVersion();

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(FlowManager.context, getDatabaseName() + ".db", null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (ModelAdapter adapter : adapters.values()) db.execSQL(adapter.getCreationQuery());
                }

                // onUpgrade does nothing in this stub, so a higher version creates no new tables
                // and runs no migrations, unlike DBFlow, which does both on upgrade.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }

    synchronized void close() {
        if (helper != null) helper.close();
        helper = null;
        wrapper = null;
    }
}
