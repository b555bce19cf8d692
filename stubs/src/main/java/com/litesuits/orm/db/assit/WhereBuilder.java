// Stand-in for LiteOrm (com.litesuits.orm), which is not served: a WHERE clause with ? placeholders and its values.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {
    private static final String AND = " AND ";
    private static final String OR = " OR ";

    private final Class<?> tableClass;
    private String where;
    private final List<Object> whereArgs = new ArrayList<>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public WhereBuilder(Class<?> tableClass, String where, Object[] whereArgs) {
        this.tableClass = tableClass;
        this.where = where;
        if (whereArgs != null) {
            this.whereArgs.addAll(Arrays.asList(whereArgs));
        }
    }

    public static WhereBuilder create(Class<?> tableClass) {
        return new WhereBuilder(tableClass);
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    /** Replaces the clause with the given text; values go in as parameters. */
    public WhereBuilder where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs.clear();
        if (whereArgs != null) {
            this.whereArgs.addAll(Arrays.asList(whereArgs));
        }
        return this;
    }

    public WhereBuilder and() {
        return appendText(AND);
    }

    public WhereBuilder or() {
        return appendText(OR);
    }

    public WhereBuilder equals(String column, Object value) {
        return append(null, column + "=?", value);
    }

    public WhereBuilder andEquals(String column, Object value) {
        return append(AND, column + "=?", value);
    }

    public WhereBuilder in(String column, Object... values) {
        StringBuilder expr = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            expr.append(i == 0 ? "?" : ",?");
        }
        expr.append(')');
        return append(null, expr.toString(), values);
    }

    /** The connector is dropped when the clause is still empty, as LiteOrm does. */
    private WhereBuilder append(String connector, String expr, Object... values) {
        if (where == null || where.isEmpty()) {
            where = expr;
        } else {
            if (connector != null) {
                where += connector;
            }
            where += expr;
        }
        if (values != null) {
            whereArgs.addAll(Arrays.asList(values));
        }
        return this;
    }

    private WhereBuilder appendText(String text) {
        where = where == null ? text : where + text;
        return this;
    }

    /** The clause text without "WHERE", or null when nothing was set. */
    public String getWhere() {
        return where;
    }

    public boolean isEmpty() {
        return where == null && whereArgs.isEmpty();
    }

    public String[] transToStringArray() {
        String[] args = new String[whereArgs.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = toArg(whereArgs.get(i));
        }
        return args;
    }

    /** Values are compared the way the ORM stores them: dates as milliseconds, the rest as text. */
    static String toArg(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof java.util.Date) {
            return String.valueOf(((java.util.Date) value).getTime());
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }
}
