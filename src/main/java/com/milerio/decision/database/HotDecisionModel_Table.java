/*
 * Maps HotDecisionModel objects to the HotDecisionModel table with the same four columns and
 * constraints as the decision table, kept separate under its own name. DBFlow builds queries from
 * the static properties and runs the SQL strings below, and the bind methods fill their
 * placeholders column by column in the listed order. Rows come back through loadFromCursor. The
 * collect flag passes through a BooleanConverter that the constructor obtains from the
 * DatabaseHolder, so conversions depend on this instance being built by DBFlow.
 */
package com.milerio.decision.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class HotDecisionModel_Table extends ModelAdapter<HotDecisionModel> {
  /**
   * Converts the collect flag both ways for every bind and load method. The static isCollect
   * property borrows it as well.
   */
  private final BooleanConverter booleanConverter;

  public static final Property<Long> id = new Property<Long>(HotDecisionModel.class, "id");

  public static final Property<String> title = new Property<String>(HotDecisionModel.class, "title");

  public static final Property<String> itemString = new Property<String>(HotDecisionModel.class, "itemString");

  /**
   * The anonymous getter cannot see an instance field, so it fetches the registered
   * HotDecisionModel_Table from FlowManager and returns that adapter's converter.
   */
  public static final TypeConvertedProperty<Integer, Boolean> isCollect = new TypeConvertedProperty<Integer, Boolean>(HotDecisionModel.class, "isCollect", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> dbTypeConverterClazz) {
        return ((HotDecisionModel_Table) FlowManager.getInstanceAdapter(dbTypeConverterClazz)).booleanConverter;
      }
    });

  /**
   * Lists id, title, itemString and isCollect in the same order as the table definition.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, title, itemString, isCollect};

  public HotDecisionModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<HotDecisionModel> getModelClass() {
    return HotDecisionModel.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either itemString or `itemString`. A name that matches none
    // of the four cases throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`title`": {
        return title;
      }
      case "`itemString`": {
        return itemString;
      }
      case "`isCollect`": {
        return isCollect;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`HotDecisionModel`";
  }

  /**
   * Receives the generated row id after an insert and writes it into the model.
   */
  @Override
  public final void updateAutoIncrement(HotDecisionModel model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(HotDecisionModel model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * The id is skipped here so the database generates it. A null collect flag is stored as null,
   * which the isCollect NOT NULL constraint refuses.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, HotDecisionModel model) {
    values.put("`title`", model.title);
    values.put("`itemString`", model.itemString);
    values.put("`isCollect`", model.isCollect != null ? booleanConverter.getDBValue(model.isCollect) : null);
  }

  /**
   * Adds the id ahead of the insert values, for writes that target a known row.
   */
  @Override
  public final void bindToContentValues(ContentValues values, HotDecisionModel model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Each placeholder index is offset by start: 0 gives places 1 to 3 for the plain insert, and 1
   * gives places 2 to 4 behind the id slot of the full insert.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HotDecisionModel model, int start) {
    statement.bindStringOrNull(1 + start, model.title);
    statement.bindStringOrNull(2 + start, model.itemString);
    statement.bindNumberOrNull(3 + start, model.isCollect != null ? booleanConverter.getDBValue(model.isCollect) : null);
  }

  /**
   * The id takes place 1, and the remaining three columns follow from place 2, matching
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, HotDecisionModel model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * The same id fills place 1 in SET and place 5 in WHERE, so the row keeps its id while its other
   * columns change.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HotDecisionModel model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.title);
    statement.bindStringOrNull(3, model.itemString);
    statement.bindNumberOrNull(4, model.isCollect != null ? booleanConverter.getDBValue(model.isCollect) : null);
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HotDecisionModel model) {
    statement.bindLong(1, model.id);
  }

  /**
   * Reads each column by name. When isCollect is absent from the cursor or holds SQL NULL, the
   * converter is given null rather than 0.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, HotDecisionModel model) {
    model.id = cursor.getLongOrDefault("id");
    model.title = cursor.getStringOrDefault("title");
    model.itemString = cursor.getStringOrDefault("itemString");
    int index_isCollect = cursor.getColumnIndex("isCollect");
    if (index_isCollect != -1 && !cursor.isNull(index_isCollect)) {
      model.isCollect = booleanConverter.getModelValue(cursor.getInt(index_isCollect));
    } else {
      model.isCollect = booleanConverter.getModelValue((Integer) null);
    }
  }

  /**
   * Models whose id is 0 or less are reported absent at once; other models trigger a count query
   * filtered by their id.
   */
  @Override
  public final boolean exists(HotDecisionModel model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf().from(HotDecisionModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HotDecisionModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * A second row with the same title, or a null in title, itemString or isCollect, makes the write
   * fail because every constraint uses ON CONFLICT FAIL.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `HotDecisionModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT UNIQUE ON CONFLICT FAIL NOT NULL ON CONFLICT FAIL, `itemString` TEXT NOT NULL ON CONFLICT FAIL, `isCollect` INTEGER NOT NULL ON CONFLICT FAIL)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `HotDecisionModel`(`title`,`itemString`,`isCollect`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `HotDecisionModel` SET `id`=?,`title`=?,`itemString`=?,`isCollect`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HotDecisionModel` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `HotDecisionModel`(`id`,`title`,`itemString`,`isCollect`) VALUES (?,?,?,?)";
  }

  @Override
  public final HotDecisionModel newInstance() {
    return new HotDecisionModel();
  }

  /**
   * Uses the auto-increment saver, which inserts a model that has no id yet without the id column
   * and then stores the generated id through updateAutoIncrement.
   */
  @Override
  public final ModelSaver<HotDecisionModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<HotDecisionModel>();
  }
}
