/*
 * Generic response wrapper whose payload is returned by getData. It counts as successful only when
 * status_code is exactly 200.
 */
package com.rennerix.client_v1.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 数据响应基类
 */

public class Response<T> {
    /**
     * status_code
     * data
     */
    @SerializedName("status_code")
    private int statusCode;

    private T data;

    public T getData(){
        return data;
    }

    /**
     * Uses an exact match, so 201 or any other 2xx code counts as failure.
     */
    public boolean isSuccess(){
        return statusCode == 200;
    }
}
