package com.melbedex.lovestruckpremium.data.date;

import java.io.Serializable;

public class Feedback implements Serializable {
    private boolean date_again;

    public boolean isDate_again() {
        return date_again;
    }

    public void setDate_again(boolean date_again) {
        this.date_again = date_again;
    }
}
