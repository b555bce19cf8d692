/*
 * Adapts a java.util.function.Predicate to this package's Predicate by sending every call to the
 * wrapped instance a. convert returns null for null input and unwraps a w0_2 to its field a
 * instead of wrapping it again. Any other predicate gets a new wrapper. and, or and negate pass
 * their results back through convert.
 */
package j$.util.function;

public final class Predicate$VivifiedWrapper implements Predicate {
    public final java.util.function.Predicate a;

    private Predicate$VivifiedWrapper(java.util.function.Predicate predicate) {
        this.a = predicate;
    }

    public static Predicate convert(java.util.function.Predicate predicate) {
        if (predicate == null) {
            return null;
        }
        return predicate instanceof w0_2 ? ((w0_2) predicate).a
                : new Predicate$VivifiedWrapper(predicate);
    }

    @Override
    public final Predicate and(Predicate predicate) {
        return convert(this.a.and(w0_2.a(predicate)));
    }

    @Override
    public final boolean equals(Object obj) {
        // Unwraps another wrapper first, so two wrappers around the same predicate compare equal,
        // matching hashCode.
        return this.a.equals(obj instanceof Predicate$VivifiedWrapper
                ? ((Predicate$VivifiedWrapper) obj).a : obj);
    }

    @Override
    public final int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public final Predicate negate() {
        return convert(this.a.negate());
    }

    @Override
    public final Predicate or(Predicate predicate) {
        return convert(this.a.or(w0_2.a(predicate)));
    }

    @Override
    public final boolean test(Object obj) {
        return this.a.test(obj);
    }
}
