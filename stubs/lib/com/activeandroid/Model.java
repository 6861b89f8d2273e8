// Stand-in for ActiveAndroid (com.activeandroid): small replacement on Android's SQLite, only the members the app uses.
package com.activeandroid;

import android.database.sqlite.SQLiteStatement;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of stored classes. The constructor touches no database, so Gson and Java deserialisation
 * can create models anywhere. The row id is the only field and is declared here, so the app's Gson
 * exclusion (fields declared in Model) skips it.
 */
public abstract class Model {

    /** Row id; null until saved or loaded. */
    Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts the row if it is new, otherwise updates it (re-inserting it under the same id if the
     * row was deleted meanwhile). A Model-typed column stores the id of the referenced object.
     */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        info.ensureTable();
        Object[] values = info.values(this);
        int n = values.length;
        if (mId != null) {
            StringBuilder sql = new StringBuilder("UPDATE ").append(TableInfo.quote(info.name)).append(" SET ");
            for (int i = 0; i < n; i++) {
                sql.append(i == 0 ? "" : ", ").append(TableInfo.quote(info.columns.get(i))).append(" = ?");
            }
            sql.append(" WHERE \"Id\" = ?");
            Object[] args = new Object[n + 1];
            System.arraycopy(values, 0, args, 0, n);
            args[n] = mId;
            if (n == 0 || TableInfo.exec(sql.toString(), args) == 0) {
                insert(info, values, mId);
            }
        } else {
            mId = insert(info, values, null);
        }
        return mId;
    }

    private static long insert(TableInfo info, Object[] values, Long id) {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        if (id != null) {
            names.append("\"Id\"");
            marks.append('?');
            args.add(id);
        }
        for (int i = 0; i < values.length; i++) {
            names.append(names.length() == 0 ? "" : ", ").append(TableInfo.quote(info.columns.get(i)));
            marks.append(marks.length() == 0 ? "?" : ", ?");
            args.add(values[i]);
        }
        // With an id the row is known to be missing (or has no other columns): OR IGNORE.
        String sql = (id != null ? "INSERT OR IGNORE INTO " : "INSERT INTO ") + TableInfo.quote(info.name)
                + (args.isEmpty() ? " DEFAULT VALUES" : " (" + names + ") VALUES (" + marks + ")");
        SQLiteStatement statement = ActiveAndroid.getDatabase().compileStatement(sql);
        try {
            TableInfo.bind(statement, args.toArray());
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    /** Rows of {@code type} whose column {@code foreignKey} holds this object's id. */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        if (mId == null) {
            return new ArrayList<T>();
        }
        return new Select().from(type).where(TableInfo.quote(foreignKey) + " = ?", mId).execute();
    }
}
