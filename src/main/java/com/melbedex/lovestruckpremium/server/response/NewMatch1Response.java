/*
 * Wraps a list of NewMatchChildBean; null when none was set.
 */
package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.match.NewMatchChildBean;
import java.util.List;

public class NewMatch1Response {
    private List<NewMatchChildBean> matches;

    public List<NewMatchChildBean> getMatches() {
        return matches;
    }
}
