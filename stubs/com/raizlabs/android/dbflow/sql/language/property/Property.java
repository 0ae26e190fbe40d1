// Replacement of DBFlow's Property, written for this project: a column that builds `column`=? conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    final String name;

    public Property(Class<?> table, String name) {
        this.name = QueryBuilder.quoteIfNeeded(name);
    }

    public Operator eq(T value) {
        return new Operator(name, value);
    }

    public Operator is(T value) {
        return eq(value);
    }
}
