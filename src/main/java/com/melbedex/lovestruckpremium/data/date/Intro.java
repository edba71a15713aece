/*
 * Carries only target_user_date_again, an int read through its getter, and is Serializable like
 * the other date types.
 */
package com.melbedex.lovestruckpremium.data.date;

import java.io.Serializable;

public class Intro implements Serializable {
    private int target_user_date_again;

    public int getTarget_user_date_again() {
        return target_user_date_again;
    }
}
