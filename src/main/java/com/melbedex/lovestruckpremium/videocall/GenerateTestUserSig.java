package com.melbedex.lovestruckpremium.videocall;

/**
 * Holds the app id and user signature that the server issued for the next call. Nothing is
 * computed here: the signature is always the one the server gave.
 */
public class GenerateTestUserSig {
    public static int SDKAPPID = 0;
    public static String USERSIG = "";
}
