/*
 * Explanation item of type STATIC_OPTION carrying an option id and a name besides the base amount
 * and unit.
 */
package com.aldera.lib.tariff.builtin;

import com.aldera.lib.tariff.ItemType;

import java.math.BigDecimal;

public class ExplanationOfStaticOptionItem extends ExplanationOfSimpleItem {

    private final long optionId;
    private final String optionName;

    public ExplanationOfStaticOptionItem(BigDecimal amount, BigDecimal count, long optionId, String name) {
        // count is stored as the base unit.
        super(amount, count, ItemType.STATIC_OPTION);
        this.optionId = optionId;
        this.optionName = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is required here and again in super.equals. The option name is not
        // compared, and hashCode likewise uses only the base fields and the option id.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ExplanationOfStaticOptionItem that = (ExplanationOfStaticOptionItem) o;

        return getOptionId() == that.getOptionId();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (int) (getOptionId() ^ (getOptionId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Unlike the other subclasses, toString shows only the option id and name, not the base
        // amount, unit or type.
        return "ExplanationOfStaticOptionItem{" +
                "optionId=" + getOptionId() +
                ", optionName='" + getOptionName() + '\'' +
                '}';
    }

    public long getOptionId() {
        return optionId;
    }

    public String getOptionName() {
        return optionName;
    }
}
