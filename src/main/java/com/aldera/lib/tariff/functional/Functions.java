/*
 * Static helpers that build Function values: a map lookup that yields an Option, composition of
 * two functions, and one shared identity function. Compositions nest, so andThen(andThen(f, g), h)
 * applies f, then g, then h to a single argument.
 */
package com.aldera.lib.tariff.functional;

import com.aldera.lib.tariff.util.Objects;

import java.io.Serializable;
import java.util.Map;

public final class Functions {

    public static <A, B> Function<A, Option<B>> wrapMapAsFunction(Map<A, B> notNullAbleMap) {
        // The map is checked once here, so a null map fails when it is wrapped rather than on the
        // first lookup. A missing key and a key mapped to null both come back as an empty Option
        // through Option.create.
        final Map<A, B> notNullMap = Objects.requireNotNull(notNullAbleMap, "Consider map to be not null");
        return new Function<A, Option<B>>() {
            @Override
            public Option<B> apply(A key) {
                return Option.create(notNullMap.get(key));
            }
        };
    }

    private Functions() {
        //do not create instances for this service class
    }

    public static <A, B, C> Function<A, C> andThen(final Function<A, B> firstFunction, final Function<B, C> secondFunction) {
        return new AndThenFunctionFunction<>(firstFunction, secondFunction);
    }

    public static <V> Function<V, V> identity() {
        return IdentityFunction.instance();
    }

    private static class AndThenFunctionFunction<A, B, C> implements Function<A, C> {

        private final Function<A, B> firstFunction;
        private final Function<B, C> secondFunction;

        private AndThenFunctionFunction(Function<A, B> firstFunction, Function<B, C> secondFunction) {
            this.firstFunction = firstFunction;
            this.secondFunction = secondFunction;
        }


        @Override
        public C apply(A a) {
            // The first function's result feeds the second. For f(x)=x+1 and g(x)=x*2, apply(3)
            // gives g(4)=8.
            return secondFunction.apply(firstFunction.apply(a));
        }
    }

    @SuppressWarnings("SerializableInnerClassWithNonSerializableOuterClass")
    private static class IdentityFunction implements Function<Object, Object>, Serializable {
        static final Function<Object, Object> instance = new IdentityFunction();

        static <V> Function<V, V> instance() {
            //noinspection unchecked
            return (Function<V, V>) instance;
        }

        @Override
        public Object apply(Object arg) {
            return arg;
        }
    }
}
