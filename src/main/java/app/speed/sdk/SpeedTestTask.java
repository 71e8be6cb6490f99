package app.speed.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import app.network4.RequestInterceptor;
import app.speed.sdk.callback.SpeedTestListener;
import app.speed.sdk.config.SpeedTestSettings;

/**
 * One speed test: downloads the file at the download URL on several threads, then (test type bit
 * 4) posts data to the upload URL, each phase for at most part of the timeout, and reports bytes
 * per second to the listener on the main thread. Build it with TestTaskBuilder.
 */
public class SpeedTestTask {
    private static final int TYPE_UPLOAD = 4;

    private final int testType;
    private final long delay;
    private final SpeedTestListener listener;
    private final String downloadUrl;
    private final String uploadUrl;
    private final int threadCount;
    private final SpeedTestSettings settings;
    private final long timeout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<HttpURLConnection> connections = new ArrayList<>();
    private volatile boolean cancelled;

    private SpeedTestTask(TestTaskBuilder builder) {
        settings = builder.settings != null ? builder.settings : SpeedTestSettings.getDefault();
        testType = builder.testType;
        delay = builder.delay;
        listener = builder.listener;
        downloadUrl = !TextUtils.isEmpty(builder.downloadUrl) ? builder.downloadUrl : settings.downloadUrl;
        uploadUrl = !TextUtils.isEmpty(builder.uploadUrl) ? builder.uploadUrl : settings.uploadUrl;
        threadCount = Math.max(1, builder.threadCount);
        timeout = builder.timeout > 0 ? builder.timeout : settings.timeoutMillis;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runTest();
            }
        }, "speed-test").start();
    }

    /**
     * Stops the test; the listener hears nothing more.
     */
    public void cancel() {
        cancelled = true;
        synchronized (connections) {
            for (HttpURLConnection connection : connections) {
                connection.disconnect();
            }
        }
    }

    private void runTest() {
        if (delay > 0) {
            pause(delay);
        }
        if (cancelled) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        boolean upload = (testType & TYPE_UPLOAD) != 0 && !TextUtils.isEmpty(uploadUrl);
        long downloadBudget = upload ? timeout * 2 / 3 : timeout;
        final long download = measureDownload(downloadBudget);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFinish(download, 0);
            }
        });
        final long uploadSpeed = upload ? measureUpload(timeout - downloadBudget) : 0;
        if (upload) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onUploadFinish(uploadSpeed);
                }
            });
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(download, uploadSpeed);
            }
        });
    }

    /**
     * Bytes per second over the download, or -1 when nothing could be read.
     */
    private long measureDownload(long budget) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return -1;
        }
        final AtomicLong bytes = new AtomicLong();
        final long start = now();
        final AtomicLong lastRead = new AtomicLong(start);
        final long end = start + budget;
        List<Thread> workers = new ArrayList<>();
        for (int i = 0; i < threadCount; i++) {
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    download(bytes, lastRead, end);
                }
            }, "speed-test-download");
            workers.add(worker);
            worker.start();
        }
        long lastBytes = 0;
        long lastTime = start;
        while (!cancelled && anyAlive(workers) && now() < end) {
            pause(settings.sampleIntervalMillis);
            long now = now();
            long total = bytes.get();
            final long speed = now > lastTime ? (total - lastBytes) * 1000 / (now - lastTime) : 0;
            lastBytes = total;
            lastTime = now;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(speed, 0);
                }
            });
        }
        for (Thread worker : workers) {
            try {
                worker.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        long elapsed = Math.max(1, Math.min(lastRead.get(), end) - start);
        return bytes.get() == 0 ? -1 : bytes.get() * 1000 / elapsed;
    }

    private void download(AtomicLong bytes, AtomicLong lastRead, long end) {
        HttpURLConnection connection = null;
        try {
            connection = open(downloadUrl, end);
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[16 * 1024];
            int read;
            while (!cancelled && now() < end && (read = in.read(buffer)) != -1) {
                bytes.addAndGet(read);
                lastRead.set(now());
            }
            in.close();
        } catch (Exception ignored) {
            // A failed or cut connection counts what it read so far.
        } finally {
            release(connection);
        }
    }

    /**
     * Bytes per second over the upload, 0 when it failed.
     */
    private long measureUpload(long budget) {
        long start = now();
        long end = start + Math.max(1000, budget);
        long sent = 0;
        HttpURLConnection connection = null;
        try {
            connection = open(uploadUrl, end);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setFixedLengthStreamingMode(settings.maxUploadBytes);
            OutputStream out = connection.getOutputStream();
            byte[] chunk = new byte[16 * 1024];
            while (!cancelled && sent < settings.maxUploadBytes && now() < end) {
                int size = (int) Math.min(chunk.length, settings.maxUploadBytes - sent);
                out.write(chunk, 0, size);
                sent += size;
            }
            out.flush();
            if (sent >= settings.maxUploadBytes) {
                connection.getResponseCode();
            }
        } catch (Exception ignored) {
            // The upload counts what went out before the failure.
        } finally {
            release(connection);
        }
        long elapsed = Math.max(1, now() - start);
        return sent * 1000 / elapsed;
    }

    private HttpURLConnection open(String url, long end) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(RequestInterceptor.rewriteUrl(url)).openConnection();
        int wait = (int) Math.max(1000, end - now());
        connection.setConnectTimeout(wait);
        connection.setReadTimeout(wait);
        connection.setUseCaches(false);
        synchronized (connections) {
            connections.add(connection);
        }
        return connection;
    }

    private void release(HttpURLConnection connection) {
        if (connection == null) {
            return;
        }
        connection.disconnect();
        synchronized (connections) {
            connections.remove(connection);
        }
    }

    /** Wall-clock milliseconds: the test measures real transfer time. */
    private static long now() {
        return System.nanoTime() / 1000000L;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean anyAlive(List<Thread> workers) {
        for (Thread worker : workers) {
            if (worker.isAlive()) {
                return true;
            }
        }
        return false;
    }

    private void post(final Runnable callback) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callback.run();
                }
            }
        });
    }

    /**
     * Builds a SpeedTestTask; unset values come from SpeedTestSettings.
     */
    public static class TestTaskBuilder {
        private int testType;
        private long delay;
        private SpeedTestListener listener;
        private String downloadUrl;
        private String uploadUrl;
        private int threadCount = 1;
        private SpeedTestSettings settings;
        private long timeout;

        /**
         * Bit 2 downloads, bit 4 also uploads.
         */
        public TestTaskBuilder setTestType(int testType) {
            this.testType = testType;
            return this;
        }

        public TestTaskBuilder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public TestTaskBuilder setListener(SpeedTestListener listener) {
            this.listener = listener;
            return this;
        }

        public TestTaskBuilder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public TestTaskBuilder setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        public TestTaskBuilder setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public TestTaskBuilder setSettings(SpeedTestSettings settings) {
            this.settings = settings;
            return this;
        }

        public TestTaskBuilder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public SpeedTestTask build() {
            return new SpeedTestTask(this);
        }
    }
}
