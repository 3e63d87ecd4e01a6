/*
 * Binds WorldWideAdapter2, and in one test WorldWideAdapter as well, to a vertical RecyclerView in
 * a Robolectric FragmentActivity and checks the rows they show. The first test appends two lists,
 * checks row content, colour and which block is shown, then clears. The second shows that a
 * recycled holder drops the red text colour when it is rebound to a row of another score. The
 * helpers build KnowledgeList items from four fields and reuse one check for both adapters.
 */
package com.bf.at.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bf.at.R;
import com.bf.at.business.market.bean.KnowledgeList;
import com.bf.at.mjb.MJTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class WorldWideAdapter2Test extends MJTestBase {
    /**
     * A null img gives an item with no image URL.
     */
    private static KnowledgeList item(String time, String text, int score, String img) {
        KnowledgeList k = new KnowledgeList();
        k.setTime(time);
        k.setContentText(text);
        k.setScore(score);
        k.setImgUrl(img);
        return k;
    }

    @Test
    public void feedRowsAppendAndClearLikeTheHomeFeedsAdapter() {
        FragmentActivity activity = track(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        activity.setContentView(list);
        WorldWideAdapter2 adapter = new WorldWideAdapter2(activity);
        list.setAdapter(adapter);

        adapter.addDataList(Arrays.asList(item("10:00", "日本央行维持宽松", 2, null),
                item("09:15", "人民币中间价调升", 1, backend.url() + "img/knowledge/4.png")));
        adapter.addDataList(Arrays.asList(item("08:30", "澳洲联储纪要", 1, null)));
        frames(50);
        // 2 + 1 = 3 rows: the second addDataList appends to the first list rather than replacing
        // it.
        assertEquals(3, adapter.getItemCount());
        View first = list.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.view).getVisibility());
        assertEquals("日本央行维持宽松", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(Color.parseColor("#ff4e56"), ((TextView) first.findViewById(R.id.tv_content)).getCurrentTextColor());
        assertEquals(View.GONE, first.findViewById(R.id.nineGrid).getVisibility());
        View second = list.getChildAt(1);
        assertEquals(View.GONE, second.findViewById(R.id.view).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.nineGrid).getVisibility());

        // After clearing, the list has no children and the adapter reports its data list as null.
        adapter.clearDataList();
        frames(50);
        assertEquals(0, list.getChildCount());
        assertTrue(adapter.DataListIsNull());
    }

    /** A red row, then in its holder a row whose score is neither 1 nor 2. */
    private static void redThenOtherScore(RecyclerView list, Runnable red, Runnable other) {
        red.run();
        frames(50);
        TextView content = list.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals(Color.parseColor("#ff4e56"), content.getCurrentTextColor());
        other.run();
        frames(50);
        // The holder must be the same one that showed the red row, otherwise the colour check
        // would pass for the wrong reason.
        assertSame(content, list.getChildAt(0).findViewById(R.id.tv_content));
        assertEquals(Color.parseColor("#333333"), content.getCurrentTextColor());
    }

    @Test
    public void aRowOfAnotherScoreDoesNotKeepTheRedOfTheRowItsHolderShowed() {
        FragmentActivity activity = track(Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        activity.setContentView(list);
        List<KnowledgeList> red = Arrays.asList(item("10:00", "日本央行维持宽松", 2, null));
        // Score 0 is neither 1 nor 2, the case that must not keep the red colour.
        List<KnowledgeList> other = Arrays.asList(item("10:05", "欧元区PMI待公布", 0, null));

        WorldWideAdapter home = new WorldWideAdapter(activity);
        list.setAdapter(home);
        redThenOtherScore(list, () -> home.addDataList(red), () -> {
            // Clearing first and then adding leaves one row at position 0, so the holder that
            // showed the red row is rebound to it.
            home.clearDataList();
            home.addDataList(other);
        });
        WorldWideAdapter2 feeds = new WorldWideAdapter2(activity);
        list.setAdapter(feeds);
        redThenOtherScore(list, () -> feeds.addDataList(red), () -> {
            feeds.clearDataList();
            feeds.addDataList(other);
        });
    }
}
