package com.melbedex.lovestruckpremium.server.response;

import java.io.Serializable;
import java.util.List;

public class ElitesResponse {
    private List<Client> clients;
    private String message;

    public List<Client> getClients() {
        return clients;
    }

    public String getMessage() {
        return message;
    }

    public static class Client implements Serializable {
    
    }
}
