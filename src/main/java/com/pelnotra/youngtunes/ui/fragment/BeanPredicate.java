package com.pelnotra.youngtunes.ui.fragment;

import com.pelnotra.youngtunes.data.bean.MovieItem;

import java.util.function.Predicate;

public final class BeanPredicate implements Predicate {

    public final MovieItem bean;

    public BeanPredicate(final MovieItem bean) {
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

    @Override
    public final boolean test(final Object element) {
        return MovieListFragment.isSameMovie(bean, (MovieItem) element);
    }
}
