/* Stand-in for FlycoTabLayout (not served at the version the app calls): a row of plain tabs from tab entities (title, and icon when given). */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabRow {
    private final ArrayList<CustomTabEntity> entities = new ArrayList<CustomTabEntity>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        entities.clear();
        entities.addAll(tabEntities);
        removeAllViews();
        for (CustomTabEntity entity : entities) addTab(entity.getTabTitle());
        setCurrentTab(Math.min(getCurrentTab(), Math.max(0, entities.size() - 1)));
    }

    @Override
    void onTabStyled(TextView tab, int position, boolean selected) {
        CustomTabEntity entity = entities.get(position);
        int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}
