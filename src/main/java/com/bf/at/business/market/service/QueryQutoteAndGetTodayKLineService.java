/*
 * Polls the quote server from the main Handler: each run of poll sends one request and reschedules
 * itself PERIOD_MS later without waiting for the reply. Successful replies become a
 * contract-to-Info map posted on EventBus. onStartCommand starts the loop once, and onDestroy
 * stops it and drops the latest pending reply.
 */
package com.bf.at.business.market.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bf.at.business.market.api.JeApi;
import com.bf.at.business.market.bean.Info;
import com.bf.at.business.market.bean.QueryQuoteList;
import com.bf.at.business.market.bean.QueryQuoteMap;
import com.bf.at.business.market.util.NetReqObserver;
import com.bf.at.business.market.util.RetrofitUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscription;

/**
 * While started, asks for the quotes every few seconds and posts them on EventBus as a
 * QueryQuoteMap keyed by contract.
 */
public class QueryQutoteAndGetTodayKLineService extends Service {
    public static final long PERIOD_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Subscription request;
    /**
     * Keeps repeated startService calls from posting poll again and running two loops at once.
     */
    private boolean polling;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            request = RetrofitUtil.newObserver(JeApi.Wrapper.getQueryQuote(), new NetReqObserver<QueryQuoteList>() {
                @Override
                public void onSuccess(QueryQuoteList result) {
                    // Replies with another code or no data post nothing; failures reach
                    // NetReqObserver's _onError, which only logs.
                    if (result.getCode() == 200 && result.getData() != null) {
                        // LinkedHashMap keeps the server's order; a repeated contract replaces the
                        // earlier Info but keeps its first position.
                        Map<String, Info> quotes = new LinkedHashMap<>();
                        for (Info info : result.getData().getList()) {
                            quotes.put(info.getContract(), info);
                        }
                        QueryQuoteMap map = new QueryQuoteMap();
                        map.setCode(result.getCode());
                        map.setMsg(result.getMsg());
                        map.setData(quotes);
                        EventBus.getDefault().post(map);
                    }
                }
            });
            // Scheduled right after the request is sent, so polling keeps its pace even when
            // replies fail or are slow.
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!polling) {
            polling = true;
            handler.post(poll);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(poll);
        if (request != null) {
            request.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
