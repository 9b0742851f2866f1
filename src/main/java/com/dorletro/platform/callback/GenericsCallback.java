/*
 * Parses an HTTP response body as JSON into the concrete type that a subclass binds to T. That
 * type is resolved by reflection at runtime.
 */
package com.dorletro.platform.callback;

import com.dorletro.platform.http.callback.Callback;
import com.syvaNo.json.GsonInstance;
import com.syvaNo.util.LogUtils;
import com.syvaNo.util.ParameterizedTypeUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 将响应内容按泛型类型解析
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        // string() reads the whole body in one go and consumes it.
        String json = response.body().string();
        LogUtils.d("请求 result = " + json);
        // Looks up T from the runtime subclass against GenericsCallback; index 0 selects the first
        // type argument.
        Type type = ParameterizedTypeUtil.getParameterizedType(getClass(), GenericsCallback.class, 0);
        return GsonInstance.getGson().fromJson(json, type);
    }
}
