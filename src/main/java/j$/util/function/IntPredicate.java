/*
 * An int predicate whose and and or reject a null argument through getClass. They then build an F
 * from both predicates with flag 1 or 0.
 */
package j$.util.function;

public interface IntPredicate {
    boolean test(int value);

    default IntPredicate and(IntPredicate other) {
        other.getClass();
        return new F(this, other, 1);
    }

    default IntPredicate or(IntPredicate other) {
        other.getClass();
        return new F(this, other, 0);
    }

    default IntPredicate negate() {
        return new G(this);
    }
}
