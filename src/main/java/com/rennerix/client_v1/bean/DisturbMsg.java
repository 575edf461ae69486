/*
 * Holds a do-not-disturb setting parsed from a response: an on/off flag plus a start and an end
 * time. All three are kept as raw strings, so callers must interpret the flag value and parse the
 * times themselves. Each field has a plain getter and setter. toString prints all three fields,
 * which is useful for logging.
 */
package com.rennerix.client_v1.bean;

/**
 * 免打扰消息解析
 */
public class DisturbMsg {
    /**
     * 是否打开免打扰
     */
    private String open_not_disturb;
    /**
     * 开始时间
     */
    private String not_disturb_start_time;
    /**
     * 结束时间
     */
    private String not_disturb_end_time;

    public String getOpen_not_disturb() {
        return open_not_disturb;
    }

    public void setOpen_not_disturb(String open_not_disturb) {
        this.open_not_disturb = open_not_disturb;
    }

    public String getNot_disturb_start_time() {
        return not_disturb_start_time;
    }

    public void setNot_disturb_start_time(String not_disturb_start_time) {
        this.not_disturb_start_time = not_disturb_start_time;
    }

    public String getNot_disturb_end_time() {
        return not_disturb_end_time;
    }

    public void setNot_disturb_end_time(String not_disturb_end_time) {
        this.not_disturb_end_time = not_disturb_end_time;
    }

    /**
     * Prints every field quoted, including null ones, which appear as 'null'.
     */
    @Override
    public String toString() {
        return "DisturbMsg{" +
                "open_not_disturb='" + open_not_disturb + '\'' +
                ", not_disturb_start_time='" + not_disturb_start_time + '\'' +
                ", not_disturb_end_time='" + not_disturb_end_time + '\'' +
                '}';
    }
}
