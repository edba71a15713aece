/*
 * Holds three plain strings for a booking reply: the result text, booked time and phone; each is
 * null until set.
 */
package com.melbedex.lovestruckpremium.server.response;

public class DiamondBookResponse {
    private String book_consultation_res;
    private String book_time;
    private String your_phone;

    public String getBook_consultation_res() {
        return book_consultation_res;
    }

    public String getBook_time() {
        return book_time;
    }

    public String getYour_phone() {
        return your_phone;
    }
}
