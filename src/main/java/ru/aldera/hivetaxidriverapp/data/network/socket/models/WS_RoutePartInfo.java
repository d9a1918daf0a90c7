package ru.aldera.hivetaxidriverapp.data.network.socket.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One leg of a route the server built: its points, each longitude first. */
public final class WS_RoutePartInfo {
    @SerializedName("points")
    public List<double[]> points;
}
