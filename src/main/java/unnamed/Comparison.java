/*
 * Abstract comparison step with three shared instances: natural ordering and two fixed results
 * built with -1 and 1. compare returns the next step, and sign gives the integer outcome.
 */
package unnamed;

public abstract class Comparison {
    public static final NaturalComparison NATURAL_ORDER = new NaturalComparison();
    public static final FixedComparison LESS = new FixedComparison(-1);
    public static final FixedComparison GREATER = new FixedComparison(1);

    public abstract Comparison compare(ComparableValue left, ComparableValue right);

    public abstract int sign();
}
