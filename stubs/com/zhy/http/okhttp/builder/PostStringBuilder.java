/* Stand-in for zhy okhttputils (not served at the version the app calls): a POST whose body is the
   given text (text/plain;charset=utf-8, as the library's default). */
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
    private String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(url).post(RequestBody.create(TEXT, content)).build();
    }
}
