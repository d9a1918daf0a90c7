/*
 * Holds one static tariff option as an id, a name and a variable amount. The id is exposed both as
 * getId and as the interface's getOptionId. Equality and hashing compare all three, using the
 * amount's getValue rather than the amount object itself.
 */
package com.aldera.lib.tariff;

import com.aldera.lib.tariff.mobile.ITariffStaticOption;
import com.aldera.lib.tariff.mobile.ITariffVariableAmount;
import com.aldera.lib.tariff.util.Objects;

/**
 * Статическая опция: идентификатор, имя и переменная сумма
 */
public class StaticOption implements ITariffStaticOption {

    private long id;
    private String name;
    private ITariffVariableAmount variableAmount;

    public StaticOption(long id, String name, ITariffVariableAmount variableAmount) {
        // Going through setName applies its requireNotNull guard at construction as well.
        setId(id);
        setName(name);
        this.variableAmount = variableAmount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        Objects.requireNotNull(name, "`name` must be not null");

        this.name = name;
    }

    @Override
    public long getOptionId() {
        return id;
    }

    @Override
    public ITariffVariableAmount getVariableAmount() {
        return variableAmount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StaticOption that = (StaticOption) o;

        if (getId() != that.getId()) return false;
        if (!getName().equals(that.getName())) return false;
        return variableAmount.getValue().equals(that.variableAmount.getValue());

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves. For example, id
        // 4294967297 has both halves equal to 1, and they cancel to a hash seed of 0.
        int result = (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + getName().hashCode();
        result = 31 * result + variableAmount.getValue().hashCode();
        return result;
    }

}
