/*
 * A Serializable pair: the price kept as a String and an int count of credit tickets, both
 * readable only through getters.
 */
package com.melbedex.lovestruckpremium.v4.bean;

import java.io.Serializable;

public class CheckOut implements Serializable {
    private String price;
    private int creditTickets;

    public String getPrice() {
        return price;
    }

    public int getCreditTickets() {
        return creditTickets;
    }
}
