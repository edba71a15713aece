package com.melbedex.lovestruckpremium.data.date;

/** Placeholder for the pay worktree's compile check only; the real model is written elsewhere. */
public class Feedback {
    private boolean date_again;
    private int chemistry_rating, enjoy_date;
    private String name, url;
    public boolean isDate_again() { return date_again; }
    public int getChemistry_rating() { return chemistry_rating; }
    public int getEnjoy_date() { return enjoy_date; }
    public String getName() { return name; }
    public String getUrl() { return url; }
}
