// Stand-in for ActiveAndroid (com.activeandroid): small replacement on Android's SQLite, only the members the app uses.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Table and columns of a Model class (from @Table/@Column over the class hierarchy), plus the SQL
 * helpers used by Model and the query builders. Values are always bound as parameters.
 */
public final class TableInfo {

    private static final Map<Class<?>, TableInfo> INFOS = new ConcurrentHashMap<Class<?>, TableInfo>();
    private static final Set<String> CREATED = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** Loaded objects by class and id, as ActiveAndroid's entity cache: a row loaded again is the same object. */
    private static final Map<String, Model> ENTITIES = new ConcurrentHashMap<String, Model>();

    final Class<? extends Model> type;
    private final Constructor<? extends Model> constructor;
    final String name;
    final List<Field> fields = new ArrayList<Field>();
    final List<String> columns = new ArrayList<String>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        try {
            constructor = type.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " has no no-arg constructor", e);
        }
        constructor.setAccessible(true);
        Table table = type.getAnnotation(Table.class);
        this.name = table != null ? table.name() : type.getSimpleName();
        List<Class<?>> chain = new ArrayList<Class<?>>();
        // The walk stops before Model, so the row id is not among fields or columns, and the SQL
        // writes "Id" directly; ActiveAndroid's TableInfo lists the id field as a column.
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                String col = column.name().isEmpty() ? f.getName() : column.name();
                if (indexOf(col) >= 0) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
                columns.add(col);
            }
        }
    }

    public static TableInfo of(Class<? extends Model> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        return info;
    }

    public String getName() {
        return name;
    }

    static void forgetTables() {
        CREATED.clear();
        ENTITIES.clear();
    }

    private int indexOf(String column) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).equalsIgnoreCase(column)) {
                return i;
            }
        }
        return -1;
    }

    /** CREATE TABLE IF NOT EXISTS, once per table; referenced tables first. */
    @SuppressWarnings("unchecked")
    public void ensureTable() {
        if (CREATED.contains(name)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                .append(" (\"Id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            Column column = f.getAnnotation(Column.class);
            Class<?> t = f.getType();
            sql.append(", ").append(quote(columns.get(i))).append(' ').append(sqlType(t));
            if (Model.class.isAssignableFrom(t)) {
                TableInfo parent = of((Class<? extends Model>) t);
                if (!parent.name.equals(name)) {
                    parent.ensureTable();
                }
                // Only an ON DELETE action is written; ActiveAndroid's column definition also
                // appends an ON UPDATE action.
                sql.append(" REFERENCES ").append(quote(parent.name)).append("(\"Id\") ON DELETE ")
                        .append(column.onDelete().name().replace('_', ' '));
            }
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
        }
        sql.append(")");
        ActiveAndroid.getDatabase().execSQL(sql.toString());
        CREATED.add(name);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        // Enums, byte arrays and every other unlisted type become INTEGER here, whereas
        // ActiveAndroid declares enum columns TEXT and byte[] columns BLOB.
        return "INTEGER";
    }

    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    /** Value as stored: Model → its id, Boolean → 1/0. */
    static Object toSql(Object value) {
        if (value instanceof Model) {
            return ((Model) value).getId();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        return value;
    }

    static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object v = toSql(args[i]);
            int index = i + 1;
            if (v == null) {
                program.bindNull(index);
            } else if (v instanceof Double || v instanceof Float) {
                program.bindDouble(index, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                program.bindLong(index, ((Number) v).longValue());
            } else if (v instanceof byte[]) {
                program.bindBlob(index, (byte[]) v);
            } else {
                program.bindString(index, v.toString());
            }
        }
    }

    /** Runs a statement that returns no rows (UPDATE, DELETE); returns the number of rows changed. */
    public static int exec(String sql, Object[] args) {
        android.database.sqlite.SQLiteStatement statement = ActiveAndroid.getDatabase().compileStatement(sql);
        try {
            bind(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Runs a SELECT on this table and builds one object per row. */
    public <T extends Model> List<T> query(String sql, final Object[] args) {
        Cursor cursor = ActiveAndroid.getDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
        List<T> list = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                list.add(this.<T>load(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> T load(Cursor cursor) {
        try {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            String key = type.getName() + "@" + id;
            // This cache is an unbounded map, cleared by forgetTables when the database is
            // reopened, while ActiveAndroid keeps loaded models in a size-limited LRU cache.
            Model model = ENTITIES.get(key);
            if (model == null) {
                model = constructor.newInstance();
                model.mId = id;
                ENTITIES.put(key, model);
            }
            for (int i = 0; i < fields.size(); i++) {
                int index = cursor.getColumnIndex(columns.get(i));
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Field f = fields.get(i);
                f.set(model, read(f.getType(), cursor, index));
            }
            return (T) model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot load " + type.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object read(Class<?> t, Cursor cursor, int index) {
        if (t == String.class) {
            return cursor.getString(index);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        if (Model.class.isAssignableFrom(t)) {
            return new Select().from((Class<? extends Model>) t).where("\"Id\" = ?", cursor.getLong(index)).executeSingle();
        }
        // Enum, byte[], char, short and byte fields reach this exception in this stub, though
        // ActiveAndroid reads all of them.
        throw new IllegalArgumentException("Unsupported column type " + t.getName());
    }

    /** Values of the @Column fields of a model, in column order. */
    Object[] values(Model model) {
        Object[] values = new Object[fields.size()];
        try {
            for (int i = 0; i < fields.size(); i++) {
                values[i] = toSql(fields.get(i).get(model));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }
}
