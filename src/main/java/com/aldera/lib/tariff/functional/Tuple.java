/*
 * An immutable pair of two non-null values with value-based equality and hashing, and a copy that
 * can replace either side.
 */
package com.aldera.lib.tariff.functional;

import com.aldera.lib.tariff.util.Objects;

import java.io.Serializable;

public final class Tuple<F, S> implements Serializable {

    public final F one;
    public final S two;

    /**
     * The constructor will throw on null values!
     * @param one must not be null
     * @param two must not be null
     */
    public Tuple(F one, S two) {
        // Both sides are rejected when null, which lets equals and hashCode dereference them
        // without checks.
        if (one == null || two == null)
            throw new NullPointerException("'null' values are not acceptable");

        this.one = one;
        this.two = two;
    }

    /**
     * Creates a copy; null arguments are substituted with the values of this instance.
     */
    public Tuple<F, S> copy(F one, S two) {
        return new Tuple<>(
                Objects.firstNotNull(one, this.one, "N/A"),
                Objects.firstNotNull(two, this.two, "N/A")
                );
    }

    @SuppressWarnings({"SimplifiableIfStatement", "RedundantIfStatement"})
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || Tuple.class != o.getClass()) return false;

        Tuple tuple = (Tuple) o;

        if (!one.equals(tuple.one)) return false;
        if (!two.equals(tuple.two)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = one.hashCode();
        // Combines the two hashes as 31*h(one)+h(two). For one hashing to 2 and two hashing to 5,
        // the result is 31*2+5 = 67.
        result = 31 * result + two.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Tuple{" +
                "one=" + one +
                ", two=" + two +
                '}';
    }

    public static <FF, SS> Tuple<FF, SS> create(FF one, SS two) {
        return new Tuple<>(one, two);
    }

    /**
     * Both arguments share one type parameter, so the compiler infers Tuple<T, T> without naming
     * it twice.
     */
    public static <T> Tuple<T, T> createM(T one, T two) {
        return new Tuple<>(one, two);
    }

}
