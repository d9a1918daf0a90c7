package ru.aldera.hivetaxidriverapp.data.network.rest.inspection.models;

/**
 * Reply of inspections/uploads/link: the full address the photos are posted to.
 */
public final class UploadLink {
    public String uploadLink;
}
