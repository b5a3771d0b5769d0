// Stands in for the ActiveAndroid ORM: a row of the table named after the subclass, keyed by Id.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public abstract class Model {

    /** The row's Id: null until saved; set on rows loaded by a query, so save() then updates them. */
    Long id;

    public Model() {
    }

    public final Long getId() {
        return id;
    }

    /** Inserts the row (and takes its new Id) or, if it has an Id, updates that row. */
    public final Long save() {
        Class<? extends Model> type = getClass();
        SQLiteDatabase db = Schema.database(type);
        ContentValues values = new ContentValues();
        try {
            for (Field field : Schema.columns(type)) {
                Object value = field.get(this);
                String name = Schema.name(field);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (id == null) {
            id = db.insertOrThrow(Schema.table(type), null, values);
        } else {
            db.update(Schema.table(type), values, Schema.ID + " = ?", new String[]{String.valueOf(id)});
        }
        return id;
    }
}
