/*
 * andThen and compose reject a null argument through getClass, then build an O from this operator,
 * the argument and flag 0 or 1.
 */
package j$.util.function;

public interface IntUnaryOperator {
    default IntUnaryOperator andThen(IntUnaryOperator after) {
        after.getClass();
        return new O(this, after, 0);
    }

    int applyAsInt(int operand);

    default IntUnaryOperator compose(IntUnaryOperator before) {
        before.getClass();
        return new O(this, before, 1);
    }
}
