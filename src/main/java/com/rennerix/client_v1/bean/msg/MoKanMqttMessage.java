/*
 * Gson fills these private fields from the notification-detail reply.
 */
package com.rennerix.client_v1.bean.msg;

/**
 * One notification's detail: {"id":1,"title":"..","content":".."}
 */
public class MoKanMqttMessage {
    private long id;
    private String title;
    private String content;
}
