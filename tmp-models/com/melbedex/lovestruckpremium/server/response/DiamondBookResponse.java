package com.melbedex.lovestruckpremium.server.response;

/** Placeholder for the pay worktree's compile check only; the real model is written elsewhere. */
public class DiamondBookResponse {
    private String book_time;
    public String getBook_time() { return book_time; }
}
