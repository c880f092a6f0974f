/*
 * Sends GET requests and form POST requests through one shared OkHttp client fitted with a
 * ParamInterceptor. get and post build the request and pass it to request. request calls onBefore
 * on the caller's thread and enqueues the call. It then posts either requestSuccess or
 * requestFailure, each followed by onAfter, to a handler on the main looper.
 */
package cn.brinotor.zzphe.mobile.doctor.http;

import android.os.Handler;
import android.os.Looper;

import cn.brinotor.zzphe.mobile.doctor.data.repository.ParamInterceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 直接用 OkHttp 发起的请求(不经 Retrofit),有 token 时带 Authorization 头
 */
public class OkHTTPManger {
    private static OkHTTPManger instance;
    private final OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkHTTPManger() {
        client = new OkHttpClient.Builder().addInterceptor(new ParamInterceptor()).build();
    }

    /**
     * Synchronized so two threads calling at once cannot each build a client. The first call
     * creates the instance, and later calls return that same one.
     */
    public static synchronized OkHTTPManger getInstance() {
        if (instance == null) {
            instance = new OkHTTPManger();
        }
        return instance;
    }

    public void get(String url, MyDataCallBack<?> callBack) {
        request(new Request.Builder().url(url).build(), callBack);
    }

    /** 表单提交 */
    public void post(String url, Map<String, String> params, MyDataCallBack<?> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        // An empty map still sends a POST, with an empty form body.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        request(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void request(final Request request, final MyDataCallBack<?> callBack) {
        callBack.onBefore(request);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(() -> {
                    callBack.requestFailure(request, e);
                    callBack.onAfter();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result;
                // The body can still fail to read after the headers arrive. That failure is sent
                // through onFailure, so the callback gets requestFailure and onAfter exactly as it
                // would for a network error.
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // The status code is not checked, so a 4xx or 5xx body also reaches
                // requestSuccess.
                handler.post(() -> {
                    callBack.requestSuccess(result);
                    callBack.onAfter();
                });
            }
        });
    }
}
