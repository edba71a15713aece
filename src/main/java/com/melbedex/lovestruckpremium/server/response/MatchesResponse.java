/*
 * Returns an intro list of Match objects, a message and counts. Its Counts holds two ints that
 * default to 0 when the reply omits them.
 */
package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.date.Match;
import java.util.List;

/**
 * When the counts object itself is absent, getCounts returns null and reading either number from
 * it throws NullPointerException.
 */
public class MatchesResponse {
    private Counts counts;
    private List<Match> intro_list;
    private String message;

    public Counts getCounts() {
        return counts;
    }

    public List<Match> getIntro_list() {
        return intro_list;
    }

    public String getMessage() {
        return message;
    }

    public static class Counts {
        private int suggested_count;
        private int match_invited_you;

        public int getSuggested_count() {
            return suggested_count;
        }

        public int getMatch_invited_you() {
            return match_invited_you;
        }

    }
}
