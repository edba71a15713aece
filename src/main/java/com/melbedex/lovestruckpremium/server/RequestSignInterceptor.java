package com.melbedex.lovestruckpremium.server;

import com.zensatia.BuildConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stamps every API request with the app language, version and time, and a SHA-256 digest of the
 * method, path and time. No secret goes into the digest, so it marks the request's form and time,
 * not that this app built it.
 */
public class RequestSignInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Request signed = request.newBuilder()
                .header("Accept-Language", ServerUtil.language == null ? "" : ServerUtil.language)
                .header("X-App-Version", BuildConfig.VERSION_NAME)
                .header("X-Timestamp", timestamp)
                .header("X-Sign", sha256(request.method() + "\n" + request.url().encodedPath() + "\n" + timestamp))
                .build();
        return chain.proceed(signed);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
