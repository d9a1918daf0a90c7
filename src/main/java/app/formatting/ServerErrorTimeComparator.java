/*
 * Orders server errors by their time stamp, newest first, returning 0 for equal times. Both times
 * must be non-null; logError stamps each error before it is saved.
 */
package app.formatting;

import java.util.Comparator;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError;

public final class ServerErrorTimeComparator implements Comparator {
    public static final ServerErrorTimeComparator INSTANCE = new ServerErrorTimeComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        ServerError serverError0 = (ServerError) o1;
        ServerError serverError1 = (ServerError) o2;
        return serverError0.time.equals(serverError1.time) ? 0
                : serverError0.time > serverError1.time ? -1 : 1;
    }

    private ServerErrorTimeComparator() {
    }
}
