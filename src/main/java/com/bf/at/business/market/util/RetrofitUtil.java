/*
 * Builds Retrofit services for three base URLs that share one OkHttpClient, so the ServerRedirect
 * interceptor applies to all of them. Each service reads JSON through Gson and returns RxJava
 * Observables, which newObserver runs and delivers to a NetReqObserver.
 */
package com.bf.at.business.market.util;

import com.bf.at.business.config.C;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrofit services for the app's three hosts: the app API, the quote server and the shop.
 */
public class RetrofitUtil {
    /**
     * Retrofit rejects a base URL without a trailing slash, so both constants end with one.
     */
    public static final String QUOTE_URL = "https://quote.example/";
    public static final String SHOP_URL = "https://shop.example/";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ServerRedirect())
            .build();

    /**
     * Builds a new Retrofit on each call; callers that reuse a service should keep the returned
     * instance.
     */
    private static <S> S create(String baseUrl, Class<S> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }

    public static <S> S getService(Class<S> service) {
        return create(C.BASE_URL, service);
    }

    public static <S> S getQuoteService(Class<S> service) {
        return create(QUOTE_URL, service);
    }

    public static <S> S getShopService(Class<S> service) {
        return create(SHOP_URL, service);
    }

    /**
     * Sends the request on the io scheduler and delivers the answer on the main thread.
     */
    public static <T> Subscription newObserver(Observable<T> observable, NetReqObserver<T> observer) {
        // The returned Subscription lets the caller drop the reply, as the quote service does in
        // onDestroy.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
