/* Stand-in for BottomBar (not served at the version the app calls): a row of tabs read from the
   XML resource named by app:bb_tabXmlResource; the selected tab is reported to the listener. */
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    /**
     * These colors are fixed here, while the library takes them from the bb_activeTabColor and
     * bb_inActiveTabColor attributes.
     */
    private static final int ACTIVE_COLOR = Color.parseColor("#FF4E56");
    private static final int INACTIVE_COLOR = Color.parseColor("#8A8A8A");

    private final List<Integer> tabIds = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private int currentPosition = 0;
    private OnTabSelectListener onTabSelectListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        int tabXml = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, "bb_tabXmlResource", 0);
        if (tabXml != 0) loadTabs(tabXml);
    }

    private void loadTabs(int xmlRes) {
        Resources res = getResources();
        XmlResourceParser parser = res.getXml(xmlRes);
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    int id = parser.getAttributeResourceValue(null, "id", View.NO_ID);
                    int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                    String title = titleRes != 0 ? res.getString(titleRes) : parser.getAttributeValue(null, "title");
                    int icon = parser.getAttributeResourceValue(null, "icon", 0);
                    addTab(id, title, icon);
                }
                event = parser.next();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the bottom bar tabs", e);
        } finally {
            parser.close();
        }
        updateTabs();
    }

    private void addTab(int id, String title, int icon) {
        final int position = tabIds.size();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView iv = new ImageView(getContext());
        if (icon != 0) iv.setImageResource(icon);
        int size = (int) (24 * density);
        tab.addView(iv, new LayoutParams(size, size));
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setGravity(Gravity.CENTER);
        tab.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
        tabIds.add(id);
        tabViews.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void select(int position) {
        // A tap on the current tab does nothing here, whereas the library reports it to an
        // OnTabReselectListener.
        if (position == currentPosition) return;
        currentPosition = position;
        updateTabs();
        if (onTabSelectListener != null) onTabSelectListener.onTabSelected(tabIds.get(position));
    }

    private void updateTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            LinearLayout tab = (LinearLayout) tabViews.get(i);
            boolean active = i == currentPosition;
            tab.setSelected(active);
            ((ImageView) tab.getChildAt(0)).setColorFilter(active ? ACTIVE_COLOR : INACTIVE_COLOR);
            ((TextView) tab.getChildAt(1)).setTextColor(active ? ACTIVE_COLOR : INACTIVE_COLOR);
        }
    }

    /** Like the library, the current tab is reported at once when a listener is set. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && !tabIds.isEmpty()) listener.onTabSelected(tabIds.get(currentPosition));
    }
}
