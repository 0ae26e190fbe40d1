// Replacement of DBFlow's Select, written for this project: SELECT * or SELECT COUNT(*) from one table.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;

public class Select {
    private final String columns;

    public Select() {
        this("*");
    }

    Select(String columns) {
        this.columns = columns;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<T>(table, "SELECT " + columns + " FROM ", "", new ArrayList<Object>());
    }
}
