// Stand-in for ActiveAndroid (com.activeandroid): small replacement on Android's SQLite, only the members the app uses.
package com.activeandroid.query;

import com.activeandroid.Model;

/** SELECT * builder. */
public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
