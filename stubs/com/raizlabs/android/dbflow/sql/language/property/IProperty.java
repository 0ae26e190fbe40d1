// Replacement of DBFlow's IProperty, written for this project: the common type of a table's column properties.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
