package com.pelnotra.youngtunes.ui.fragment;

import com.pelnotra.youngtunes.data.bean.MovieItem;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class BeanPredicate implements Predicate {

    public final MovieItem bean;

    public BeanPredicate(final MovieItem bean) {
        this.bean = bean;
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(final Object element) {
        return MovieListFragment.isSameMovie(bean, (MovieItem) element);
    }
}
