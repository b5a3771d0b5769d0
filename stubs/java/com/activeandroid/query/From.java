// Stands in for the ActiveAndroid ORM: the body of a SELECT or DELETE on one model's table. The SQL is
// built in clause order (WHERE, GROUP BY, ORDER BY) whatever order the calls come in; values are bound.
package com.activeandroid.query;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.Schema;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    /** "SELECT [DISTINCT] *", or null for a DELETE. */
    private final String select;
    private String where;
    private String[] args;
    private String groupBy;
    private String orderBy;

    From(Class<? extends Model> type, String select) {
        this.type = type;
        this.select = select;
    }

    public From where(String clause) {
        return where(clause, new Object[0]);
    }

    /** The clause's ? placeholders take the values in order; booleans bind as 1/0. */
    public From where(String clause, Object... values) {
        where = clause;
        args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            args[i] = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
        }
        return this;
    }

    public From groupBy(String columns) {
        groupBy = columns;
        return this;
    }

    public From orderBy(String columns) {
        orderBy = columns;
        return this;
    }

    /** A SELECT's rows as models (a new, possibly empty list); a DELETE deletes and returns an empty list. */
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = Schema.database(type);
        if (select == null) {
            db.delete(Schema.table(type), where, args);
            return new ArrayList<>();
        }
        return query(db, "");
    }

    /** A SELECT's first row, or null if there is none. */
    public <T extends Model> T executeSingle() {
        if (select == null) {
            execute();
            return null;
        }
        List<T> rows = query(Schema.database(type), " LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(SQLiteDatabase db, String limit) {
        StringBuilder sql = new StringBuilder(select).append(" FROM ").append(Schema.table(type));
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (groupBy != null) {
            sql.append(" GROUP BY ").append(groupBy);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        sql.append(limit);
        return (List<T>) Schema.load(type, db.rawQuery(sql.toString(), args));
    }
}
