package ru.aldera.hivetaxidriverapp.domain.quanetro;

/**
 * What every stored tariff of a taximeter carries besides its rates. It is saved as JSON with the
 * taximeter and read back on restore.
 */
public abstract class TariffParams {

    public String name;

    public String code;

    /**
     * Version of the stored structure; null in tariffs saved before versions were kept.
     */
    public Integer structureVersion;

    public int tariffCategory;
}
