/*
 * Builds RxJava 2 timing Observables: a per-second countdown delivered on the main thread, a
 * one-shot delayed action on a chosen scheduler, and a fixed-count interval tick. Each Observable
 * is cold: nothing runs until something subscribes, and each subscription starts its own timer.
 * The empty Observers let callers subscribe when they ignore the results. The class keeps no timer
 * state, so the lazily created instance only groups these methods.
 */
package app.util3;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

/**
 * Rx定时任务管理
 */

public class RxTimers {
    public static RxTimers instance;
    /**
     * A shared observer that ignores every signal; newEmptyObserver returns a fresh one on each
     * call.
     */
    public static Observer<Object> emptyObserver = new Observer<Object>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Object value) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    public static Observer<Object> newEmptyObserver() {
        return new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    public static RxTimers getInstance() {
        if (instance == null) {
            instance = new RxTimers();
        }
        return instance;
    }


    /**
     * 每秒发出一次剩余秒数，从countdownSecond倒数到0，在主线程执行
     */
    public Observable<Integer> countdown(int countdownSecond) {
        // Negative input is clamped to 0. countdown(3) emits 3, 2, 1, 0 at 0, 1, 2 and 3 seconds,
        // then completes; countdown(0) emits a single 0. interval ticks on the computation
        // scheduler, and observeOn moves the emissions to the main thread.
        int temp = countdownSecond < 0 ? 0 : countdownSecond;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return temp - aLong.intValue();
                    }
                })
                .take(temp + 1);
    }

    /*
    延迟milliseconds毫秒执行runnable，并指定执行线程
         */
    public Observable<Boolean> runDelayed(Action runnable, int milliseconds, Scheduler threadToRun) {
        // The delay runs on the computation scheduler, and observeOn then moves the work to
        // threadToRun, where the action runs. It emits true if the action finished and false if it
        // threw an Exception, so such failures never reach onError.
        return Observable.just(true)
                .delay(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(threadToRun)
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean aBoolean) throws Exception {
                        try {
                            runnable.run();
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
    }

    /**
     * 时间间隔定时器，每隔millisecondsTickPerSencond毫秒发出一次，共tenMinCount次
     */
    public Observable<Long> intervalTick(int tenMinCount, final long millisecondsTickPerSencond) {
        // The first tick fires immediately, then one tick every period. intervalTick(3, 500) emits
        // 0, 1, 2 at 0, 500 and 1000 ms, then completes; a count of 0 completes at once. The map
        // step passes values through unchanged.
        return Observable.interval(0, millisecondsTickPerSencond, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong;
                    }
                })
                .take(tenMinCount);
    }


}
