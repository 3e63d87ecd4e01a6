/* Stand-in for razerdp BasePopup 1.x (not served at the version the app calls): the subclass gives a
   full-screen view that is shown in a real android.widget.PopupWindow over the activity, with its show
   animation run on the anima view, tap-to-dismiss, click wiring and Back handling. */
package razerdp.basepopup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * Unlike the library's popup, this stub can only show full-screen over the centre of the activity,
 * not anchored to a given view.
 */
public abstract class BasePopupWindow {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Activity mContext;
    private final View mPopupView;
    private final View mAnimaView;
    private final Animation mShowAnimation;
    private final HostWindow mWindow;
    private OnDismissListener mOnDismissListener;

    public BasePopupWindow(Activity context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        mShowAnimation = initShowAnimation();
        mWindow = new HostWindow(mPopupView);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) mOnDismissListener.onDismiss();
            }
        });
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    public void showPopupWindow() {
        if (mContext.isFinishing() || mWindow.isShowing()) return;
        final View decor = mContext.getWindow().getDecorView();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (mContext.isFinishing() || mWindow.isShowing()) return;
                mWindow.showAtLocation(decor, Gravity.CENTER, 0, 0);
                if (mAnimaView != null && mShowAnimation != null) {
                    mAnimaView.clearAnimation();
                    mAnimaView.startAnimation(mShowAnimation);
                }
            }
        };
        // Before the activity window is attached it has no token yet; show once it is attached.
        if (decor.getWindowToken() == null) decor.post(show);
        else show.run();
    }

    /**
     * In the library, an exit animation given by the subclass plays on the anima view before the
     * window goes; this stub has none, so the window closes at once.
     */
    public void dismiss() {
        if (mWindow.isShowing()) mWindow.close();
    }

    public boolean isShowing() {
        return mWindow.isShowing();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /** Back key while showing: closes the popup; returning true means the key was used. */
    public boolean onBackPressed() {
        dismiss();
        return true;
    }

    public Activity getContext() {
        return mContext;
    }

    public View findViewById(int id) {
        return mPopupView == null ? null : mPopupView.findViewById(id);
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    protected void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View v : views) {
            if (v != null) v.setOnClickListener(listener);
        }
    }

    protected Animation getDefaultScaleAnimation() {
        Animation a = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(300);
        a.setFillAfter(true);
        return a;
    }

    protected Animation getTranslateVerticalAnimation(int start, int end, int durationMillis) {
        Animation a = new TranslateAnimation(0, 0, start, end);
        a.setDuration(durationMillis);
        a.setFillAfter(true);
        return a;
    }

    /** The real window. A close it did not ask for (the Back key) goes through onBackPressed(). */
    private class HostWindow extends PopupWindow {
        private boolean closing;

        HostWindow(View content) {
            super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            setBackgroundDrawable(new ColorDrawable(0));
        }

        void close() {
            closing = true;
            try {
                super.dismiss();
            } finally {
                closing = false;
            }
        }

        @Override
        public void dismiss() {
            if (closing || !isShowing()) super.dismiss();
            else onBackPressed();
        }
    }
}
