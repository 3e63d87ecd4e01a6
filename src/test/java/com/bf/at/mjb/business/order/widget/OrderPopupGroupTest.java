/*
 * Robolectric tests for two size-choice groups, each built from four child layouts and fed a
 * Gson-parsed size list before any click. The first test checks OrderPopupGroup's single choice,
 * its cost text, background colours, listener calls and per-child clickability. The second checks
 * that OrderValueGroup keeps the chosen child's checked image when the same list is set again.
 */
package com.bf.at.mjb.business.order.widget;

import com.bf.at.AppTestBase;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bf.at.R;
import com.bf.at.business.market.bean.GuoLiProducts;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The popup's size group (no screen uses it yet): one choice at a time, light blue when chosen. */
public class OrderPopupGroupTest extends AppTestBase {

    /**
     * Reads the fill colour of the child's mll_bg background; the cast throws ClassCastException
     * if that background is not a ColorDrawable.
     */
    private static int background(View choice) {
        return ((ColorDrawable) choice.findViewById(R.id.mll_bg).getBackground()).getColor();
    }

    @Test
    public void oneChoiceAtATimeShowsItsCostAndTellsTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        OrderPopupGroup group = new OrderPopupGroup(context, attrs);
        // Four children to match the four JSON entries, so that children 1 and 2 exist when the
        // test indexes them.
        for (int i = 0; i < 4; i++) {
            group.addView(new OrderPopupLayout(context, attrs));
        }
        // Gson's fromJson reads leniently, so the unquoted keys and single-quoted values parse;
        // only marginrate is set here.
        List<GuoLiProducts> sizes = new Gson().fromJson("[{marginrate:'8'},{marginrate:'80'},{marginrate:'200'},{marginrate:'400'}]",
                new TypeToken<List<GuoLiProducts>>() { }.getType());
        group.setDataOfText(sizes);
        List<Integer> told = new ArrayList<>();
        // Each id the group passes is recorded, so the order of calls can be compared at the end.
        group.setOnItemTabClickListener((g, id) -> told.add(id));

        View third = group.getChildAt(2);
        assertEquals("200元/单", ((TextView) third.findViewById(R.id.tv_ProductCost)).getText().toString());
        third.performClick();
        assertEquals(third.getId(), group.getCheckedId());
        assertEquals(Color.parseColor("#F2F6FF"), background(third));
        // A second click must move the single choice, turning the third child back to white.
        group.getChildAt(1).performClick();
        assertEquals(Color.WHITE, background(third));
        assertEquals(Color.parseColor("#F2F6FF"), background(group.getChildAt(1)));
        group.clearCheck();
        // Three calls are expected: the third child's id, child 1's id, then View.NO_ID from
        // clearCheck.
        assertEquals(Arrays.asList(third.getId(), group.getChildAt(1).getId(), View.NO_ID), told);

        // Only index 1 is false, and the test checks only that this child stops taking clicks.
        group.setYIgouMai(Arrays.asList(true, false, true, true));
        assertFalse(group.getChildAt(1).isClickable());
    }

    private static int image(View choice) {
        // The shadow reports which resource the background was inflated from, so the image is
        // compared by resource id, not by pixels.
        return shadowOf(choice.findViewById(R.id.mll_bg).getBackground()).getCreatedFromResId();
    }

    /** The product row's size group: the chosen size keeps its image when the sizes are set again. */
    @Test
    public void theCheckedSizeStaysDrawnCheckedWhenTheSizesAreSetAgain() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        OrderValueGroup group = new OrderValueGroup(context, attrs);
        for (int i = 0; i < 4; i++) {
            group.addView(new OrderValueLayout(context, attrs));
        }
        List<GuoLiProducts> sizes = new Gson().fromJson("[{stksize:'0.01',marginrate:'8'},{stksize:'0.1',marginrate:'80'},"
                + "{stksize:'0.25',marginrate:'200'},{stksize:'0.5',marginrate:'400'}]", new TypeToken<List<GuoLiProducts>>() { }.getType());
        group.setTextData(sizes);
        View third = group.getChildAt(2);
        third.performClick();
        assertEquals(R.mipmap.transaction_btn_select, image(third));

        // Setting the same list again must leave child 2 drawn with the selected image and child 1
        // with the normal one.
        group.setTextData(sizes);
        assertEquals(R.mipmap.transaction_btn_select, image(third));
        assertEquals(R.mipmap.transaction_btn_nor, image(group.getChildAt(1)));
    }
}
