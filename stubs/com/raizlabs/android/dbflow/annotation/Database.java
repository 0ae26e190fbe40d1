// Replacement of DBFlow's @Database annotation, written for this project: names a database and its schema version.
package com.raizlabs.android.dbflow.annotation;

public @interface Database {
    String name();
    int version();
}
