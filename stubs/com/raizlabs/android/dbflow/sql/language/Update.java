// Replacement of DBFlow's Update, written for this project: UPDATE <table> SET `column`=? for one column.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class Update<T> {
    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    public From<T> set(SQLOperator value) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder(" SET ");
        value.appendConditionToQuery(sql, args);
        return new From<T>(table, "UPDATE ", sql.toString(), args);
    }
}
