/*
 * Base for Wi-Fi tasks that run synchronously through execute and report through listeners,
 * tracked by a small integer state. execute sets 2, markDone sets 3, cancel resets to 1, and
 * isDone checks for 3. None of the Future methods block.
 */
package app.wifi.portal.task;

import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class WiFiTask<T> implements RunnableFuture {
    public T result;

    public int state = 1;
    public boolean cancelled = false;

    public long startTime = 0;

    public String ssid = "";
    public String bssid = "";

    public WiFiTask(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        state = 1;

        return true;
    }

    public void markDone() {
        state = 3;
    }

    public void execute() {
        startTime = new Date().getTime();

        state = 2;
        cancelled = false;
        run();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return result;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return state == 3;
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // Does not wait: throws only when the task has started and more than the timeout has
        // elapsed, for example a 3 second timeout with a start 4000 ms ago; otherwise it returns
        // result at once.
        long now = new Date().getTime();
        if (startTime!=0 && (now - startTime) > unit.toMillis(timeout)) {
            throw new TimeoutException("");
        }

        return result;
    }

    public void onFinish() {
    }
}
