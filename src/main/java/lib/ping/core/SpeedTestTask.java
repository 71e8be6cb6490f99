package lib.ping.core;

import android.os.SystemClock;

import java.net.InetSocketAddress;
import java.net.Socket;

import lib.ping.core.callback.PingCallback;

/**
 * Measures the delay to a host: the time a TCP connect to its web port takes. Build it with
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
            long start = SystemClock.elapsedRealtime();
            socket.connect(new InetSocketAddress(host, 80), timeout);
            return (SystemClock.elapsedRealtime() - start) + "ms";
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
