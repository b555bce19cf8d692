/*
 * A generic predicate whose and and or reject a null argument through getClass. They then build a
 * v0_2 from both predicates with flag 0 or 1, and negate builds a G.
 */
package j$.util.function;

public interface Predicate<T> {
    boolean test(T t);

    default Predicate<T> and(Predicate<? super T> other) {
        other.getClass();
        return new v0_2(this, other, 0);
    }

    default Predicate<T> or(Predicate<? super T> other) {
        other.getClass();
        return new v0_2(this, other, 1);
    }

    default Predicate<T> negate() {
        return new G(this);
    }
}
