/*
 * Wraps one ProgressBar and owns at most one running ObjectAnimator at a time. Each call cancels
 * that animator first. onProgressChange then either animates the bar from its current value to the
 * new one, or ignores a lower value. At 100 the bar fades out and is set GONE, and the next
 * progress report makes it visible again from zero. destroy() stops everything and releases the
 * bar.
 */
package com.bf.at.mjb.business.order.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Moves a page's load progress bar smoothly to each new value instead of jumping, and hides it
 * once the page is fully loaded.
 */
public class SlowlyProgressBar {
    /**
     * In milliseconds; used for both the move and the fade.
     */
    private static final int DURATION = 300;

    private ProgressBar progressBar;
    private ObjectAnimator animator;

    public SlowlyProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /** A page starts loading: the bar shows from zero. */
    public void onProgressStart() {
        cancel();
        progressBar.setProgress(0);
        progressBar.setAlpha(1f);
        progressBar.setVisibility(View.VISIBLE);
    }

    /** The page reports newProgress (0..100): the bar moves there; at 100 it fades away. */
    public void onProgressChange(int newProgress) {
        // Listeners are removed before cancel() because cancelling also fires onAnimationEnd.
        // Without this, an interrupted move to 100 would still start the fade.
        cancel();
        // After a finished page has faded out, a new report restarts the bar from zero.
        if (progressBar.getVisibility() != View.VISIBLE) {
            onProgressStart();
        }
        // For example, a bar at 60 ignores a report of 40. A report of 100 always animates, even
        // if the bar already shows 100, so the fade still runs.
        if (newProgress <= progressBar.getProgress() && newProgress < 100) {
            return;
        }
        // Animates the "progress" property through setProgress, starting from wherever the bar is
        // now.
        animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), newProgress);
        animator.setDuration(DURATION);
        if (newProgress >= 100) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // destroy() may null the bar before the move or the fade ends.
                    if (progressBar != null) {
                        progressBar.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });
        }
        animator.start();
    }

    public void destroy() {
        cancel();
        if (progressBar != null) {
            progressBar.animate().cancel();
        }
        // After this, any call except destroy() throws a NullPointerException, because the bar is
        // dereferenced without a check.
        progressBar = null;
    }

    /**
     * Leaves the bar at the value the interrupted animation had reached.
     */
    private void cancel() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }
}
