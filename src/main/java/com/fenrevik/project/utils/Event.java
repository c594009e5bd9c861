/*
 * Carries an EventBus message: msg names the event, and value carries its data.
 */
package com.fenrevik.project.utils;

/**
 * EventBus消息：login 登录，change 资料修改
 */
public class Event {
    private String msg;
    private String value;

    public Event(String msg, String value) {
        this.msg = msg;
        this.value = value;
    }

    public String getMsg() {
        return msg;
    }
}
