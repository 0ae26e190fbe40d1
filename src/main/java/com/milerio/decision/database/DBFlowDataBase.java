/*
 * Declares the DBFlow database named decision at schema version 1.
 */
package com.milerio.decision.database;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = DBFlowDataBase.NAME, version = DBFlowDataBase.VERSION)
public class DBFlowDataBase {
    public static final String NAME = "decision";
    public static final int VERSION = 1;
}
