/*
 * Fixed connection settings for an RTMP server: licence key, host, port, application and stream
 * names, and login credentials.
 */
package com.rennerix.client_v1.camera;

public class WowConfig {

    // Lic
    public static final String licence = "YOUR_LICENCE_KEY";


    // 配置RTMP服务端相关设置
    public static final String HOST_NAME = "192.168.0.10";
    public static final int PORT = 1935;
    public static final String APPLICATION_NAME = "live";
    public static final String STREAM_NAME = "stream";
    public static final String USER_NAME = "admin";
    public static final String PASSWORD = "admin";


}
