package com.aldera.lib.tariff.quanetro;

/**
 * One operation over the kinds of inclusion.
 */
public interface QuanetroInclusionVisitor<I, O> {

    O visit(InclusionEmpty inclusion, I data);

    O visit(InclusionTimeOnly inclusion, I data);

    O visit(InclusionMixedExhaustive inclusion, I data);

}
