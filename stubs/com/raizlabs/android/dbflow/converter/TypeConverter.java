// Replacement of DBFlow's TypeConverter, written for this project: converts between a model value and its database value.
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<DataClass, ModelClass> {
    public abstract DataClass getDBValue(ModelClass model);
    public abstract ModelClass getModelValue(DataClass data);
}
