/*
 * Holds private app id and key strings for two vendor push services as constants; the class
 * declares nothing else.
 */
package com.rennerix.client_v1.push;

public class RennerixPushManager {
    private static final String TAG = "RennerixPushManager";
    private static final String XIAOMI_APP = "YOUR_XIAOMI_APP_ID";
    private static final String XIAOMI_KEY = "YOUR_XIAOMI_APP_KEY";
    private static final String FLYME_ID = "YOUR_FLYME_APP_ID";
    private static final String FLYME_KEY = "YOUR_FLYME_APP_KEY";
}
