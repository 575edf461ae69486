/*
 * Carries a do-not-disturb setting as strings: an on/off switch, seven numbered flags, and a start
 * and end time. Each field has a plain getter and setter with no checks. Values such as 1 or 12:30
 * from the sample above pass through exactly as set, and any field left unset stays null.
 */
package com.rennerix.client_v1.new_bean;

public class TimeSetingReq {

    /**
     * not_disturb_1 : 1
     * not_disturb_2 : 1
     * not_disturb_3 : 1
     * not_disturb_4 : 1
     * not_disturb_5 : 1
     * not_disturb_6 : 1
     * not_disturb_7 : 1
     * not_disturb_start_time : 12:30
     * not_disturb_end_time : 14:20
     */
    private String not_disturb_switch;
    /**
     * The seven flags are independent; nothing here requires them to agree with each other or with
     * the switch.
     */
    private String not_disturb_1;
    private String not_disturb_2;
    private String not_disturb_3;
    private String not_disturb_4;
    private String not_disturb_5;
    private String not_disturb_6;
    private String not_disturb_7;
    /**
     * Start and end are separate strings with no ordering check, so an end earlier than the start,
     * such as 22:00 to 07:00, is kept as given.
     */
    private String not_disturb_start_time;
    private String not_disturb_end_time;

    /**
     * The switch is not among the keys listed in the sample above but is kept beside them.
     */
    public String getNot_disturb_switch() {
        return not_disturb_switch;
    }

    public void setNot_disturb_switch(String not_disturb_switch) {
        this.not_disturb_switch = not_disturb_switch;
    }

    public String getNot_disturb_1() {
        return not_disturb_1;
    }

    public void setNot_disturb_1(String not_disturb_1) {
        this.not_disturb_1 = not_disturb_1;
    }

    public String getNot_disturb_2() {
        return not_disturb_2;
    }

    public void setNot_disturb_2(String not_disturb_2) {
        this.not_disturb_2 = not_disturb_2;
    }

    public String getNot_disturb_3() {
        return not_disturb_3;
    }

    public void setNot_disturb_3(String not_disturb_3) {
        this.not_disturb_3 = not_disturb_3;
    }

    public String getNot_disturb_4() {
        return not_disturb_4;
    }

    public void setNot_disturb_4(String not_disturb_4) {
        this.not_disturb_4 = not_disturb_4;
    }

    public String getNot_disturb_5() {
        return not_disturb_5;
    }

    public void setNot_disturb_5(String not_disturb_5) {
        this.not_disturb_5 = not_disturb_5;
    }

    public String getNot_disturb_6() {
        return not_disturb_6;
    }

    public void setNot_disturb_6(String not_disturb_6) {
        this.not_disturb_6 = not_disturb_6;
    }

    public String getNot_disturb_7() {
        return not_disturb_7;
    }

    public void setNot_disturb_7(String not_disturb_7) {
        this.not_disturb_7 = not_disturb_7;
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
}
