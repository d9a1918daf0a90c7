package ru.aldera.hivetaxidriverapp.domain.bus;

import java.util.ArrayList;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Article;

/**
 * Fleet news articles.
 */
public final class BusWSCarFleetNews {
    public final ArrayList<WS_Article> result;

    public BusWSCarFleetNews(ArrayList<WS_Article> result) {
        this.result = result;
    }

    public ArrayList<WS_Article> getResult() {
        return result;
    }
}
