package cn.brinotor.zzphe.mobile.doctor.http;

import java.io.IOException;

import okhttp3.Request;

/**
 * OkHTTPManger 的请求回调(在主线程回调)
 */
public abstract class MyDataCallBack<T> {

    /** 请求之前 */
    public abstract void onBefore(Request request);

    /** 请求结束之后 */
    public abstract void onAfter();

    /** 请求成功 */
    public abstract void requestSuccess(String result);

    /** 请求失败 */
    public abstract void requestFailure(Request request, IOException e);
}
