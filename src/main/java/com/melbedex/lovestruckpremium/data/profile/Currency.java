/*
 * Holds one currency symbol String, read through a getter with no setter.
 */
package com.melbedex.lovestruckpremium.data.profile;

public class Currency {
    private String symbol;

    public String getSymbol() {
        return symbol;
    }
}
