/*
 * RecyclerView that scrolls itself by 2 px on both axes every 100 ms while polling is on, and
 * pauses while a finger is down. start() posts a task that reposts itself; stop() clears both
 * flags and removes the callback. running tracks whether the task chain is live, and canRun
 * records that the owner wants polling. A touch therefore clears only running, and lifting the
 * finger restarts it.
 */
package com.smart.community.cloudtalk.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    /**
     * Delay in milliseconds between scroll steps, passed to postDelayed.
     */
    private static  final long TIME_AUTO_POLL = 100;
    private boolean running; //标示是否正在自动轮询
    private boolean canRun;	//是否可以运行

    AutoPollTask autoPollTask = new AutoPollTask(this);

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 开始轮询
    public void start() {
        if(running) {
            stop();//开启轮询之前都要停止	轮询
        }

        // canRun is cleared by stop(), so a finger lift restarts polling only while the owner
        // has not stopped it.
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    // 停止轮询
    public void stop() {
        running = false;
        canRun = false;
        removeCallbacks(autoPollTask);
    }

    static class AutoPollTask implements Runnable{

        /**
         * The task holds the view only weakly; if the reference is cleared, the chain ends.
         */
        private final WeakReference<AutoPollRecyclerView> mReference;

        public AutoPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<AutoPollRecyclerView>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            // Both flags must still be set when the delayed run fires; otherwise the task is not
            // reposted and polling stops.
            if(recyclerView!=null && recyclerView.running && recyclerView.canRun) {
                recyclerView.scrollBy(2, 2);
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }

    }

    // 按下时暂停轮询，抬起或取消后恢复
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if(running) {
                    // Only running is cleared, leaving canRun set so the later lift can call
                    // start() again.
                    running = false;
                    removeCallbacks(autoPollTask);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                // Resumes only if start() was called and stop() has not been called since.
                if(canRun) {
                    start();
                }
                break;
            }
            default:
                break;
        }
        // The event still reaches RecyclerView, so the user can scroll by hand while polling is
        // paused.
        return super.onTouchEvent(event);
    }
}
