package com.bf.at.mjb.business.order.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bf.at.business.market.bean.GuoLiProducts;
import com.bf.at.business.market.bean.ProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that behaves like a RadioGroup for OrderPopupLayout children: at most one child
 * is checked at a time. tabChildsId keeps the child ids in the order the children were added.
 */
public class OrderPopupGroup extends LinearLayout {
    private ArrayList<Integer> tabChildsId = new ArrayList<>();
    private int mCheckedId = View.NO_ID;
    private CheckedStateTracker mChildOnCheckedChangeListener;
    private PassThroughHierarchyChangeListener mPassThroughListener;
    private OnItemTabClickListener listener;

    public OrderPopupGroup(Context context) {
        super(context);
    }

    /**
     * Only this constructor calls init. Groups built with the other constructors never track
     * children, and clicks on those children check nothing.
     */
    public OrderPopupGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderPopupGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        mChildOnCheckedChangeListener = new CheckedStateTracker();
        mPassThroughListener = new PassThroughHierarchyChangeListener();
        super.setOnHierarchyChangeListener(mPassThroughListener);
    }

    /**
     * Entry i applies to the i-th tracked child, so isbuy needs at least getChildCount() entries
     * and no null values. False makes the child unclickable and resets it to the white background.
     */
    public void setYIgouMai(List<Boolean> isbuy){
            for (int i = 0; i < getChildCount(); i++) {
                OrderPopupLayout view = findViewById(tabChildsId.get(i));
                if (isbuy.get(i)){
                    view.setIv_yigoumai(View.INVISIBLE);
                    view.setClickable(true);
                }else {
                        view.setClickable(false);
                        view.setBackground();
                    view.setIv_yigoumai(View.VISIBLE);
                }
            }
    }
    /**
     * arrayList needs at least as many entries as there are children. Entry i sets the margin rate
     * shown on the i-th child in add order.
     */
    public void setDataOfText(List<GuoLiProducts> arrayList){
        for (int i = 0; i < getChildCount() ; i++) {
            OrderPopupLayout view = findViewById(tabChildsId.get(i));
                view.setMoneyValue(arrayList.get(i).getMarginrate());
            }
    }
    /**
     * The same index rule as setDataOfText applies, but here the security deposit is shown.
     */
    public void setDataOfNumber(List<ProductInfo> arrayList){
        for (int i = 0; i < getChildCount() ; i++) {
            OrderPopupLayout view = findViewById(tabChildsId.get(i));
            view.setMoneyValue(arrayList.get(i).getSecurityDeposit());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applies the initial selection after inflation. With the default NO_ID nothing is
        // checked, and any listener gets NO_ID.
        check(mCheckedId);
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        if (checkedView != null && checkedView instanceof OrderPopupLayout) {
            ((OrderPopupLayout) checkedView).setChecked(checked);
        }
    }

    public void check(int id) {
        // don't even bother
        if (id != NO_ID && (id == mCheckedId)) {
            return;
        }

        // The old child is unchecked before the new one is checked, so two children never show as
        // checked at once.
        if (mCheckedId != NO_ID) {
            setCheckedStateForView(mCheckedId, false);
        }

        if (id != NO_ID) {
            setCheckedStateForView(id, true);
        }

        setCheckedId(id);
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (listener != null) {
            OrderPopupLayout layout = findViewById(id);

            // The listener fires on every change, including a cleared selection, where id is NO_ID
            // (-1).
            listener.onItemClick(this, id);
        }
    }

    public void setOnItemTabClickListener(OnItemTabClickListener l) {
        listener = l;
    }

    /**
     * <p>Clears the selection; equivalent to calling {@link #check(int)} with -1.</p>
     *
     * @see #check(int)
     */
    public void clearCheck() {
        check(NO_ID);
    }

    /**
     * <p>Returns the identifier of the selected item in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected item in this group
     * @see #check(int)
     * @see #clearCheck()
     */
    public int getCheckedId() {
        return mCheckedId;
    }

    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * item changed in this group.</p>
     */
    public interface OnItemTabClickListener {
        /**
         * <p>Called when the checked item has changed. When the
         * selection is cleared, checkedId is -1.</p>
         *
         * @param group     the group in which the checked item has changed
         * @param checkedId the unique identifier of the newly checked item
         */
        public void onItemClick(OrderPopupGroup group, int checkedId);
    }

    private class PassThroughHierarchyChangeListener implements
            ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener;

        /**
         * {@inheritDoc}
         */
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void onChildViewAdded(View parent, View child) {
            // We register a hierarchy change listener on ourself. We
            // will be given callbacks when a new child is added.
            if (parent == OrderPopupGroup.this && child instanceof OrderPopupLayout) {
                int id = child.getId();
                // If the child has no id, we set one.
                if (id == View.NO_ID) {
                    // Selection works purely by id, so a child without one gets a generated id.
                    // generateViewId needs API 17, which the TargetApi annotation marks.
                    id = View.generateViewId();

                    child.setId(id);
                }
                // Add order defines the index that setYIgouMai and the setData methods use.
                tabChildsId.add(id);

                child.setOnClickListener(mChildOnCheckedChangeListener);
            }
            // We pass the hierarchy change through.
            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener.onChildViewAdded(parent, child);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == OrderPopupGroup.this && child instanceof OrderPopupLayout) {
                child.setOnClickListener(null);
                // Integer.valueOf makes this remove(Object), which drops the id by value, not by
                // list position.
                tabChildsId.remove(Integer.valueOf(child.getId()));
            }
            // We pass the hierarchy change through.
            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * Checks the clicked child.
     */
    class CheckedStateTracker implements OnClickListener {
        @Override
        public void onClick(View v) {
            // This item has been selected, trigger the listener
            check(v.getId());
        }
    }

}
