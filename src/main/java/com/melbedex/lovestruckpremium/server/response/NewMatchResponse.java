/*
 * Same shape as NewMatch1Response but with MatchChildBean elements.
 */
package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.match.MatchChildBean;
import java.util.List;

public class NewMatchResponse {
    private List<MatchChildBean> matches;

    public List<MatchChildBean> getMatches() {
        return matches;
    }
}
