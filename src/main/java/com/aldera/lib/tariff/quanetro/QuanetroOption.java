package com.aldera.lib.tariff.quanetro;

import com.aldera.lib.tariff.Value;

/**
 * A priced option of a tariff: its value is applied to the fare before options.
 */
final class QuanetroOption {

    final long id;
    final String title;
    final Value value;

    QuanetroOption(long id, String title, Value value) {
        this.id = id;
        this.title = title;
        this.value = value;
    }

    @Override
    public String toString() {
        return "QuanetroOption{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", value=" + value +
                '}';
    }
}
