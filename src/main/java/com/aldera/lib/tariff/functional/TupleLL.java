/*
 * An immutable pair of primitive longs with value equality and a hash that folds each long into an
 * int.
 */
package com.aldera.lib.tariff.functional;

import java.io.Serializable;

public final class TupleLL implements Serializable {
    public final long one;
    public final long two;

    public TupleLL(long one, long two) {
        this.one = one;
        this.two = two;
    }

    @SuppressWarnings({"RedundantIfStatement", "SimplifiableIfStatement"})
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || TupleLL.class != o.getClass()) return false;

        TupleLL tupleLL = (TupleLL) o;

        if (one != tupleLL.one) return false;
        return two == tupleLL.two;

    }

    @Override
    public int hashCode() {
        // XOR of the high and low 32 bits keeps both halves in the hash. For one = 1 and two = 2,
        // the result is 31*1+2 = 33.
        int result = (int) (one ^ (one >>> 32));
        result = 31 * result + (int) (two ^ (two >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "TupleLL{" +
                "one=" + one +
                ", two=" + two +
                '}';
    }
}
