/*
 * Maps DecisionModel objects to rows of the DecisionModel SQLite table for DBFlow. Static Property
 * objects name the four columns for query building. The SQL strings define the table and its
 * insert, update, delete and full-row statements, and the bind methods fill each statement's
 * placeholders in the order those strings list the columns. loadFromCursor reads rows back into a
 * model. The Boolean collect flag is stored as an integer through a BooleanConverter that the
 * constructor takes from the DatabaseHolder.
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

public final class DecisionModel_Table extends ModelAdapter<DecisionModel> {
  /**
   * Every bind and load method below uses this converter, and the static isCollect property
   * reaches it through the registered adapter instance.
   */
  private final BooleanConverter booleanConverter;

  public static final Property<Long> id = new Property<Long>(DecisionModel.class, "id");

  public static final Property<String> title = new Property<String>(DecisionModel.class, "title");

  public static final Property<String> itemString = new Property<String>(DecisionModel.class, "itemString");

  /**
   * A static field cannot reach the instance converter directly, so this getter asks FlowManager
   * for the adapter registered for the given class and uses that adapter's booleanConverter.
   */
  public static final TypeConvertedProperty<Integer, Boolean> isCollect = new TypeConvertedProperty<Integer, Boolean>(DecisionModel.class, "isCollect", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> dbTypeConverterClazz) {
        return ((DecisionModel_Table) FlowManager.getInstanceAdapter(dbTypeConverterClazz)).booleanConverter;
      }
    });

  /**
   * The order here matches the column order of the CREATE TABLE statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, title, itemString, isCollect};

  public DecisionModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Class<DecisionModel> getModelClass() {
    return DecisionModel.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wraps a bare name in backticks when needed, so both title and `title` reach the cases below.
    // Any other name, including a column of another table, throws.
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
    return "`DecisionModel`";
  }

  /**
   * Called after an insert to store the row id that SQLite generated back on the model.
   */
  @Override
  public final void updateAutoIncrement(DecisionModel model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(DecisionModel model) {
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
   * Leaves id out so that SQLite assigns it. A null isCollect is put in as null, which the NOT
   * NULL isCollect column rejects.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, DecisionModel model) {
    values.put("`title`", model.title);
    values.put("`itemString`", model.itemString);
    values.put("`isCollect`", model.isCollect != null ? booleanConverter.getDBValue(model.isCollect) : null);
  }

  /**
   * Puts the same values plus the id, for writes that keep an existing row id.
   */
  @Override
  public final void bindToContentValues(ContentValues values, DecisionModel model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * start shifts every index. With 0 it fills the three placeholders of getInsertStatementQuery;
   * with 1 it fills places 2 to 4, after the id, of getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DecisionModel model, int start) {
    statement.bindStringOrNull(1 + start, model.title);
    statement.bindStringOrNull(2 + start, model.itemString);
    statement.bindNumberOrNull(3 + start, model.isCollect != null ? booleanConverter.getDBValue(model.isCollect) : null);
  }

  /**
   * Binds the id at place 1 and the other columns from place 2, matching the four placeholders of
   * the compiled insert.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, DecisionModel model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * There are five placeholders: the id is bound both as the new value and in the WHERE clause, so
   * an update never moves a row to another id.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DecisionModel model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.title);
    statement.bindStringOrNull(3, model.itemString);
    statement.bindNumberOrNull(4, model.isCollect != null ? booleanConverter.getDBValue(model.isCollect) : null);
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DecisionModel model) {
    statement.bindLong(1, model.id);
  }

  /**
   * Columns are read by name, so a cursor that holds only some of the columns still loads. A
   * missing or SQL NULL isCollect is passed to the converter as null instead of being read as 0.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, DecisionModel model) {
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
   * An id of 0 or less counts as absent without running a query; otherwise the method counts rows
   * that match this id.
   */
  @Override
  public final boolean exists(DecisionModel model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf()
    .from(DecisionModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DecisionModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * title is UNIQUE and NOT NULL, and itemString and isCollect are NOT NULL, each with ON CONFLICT
   * FAIL. So a duplicate title or a null value makes the write fail.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DecisionModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT UNIQUE ON CONFLICT FAIL NOT NULL ON CONFLICT FAIL, `itemString` TEXT NOT NULL ON CONFLICT FAIL, `isCollect` INTEGER NOT NULL ON CONFLICT FAIL)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `DecisionModel`(`title`,`itemString`,`isCollect`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `DecisionModel` SET `id`=?,`title`=?,`itemString`=?,`isCollect`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DecisionModel` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `DecisionModel`(`id`,`title`,`itemString`,`isCollect`) VALUES (?,?,?,?)";
  }

  @Override
  public final DecisionModel newInstance() {
    return new DecisionModel();
  }

  /**
   * Saves through the auto-increment path: a model without an id yet is inserted without one, and
   * the new row id is handed to updateAutoIncrement.
   */
  @Override
  public final ModelSaver<DecisionModel> createSingleModelSaver() {
    return new AutoIncrementModelSaver<DecisionModel>();
  }
}
