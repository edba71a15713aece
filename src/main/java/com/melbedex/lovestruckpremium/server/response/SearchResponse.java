package com.melbedex.lovestruckpremium.server.response;

import java.io.Serializable;
import java.util.List;

public class SearchResponse {
    private List<MatchesBean> matches;

    public List<MatchesBean> getMatches() {
        return matches;
    }

    public static class MatchesBean implements Serializable {

    }
}
