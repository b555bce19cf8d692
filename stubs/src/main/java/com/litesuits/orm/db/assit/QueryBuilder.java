// Stand-in for LiteOrm (com.litesuits.orm), which is not served: which rows of a bean's table to read.
package com.litesuits.orm.db.assit;

/**
 * This stub holds only the bean class and a where clause; LiteOrm's QueryBuilder can also choose
 * columns and set ordering, grouping and limits.
 */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final WhereBuilder whereBuilder;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
        this.whereBuilder = new WhereBuilder(queryClass);
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<>(queryClass);
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    public QueryBuilder<T> where(String where, Object... whereArgs) {
        whereBuilder.where(where, whereArgs);
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        whereBuilder.equals(column, value);
        return this;
    }

    public QueryBuilder<T> whereIn(String column, Object... values) {
        whereBuilder.in(column, values);
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        whereBuilder.and();
        return this;
    }
}
