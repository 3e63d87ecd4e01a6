/*
 * A FrameLayout that answers every layout request by posting a runnable, which measures the view
 * with EXACTLY specs at its current size and lays it out at its current bounds, so the view
 * settles again after the current pass.
 */
package com.bf.at.uicomponents;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class ChatRoomViewLayoutByJe extends FrameLayout {

    /**
     * 刷新布局
     */
    private final Runnable measureAndLayout = new Runnable() {
        // These start at zero and each takes the first nonzero size seen, then keeps it; they feed
        // only the log line.
        int width = 0, height = 0;
        @Override
        public void run() {
            if (width ==0) {
                width = getWidth();
            }

            if (height == 0) {
                height = getHeight();
            }
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
            Log.d("<Je>", "ActionLayout:" + width + "  " + height + "  " + getLeft() + "  " + getTop() + "  " + getRight() + "  " + getBottom());
        }
    };

    public ChatRoomViewLayoutByJe(@NonNull Context context) {
        super(context);
    }

    public ChatRoomViewLayoutByJe(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoomViewLayoutByJe(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestLayout() {
        // Posting instead of measuring here keeps the work out of the current layout pass; the
        // runnable runs later from the view's message queue.
        super.requestLayout();
        // 延后到下一帧重新测量和布局
        post(measureAndLayout);
    }


}
