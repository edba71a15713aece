package com.melbedex.lovestruckpremium.data.date;

/** Placeholder for the pay worktree's compile check only; the real model is written elsewhere. */
public class Date {
    private String first_name, photo_url;
    public String getFirst_name() { return first_name; }
    public String getPhoto_url() { return photo_url; }
}
