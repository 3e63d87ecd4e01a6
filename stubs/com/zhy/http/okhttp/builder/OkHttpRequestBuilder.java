/* Stand-in for zhy okhttputils (not served at the version the app calls): the url and parameters
   shared by the request builders. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    protected abstract Request buildRequest();

    public RequestCall build() {
        try {
            return new RequestCall(buildRequest(), null);
        } catch (Exception e) {
            return new RequestCall(null, e);
        }
    }
}
