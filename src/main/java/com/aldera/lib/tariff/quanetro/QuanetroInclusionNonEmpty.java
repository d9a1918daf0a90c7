package com.aldera.lib.tariff.quanetro;

import com.aldera.lib.tariff.QuanetroInclusion;

/**
 * Base of the inclusions that still hold some allowance.
 */
public abstract class QuanetroInclusionNonEmpty implements QuanetroInclusion {

    @Override
    public boolean isEmpty() {
        return false;
    }
}
