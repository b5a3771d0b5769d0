// Stands in for the ActiveAndroid ORM: starts a DELETE query.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, null);
    }
}
