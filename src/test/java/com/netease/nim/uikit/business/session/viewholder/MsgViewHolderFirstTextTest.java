/*
 * Shows one custom first-text message in a RecyclerView whose adapter makes only
 * MsgViewHolderFirstText rows. The attachment holds a greeting and two questions, each with a
 * title and a link. The row is checked after its first bind and again after a rebind. A click on
 * the second question yields an intent. That intent is then used to start BestWebViweByJeActivity
 * and check its title, its WebView and its back button.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bf.at.AppTestBase;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.bean.FirstTextInfo;
import com.netease.nim.uikit.business.session.bestwebview.BestWebViweByJeActivity;
import com.netease.nim.uikit.business.session.extension.CustomAttachParser;
import com.netease.nim.uikit.business.session.extension.FirstTextAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.NimServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer service's first message as a component (nothing in the app registers its row): a
 * message list that makes this row for it.
 */
public class MsgViewHolderFirstTextTest extends AppTestBase {

    /**
     * Every item gets view type 0, and every row is a MsgViewHolderFirstText, so the list needs no
     * other holder.
     */
    private static class Messages extends BaseMultiItemFetchLoadAdapter<IMMessage> {
        Messages(RecyclerView list, List<IMMessage> data) {
            super(list, data);
        }

        @Override
        protected int getViewType(IMMessage item) {
            return 0;
        }

        @Override
        protected Row<? super IMMessage> createRow(int viewType) {
            return new MsgViewHolderFirstText(this);
        }
    }

    private static FirstTextInfo tip(String title, String link) {
        FirstTextInfo info = new FirstTextInfo();
        info.setTitle(title);
        info.setLink(link);
        return info;
    }

    @Test
    public void showsTheTextAndQuestionsAndOpensAQuestionsPage() {
        // The parser is registered before the message is made, so its custom attachment can be
        // read back as a FirstTextAttachment.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        FirstTextAttachment first = new FirstTextAttachment();
        first.setNormalText("您好，请问有什么可以帮您？");
        first.setmTipsList(Arrays.asList(tip("如何充值", "https://help.example/recharge"), tip("如何提现", "https://help.example/withdraw")));
        IMMessage message = NimServer.postP2PCustomAsAccount("kefu", first.toJson(false));

        // setup() takes the activity through create, start and resume, so the list can be attached
        // and laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<IMMessage> data = new ArrayList<>();
        data.add(message);
        Messages adapter = new Messages(list, data);
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Layout and binding are posted to the main looper. Idling it runs them, so child 0 exists
        // and is bound.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View row = list.getChildAt(0);
        assertEquals("您好，请问有什么可以帮您？", ((TextView) row.findViewById(R.id.nim_message_item_text_body)).getText().toString());
        // The separator text begins with a run of dashes.
        assertTrue(((TextView) row.findViewById(R.id.tv_fdx)).getText().toString().startsWith("-----"));
        ListView tips = row.findViewById(R.id.mTipsListView);
        // The questions adapter holds the titles: item 1 is the second tip's title.
        assertEquals(2, tips.getAdapter().getCount());
        assertEquals("如何提现", tips.getAdapter().getItem(1));
        // Bound again (the list refreshed): the questions are not doubled.
        adapter.notifyDataSetChanged();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Binding the same row again must replace the questions rather than add to them, so the
        // count stays at 2.
        assertEquals(2, tips.getAdapter().getCount());

        // Clicking position 1 picks the second question. Robolectric records the intent the row
        // starts instead of opening it.
        tips.performItemClick(tips.getChildAt(1), 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BestWebViweByJeActivity.class.getName(), page.getComponent().getClassName());
        // The extras url and title carry the chosen tip's link and title.
        assertEquals("https://help.example/withdraw", page.getStringExtra("url"));
        assertEquals("如何提现", page.getStringExtra("title"));

        // Starting the activity from that same intent checks that it reads both extras.
        Activity web = Robolectric.buildActivity(BestWebViweByJeActivity.class, page).setup().get();
        assertEquals("如何提现", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = web.findViewById(R.id.webView);
        // The WebView sits inside the pull-to-refresh layout.
        assertTrue(webView.getParent() instanceof TwinklingRefreshLayout);
        // Robolectric's WebView shadow keeps the last URL that was loaded.
        assertEquals("https://help.example/withdraw", shadowOf(webView).getLastLoadedUrl());
        web.findViewById(R.id.iv_back).performClick();
        // The back button finishes the activity.
        assertTrue(web.isFinishing());
    }
}
