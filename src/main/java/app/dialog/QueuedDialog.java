/*
 * Shows queueable dialogs one at a time using a static FIFO queue and a static showing flag, both
 * shared by every instance in the process. If another queueable dialog is up, show appends this
 * one to the queue; otherwise it displays it through tryShow. dismiss closes the window, clears
 * the flag and shows the head of the queue. Non-queueable instances bypass the queue and do not
 * touch the flag.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;

import app.util2.ActivityUtils;
import app.util2.Logger;

import java.util.LinkedList;

/**
 * 具备对话框队列排序功能的对话框
 */
public class QueuedDialog extends Dialog {
    /**
     * When a dialog taken from this queue finds its own Activity destroyed, every pending entry is
     * dropped, including entries from other Activities.
     */
    public static LinkedList<Dialog> queue = new LinkedList<>();
    public static boolean showing = false;

    public boolean queueable = true;
    public Activity activity;


    public QueuedDialog(Activity context, int themeResId) {
        super(context, themeResId);
        activity = context;

    }

    /**
     * 清空队列
     */
    public static void clearQueue() {
        queue.clear();
        showing = false;
    }

    public final void dismissInternal() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否可以在队列中排队，默认情况下是可以排队，也可以不排队
     */
    public void setQueueable(boolean queueable) {
        this.queueable = queueable;
    }

    public void showInternal() {
        super.show();
    }

    @Override
    public void dismiss() {
        dismissInternal();
        // Dismissing a non-queueable dialog leaves the flag and the queue alone, so it never
        // starts the next queued dialog.
        if (queueable) {
            showing = false;
            //寻找下一个dialog
            if (!queue.isEmpty()) {
                //有的话展示下一个
                queue.removeFirst().show();
            }
        }
    }

    public final void tryShow() {
        try {
            //如果activity已经销毁了，则清空对话框
            if (ActivityUtils.isDestroyed(this.activity)) {
                Logger.log("弹窗队列", "页面已经销毁，移除所有对话框");
                clearQueue();
            } else {
                Logger.log("弹窗队列", "展示对话框");
                showInternal();
                if (queueable) {
                    showing = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("弹窗队列", "展示对话框出现异常: " + e.toString());
            clearQueue();
        }
    }

    @Override
    public void show() {
        if (queueable) {
            //可以排队
            if (showing) {
                //已显示
                Logger.log("弹窗队列", "已有对话框展示");
                queue.addLast(this);
            } else {
                //还没有显示
                tryShow();
            }
        } else {
            //不需要排队，直接展示
            tryShow();
        }
    }


}
