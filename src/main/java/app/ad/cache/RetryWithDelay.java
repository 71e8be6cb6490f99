package app.ad.cache;

import h.a.b0.o;
import h.a.l_2;

import java.util.concurrent.TimeUnit;

/**
 * Each error waits delayMillis and then retries. Once attemptCount passes maxRetries, the error is
 * passed on.
 */
public class RetryWithDelay implements o<l_2<? extends Throwable>, l_2<?>> {

    public int attemptCount;
    public final int maxRetries;
    public final int delayMillis;

    public RetryWithDelay(final int maxRetries, final int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public l_2<?> apply(l_2<? extends Throwable> attempts) throws Exception {
        return attempts.flatMap(new o<Throwable, l_2<?>>() {

            @Override
            public l_2<?> apply(Throwable throwable) throws Exception {

                // Nothing here resets attemptCount, so one instance counts failures across every
                // use. With maxRetries 3, the fourth error is passed on.
                if (++attemptCount <= maxRetries) {
                    // Wait before the next attempt
                    return l_2.timer(delayMillis, TimeUnit.MILLISECONDS);
                } else {
                    // Max retries hit. Just pass the error along
                    return l_2.error(throwable);
                }
            }
        });
    }
}
