// Stand-in for okhttputils' GetBuilder (com.zhy.http.okhttp): a GET whose params go into the
// query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl target = parsedUrl();
        if (target != null && !params.isEmpty()) {
            HttpUrl.Builder ub = target.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            target = ub.build();
        }
        return newCall(target, null);
    }
}
