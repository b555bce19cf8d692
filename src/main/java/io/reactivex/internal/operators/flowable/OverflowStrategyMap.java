package io.reactivex.internal.operators.flowable;

import io.reactivex.BackpressureOverflowStrategy;

/**
 * Maps overflow strategy ordinals to the case numbers used by switch statements over the strategy.
 */
class OverflowStrategyMap {
    /**
     * Indexed by ordinal; unlisted strategies stay 0 and match no case.
     */
    static final int[] overflowStrategyOrdinals = new int[BackpressureOverflowStrategy.values().length];

    static {
        // Catching NoSuchFieldError keeps class initialization from failing when a constant is
        // absent at runtime.
        try {
            overflowStrategyOrdinals[BackpressureOverflowStrategy.DROP_LATEST.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            overflowStrategyOrdinals[BackpressureOverflowStrategy.DROP_OLDEST.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
    }

}
