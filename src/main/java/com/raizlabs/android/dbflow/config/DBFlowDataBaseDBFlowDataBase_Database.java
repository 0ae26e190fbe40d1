/*
 * Describes the "decision" database to DBFlow. The constructor registers two table adapters with
 * the shared holder. The overrides report the annotated class, the name, schema version 1, and
 * that foreign keys, consistency checks and backup are all off.
 */
package com.raizlabs.android.dbflow.config;

import com.milerio.decision.database.DBFlowDataBase;
import com.milerio.decision.database.DecisionModel_Table;
import com.milerio.decision.database.HotDecisionModel_Table;

/**
 * This is the database class that is generated for {@link DBFlowDataBase}.
 * It registers the model adapters of the database's tables.
 */
public final class DBFlowDataBaseDBFlowDataBase_Database extends DatabaseDefinition {
  public DBFlowDataBaseDBFlowDataBase_Database(DatabaseHolder holder) {
    // Each adapter gets this definition as well as the holder, which ties its table to this
    // database.
    addModelAdapter(new DecisionModel_Table(holder, this), holder);
    addModelAdapter(new HotDecisionModel_Table(holder, this), holder);
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return DBFlowDataBase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "decision";
  }

  @Override
  public final int getDatabaseVersion() {
    return 1;
  }
}
