/*
 * Holds MQTT connection settings from the server: a subscription value, a host, a last-will value
 * and a port. Every field is a String, including the port, so callers must convert it before use.
 * The fields have package visibility and are also exposed through plain getters and setters.
 * toString lists all four for logging.
 */
package com.rennerix.client_v1.bean;

public class MqttInfo {

    /**
     * mobile_subscribles : string
     * mqtt_host : string
     * mqtt_lwt : string
     * mqtt_port : string
     */

    String mobile_subscribles;
    String mqtt_host;
    String mqtt_lwt;
    String mqtt_port;

    public String getMobile_subscribles() {
        return mobile_subscribles;
    }

    public void setMobile_subscribles(String mobile_subscribles) {
        this.mobile_subscribles = mobile_subscribles;
    }

    public String getMqtt_host() {
        return mqtt_host;
    }

    public void setMqtt_host(String mqtt_host) {
        this.mqtt_host = mqtt_host;
    }

    public String getMqtt_lwt() {
        return mqtt_lwt;
    }

    public void setMqtt_lwt(String mqtt_lwt) {
        this.mqtt_lwt = mqtt_lwt;
    }

    public String getMqtt_port() {
        return mqtt_port;
    }

    public void setMqtt_port(String mqtt_port) {
        this.mqtt_port = mqtt_port;
    }

    /**
     * Shows each field quoted; unset fields print as 'null'.
     */
    @Override
    public String toString() {
        return "MqttInfo{" +
                "mobile_subscribles='" + mobile_subscribles + '\'' +
                ", mqtt_host='" + mqtt_host + '\'' +
                ", mqtt_lwt='" + mqtt_lwt + '\'' +
                ", mqtt_port='" + mqtt_port + '\'' +
                '}';
    }
}
