/*
 * Holds a do-not-disturb switch and its time ranges. The ranges arrive as one string, which
 * getTimeEntity turns into NoDisturbTime objects through Utils.jsonToList. getTimeEntity also
 * stores that list in timesEntity, and getAllTimes reads only that stored list. getTimeEntity must
 * therefore be called first, or getAllTimes returns null.
 */
package com.rennerix.client_v1.new_bean;

import android.text.TextUtils;

import com.rennerix.client_v1.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoDisturbStatusRes implements Serializable {

    private String not_disturb_switch;
    private String not_disturb_time;

    public String getNot_disturb_switch() {
        return not_disturb_switch;
    }

    public void setNot_disturb_switch(String not_disturb_switch) {
        this.not_disturb_switch = not_disturb_switch;
    }

    public String getNot_disturb_time() {
        return not_disturb_time;
    }

    public void setNot_disturb_time(String not_disturb_time) {
        this.not_disturb_time = not_disturb_time;
    }


    /**
     * Serializable, so a non-null timesEntity list does not stop the outer object from
     * serializing.
     */
    public static class NoDisturbTime implements Serializable {
        int id;
        String start_time;
        String end_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        /**
         * Joins the two ends with a tilde: start 12:30 and end 14:20 give 12:30~14:20, and a
         * missing end prints as null.
         */
        public String getTime() {
            return start_time + "~" + end_time;
        }

        @Override
        public String toString() {
            return "NoDisturbTime{" +
                    "id=" + id +
                    ", start_time='" + start_time + '\'' +
                    ", end_time='" + end_time + '\'' +
                    '}';
        }
    }

    private List<NoDisturbTime> timesEntity;

    public List<NoDisturbTime> getTimeEntity() {
        // An empty or null string returns null here without touching timesEntity.
        if (TextUtils.isEmpty(not_disturb_time)) {
            return null;
        }
        return timesEntity = Utils.jsonToList(not_disturb_time, NoDisturbTime[].class);
    }

    public List<String> getAllTimes() {
        if (timesEntity == null) {
            return null;
        }
        // Builds one display string per stored range, in list order.
        List<String> timeArray = new ArrayList<>();
        for (int i = 0; i < timesEntity.size(); i++) {
            timeArray.add(timesEntity.get(i).getTime());
        }
        return timeArray;
    }
}
