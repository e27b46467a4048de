package com.caltedex.zjcd.weixin;

import java.util.function.IntConsumer;

/**
 * Hands WeChat login results from WXEntryActivity to the game, which sets loginCallback.
 */
public class WeChat {
    public static IntConsumer loginCallback;
    public static String code;
    public static boolean isGetCode;

    public static void wxLoginCallback(int errCode) {
        if (loginCallback != null) {
            loginCallback.accept(errCode);
        }
    }
}
