// Stands in for the ActiveAndroid ORM (its internals): maps a Model class to its table, creates the
// table on first use and reads rows back into model objects.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Schema {

    public static final String ID = "Id";

    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<>();
    private static final Set<Class<?>> CREATED = ConcurrentHashMap.newKeySet();

    private Schema() {
    }

    /** The table of a model class: its simple name. */
    public static String table(Class<? extends Model> type) {
        return type.getSimpleName();
    }

    /** The database, with the table of the given class created if it does not exist yet. */
    public static SQLiteDatabase database(Class<? extends Model> type) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (!CREATED.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type))
                    .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                sql.append(", ").append(name(field)).append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(')').toString());
            CREATED.add(type);
        }
        return db;
    }

    /** The @Column fields of a model class (its own and its superclasses' up to Model). */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = COLUMNS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Column.class)) {
                        Class<?> t = field.getType();
                        if (t != String.class && t != long.class && t != int.class && t != boolean.class) {
                            throw new IllegalArgumentException("Unsupported column type " + t + " of " + field);
                        }
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            COLUMNS.put(type, fields);
        }
        return fields;
    }

    static String name(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    /** Every row of the cursor as a model of the given class, Id included; NULL columns keep the field's default. */
    public static <T extends Model> List<T> load(Class<T> type, Cursor cursor) {
        List<T> rows = new ArrayList<>();
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = columns(type);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                model.id = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(name(field));
                    if (cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> t = field.getType();
                    if (t == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (t == long.class) {
                        field.setLong(model, cursor.getLong(index));
                    } else if (t == int.class) {
                        field.setInt(model, cursor.getInt(index));
                    } else {
                        field.setBoolean(model, cursor.getInt(index) != 0);
                    }
                }
                rows.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + type.getName(), e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    static void forgetTables() {
        CREATED.clear();
    }
}
