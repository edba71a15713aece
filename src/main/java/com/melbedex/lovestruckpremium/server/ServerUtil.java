/*
 * Builds and caches three Retrofit API proxies, each on its own OkHttp client with 30-second
 * timeouts, request signing, logging and the platform trust store. Each accessor first runs
 * checkLang, which drops every cached proxy when the app language changes, and then builds only a
 * missing proxy. The base URL is fixed when a proxy is built: getDomain for the two main APIs,
 * api_url for ProfileApi. A change of domain therefore takes effect only after clear().
 */
package com.melbedex.lovestruckpremium.server;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melbedex.lovestruckpremium.app.MyApplication;
import com.melbedex.lovestruckpremium.data.profile.Client;
import com.melbedex.lovestruckpremium.server.response.DataCenter;
import com.zensatia.R;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import app.common.WebUrls;
import app.common.PoemPrefs;

import okhttp3.OkHttpClient;

public class ServerUtil {
    /**
     * Cached proxies, null until first requested and null again after clear.
     */
    static MelbedexApi mMelbedexApi;
    static ApiMelbedexCom mApiMelbedexCom;
    static ProfileApi mMelbedexMmApi;
    /**
     * Last language seen by checkLang; an empty value means none has been recorded yet.
     */
    public static String language="";

    /**
     * Resolved once and never reset, not even by clear.
     */
    static String url_mm;

    public static String CHAT_SERVER_URL = "https://im.datingservice.example";

    private static <T> T createApi(String baseUrl, Class<T> apiClass) {
        OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
        builder1.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        try {
            setSSL(builder1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // OkHttp runs application interceptors in the order they are added, so the logger sees
        // each request after it has been signed.
        builder1.addInterceptor(new RequestSignInterceptor());
        builder1.addInterceptor(new LoggerInterceptor());
        // Gson reads and writes java.util.Date fields with this pattern, to the minute and without
        // seconds.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder1.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .build();
        return retrofit.create(apiClass);
    }

    public static MelbedexApi melbedexApi() {
        // Runs before the null check, so after a language switch the cache is already empty and
        // this call builds a fresh proxy.
        checkLang();
        if (mMelbedexApi == null) {
            mMelbedexApi= createApi(getDomain(), MelbedexApi.class);
        }
        return mMelbedexApi;
    }


    public static ApiMelbedexCom apiMelbedexCom() {
        checkLang();
        if (mApiMelbedexCom == null) {
            mApiMelbedexCom= createApi(getDomain(), ApiMelbedexCom.class);
        }
        return mApiMelbedexCom;
    }

    public static ProfileApi melbedexMmApi() {
        checkLang();
        if (mMelbedexMmApi == null) {
            if (url_mm == null) url_mm = MyApplication.getNullableInstance().getString(R.string.api_url);
            mMelbedexMmApi= createApi(url_mm, ProfileApi.class);
        }
        return mMelbedexMmApi;
    }


    /**
     * The first call only records the language; later calls clear all proxies when it differs.
     * Example: with language en, a switch to zh sets language to zh and clears the cache, so the
     * next accessor rebuilds.
     */
    public static void checkLang() {
        String currentLang = WebUrls.getLanguageCode(MyApplication.getNullableInstance());
        if (TextUtils.isEmpty(language)) {
            language = currentLang;
        } else {
            if (!currentLang.equals(language)) {
                language = currentLang;
                clear();
            }
        }
    }


    /**
     * If this throws, createApi logs the exception and the builder keeps OkHttp's default socket
     * factory, because the factory is set only in the last step.
     */
    private static void setSSL(OkHttpClient.Builder builder1) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
        // Use the platform's default trust store to validate server certificates
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        builder1.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
    }

    /**
     * With a user loaded, this stores in the domain flag whether the phone code is 86 and returns
     * api_url either way. Only with no user loaded does the flag decide: false gives base_url,
     * true gives api_url. Example: a code of 852 stores false and still returns api_url, and
     * later, with no user loaded, that false flag yields base_url.
     */
    public static String getDomain(){
        Context context = MyApplication.getNullableInstance().getBaseContext();
        String baseurl = context.getString(R.string.base_url);
        Client me = DataCenter.getInstance().getMe();
        if (me != null) {
            String code = me.getCountry_phone_code();
            if (TextUtils.isEmpty(code) || !code.equals("86")) {
                PoemPrefs.getInstance(MyApplication.getNullableInstance()).putBooleanIfChanged("domain", false);
            } else {
                PoemPrefs.getInstance(MyApplication.getNullableInstance()).putBooleanIfChanged("domain", true);
            }
        } else {
            boolean isCn = PoemPrefs.getInstance(MyApplication.getNullableInstance()).getBoolean("domain");
            if (!isCn) {
                return baseurl;
            }
        }
        return context.getString(R.string.api_url);
    }
    /**
     * Leaves language and url_mm unchanged, so the next accessor rebuilds against whatever domain
     * getDomain returns at that point.
     */
    public static void clear(){
        mMelbedexApi=null;
        mApiMelbedexCom = null;
        mMelbedexMmApi = null;
    }
}
