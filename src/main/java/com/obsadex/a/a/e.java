package com.obsadex.a.a;

/**
 * Callback of a request sent by {@link d}; called on the main thread.
 */
public interface e {
    /** The request was answered (HTTP 2xx): the answer body. */
    void a(String response);

    /** The request failed (no URL, no connection, timeout or a non-2xx answer): what went wrong. */
    void b(String error);
}
