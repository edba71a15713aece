package com.melbedex.lovestruckpremium.data.date;

import java.io.Serializable;
import java.util.List;

public class VenueTime implements Serializable {
    private List<String> times;

    public List<String> getTimes() {
        return times;
    }
}
