// Replacement of DBFlow's FlowManager, written for this project: loads the generated holder and finds model adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {
    static Context context;
    private static DatabaseHolder holder;

    public static synchronized void init(Context ctx) {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.databases.values()) definition.close();
        }
        context = ctx.getApplicationContext();
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * An unregistered class throws NullPointerException here; DBFlow throws its own configuration
     * error instead.
     */
    public static ModelAdapter getInstanceAdapter(Class<?> modelClass) {
        return holder.databases.get(modelClass).adapters.get(modelClass);
    }
}
