/*
 * Wraps tariff params as JSON with a "classic" type tag, which the registry checks on restore.
 */
package ru.aldera.hivetaxidriverapp.domain.quanetro;

import com.google.gson.Gson;

public final class SavedQuanetro {
    String type = "classic";
    String json;

    SavedQuanetro(TariffParams params) {
        json = new Gson().toJson(params);
    }
}
