package com.rennerix.client_v1.util;

/**
 * Page counters shared by the gallery/photo screens and the message screens.
 */
public class Constants {
    public static int PHOTO_PAGE = 1;
    public static int MSG_PAGE = 1;
}
