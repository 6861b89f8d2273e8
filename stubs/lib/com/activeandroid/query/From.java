// Stand-in for ActiveAndroid (com.activeandroid): small replacement on Android's SQLite, only the members the app uses.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chainable query on one table. The parts may be given in any order; the SQL is assembled in
 * SQL order when the query runs. Clauses are raw SQL with '?' placeholders; their values are bound.
 */
public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private String alias;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();
    private String orderBy;
    private Integer limit;
    private Integer offset;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From as(String alias) {
        this.alias = alias;
        return this;
    }

    /** Further where/and calls are joined with AND. */
    public From where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        if (args != null) {
            Collections.addAll(this.args, args);
        }
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = limit;
        return this;
    }

    public From offset(int offset) {
        this.offset = offset;
        return this;
    }

    private String toSql(TableInfo info, Integer rowLimit) {
        StringBuilder sql = new StringBuilder(delete ? "DELETE FROM " : "SELECT * FROM ")
                .append(TableInfo.quote(info.getName()));
        if (!delete && alias != null) {
            sql.append(" AS ").append(alias);
        }
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (!delete) {
            if (orderBy != null) {
                sql.append(" ORDER BY ").append(orderBy);
            }
            if (rowLimit != null || offset != null) {
                sql.append(" LIMIT ").append(rowLimit != null ? rowLimit : -1);
            }
            if (offset != null) {
                sql.append(" OFFSET ").append(offset);
            }
        }
        return sql.toString();
    }

    /** SELECT: the rows (empty list if none). DELETE: runs it and returns null. */
    public <T extends Model> List<T> execute() {
        return run(limit);
    }

    /** SELECT: the first row or null. DELETE: runs it and returns null. */
    public <T extends Model> T executeSingle() {
        List<T> rows = run(1);
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    private <T extends Model> List<T> run(Integer rowLimit) {
        TableInfo info = TableInfo.of(type);
        info.ensureTable();
        if (delete) {
            TableInfo.exec(toSql(info, null), args.toArray());
            return null;
        }
        return info.query(toSql(info, rowLimit), args.toArray());
    }
}
