package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

/** Marks the requests that may be sent before the session is authorised (time and auth). */
public interface WSSessionAuthType {
}
