/*
 * Shows secondsLeft as three two-digit boxes separated by colons. setTime converts hours, minutes
 * and seconds into that single count. A Runnable posted on the main thread decrements the count,
 * redraws, and re-posts itself while time remains. start() and stop() only add or remove that
 * pending Runnable, so the count survives a stop.
 */
package com.bf.at.mjb.business.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Hours, minutes and seconds in three boxes ("01:25:09"), counting down once a second after
 * start() until it reaches 00:00:00 or stop() is called.
 */
public class SnapUpCountDownTimerView extends LinearLayout {
    private final TextView tvHour;
    private final TextView tvMinute;
    private final TextView tvSecond;
    /**
     * The main looper makes every tick run on the UI thread, where the text views can be updated.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long secondsLeft;

    /**
     * With 2 seconds left: the first tick shows 00:00:01 and re-posts; the next shows 00:00:00 and
     * does not re-post.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                secondsLeft--;
                show();
            }
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public SnapUpCountDownTimerView(Context context) {
        this(context, null);
    }

    public SnapUpCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // box() adds its view itself, so the call order here fixes the on-screen order: hour,
        // colon, minute, colon, second.
        tvHour = box();
        addView(colon());
        tvMinute = box();
        addView(colon());
        tvSecond = box();
        show();
    }

    private TextView box() {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(Color.parseColor("#333333"));
        tv.setTextSize(12);
        tv.setPadding(4, 1, 4, 1);
        addView(tv);
        return tv;
    }

    private TextView colon() {
        TextView tv = new TextView(getContext());
        tv.setText(":");
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setPadding(3, 0, 3, 0);
        return tv;
    }

    private void show() {
        // Hours do not wrap at 24. For 90061 seconds this shows 25, then 1501 % 60 = 1 minute and
        // 1 second, giving 25:01:01. Values of 100 hours or more show three or more digits.
        tvHour.setText(String.format(Locale.US, "%02d", secondsLeft / 3600));
        tvMinute.setText(String.format(Locale.US, "%02d", secondsLeft / 60 % 60));
        tvSecond.setText(String.format(Locale.US, "%02d", secondsLeft % 60));
    }

    public void setTime(int hour, int minute, int second) {
        // Uses long arithmetic so large hour counts cannot overflow int. Nothing limits the
        // ranges, so minute 90 simply adds 5400 seconds.
        secondsLeft = hour * 3600L + minute * 60L + second;
        show();
    }

    public void start() {
        // Removing any pending tick first keeps repeated start() calls from counting down twice
        // per second.
        handler.removeCallbacks(tick);
        if (secondsLeft > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    /**
     * Keeps secondsLeft, so a later start() resumes from the same value.
     */
    public void stop() {
        handler.removeCallbacks(tick);
    }
}
