package com.melbedex.lovestruckpremium.server.response;

public class DiamondBookResponse {
    private String book_consultation_res;

    public String getBook_consultation_res() {
        return book_consultation_res;
    }
}
