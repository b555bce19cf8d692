package com.pelnotra.youngtunes.data.bean;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders saved movie records of different bean types (favorites, history, collections) by the
 * time they were saved ({@code savedate}), oldest first; a record without a time comes first.
 */
public class HistoryTimeComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        return Long.compare(timeOf(o1), timeOf(o2));
    }

    private static long timeOf(Object bean) {
        if (bean == null) return 0;
        try {
            Field field = bean.getClass().getField("savedate");
            Object value = field.get(bean);
            return value instanceof Date ? ((Date) value).getTime() : 0;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}
