/*
 * Extracts a user-facing message from an error response that carries a status_code and a message
 * string. For codes above 499 it returns a fixed cannot-reach-server text. Otherwise it treats
 * message as JSON, mapping field names to arrays of texts, and returns the first text of the first
 * key.
 */
package com.rennerix.client_v1.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ErrorResponse {
    /**
     * status_code:422
     * message:{"name":["The name has already been taken."]}
     */
    //序列化时名字为status_code
    @SerializedName("status_code")
    private int statusCode;
    private String message;

    private int getStatusCode() {
        return statusCode;
    }


    /**
     * Traced with the example above, 422 is at most 499, so the first key "name" gives the array
     * whose first entry is returned. Malformed JSON, or a non-array value, yields the
     * data-format-error text instead.
     */
    public String getFirstMessage(){
        if (getStatusCode()>499){
            return "无法连接服务器，请联系客服";
        }else {
            try {
                //返回结果转换为json
                JSONObject jsonObject = new JSONObject(message);
                //获取第一个key
                Iterator iterator = jsonObject.keys();
                String key = (String) iterator.next();
                //获取第一个key对应的数组
                JSONArray array = jsonObject.getJSONArray(key);
                //获取数组第一个数据
                return array.getString(0);
            } catch (JSONException e) {
                return "返回数据格式错误";
            }
        }
    }

}
