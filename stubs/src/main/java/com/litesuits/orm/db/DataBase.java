// Stand-in for LiteOrm (com.litesuits.orm), which is not served: the operations on stored beans that the app calls.
package com.litesuits.orm.db;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.ArrayList;
import java.util.Collection;

public interface DataBase {

    /** Inserts the bean, or replaces the row with its key; returns the row id, or -1. */
    long save(Object entity);

    <T> int save(Collection<T> collection);

    long insert(Object entity);

    long insert(Object entity, ConflictAlgorithm conflictAlgorithm);

    <T> int insert(Collection<T> collection);

    <T> int insert(Collection<T> collection, ConflictAlgorithm conflictAlgorithm);

    int update(Object entity);

    int update(Object entity, ConflictAlgorithm conflictAlgorithm);

    <T> int update(Collection<T> collection);

    <T> int update(Collection<T> collection, ConflictAlgorithm conflictAlgorithm);

    int delete(Object entity);

    <T> int delete(Class<T> claxx);

    <T> int deleteAll(Class<T> claxx);

    <T> int delete(Collection<T> collection);

    int delete(WhereBuilder where);

    <T> ArrayList<T> query(Class<T> claxx);

    <T> ArrayList<T> query(QueryBuilder<T> qb);

    <T> T queryById(long id, Class<T> clazz);

    <T> T queryById(String id, Class<T> clazz);

    <T> long queryCount(Class<T> claxx);

    long queryCount(QueryBuilder<?> qb);

    android.database.sqlite.SQLiteDatabase getWritableDatabase();

    android.database.sqlite.SQLiteDatabase getReadableDatabase();

    DataBaseConfig getDataBaseConfig();

    void close();
}
