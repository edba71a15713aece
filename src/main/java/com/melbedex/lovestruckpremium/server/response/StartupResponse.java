package com.melbedex.lovestruckpremium.server.response;

public class StartupResponse {
}
