// Replacement of DBFlow's SQLite entry point, written for this project: starts select, count, delete and update queries.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;

public final class SQLite {
    public static Select select() {
        return new Select();
    }

    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<T>(table, "DELETE FROM ", "", new ArrayList<Object>());
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<T>(table);
    }
}
