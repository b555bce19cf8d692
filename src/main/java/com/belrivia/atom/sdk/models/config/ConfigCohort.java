/*
 * Holds one cohort's configuration as an immutable value: an id, a threshold and a TTL, plus
 * optional matchers, a model, signal conditions and an int array of app classifications. In this
 * code the private constructor is called only by the nested Builder, which records the three
 * required primitives in a bit mask and refuses to build until all are set. equals accepts any
 * Cohort and reads its accessors, hashCode mixes the same thirteen fields, and toString prints
 * them with the array expanded.
 */
package com.belrivia.atom.sdk.models.config;

import androidx.annotation.Nullable;

import com.belrivia.atom.sdk.models.config.signals.SignalConditions;
import com.belrivia.atom.sdk.rules.matchers.CustomMatcher;
import com.belrivia.atom.sdk.rules.matchers.HistoryMatcher;
import com.belrivia.atom.sdk.rules.matchers.MlModel;
import com.belrivia.atom.sdk.rules.matchers.ValueMatcher;

import java.util.Arrays;

final class ConfigCohort extends Cohort {
    /**
     * Required by the builder; zero is accepted as long as cohortId(int) was called explicitly.
     */
    private final int cohortId;
    @Nullable
    private final String name;
    /**
     * Required by the builder; equals compares it by bit pattern rather than with ==.
     */
    private final float threshold;
    private final int cohortTtl;
    @Nullable
    private final HistoryMatcher historyMatch;
    @Nullable
    private final CustomMatcher custom;
    @Nullable
    private final AppsClassification appsBasedClassification;
    @Nullable
    private final MlModel mlModel;
    @Nullable
    private final SignalConditions signals;
    @Nullable
    private final ValueMatcher tzm;
    @Nullable
    private final ValueMatcher dm;
    @Nullable
    private final ValueMatcher locale;
    /**
     * Holds the same array reference the builder was given, and the accessor returns that
     * reference; equals, hashCode and toString work on its contents.
     */
    @Nullable
    private final int[] appClassification;

    @Override
    @Nullable
    public MlModel mlModel() {
        return mlModel;
    }

    @Override
    @Nullable
    public String name() {
        return name;
    }

    @Override
    @Nullable
    public SignalConditions signals() {
        return signals;
    }

    @Override
    public float threshold() {
        return threshold;
    }

    @Override
    @Nullable
    public ValueMatcher tzm() {
        return tzm;
    }

    @Override
    @Nullable
    public int[] appClassification() {
        return appClassification;
    }

    @Override
    @Nullable
    public AppsClassification appsBasedClassification() {
        return appsBasedClassification;
    }

    /**
     * Compares field by field against any Cohort, not just ConfigCohort, through the other
     * object's accessors; a nullable field matches when both sides are null or its equals returns
     * true. threshold is compared with Float.floatToIntBits, so NaN matches NaN but 0.0f and -0.0f
     * differ. The array is compared by content with Arrays.equals, reading the field directly when
     * the other side is a ConfigCohort; two null arrays are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Cohort) {
            Cohort other = (Cohort) o;
            if (cohortId == other.cohortId()
                    && (name == null ? other.name() == null : name.equals(other.name()))
                    && Float.floatToIntBits(threshold) == Float.floatToIntBits(other.threshold())
                    && cohortTtl == other.cohortTtl()
                    && (historyMatch == null ? other.historyMatch() == null : historyMatch.equals(other.historyMatch()))
                    && (custom == null ? other.custom() == null : custom.equals(other.custom()))
                    && (appsBasedClassification == null ? other.appsBasedClassification() == null
                            : appsBasedClassification.equals(other.appsBasedClassification()))
                    && (mlModel == null ? other.mlModel() == null : mlModel.equals(other.mlModel()))
                    && (signals == null ? other.signals() == null : signals.equals(other.signals()))
                    && (tzm == null ? other.tzm() == null : tzm.equals(other.tzm()))
                    && (dm == null ? other.dm() == null : dm.equals(other.dm()))
                    && (locale == null ? other.locale() == null : locale.equals(other.locale()))
                    && Arrays.equals(appClassification, other instanceof ConfigCohort
                            ? ((ConfigCohort) other).appClassification : other.appClassification())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int cohortTtl() {
        return cohortTtl;
    }

    @Override
    @Nullable
    public CustomMatcher custom() {
        return custom;
    }

    /**
     * Starts from cohortId XOR 0xf4243, which is 1000003 in decimal, then for each later field
     * XORs its hash in and multiplies by 1000003, letting int overflow wrap; a null field adds 0.
     * For example, cohortId 0 gives 0 ^ 1000003 = 1000003, so h begins as 1000003 squared wrapped
     * to 32 bits. The array's content hash is XORed in last without a multiply, and the fields
     * match those in equals, so equal ConfigCohorts hash alike.
     */
    @Override
    public int hashCode() {
        int h = (cohortId ^ 0xf4243) * 1000003;
        h = (h ^ (name == null ? 0 : name.hashCode())) * 1000003;
        h = (h ^ Float.floatToIntBits(threshold)) * 1000003;
        h = (h ^ cohortTtl) * 1000003;
        h = (h ^ (historyMatch == null ? 0 : historyMatch.hashCode())) * 1000003;
        h = (h ^ (custom == null ? 0 : custom.hashCode())) * 1000003;
        h = (h ^ (appsBasedClassification == null ? 0 : appsBasedClassification.hashCode())) * 1000003;
        h = (h ^ (mlModel == null ? 0 : mlModel.hashCode())) * 1000003;
        h = (h ^ (signals == null ? 0 : signals.hashCode())) * 1000003;
        h = (h ^ (tzm == null ? 0 : tzm.hashCode())) * 1000003;
        h = (h ^ (dm == null ? 0 : dm.hashCode())) * 1000003;
        h = (h ^ (locale == null ? 0 : locale.hashCode())) * 1000003;
        return h ^ Arrays.hashCode(appClassification);
    }

    @Override
    @Nullable
    public ValueMatcher dm() {
        return dm;
    }

    @Override
    @Nullable
    public HistoryMatcher historyMatch() {
        return historyMatch;
    }

    @Override
    public String toString() {
        // Labels cohortId as "id" and uses Arrays.toString, so the array prints its elements, or
        // "null" when absent.
        return "ConfigCohort{id=" + cohortId + ", name=" + name + ", threshold=" + threshold + ", cohortTtl="
                + cohortTtl + ", historyMatch=" + historyMatch + ", custom=" + custom + ", appsBasedClassification="
                + appsBasedClassification + ", mlModel=" + mlModel + ", signals=" + signals + ", tzm=" + tzm
                + ", dm=" + dm + ", locale=" + locale + ", appClassification=" + Arrays.toString(appClassification)
                + "}";
    }

    @Override
    public int cohortId() {
        return cohortId;
    }

    @Override
    @Nullable
    public ValueMatcher locale() {
        return locale;
    }

    /**
     * Assigns every argument without checks; required properties are enforced only in
     * Builder.build.
     */
    private ConfigCohort(int cohortId, @Nullable String name, float threshold, int cohortTtl,
            @Nullable HistoryMatcher historyMatch, @Nullable CustomMatcher custom,
            @Nullable AppsClassification appsBasedClassification, @Nullable MlModel mlModel,
            @Nullable SignalConditions signals, @Nullable ValueMatcher tzm, @Nullable ValueMatcher dm,
            @Nullable ValueMatcher locale, @Nullable int[] appClassification) {
        this.cohortId = cohortId;
        this.name = name;
        this.threshold = threshold;
        this.cohortTtl = cohortTtl;
        this.historyMatch = historyMatch;
        this.custom = custom;
        this.appsBasedClassification = appsBasedClassification;
        this.mlModel = mlModel;
        this.signals = signals;
        this.tzm = tzm;
        this.dm = dm;
        this.locale = locale;
        this.appClassification = appClassification;
    }

    /**
     * Mutable builder whose optional fields stay null until their setters run; every setter
     * returns this for chaining. Calling build again yields another cohort holding the same object
     * and array references.
     */
    static final class Builder extends Cohort.Builder {
        private int cohortId;
        private String name;
        private float threshold;
        private int cohortTtl;
        private HistoryMatcher historyMatch;
        private CustomMatcher custom;
        private AppsClassification appsBasedClassification;
        private MlModel mlModel;
        private SignalConditions signals;
        private ValueMatcher tzm;
        private ValueMatcher dm;
        private ValueMatcher locale;
        private int[] appClassification;
        // Bits of the required properties set so far: 1 id, 2 threshold, 4 cohortTtl
        private byte setFlags;

        @Override
        public Cohort build() {
            // 7 means bits 1, 2 and 4 are all set. For example, after only cohortId and threshold,
            // setFlags is 3 and the exception reads "Missing required properties: cohortTtl".
            if (setFlags != 7) {
                StringBuilder builder = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    builder.append(" id");
                }
                if ((setFlags & 2) == 0) {
                    builder.append(" threshold");
                }
                if ((setFlags & 4) == 0) {
                    builder.append(" cohortTtl");
                }
                throw new IllegalStateException("Missing required properties:" + builder);
            }
            return new ConfigCohort(cohortId, name, threshold, cohortTtl, historyMatch, custom,
                    appsBasedClassification, mlModel, signals, tzm, dm, locale, appClassification);
        }

        @Override
        public Cohort.Builder appClassification(@Nullable int[] appClassification) {
            // Keeps the caller's array reference, so later writes to that array are visible
            // through any cohort built from it.
            this.appClassification = appClassification;
            return this;
        }

        @Override
        public Cohort.Builder appsBasedClassification(@Nullable AppsClassification appsBasedClassification) {
            this.appsBasedClassification = appsBasedClassification;
            return this;
        }

        @Override
        public Cohort.Builder cohortTtl(int cohortTtl) {
            this.cohortTtl = cohortTtl;
            // OR-ing the bit is idempotent, so calling a required setter twice keeps the last
            // value and still counts once.
            setFlags |= 4;
            return this;
        }

        @Override
        public Cohort.Builder custom(@Nullable CustomMatcher custom) {
            this.custom = custom;
            return this;
        }

        @Override
        public Cohort.Builder dm(@Nullable ValueMatcher deviceMatcher) {
            this.dm = deviceMatcher;
            return this;
        }

        @Override
        public Cohort.Builder historyMatch(@Nullable HistoryMatcher historyMatcher) {
            this.historyMatch = historyMatcher;
            return this;
        }

        @Override
        public Cohort.Builder cohortId(int id) {
            this.cohortId = id;
            // Any int, including 0 or a negative, satisfies the id requirement.
            setFlags |= 1;
            return this;
        }

        @Override
        public Cohort.Builder locale(@Nullable ValueMatcher localeMatcher) {
            this.locale = localeMatcher;
            return this;
        }

        @Override
        public Cohort.Builder mlModel(@Nullable MlModel mlModel) {
            this.mlModel = mlModel;
            return this;
        }

        @Override
        public Cohort.Builder name(@Nullable String name) {
            this.name = name;
            return this;
        }

        @Override
        public Cohort.Builder signals(@Nullable SignalConditions signals) {
            this.signals = signals;
            return this;
        }

        @Override
        public Cohort.Builder threshold(float threshold) {
            this.threshold = threshold;
            // The value is stored unchanged; NaN or negative thresholds still mark the property as
            // set.
            setFlags |= 2;
            return this;
        }

        @Override
        public Cohort.Builder tzm(@Nullable ValueMatcher timeZone) {
            this.tzm = timeZone;
            return this;
        }
    }
}
