/*
 * Wraps one Intro value; getIntro returns null when none was set.
 */
package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.date.Intro;

public class GetIntroResponse {
    private Intro intro;

    public Intro getIntro() {
        return intro;
    }
}
