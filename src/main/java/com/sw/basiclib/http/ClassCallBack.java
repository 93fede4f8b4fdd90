package com.sw.basiclib.http;

import com.google.gson.Gson;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback that reads the body as JSON into T, the type argument of the subclass's
 * superclass (e.g. ClassCallBack<BodyResult<LoginBean>>). Java so T stays a platform type. id is 0.
 */
public abstract class ClassCallBack<T> implements Callback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    @Override
    public void onFailure(Call call, IOException e) {
        onError(call, e, 0);
    }

    @Override
    public void onResponse(Call call, Response response) {
        T result;
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            result = new Gson().fromJson(body.string(), type);
        } catch (Exception e) {
            onError(call, e, 0);
            return;
        }
        onResponse(result, 0);
    }
}
