package com.bf.at.mjb.business.order.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bf.at.business.market.bean.GuoLiProducts;

import java.util.ArrayList;
import java.util.List;

/**
 * A RadioGroup-like container for OrderValueLayout children with single selection. Child ids are
 * held in tabChildsId in add order.
 */
public class OrderValueGroup extends LinearLayout {
    private ArrayList<Integer> tabChildsId = new ArrayList<>();
    private int mCheckedId = View.NO_ID;
    private CheckedStateTracker mChildOnCheckedChangeListener;
    private PassThroughHierarchyChangeListener mPassThroughListener;
    private OnItemTabClickListener listener;

    public OrderValueGroup(Context context) {
        super(context);
    }

    /**
     * Only this constructor calls init. Other constructors leave children untracked and
     * unclickable as a group.
     */
    public OrderValueGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderValueGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        mChildOnCheckedChangeListener = new CheckedStateTracker();
        mPassThroughListener = new PassThroughHierarchyChangeListener();
        super.setOnHierarchyChangeListener(mPassThroughListener);
    }

    /**
     * isbuy is indexed by child add order and needs at least getChildCount() non-null entries.
     * False disables the child and resets its background.
     */
    public void setYIgouMai(List<Boolean> isbuy){
        for (int i = 0; i < getChildCount() ; i++) {
            OrderValueLayout view = findViewById(tabChildsId.get(i));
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
     * Entry i fills the i-th child, so arrayList must have at least getChildCount() entries.
     */
    public void setTextData(List<GuoLiProducts> arrayList){
        for (int i = 0; i < getChildCount(); i++) {
            OrderValueLayout view = findViewById(tabChildsId.get(i));
            view.setGuigeValue(arrayList.get(i).getStksize());
            view.setMoneyValue(arrayList.get(i).getMarginrate());
            // This resets every child but the checked one to the unselected image, so the images
            // keep matching isChecked and mCheckedId.
            if (view.getId() != mCheckedId) {
                view.setBackground();
            }
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        check(mCheckedId);
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        if (checkedView != null && checkedView instanceof OrderValueLayout) {
            ((OrderValueLayout) checkedView).setChecked(checked);
        }
    }

    public void check(int id) {
        // don't even bother
        if (id != NO_ID && (id == mCheckedId)) {
            return;
        }

        // The old child is unchecked first so only one child shows as selected.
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
            OrderValueLayout layout = findViewById(id);

            // The listener is called on every change, with NO_ID (-1) when the selection is
            // cleared.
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
        public void onItemClick(OrderValueGroup group, int checkedId);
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
            if (parent == OrderValueGroup.this && child instanceof OrderValueLayout) {
                int id = child.getId();
                // If the child has no id, we set one.
                if (id == View.NO_ID) {
                    // Selection is by id, so children without one get a generated id.
                    // generateViewId needs API 17.
                    id = View.generateViewId();

                    child.setId(id);
                }
                // The list order here is the index used by setYIgouMai and setTextData.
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
            if (parent == OrderValueGroup.this && child instanceof OrderValueLayout) {
                child.setOnClickListener(null);
                // Integer.valueOf selects remove(Object), removing the id by value rather than by
                // position.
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
