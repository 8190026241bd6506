// Stand-in for OkGo's GetRequest: its params are sent as the URL's query.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    private final HttpParams params = new HttpParams();

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest<T> params(HttpParams params) {
        this.params.putAll(params);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder method(okhttp3.Request.Builder builder) {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) query.addQueryParameter(e.getKey(), value);
        }
        return builder.url(query.build()).get();
    }
}
