/*
 * Wraps one CollectItemBean as a raw java.util.function.Predicate, so collection filters can match
 * elements against it through HistoryFragment.isSameMovie; and, negate and or just delegate to the
 * interface defaults.
 */
package com.pelnotra.youngtunes.ui.fragment;

import com.pelnotra.youngtunes.data.bean.CollectItemBean;

import java.util.function.Predicate;

public final class BeanPredicate implements Predicate {

    public final CollectItemBean bean;

    public BeanPredicate(final CollectItemBean bean) {
        this.bean = bean;
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    /**
     * Casts each element to CollectItemBean, so any other element type throws ClassCastException.
     */
    @Override
    public final boolean test(final Object element) {
        return HistoryFragment.isSameMovie(bean, (CollectItemBean) element);
    }
}
