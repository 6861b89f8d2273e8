// Stand-in for ActiveAndroid (com.activeandroid): small replacement on Android's SQLite, only the members the app uses.
package com.activeandroid.query;

import com.activeandroid.Model;

/** DELETE builder. */
public final class Delete {

    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
