package lib.ping.core;

import java.net.InetSocketAddress;
import java.net.Socket;

import app.network4.RequestInterceptor;
import lib.ping.core.callback.PingCallback;
import okhttp3.HttpUrl;

/**
 * Measures the delay to a host: the time a TCP connect to its web port takes (where the server-IP
 * override sends requests for that host). Build it with
 * TestTaskBuilder; execute runs it on its own thread and hands the result to the callback there.
 */
public class SpeedTestTask {
    private final String host;
    private final int timeout;
    private final PingCallback callback;

    private SpeedTestTask(TestTaskBuilder builder) {
        host = builder.host;
        timeout = builder.timeout;
        callback = builder.callback;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ping();
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        }, "ping").start();
    }

    private String ping() {
        if (host == null || host.length() == 0) {
            return "";
        }
        Socket socket = new Socket();
        try {
            long start = System.nanoTime() / 1000000L;
            HttpUrl target = HttpUrl.parse(RequestInterceptor.rewriteUrl("http://" + host + "/"));
            socket.connect(new InetSocketAddress(target.host(), target.port()), timeout);
            return (System.nanoTime() / 1000000L - start) + "ms";
        } catch (Exception e) {
            return "";
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    /**
     * Builds a ping task; the timeout is in milliseconds.
     */
    public static class TestTaskBuilder {
        private String host;
        private int timeout = 10000;
        private PingCallback callback;

        public TestTaskBuilder setHost(String host) {
            this.host = host;
            return this;
        }

        public TestTaskBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public TestTaskBuilder setCallback(PingCallback callback) {
            this.callback = callback;
            return this;
        }

        public SpeedTestTask build() {
            return new SpeedTestTask(this);
        }
    }
}
