// Stand-in for the galrotix ad SDK's round countdown (not served): counts whole seconds down and says when it is done.
package com.galrotix.oads.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircleCountdownView extends TextView {

    public interface OnCountdownFinishListener {
        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownFinishListener listener;
    private int remaining;
    private boolean running;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remaining--;
            setText(String.valueOf(Math.max(remaining, 0)));
            if (remaining <= 0) {
                running = false;
                finished = true;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    public CircleCountdownView(Context context) {
        super(context);
    }

    public CircleCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownFinishListener(OnCountdownFinishListener listener) {
        this.listener = listener;
    }

    /** Counts down from the given seconds. */
    public void start(int seconds) {
        handler.removeCallbacks(tick);
        remaining = seconds;
        finished = false;
        running = true;
        setText(String.valueOf(seconds));
        handler.postDelayed(tick, 1000);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (!finished && remaining > 0 && !running) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
        if (finished) {
            pause();
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
