/*
 * Retry policy for RxJava's retryWhen. Each upstream error either becomes a timer that triggers a
 * resubscription after delayMillis, or, once the budget is spent, is re-emitted as the final
 * error.
 */
package app.ad.cache;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    /**
     * Counts every error this instance sees and is never reset, so one instance reused across
     * subscriptions shares one budget. With maxRetries 2, errors 1 and 2 retry after a delay, and
     * error 3 ends the stream.
     */
    public int attemptCount;
    public final int maxRetries;
    public final int delayMillis;

    public RetryWithDelay(final int maxRetries, final int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) throws Exception {
        return attempts.flatMap(new Function<Throwable, Observable<?>>() {

            @Override
            public Observable<?> apply(Throwable throwable) throws Exception {

                if (++attemptCount <= maxRetries) {
                    // Wait before the next attempt
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                } else {
                    // Max retries hit. Just pass the error along
                    return Observable.error(throwable);
                }
            }
        });
    }
}
