/*
 * Lazily created singleton that sends an empty message with a given id to a Handler after a delay,
 * once or at a fixed period, from a java.util.Timer thread. It keeps one timer at a time: each
 * schedule call cancels the previous timer, so a new request replaces any pending one.
 */
package g.x.a.n0.inject;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedMessenger {
    public static volatile DelayedMessenger instance;
    public Timer timer;

    public DelayedMessenger() {
    }

    public static DelayedMessenger getInstance() {
        if (instance == null) {
            synchronized (DelayedMessenger.class) {
                if (instance == null) {
                    instance = new DelayedMessenger();
                }
            }
        }
        return instance;
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Set to null because a cancelled Timer rejects new tasks, so the next schedule call
            // builds a fresh one.
            timer = null;
        }
    }

    public void schedule(final Handler handler, final int msgId, long delayed) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(msgId);
                }
            }
        };
        timer.schedule(task, delayed);
    }

    public void scheduleRepeating(final Handler handler, final int msgId, long delayed, long period){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.sendEmptyMessage(msgId);
                }
            }
        };
        // Example: delayed 1000 and period 500 send msgId at about 1000, 1500 and 2000 ms, and so
        // on until cancelTimer or another schedule call.
        timer.schedule(task, delayed, period);
    }
}
