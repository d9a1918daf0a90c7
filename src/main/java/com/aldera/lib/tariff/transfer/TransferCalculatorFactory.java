/*
 * Builds TransferCalculator instances around one of the two state machine variants. A caller can
 * take a builder, fill the final and through tables pair by pair, pick a version and build. A
 * caller can also ask for an empty calculator, whose every table lookup falls back to the default.
 * Both paths end in createRawV1 or createRawV2, which wrap the chosen machine in
 * TransferCalculatorImpl.
 */
package com.aldera.lib.tariff.transfer;

import com.aldera.lib.tariff.ItemType;
import com.aldera.lib.tariff.TransferCalculator;
import com.aldera.lib.tariff.TransferCalculatorBuilder;
import com.aldera.lib.tariff.functional.Tuple;
import com.aldera.lib.tariff.functional.TupleLL;
import com.aldera.lib.tariff.util.Objects;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/// The simplest {@link TransferCalculator} factory.
///
/// @see TransferCalculator, TransferCalculatorBuilder
public class TransferCalculatorFactory {

    /**
     * Unpacks the nested tuple as (finalTable, (throughTable, failOnNull)) and delegates to the
     * three-argument overload; the V2 variant below uses the same layout.
     */
    static TransferCalculator createRawV1(Tuple<Map<TupleLL, BigDecimal>, Tuple<Map<TupleLL, BigDecimal>, Boolean>> fsmArgs0) {
        return createRawV1(fsmArgs0.one, fsmArgs0.two.one, fsmArgs0.two.two);
    }

    static TransferCalculator createRawV2(Tuple<Map<TupleLL, BigDecimal>, Tuple<Map<TupleLL, BigDecimal>, Boolean>> fsmArgs0) {
        return createRawV2(fsmArgs0.one, fsmArgs0.two.one, fsmArgs0.two.two);
    }

    static TransferCalculator createRawV1(
            Map<TupleLL, BigDecimal> finalTable, Map<TupleLL, BigDecimal> throughTable,
            boolean failOnNull) {
        // The machine copies both maps into new HashMaps, so later changes to the passed maps,
        // such as further builder calls, do not reach a calculator that is already built.
        final TransferFsmImplV1 fsm = new TransferFsmImplV1(finalTable, throughTable, failOnNull);
        return new TransferCalculatorImpl(fsm);
    }

    static TransferCalculator createRawV2(
            Map<TupleLL, BigDecimal> finalTable, Map<TupleLL, BigDecimal> throughTable,
            boolean failOnNull) {
        final TransferFsmImplV2 fsm = new TransferFsmImplV2(finalTable, throughTable, failOnNull);
        return new TransferCalculatorImpl(fsm);
    }

    private TransferCalculatorFactory() {}

    public static TransferCalculatorBuilder builder() {
        return new MutableBuilder();
    }

    public static TransferCalculator createEmptyV1() {
        // Both tables are empty and failOnNull is false, so every lookup resolves to
        // Defaults.Math.zeroOpt.
        return createRawV1(Collections.<TupleLL, BigDecimal>emptyMap(), Collections.<TupleLL, BigDecimal>emptyMap(), false);
    }

    public static TransferCalculator createEmptyV2() {
        return createRawV2(Collections.<TupleLL, BigDecimal>emptyMap(), Collections.<TupleLL, BigDecimal>emptyMap(), false);
    }

    /**
     * Holds plain HashMaps and fields without synchronisation. Values pile up across setter calls,
     * and build() may be called repeatedly, each result getting its own copy of the tables.
     */
    private static class MutableBuilder implements TransferCalculatorBuilder {

        private final Map<TupleLL, BigDecimal> finalTable = new HashMap<>();
        private final Map<TupleLL, BigDecimal> throughTable = new HashMap<>();
        private boolean failOnNull;
        private int version = 1;

        @Override
        public TransferCalculator build() {
            // Any version other than 1 selects V2; only setVersionV1 and setVersionV2 change the
            // field, so it is 1 or 2.
            if (version != 1) {
                return createRawV2(finalTable, throughTable, failOnNull);
            }
            return createRawV1(finalTable, throughTable, failOnNull);
        }

        @Override
        public TransferCalculatorBuilder setConditionItem(long firstGeolocationId, long secondGeolocationId, int type, BigDecimal value) {
            final BigDecimal safeGuardedValue = Objects.requireNotNull(value, "Can not accept null value");
            final TupleLL id = new TupleLL(firstGeolocationId, secondGeolocationId);
            // The type is matched against the ItemType ids, and an id matching neither is ignored
            // without error. Setting the same pair again for the same type overwrites the earlier
            // value.
            if (type == ItemType.TRANSFER_FINAL.id) {
                finalTable.put(id, safeGuardedValue);
            } else if (type == ItemType.TRANSFER_THROUGH.id) {
                throughTable.put(id, safeGuardedValue);
            }
            return this;
        }

        @Override
        public TransferCalculatorBuilder setFailOnNull(boolean value) {
            failOnNull = value;
            return this;
        }

        @Override
        public TransferCalculatorBuilder setVersionV1() {
            version = 1;
            return this;
        }

        @Override
        public TransferCalculatorBuilder setVersionV2() {
            version = 2;
            return this;
        }
    }
}
