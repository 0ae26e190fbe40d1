package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;

/**
 * The project's generated holder: registers the type converters and the database definitions.
 * FlowManager.init creates it by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
        new DBFlowDataBaseDBFlowDataBase_Database(this);
    }
}
