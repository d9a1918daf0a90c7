/*
 * Explanation item of type SYNTHETIC_OPTION that adds an option id and an optional name to the
 * base amount and unit.
 */
package com.aldera.lib.tariff.builtin;

import com.aldera.lib.tariff.ItemType;

import java.math.BigDecimal;

public class ExplanationOfOptionItem extends ExplanationOfSimpleItem {

    private final long optionId;
    private final String optionName;

    public ExplanationOfOptionItem(BigDecimal amount, BigDecimal count, long optionId) {
        // Without a name, the option name is the empty string.
        this(amount, count, optionId, "");
    }

    public ExplanationOfOptionItem(BigDecimal amount, BigDecimal count, long optionId, String name) {
        // The count argument is stored as the base class's unit.
        super(amount, count, ItemType.SYNTHETIC_OPTION);
        this.optionId = optionId;
        this.optionName = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExplanationOfOptionItem)) return false;
        if (!super.equals(o)) return false;

        ExplanationOfOptionItem that = (ExplanationOfOptionItem) o;

        // The option name takes no part in equality or hashing, so two items that differ only in
        // name are equal; toString leaves the name out too.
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
        return "ExplanationOfOptionItem{" +
                "optionId=" + optionId + "} " + super.toString();
    }

    public long getOptionId() {
        return optionId;
    }

    public String getOptionName() {
        return optionName;
    }
}
