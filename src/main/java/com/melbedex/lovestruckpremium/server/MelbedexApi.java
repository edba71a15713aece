/*
 * Retrofit interface for the server's endpoints: sign-up and login, profile and filters, photos,
 * payment receipts, startup data and messaging. Paths begin with a slash, so Retrofit resolves
 * them against the base URL's host and drops any path the base URL has. Signed-in calls take the
 * token as the raw Authorization header value, so any prefix must already be in the string.
 * Nothing is sent until the caller executes or enqueues the returned Call.
 */
package com.melbedex.lovestruckpremium.server;

import com.melbedex.lovestruckpremium.chat.MsgResponse;
import com.melbedex.lovestruckpremium.data.AccountExistResponse;
import com.melbedex.lovestruckpremium.data.ContactsListModel;
import com.melbedex.lovestruckpremium.data.DetectCityResponse;
import com.melbedex.lovestruckpremium.data.HistoryMessageListModel;
import com.melbedex.lovestruckpremium.data.StartupInfo;
import com.melbedex.lovestruckpremium.data.VerifyResponse;
import com.melbedex.lovestruckpremium.server.response.AttributeResponse;
import com.melbedex.lovestruckpremium.server.response.BaseResponse;
import com.melbedex.lovestruckpremium.server.response.ChatTargetResponse;
import com.melbedex.lovestruckpremium.server.response.ClientMe;
import com.melbedex.lovestruckpremium.server.response.Login;
import com.melbedex.lovestruckpremium.server.response.PhotoResponse;
import com.melbedex.lovestruckpremium.server.response.RequirementResponse;
import com.melbedex.lovestruckpremium.server.response.SavePhotoResponse;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface MelbedexApi {
    /**
     * No Authorization header is sent; country and mobile travel in the query string, so this
     * check works before any login.
     */
    @GET("/api/v2/authorise/accountExist")
    Call<AccountExistResponse> accountExist(@Query("country") String country, @Query("mobile") String mobile);

    @FormUrlEncoded
    @POST("/api/v2/authorise/register")
    Call<Login> register(@Field("country") String country, @Field("mobile") String mobile);

    /**
     * The raw ResponseBody is returned, so the caller decides how to read the result.
     */
    @FormUrlEncoded
    @POST("/api/v2/authorise/getVerificationCode")
    Call<ResponseBody> getVerificationCode(@Field("country") String country, @Field("mobile") String mobile);

    /**
     * The platform field goes with the code, the same as in login.
     */
    @FormUrlEncoded
    @POST("/api/v2/authorise/verifyVerificationCode")
    Call<VerifyResponse> verifyVerificationCode(@Field("country") String country, @Field("mobile") String mobile,
                                                @Field("code") String code, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("/api/v2/authorise/verifyPhone")
    Call<ResponseBody> verifyPhone(@Field("mobile") String mobile);

    /**
     * login and testLogin take the same fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("/api/v2/authorise/login")
    Call<Login> login(@Field("token") String token, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("/api/v2/authorise/testLogin")
    Call<Login> testLogin(@Field("token") String token, @Field("platform") String platform);

    @GET("/api/v2/client/me")
    Call<ClientMe> getMe(@Header("Authorization") String token);

    /**
     * The language travels as an Accept-Language header, and currency_id is an int query value.
     */
    @GET("/api/v2/attribute/all")
    Call<AttributeResponse> getAttributeAll(@Header("Authorization") String token,
                                            @Header("Accept-Language") String language, @Query("currency_id") int currency_id);

    @GET("/api/v2/client/requirement")
    Call<RequirementResponse> getFilters(@Header("Authorization") String token);

    /**
     * The same path as getFilters, read with GET and written with POST; each map entry becomes one
     * form field, and Retrofit rejects a null key or value.
     */
    @FormUrlEncoded
    @POST("/api/v2/client/requirement")
    Call<ResponseBody> saveFilters(@Header("Authorization") String token, @FieldMap Map<String, String> filters);

    /**
     * The unnamed part must be a MultipartBody.Part that carries its own form name.
     */
    @Multipart
    @POST("/api/v2/client/photo")
    Call<SavePhotoResponse> savePhoto(@Header("Authorization") String token, @Part MultipartBody.Part photo);

    /**
     * This overload adds the is_identity part to the same upload path.
     */
    @Multipart
    @POST("/api/v2/client/photo")
    Call<SavePhotoResponse> savePhoto(@Header("Authorization") String token, @Part MultipartBody.Part photo,
                                      @Part("is_identity") RequestBody is_identity);

    @GET("/api/v2/client/photos")
    Call<PhotoResponse> getPhotos(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("/api/v2/client/delPhoto")
    Call<ResponseBody> delPhotos(@Header("Authorization") String token, @Field("client_photo_id") String client_photo_id);

    @FormUrlEncoded
    @POST("/api/v2/client/primaryPhoto")
    Call<ResponseBody> setPromaryPhotot(@Header("Authorization") String token, @Field("client_photo_id") String client_photo_id);

    @Multipart
    @POST("/api/v2/payment/bankReceipt")
    Call<SavePhotoResponse> saveBankReceipt(@Header("Authorization") String token, @Part MultipartBody.Part photo,
                                            @Part("order") String order);

    /**
     * Like startup, sent without a token, so it can be called before sign-in.
     */
    @GET("/api/v2/index/detectCity")
    Call<DetectCityResponse> detectCity();

    @GET("/api/v2/index/startup")
    Call<StartupInfo> startup();

    /**
     * POST with no form fields or body; only the token is sent.
     */
    @POST("/api/v2/lsv6/generateIntros")
    Call<BaseResponse> generateIntros(@Header("Authorization") String token);

    /**
     * page is the page number, and target_client_id and mode go as query values.
     */
    @GET("/api/v2/client/messages")
    Call<MsgResponse> getMsgs(@Header("Authorization") String token, @Query("page") int page,
                              @Query("target_client_id") String target_client_id, @Query("mode") String mode);

    @GET("/api/v2/im/contacts")
    Call<ContactsListModel> queryContactsList(@Header("Authorization") String token, @Query("page") int page);

    /**
     * History is paged by both page and page_size, unlike the contacts list, which takes only
     * page.
     */
    @GET("/api/v2/im/history")
    Call<HistoryMessageListModel> queryConversationList(@Header("Authorization") String token,
                                                        @Query("conversation_id") String conversation_id, @Query("type") int type,
                                                        @Query("page") int page, @Query("page_size") int page_size);

    @GET("/api/v2/im/chatTarget")
    Call<ChatTargetResponse> getChatTarget(@Header("Authorization") String token, @Query("conversation_id") String conversation_id);
}
