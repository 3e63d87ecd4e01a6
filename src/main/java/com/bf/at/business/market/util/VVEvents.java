/*
 * Declares the event types posted on EventBus between screens, services and the React Native
 * bridge. EventBus delivers an event to subscribers by its class, so each nested class is a
 * separate channel. The empty classes are pure signals, and the others carry their payload in
 * public fields set by the poster.
 */
package com.bf.at.business.market.util;

import android.content.Intent;

import com.bf.at.business.market.bean.GaiLunProductList;
import com.bf.at.business.market.bean.ReserveOrderList;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The app's EventBus events.
 */
public class VVEvents {
    /**
     * No fields: posting an instance is the whole message.
     */
    public static class RefreshQuote {
    }

    /**
     * RefreshKLine and RefreshVSKLine have the same fields but are separate events, so a
     * subscriber to one never gets the other.
     */
    public static class RefreshKLine {
        public String mSymbol;
        public int type;
    }

    public static class RefreshVSKLine {
        public String mSymbol;
        public int type;
    }

    /**
     * The three AddLast...KlineData classes likewise differ only by class, so each reaches only
     * its own subscribers.
     */
    public static class AddLastKlineData {
        public int type;
    }

    public static class AddLastVSKlineData {
        public int type;
    }

    public static class AddLastAtyKlineData {
        public int type;
    }

    public static class downLoadRnUpdate {
    }

    public static class ExitApp {
    }

    public static class showUpdateTip {
        public String msg;
    }

    public static class RefreshProgress {
    }

    public static class SendRoomID2ChatRoomView {
        public String roomId;
    }

    /**
     * A React Native Callback may be invoked only once, so the receiver should call mCallback at
     * most one time.
     */
    public static class SendCallback {
        public Callback mCallback;
    }

    /**
     * The fields match the arguments of onActivityResult, so an activity can pass its result on
     * unchanged.
     */
    public static class SendPicture2ChatRoomView {
        public int requestCode;
        public int resultCode;
        public Intent data;
    }

    public static class SendUpdateToRN {
        public WritableMap map;
    }

    public static class AitTextContent {
        public IMMessage message;
    }

    public static class GetRedPicket {
        public String redpaperId;
        public String content;
        public boolean RECEIVE;
        public String ChatUserNick;
        public String ChatUserPic;
    }

    public static class EBuyRefresh {
    }

    public static class EBuyAccountRefresh {
        public boolean isHasfreshing;
    }

    public static class FlushDingGouJiLu {
    }

    public static class Unwind {
        public List<ReserveOrderList> mList;
        public int position;
    }

    public static class dinggoushouye {
    }

    public static class BounceOrderPopup {
        public String qtecode;
        public int specifications;
        public int bsflag;
        public int position;
        public List<GaiLunProductList> list;
    }

    public static class ticketCount {
    }

    public static class RefreshLogin {
    }

    public static class ClearTradingRecord {
    }

    public static class RefreshTradingRecord {
    }

    public static class ClearRevenueDetail {
    }

    public static class RefreshRevenueDetail {
    }

    public static class RefreshHangQing {
    }

    public static class RefreshRealTimeStrategy {
    }
}
