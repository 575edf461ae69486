/*
 * Base RxJava observer for network calls. It forwards each result to OnSuccess and turns common
 * failures into toasts on the view: connection problems, JSON parse errors and HTTP error codes.
 * Only other errors reach OnFaild. Subclasses therefore implement OnSuccess and OnFaild but never
 * see network, parse or HTTP failures.
 */
package com.rennerix.client_v1.base;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import rx.Observer;

public abstract class BaseSubscriber<T> implements Observer<T> {
    private BaseView view;
    public BaseSubscriber(BaseView view){
        this.view = view;
    }

    @Override
    public void onNext(T response){
        OnSuccess(response);
    }


    @Override
    public void onCompleted() {
    }

    /**
     * 请求失败统一处理
     * 1.连接服务器失败
     * 2. GSON解析失败
     * 3. 服务器返回错误码
     * 4. 否则交由{@link #OnFaild(Throwable)} 处理
     * @param throwable throwable
     */
    @Override
    public void onError(final Throwable throwable) {
        // A null throwable is ignored, so neither a toast nor OnFaild happens.
        if(throwable ==null) return;
        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException ||throwable instanceof UnknownHostException) {
            view.toast("网络异常");
        }
        else if (throwable instanceof JsonSyntaxException || throwable instanceof NumberFormatException || throwable instanceof MalformedJsonException) {
            view.toast("数据解析出错");
        }
        else if (throwable instanceof HttpException){
            // The HTTP status is appended to the message, so a 404 shows the server-error text
            // followed by 404.
            view.toast("服务器错误"+((HttpException) throwable).code());
        }
        else {
            OnFaild(throwable);
        }
    }

    protected abstract void OnSuccess(T response);
    protected abstract void OnFaild(Throwable throwable);
}
