/*
 * Immutable explanation item made of an amount, a unit and an ItemType. It is the base of the
 * other explanation classes here, and they reuse its equals and hashCode through super.
 */
package com.aldera.lib.tariff.builtin;

import com.aldera.lib.tariff.ExplanationItem;
import com.aldera.lib.tariff.ItemType;

import java.math.BigDecimal;

public class ExplanationOfSimpleItem implements ExplanationItem {

    private final BigDecimal amount;
    private final BigDecimal unit;
    private final ItemType type;

    public ExplanationOfSimpleItem(BigDecimal amount, BigDecimal unit, ItemType type) {
        this.amount = amount;
        this.unit = unit;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of this getClass comparison, a subclass instance never equals a base instance;
        // the subclasses' equals methods call this after their own checks.
        if (o == null || getClass() != o.getClass()) return false;


        final ExplanationOfSimpleItem exp = (ExplanationOfSimpleItem) o;
        // compareTo ignores scale, so amounts 2.0 and 2.00 count as equal.
        if (this.getAmount().compareTo(exp.getAmount()) != 0 ||
                this.getUnit().compareTo(exp.getUnit()) != 0 ||
                this.getType() != exp.getType()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // To agree with compareTo, each BigDecimal is hashed without trailing zeros, so 2.0 and
        // 2.00 hash alike, and any zero hashes as 0 whatever its scale.
        int result = getAmount().signum() == 0 ? 0 : getAmount().stripTrailingZeros().hashCode();
        result = 31 * result + (getUnit().signum() == 0 ? 0 : getUnit().stripTrailingZeros().hashCode());
        return 31 * result + getType().hashCode();
    }

    @Override
    public String toString() {
        return "ExplanationOfSimpleItem{" +
                "amount=" + amount +
                ", unit=" + unit +
                ", type=" + type +
                '}';
    }

    @Override
    public BigDecimal getAmount() {
        return amount;
    }

    @Override
    public ItemType getType() {
        return type;
    }

    @Override
    public BigDecimal getUnit() {
        return unit;
    }
}
