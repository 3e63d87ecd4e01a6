/*
 * Builds its tabs from the pager's adapter and tracks two separate positions. selectedPosition,
 * set by onPageSelected, drives the text colors and the selected flag. currentPosition and
 * currentPositionOffset, set by onPageScrolled, decide where onDraw paints the indicator and where
 * the strip scrolls. setViewPager must come first, because notifyDataSetChanged and tab taps read
 * the pager. The custom tab listener is read only while tabs are built, so set it before
 * setViewPager or call notifyDataSetChanged afterwards.
 */
package com.bf.at.business.chatroom.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.at.R;

/**
 * A row of tabs, one per page of a ViewPager (titled by the adapter's page titles), with a line
 * under the current one that follows the pager as it scrolls. The host forwards the pager's page
 * events to it. Tapping a tab shows its page; tapping the current tab tells the click listener, and
 * a second tap soon after tells the double-tap listener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** Lets the host give each tab its own layout (a TextView tab_title_label inside shows the title). */
    public interface OnCustomTabListener {
        /**
         * Returning 0 keeps the plain TextView tab for that position.
         */
        int getTabLayoutResId(int position);

        /** true: the tabs share the strip's width equally. */
        boolean screenAdaptation();
    }

    public interface OnTabClickListener {
        void onCurrentTabClicked(int position);
    }

    public interface OnTabDoubleTapListener {
        void onCurrentTabDoubleTap(int position);
    }

    /**
     * The scroll view's only child. Each tab is one of its children, at its page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int selectedColor;
    private final int normalColor;

    private ViewPager pager;
    private OnCustomTabListener customTabListener;
    private OnTabClickListener tabClickListener;
    private OnTabDoubleTapListener tabDoubleTapListener;
    /**
     * The page whose tab the indicator starts from, together with the 0 to 1 fraction of the way
     * to the next tab. Both follow scrolling, not selection.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * The page whose tab is styled as selected. Only setViewPager and onPageSelected change it.
     */
    private int selectedPosition;
    /**
     * The uptimeMillis of the last single tap on the current tab, or 0 when no tap is waiting for
     * a second one.
     */
    private long lastCurrentTabTap;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to the strip's width when the row is narrower, which
        // the equal-share layout depends on.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default, so without this the indicator would never be drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // 2dp in pixels, rounded: at density 3, 2*3+0.5 = 6.5, which truncates to 6.
        indicatorHeight = (int) (2 * density + 0.5f);
        selectedColor = getResources().getColor(R.color.red);
        normalColor = getResources().getColor(R.color.text_gray);
        indicatorPaint.setColor(selectedColor);
    }

    public void setOnCustomTabListener(OnCustomTabListener listener) {
        customTabListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setOnTabDoubleTapListener(OnTabDoubleTapListener listener) {
        tabDoubleTapListener = listener;
    }

    /** Makes one tab per page of the pager's adapter. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Tabs are built from the adapter, so a pager without one is refused. Note that the pager
        // field has already been assigned by then.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Both positions start at the pager's page, so the indicator and the colors agree before
        // any scroll event.
        currentPosition = selectedPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch, so a change in the adapter's count or titles appears
        // only after this is called.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        updateTabStyles();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public View getTab(int position) {
        return tabsContainer.getChildAt(position);
    }

    private void addTab(final int position, CharSequence title) {
        View tab;
        // A custom layout is used when the listener gives a nonzero id. Otherwise a bare TextView
        // gets the label id, so the title and color code treat both kinds of tab the same way.
        int layout = customTabListener != null ? customTabListener.getTabLayoutResId(position) : 0;
        if (layout != 0) {
            tab = LayoutInflater.from(getContext()).inflate(layout, tabsContainer, false);
        } else {
            tab = new TextView(getContext());
            tab.setId(R.id.tab_title_label);
        }
        // A custom layout without tab_title_label gets no title and, in updateTabStyles, no color
        // changes.
        TextView label = tab.findViewById(R.id.tab_title_label);
        if (label != null) {
            label.setText(title);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabTapped(position);
            }
        });
        // Equal share uses width 0 with weight 1, so three tabs on a 900px strip get 300px each.
        // Otherwise each tab wraps its content and the row can scroll.
        boolean share = customTabListener != null && customTabListener.screenAdaptation();
        LinearLayout.LayoutParams lp = share
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, lp);
    }

    private void onTabTapped(int position) {
        // Tapping another tab switches the page and clears any pending tap, so the next tap on the
        // new tab starts fresh.
        if (pager.getCurrentItem() != position) {
            lastCurrentTabTap = 0;
            pager.setCurrentItem(position);
            return;
        }
        long now = SystemClock.uptimeMillis();
        // A second tap within the system double-tap timeout counts as a double tap and resets the
        // timer, so a third tap is a fresh single click. The first tap has already reached the
        // click listener, so a double tap notifies both listeners.
        if (lastCurrentTabTap != 0 && now - lastCurrentTabTap <= ViewConfiguration.getDoubleTapTimeout()) {
            lastCurrentTabTap = 0;
            if (tabDoubleTapListener != null) {
                tabDoubleTapListener.onCurrentTabDoubleTap(position);
            }
            return;
        }
        lastCurrentTabTap = now;
        if (tabClickListener != null) {
            tabClickListener.onCurrentTabClicked(position);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentPositionOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so that a point on this tab sits in the middle of the strip. That point is
            // the tab's center, moved right by the offset's share of the tab width. For example,
            // left 200, width 100, offset 0.5 and strip width 400 give 200+50-200+50 = 100.
            smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 2 + tab.getWidth() / 2, 0);
        }
        invalidate();
    }

    public void onPageSelected(int position) {
        selectedPosition = position;
        updateTabStyles();
    }

    public void onPageScrollStateChanged(int state) {
        // Once scrolling stops, the indicator snaps to the pager's page with no offset, so no
        // fraction from the last scroll event is left behind.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            currentPosition = pager.getCurrentItem();
            currentPositionOffset = 0f;
            invalidate();
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // setSelected also reaches the tab's child views, so a custom layout can style itself
            // by selected state, not only by label color.
            tab.setSelected(i == selectedPosition);
            TextView label = tab.findViewById(R.id.tab_title_label);
            if (label != null) {
                label.setTextColor(i == selectedPosition ? selectedColor : normalColor);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        // With no tab at currentPosition, for example before setViewPager, no indicator is drawn.
        if (current == null || isInEditMode()) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Between pages, each edge moves linearly toward the next tab's edge. For example, offset
        // 0.25 with current left 0 and next left 200 gives a left edge of 0.25*200 + 0.75*0 = 50.
        if (currentPositionOffset > 0f && next != null) {
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // Drawn along the bottom edge, indicatorHeight tall, across the blended span.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
