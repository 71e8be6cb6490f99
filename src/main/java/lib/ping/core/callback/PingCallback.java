package lib.ping.core.callback;

/**
 * Result of a ping: the round trip as text such as "23ms", or "" when the host did not answer.
 */
public interface PingCallback {
    void onResult(String entity);
}
