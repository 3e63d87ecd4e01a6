/*
 * A precomputed EventBus subscriber index records, for each listed class, which methods handle
 * which event types, on which thread, and whether they take sticky events. The static block fills
 * one class-keyed map once through putIndex. getSubscriberInfo answers EventBus's lookups from
 * that map, so subscriber methods need not be found by scanning each class at registration.
 */
package com.je;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; filled once in the static initializer, then only read by
     * getSubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument lets EventBus also check the superclass for subscriber info; a method
        // listed with ThreadMode.MAIN is delivered on the Android main thread.
        putIndex(new SimpleSubscriberInfo(com.bf.at.SplashActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("RefreshProgress", com.bf.at.business.market.util.VVEvents.RefreshProgress.class, ThreadMode.MAIN),
        }));

        // The two-argument SubscriberMethodInfo form uses EventBus defaults: ThreadMode.POSTING,
        // priority 0, not sticky, so the handler runs on whichever thread posted the event.
        putIndex(new SimpleSubscriberInfo(com.bf.at.business.chatroom.aty.ChatRoomActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventBusEbuyRefresh", com.bf.at.business.market.util.VVEvents.RefreshQuote.class),
        }));

        // eventBusEbuyRefresh appears twice here, once for EBuyRefresh and once for RefreshQuote,
        // so the class needs one method of that name per event type; each name must resolve to a
        // method declared in that class taking exactly that event type, or registration fails.
        putIndex(new SimpleSubscriberInfo(com.bf.at.mjb.business.order.frag.OrderFrag.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventBusEbuyRefresh", com.bf.at.business.market.util.VVEvents.EBuyRefresh.class),
            new SubscriberMethodInfo("setRefresh", com.bf.at.business.market.util.VVEvents.EBuyAccountRefresh.class),
            new SubscriberMethodInfo("flushDingGoudJiLu", com.bf.at.business.market.util.VVEvents.FlushDingGouJiLu.class),
            new SubscriberMethodInfo("eBuyPingcang", com.bf.at.business.market.util.VVEvents.Unwind.class),
            new SubscriberMethodInfo("eventBusEbuyRefresh", com.bf.at.business.market.util.VVEvents.RefreshQuote.class),
            new SubscriberMethodInfo("gotoDinggou", com.bf.at.business.market.util.VVEvents.dinggoushouye.class),
            new SubscriberMethodInfo("BounceOrderPopup", com.bf.at.business.market.util.VVEvents.BounceOrderPopup.class),
            new SubscriberMethodInfo("ticketCount", com.bf.at.business.market.util.VVEvents.ticketCount.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.bf.at.mjb.business.personal.frag.MineFrag.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", com.bf.at.business.market.util.VVEvents.RefreshLogin.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.bf.at.business.chatroom.fragment.ChatRoomFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventGetRedPicket", com.bf.at.business.market.util.VVEvents.GetRedPicket.class),
        }));

        // Both entries point at eventBusEbuyRefresh, so clearing and refreshing the trading
        // records reach two overloads of one name, told apart by parameter type.
        putIndex(new SimpleSubscriberInfo(com.bf.at.mjb.business.order.frag.TranRecordsFrag.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventBusEbuyRefresh", com.bf.at.business.market.util.VVEvents.ClearTradingRecord.class),
            new SubscriberMethodInfo("eventBusEbuyRefresh", com.bf.at.business.market.util.VVEvents.RefreshTradingRecord.class),
        }));

        // The five-argument form sets thread, priority and sticky; with sticky true,
        // eventBusRefreshKLine also receives the most recent RefreshKLine posted with postSticky
        // when the object registers, not only later posts.
        putIndex(new SimpleSubscriberInfo(com.bf.at.uicomponents.LandScapeKLineManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventBusEbuyRefresh", com.bf.at.business.market.util.VVEvents.RefreshQuote.class),
            new SubscriberMethodInfo("eventBusAddLastKlineData", com.bf.at.business.market.util.VVEvents.AddLastKlineData.class),
            new SubscriberMethodInfo("eventBusRefreshKLine", com.bf.at.business.market.util.VVEvents.RefreshKLine.class, ThreadMode.MAIN, 0, true),
        }));

        // QueryQuoteMap is also indexed for MainActivity below, so one post reaches every
        // registered instance of both classes, each on the main thread.
        putIndex(new SimpleSubscriberInfo(com.bf.at.frag.MarketDataFrag2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("getQuote", com.bf.at.business.market.bean.QueryQuoteMap.class, ThreadMode.MAIN),
        }));

        // onActivityResult is registered here as a handler for SendPicture2ChatRoomView events and
        // is matched by name plus this parameter type, so an overload with another signature is
        // not involved.
        putIndex(new SimpleSubscriberInfo(com.bf.at.uicomponents.ChatRoomView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActivityResult", com.bf.at.business.market.util.VVEvents.SendPicture2ChatRoomView.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("eventBusAitTextContent", com.bf.at.business.market.util.VVEvents.AitTextContent.class),
            new SubscriberMethodInfo("onEventGetRedPicket", com.bf.at.business.market.util.VVEvents.GetRedPicket.class),
            new SubscriberMethodInfo("enterChatRoomAfterGetRoomId", com.bf.at.business.market.util.VVEvents.SendRoomID2ChatRoomView.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.bf.at.frag.MarketDataFrag.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventBusRefreshHangQing", com.bf.at.business.market.util.VVEvents.RefreshHangQing.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.bf.at.business.chatroom.fragment.ChatRoomMessageFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventBusAitTextContent", com.bf.at.business.market.util.VVEvents.AitTextContent.class),
        }));

        // Priority 0 on the sticky RefreshVSKLine entry keeps the default ordering among
        // subscribers of that event.
        putIndex(new SimpleSubscriberInfo(com.bf.at.uicomponents.VerticalScreenKLineManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventBusAddLastKlineData", com.bf.at.business.market.util.VVEvents.AddLastVSKlineData.class),
            new SubscriberMethodInfo("eventBusEbuyRefresh", com.bf.at.business.market.util.VVEvents.RefreshQuote.class),
            new SubscriberMethodInfo("eventBusRefreshVSKLine", com.bf.at.business.market.util.VVEvents.RefreshVSKLine.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.bf.at.business.quote.aty.QuoteMarketLandSpaceAty .class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventBusAddLastKlineData", com.bf.at.business.market.util.VVEvents.AddLastAtyKlineData.class),
            new SubscriberMethodInfo("eventBusEbuyRefresh", com.bf.at.business.market.util.VVEvents.RefreshQuote.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.bf.at.mjb.business.order.frag.IncomeAndExpenditureDetailFrag.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventBusEbuyRefresh", com.bf.at.business.market.util.VVEvents.ClearRevenueDetail.class),
            new SubscriberMethodInfo("eventBusEbuyRefresh", com.bf.at.business.market.util.VVEvents.RefreshRevenueDetail.class),
        }));

        // Only the first three handlers here run on the main thread; SendUpdateToRN and
        // downLoadRnUpdate run on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.bf.at.MainActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("getQuote", com.bf.at.business.market.bean.QueryQuoteMap.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("exitApp", com.bf.at.business.market.util.VVEvents.ExitApp.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("showUpdateTip", com.bf.at.business.market.util.VVEvents.showUpdateTip.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("SendUpdateToRN", com.bf.at.business.market.util.VVEvents.SendUpdateToRN.class),
                new SubscriberMethodInfo("downLoadRnUpdate", com.bf.at.business.market.util.VVEvents.downLoadRnUpdate.class),
        }));

        // POSTING matches the default and is spelled out because setting sticky to true needs the
        // five-argument form; delivery stays on the posting thread.
        putIndex(new SimpleSubscriberInfo(com.bf.at.mjb.business.order.aty.JJSActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("sendCallback", com.bf.at.business.market.util.VVEvents.SendCallback.class, ThreadMode.POSTING, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.bf.at.mjb.business.home.frag.RealTimeStrategyFrag.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("eventBusRefreshRealTimeStrategy", com.bf.at.business.market.util.VVEvents.RefreshRealTimeStrategy.class, ThreadMode.MAIN),
        }));

    }

    /**
     * A second call for the same class would replace the earlier entry, since the map holds one
     * SubscriberInfo per class.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns the indexed info, or null for a class not listed above; on null EventBus falls back
     * to finding that class's subscriber methods by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }

}
