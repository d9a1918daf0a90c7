package com.aldera.lib.tariff.functional;

/**
 * A function defined only on the inputs for which isDefined is true. orElse chains functions: the
 * first one defined for an input handles it.
 */
public abstract class PartialFunction<A, B> implements Function<A, B> {

    public abstract boolean isDefined(A in);

    /**
     * Called by apply only for inputs where isDefined is true.
     */
    protected abstract B apply0(A in);

    @Override
    public final B apply(A in) {
        if (!isDefined(in)) {
            throw new IllegalArgumentException("Function is not defined for " + in);
        }
        return apply0(in);
    }

    public final PartialFunction<A, B> orElse(final PartialFunction<A, B> alternative) {
        final PartialFunction<A, B> first = this;
        return new PartialFunction<A, B>() {
            @Override
            public boolean isDefined(A in) {
                return first.isDefined(in) || alternative.isDefined(in);
            }

            @Override
            protected B apply0(A in) {
                return first.isDefined(in) ? first.apply0(in) : alternative.apply0(in);
            }

            @Override
            public String toString() {
                return first + " orElse " + alternative;
            }
        };
    }
}
