/*
 * Abstract cohort definition: an id, a name, a threshold, a time to live and optional matchers,
 * namely history, custom, apps classification, ML model, signals, time zone, device, locale and an
 * app classification array. The builder has two kinds of setter. The abstract short-named setters
 * are supplied by the implementation, and the set* methods only forward to them, so a caller using
 * either naming fills the same properties.
 */
package com.belrivia.atom.sdk.models.config;

import androidx.annotation.Nullable;

import com.belrivia.atom.sdk.models.config.signals.SignalConditions;
import com.belrivia.atom.sdk.rules.matchers.CustomMatcher;
import com.belrivia.atom.sdk.rules.matchers.HistoryMatcher;
import com.belrivia.atom.sdk.rules.matchers.MlModel;
import com.belrivia.atom.sdk.rules.matchers.ValueMatcher;

/**
 * One cohort of the remote config. `ConfigCohort` implements it; `ConfigParser` fills it through
 * the `set*` names of the builder.
 */
public abstract class Cohort {

    public abstract int cohortId();

    @Nullable
    public abstract String name();

    public abstract float threshold();

    public abstract int cohortTtl();

    @Nullable
    public abstract HistoryMatcher historyMatch();

    @Nullable
    public abstract CustomMatcher custom();

    @Nullable
    public abstract AppsClassification appsBasedClassification();

    @Nullable
    public abstract MlModel mlModel();

    @Nullable
    public abstract SignalConditions signals();

    @Nullable
    public abstract ValueMatcher tzm();

    @Nullable
    public abstract ValueMatcher dm();

    @Nullable
    public abstract ValueMatcher locale();

    @Nullable
    public abstract int[] appClassification();

    /**
     * threshold and cohortTtl start at 0, so a cohort without those keys still builds.
     */
    public static Builder builder() {
        // Any later threshold or cohortTtl call overwrites these presets.
        return new ConfigCohort.Builder().threshold(0).cohortTtl(0);
    }

    public abstract static class Builder {

        public abstract Cohort build();

        public abstract Builder appClassification(@Nullable int[] appClassification);

        public abstract Builder appsBasedClassification(@Nullable AppsClassification appsBasedClassification);

        public abstract Builder cohortTtl(int cohortTtl);

        public abstract Builder custom(@Nullable CustomMatcher custom);

        public abstract Builder dm(@Nullable ValueMatcher deviceMatcher);

        public abstract Builder historyMatch(@Nullable HistoryMatcher historyMatcher);

        public abstract Builder cohortId(int id);

        public abstract Builder locale(@Nullable ValueMatcher localeMatcher);

        public abstract Builder mlModel(@Nullable MlModel mlModel);

        public abstract Builder name(@Nullable String name);

        public abstract Builder signals(@Nullable SignalConditions signals);

        public abstract Builder threshold(float threshold);

        public abstract Builder tzm(@Nullable ValueMatcher timeZone);

        /**
         * Each set* method returns whatever its abstract counterpart returns, so calls can be
         * chained. Only some properties have a set* form; tzm, dm, locale and appClassification
         * can be set only through their short names.
         */
        public Builder setCohortId(int id) {
            return cohortId(id);
        }

        public Builder setName(@Nullable String name) {
            return name(name);
        }

        /**
         * Takes an int and widens it to float, so setThreshold(3) stores 3.0f and no fractional
         * threshold can pass through here. Call threshold(float) directly for fractional values.
         */
        public Builder setThreshold(int threshold) {
            return threshold((float) threshold);
        }

        public Builder setCohortTtl(int cohortTtl) {
            return cohortTtl(cohortTtl);
        }

        public Builder setHistoryMatch(@Nullable HistoryMatcher historyMatcher) {
            return historyMatch(historyMatcher);
        }

        public Builder setCustom(@Nullable CustomMatcher custom) {
            return custom(custom);
        }

        public Builder setAppsBasedClassification(@Nullable AppsClassification classification) {
            return appsBasedClassification(classification);
        }

        public Builder setMlModel(@Nullable MlModel mlModel) {
            return mlModel(mlModel);
        }

        public Builder setSignals(@Nullable SignalConditions signals) {
            return signals(signals);
        }
    }
}
