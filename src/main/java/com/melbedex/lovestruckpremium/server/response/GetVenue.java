/*
 * Pairs a list of venues with the currency their prices use; both are null until set.
 */
package com.melbedex.lovestruckpremium.server.response;

import com.melbedex.lovestruckpremium.data.date.Venue;
import com.melbedex.lovestruckpremium.data.profile.Currency;
import java.util.List;

public class GetVenue {
    private List<Venue> venues;
    private Currency currency;

    public List<Venue> getVenues() {
        return venues;
    }

    public Currency getCurrency() {
        return currency;
    }
}
