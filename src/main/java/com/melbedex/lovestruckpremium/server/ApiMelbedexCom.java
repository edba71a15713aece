/*
 * Declares, through Retrofit annotations, the HTTP calls the app makes for dates, intros, events,
 * matches, chat, venues, profile, membership and payment. Retrofit turns each method into a Call
 * whose path, query, form fields and headers come from the annotations. ServerUtil builds the
 * proxy against the domain it picks, and Gson converts reply bodies into the named response types.
 * Nearly every method takes the session token as its Authorization header. Several endpoints are
 * reached by more than one method, differing only in which fields they send or which type the
 * reply is parsed into.
 */
package com.melbedex.lovestruckpremium.server;

import com.melbedex.lovestruckpremium.chat.MsgUpgradeResponse;
import com.melbedex.lovestruckpremium.data.PayNowBody;
import com.melbedex.lovestruckpremium.data.UnReadResponseBody;
import com.melbedex.lovestruckpremium.data.date.VenueTime;
import com.melbedex.lovestruckpremium.server.response.ChatPicResponse;
import com.melbedex.lovestruckpremium.server.response.CurrentEventResponse;
import com.melbedex.lovestruckpremium.server.response.DateActionResponse;
import com.melbedex.lovestruckpremium.server.response.DatesResponse;
import com.melbedex.lovestruckpremium.server.response.DiamondBookResponse;
import com.melbedex.lovestruckpremium.server.response.ElitesResponse;
import com.melbedex.lovestruckpremium.server.response.EventListResponse;
import com.melbedex.lovestruckpremium.server.response.GetIntroResponse;
import com.melbedex.lovestruckpremium.server.response.GetNewTokenResponse;
import com.melbedex.lovestruckpremium.server.response.GetUserProfileResponse;
import com.melbedex.lovestruckpremium.server.response.GetVenue;
import com.melbedex.lovestruckpremium.server.response.IMGroupResponse;
import com.melbedex.lovestruckpremium.server.response.LabelBtn;
import com.melbedex.lovestruckpremium.server.response.MatchesResponse;
import com.melbedex.lovestruckpremium.server.response.MatchmakersResponse;
import com.melbedex.lovestruckpremium.server.response.NewMatch1Response;
import com.melbedex.lovestruckpremium.server.response.NewMatchResponse;
import com.melbedex.lovestruckpremium.server.response.RobotAnswerResponse;
import com.melbedex.lovestruckpremium.server.response.RotbotMsgResponse;
import com.melbedex.lovestruckpremium.server.response.SearchResponse;
import com.melbedex.lovestruckpremium.v4.SelectDateResponse;
import com.melbedex.lovestruckpremium.server.response.SiteResponse;
import com.melbedex.lovestruckpremium.server.response.StartupResponse;
import com.melbedex.lovestruckpremium.server.response.UnreadResponse;
import com.melbedex.lovestruckpremium.server.response.VideoCallInfo;
import com.melbedex.lovestruckpremium.fra.ChatlistResponse;
import com.melbedex.lovestruckpremium.server.response.eventdate.DateEventResponse;
import com.melbedex.lovestruckpremium.server.response.eventdate.GetEventResponse;
import com.melbedex.lovestruckpremium.server.response.free.PreviewMatchResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public interface ApiMelbedexCom {
    /**
     * Paged date list where type selects the list and page selects the page. Both are primitive
     * ints sent as query parameters, so they always appear in the URL, even as 0.
     */
    @GET("/api/v2/intros/dateList")
    Call<DatesResponse> getDates(@Header("Authorization") String token, @Query("type") int type, @Query("page") int page);
    /**
     * keyword is sent as a query parameter, and Retrofit leaves a null query value out of the URL
     * instead of sending an empty one.
     */
    @GET("/api/v2/client/chatList")
    Call<ChatlistResponse> getChatlist(@Header("Authorization") String token, @Query("keyword") String keyword);
    /**
     * Overloads getDates by argument count: without a page argument it calls the event dateEvents
     * endpoint and parses a DateEventResponse, not the paged intros list.
     */
    @GET("/api/v2/event/dateEvents")
    Call<DateEventResponse> getDates(@Header("Authorization") String token, @Query("type") int type);
    /**
     * Looks up intro info by target_user_id; getDateInfo reaches the same path by numeric intro_id
     * instead.
     */
    @GET("/api/v2/intros/introInfo")
    Call<GetIntroResponse> getIntro(@Header("Authorization") String token, @Query("target_user_id") String targetUserId);
    /**
     * Both ids travel as query strings, so callers pass them already formatted as text.
     */
    @GET("/api/v2/event/info")
    Call<GetEventResponse> getEvent(@Header("Authorization") String token, @Query("introId") String introId, @Query("eventId") String eventId);
    @GET("/api/v2/intros/introInfo")
    Call<GetIntroResponse> getDateInfo(@Header("Authorization") String token, @Query("intro_id") int intro_id);
    @GET("/api/v2/event/list")
    Call<EventListResponse> getEventList(@Header("Authorization") String token,
                                         @Query("introId") String introId);

    /**
     * Fetches a client by id; the overload below adds a from query parameter on the same path.
     */
    @GET("/api/v2/client/client")
    Call<GetUserProfileResponse> getProfile(@Header("Authorization") String token, @Query("id") String me);
    @GET("/api/v2/client/client")
    Call<GetUserProfileResponse> getProfile(@Header("Authorization") String token, @Query("id") String me, @Query("from") String string);

    @GET("/api/v2/intros/matchList")
    Call<MatchesResponse> getMatches(@Header("Authorization") String token, @Query("type") int type, @Query("page") int page);
    /**
     * The reply is a raw ResponseBody with no Gson mapping, so the caller reads and closes the
     * body itself.
     */
    @GET("/api/v2/lsv6/pageData")
    Call<ResponseBody> matchmakingSuccessStories(@Header("Authorization") String token);
    @GET("/api/v2/lsv6/previewMatches")
    Call<PreviewMatchResponse> getMatchPreviewList(@Header("Authorization") String token, @Query("page_size") int pageSize);

    /**
     * Uses the same newMatches path as getNewMatchSizeList: this one filters by is_verified, while
     * the other pages by page_size and page.
     */
    @GET("/api/v2/lsv6/newMatches")
    Call<NewMatchResponse> getNewMatchList(@Header("Authorization") String token, @Query("is_verified") int is_verified);
    @GET("/api/v2/lsv6/newMatches")
    Call<NewMatchResponse> getNewMatchSizeList(@Header("Authorization") String token,@Query("page_size") int pageSize, @Query("page") int page);
    /**
     * Pages through the lsv6 matchList and parses into NewMatch1Response, a different type from
     * the newMatches calls.
     */
    @GET("/api/v2/lsv6/matchList")
    Call<NewMatch1Response> getIntroMatchList(@Header("Authorization") String token,@Query("page_size") int pageSize, @Query("page") int page);
    @GET("/api/v2/index/matchmakers")
    Call<MatchmakersResponse> getMatchmakers(@Header("Authorization") String token);

    /**
     * Reads counters into UnReadResponseBody; getUnRead below uses a separate client endpoint and
     * response type.
     */
    @GET("/api/v2/lsv6/myCount")
    Call<UnReadResponseBody> readMyCount(@Header("Authorization") String token);

    @GET("/api/v2/client/unreadMessageCount")
    Call<UnreadResponse> getUnRead(@Header("Authorization") String token);
    @GET("/api/v2/client/applyCreateTIMGroup")
    Call<IMGroupResponse> applyCreateTIMGroup(@Header("Authorization") String token);
    @GET("/api/v2/authorise/newToken")
    Call<GetNewTokenResponse> getNewToken(@Header("Authorization") String token);
    @GET("/api/v2/client/RequirementMatchList")
    Call<SearchResponse> getRequirementMatchList(@Header("Authorization") String token, @Query("page") int page,@Query("page_size") int pageSize);
    @GET("/api/v2/client/elites")
    Call<ElitesResponse> getElites(@Header("Authorization") String token, @Query("page") int page,@Query("page_size") int pageSize);

    /**
     * siteByIp, startNewUp and countryCodes take no token argument, so a caller can use them
     * before a session exists.
     */
    @GET("/api/v2/index/siteByIp")
    Call<SiteResponse> siteByIp();
    @GET("/api/v2/index/startup")
    Call<StartupResponse> startNewUp();

    /**
     * Membership levels and prices come back as raw bodies for the caller to parse.
     */
    @GET("/api/v2/membership/levels")
    Call<ResponseBody> memberShipLevels(@Header("Authorization") String token);
    @GET("/api/v2/lsv6/membershipPrice")
    Call<ResponseBody> memberShipPrice(@Header("Authorization") String token);
    /**
     * POST that carries target_client_id as a URL query parameter and sends no body.
     * actionDateSkip below posts to the same path with it as a form field and gets a typed reply.
     */
    @POST("/api/v2/client/requirementSkip")
    Call<ResponseBody> getRequirementSkip(@Header("Authorization") String token, @Query("target_client_id") int target_id);
    /**
     * Form-encoded POST that sends every map entry as a field. Retrofit rejects a null map or a
     * null key or value, so callers must drop empty entries first.
     */
    @FormUrlEncoded @POST("/api/v2/client/profile")
    Call<ResponseBody> saveProfile(@Header("Authorization") String token,
                            @FieldMap Map<String, String> map);

    @GET("/api/v2/client/autoChat")
    Call<MsgUpgradeResponse> getMsgUpgrade(@Header("Authorization") String token);
    @GET("/api/v2/index/CountryCodes")
    Call<ResponseBody> countryCodes();
    @POST("/api/v2/client/readConversation")
    Call<ResponseBody> readConversation(@Header("Authorization") String token);
    /**
     * datetime is passed through as text, so any format the server needs is set by the caller.
     */
    @GET("/api/v2/venue/list")
    Call<GetVenue> getVenues(@Header("Authorization") String token, @Query("datetime") String datetime);
    /**
     * Returns SelectDateResponse from the v4 package, selected by a string type, unlike the int
     * type filters above.
     */
    @GET("/api/v2/venue/timeVenueList")
    Call<SelectDateResponse> getVenueList(@Header("Authorization") String token, @Query("type") String type);
    /**
     * Gson maps a top-level JSON array straight into a list of VenueTime, so this reply must be an
     * array, not an object.
     */
    @GET("/api/v2/venue/availabilityTimeRange")
    Call<List<VenueTime>> getDateAvaiTime(@Header("Authorization") String token);

    @GET("/api/v2/client/newUserAutoChat")
    Call<ResponseBody> automateNewMsgs(@Header("Authorization") String token);
    /**
     * Starts an automated chat keyed by chat_key, whereas getMsgUpgrade and automateNewMsgs above
     * only fetch.
     */
    @FormUrlEncoded
    @POST("/api/v2/client/startAutoChat")
    Call<ResponseBody> automateMsgUpgrade(@Header("Authorization") String token, @Field("chat_key") String chat_key);
    @FormUrlEncoded
    @POST("/api/v2/client/dateRequest")
    Call<ResponseBody> chatDateRequest(@Header("Authorization") String token,
                              @Field("target_client_id") String target_client_id);
    @FormUrlEncoded
    @POST("/api/v2/client/requirementSkip")
    Call<DateActionResponse> actionDateSkip(@Header("Authorization") String token,
                         @Field("target_client_id") int target_client_id);
    @FormUrlEncoded
    @POST("/api/v2/client/inAppPurchaseRenew")
    Call<ResponseBody> renew(@Header("Authorization") String token,
                                @Field("renewStatus") String renewStatus);
    /**
     * The actionDate path is shared by the methods from here to changeDateTime: act_type names the
     * action and the other fields are those that action reads. This variant returns the raw body,
     * while actionEventDate1 sends the same request and parses the reply into DateActionResponse.
     */
    @FormUrlEncoded
    @POST("/api/v2/intros/actionDate")
    Call<ResponseBody> actionEventDate(@Header("Authorization") String token,
                                @Field("act_type") String act_type, @Field("event_id") String event_id, @Field("intro_id") String intro_id);
    @FormUrlEncoded
    @POST("/api/v2/intros/actionDate")
    Call<DateActionResponse> actionEventDate1(@Header("Authorization") String token,
                                              @Field("act_type") String act_type, @Field("event_id") String event_id, @Field("intro_id") String intro_id);
    @FormUrlEncoded
    @POST("/api/v2/intros/actionDate")
    Call<DateActionResponse> actionDate(@Header("Authorization") String token,
                                        @Field("act_type") String act_type, @Field("intro_id") int intro_id);

    /**
     * Overloaded with the next method: this one sends datetime, the other sends date_time plus
     * venue_id, and the number of arguments at the call site decides which field names go out.
     */
    @FormUrlEncoded
    @POST("/api/v2/intros/actionDate")
    Call<DateActionResponse> actionDateWithParams(@Header("Authorization") String token,
                                                  @Field("act_type") String act_type, @Field("intro_id") int intro_id, @Field("datetime") String datetime);

    @FormUrlEncoded
    @POST("/api/v2/intros/actionDate")
    Call<DateActionResponse> actionDateWithParams(@Header("Authorization") String token,
                                                  @Field("act_type") String act_type, @Field("intro_id") int intro_id, @Field("date_time") String date_time, @Field("venue_id") String venue_id);


    /**
     * Uses the same action endpoint but is keyed by target_client_id as a string instead of
     * intro_id.
     */
    @FormUrlEncoded
    @POST("/api/v2/intros/actionDate")
    Call<DateActionResponse> actionDateWithParamsElite(@Header("Authorization") String token,
                                                  @Field("act_type") String act_type, @Field("target_client_id") String target_client_id, @Field("date_time") String date_time, @Field("venue_id") String venue_id);
    //addIntro
    @FormUrlEncoded
    @POST("/api/v2/intros/addIntro")
    Call<ResponseBody> addIntro(@Header("Authorization") String token,
                                                  @Field("target_client_id") String target_client_id,
                                                  @Field("event_id") String event_id);


    /**
     * Targets a client by numeric id with no intro, for actions that start from a client rather
     * than from an existing intro.
     */
    @FormUrlEncoded
    @POST("/api/v2/intros/actionDate")
    Call<DateActionResponse> actionNewDate(@Header("Authorization") String token,
                                           @Field("act_type") String act_type, @Field("target_client_id") int target_client_id);

    /**
     * Sends the new time as request_datetime, a field name distinct from both datetime and
     * date_time in the overloads above.
     */
    @FormUrlEncoded
    @POST("/api/v2/intros/actionDate")
    Call<DateActionResponse> changeDateTime(@Header("Authorization") String token,
                               @Field("act_type") String act_type, @Field("intro_id") int intro_id, @Field("request_datetime") String request_datetime);
    /**
     * Unlike the other paths this one has no leading slash, so Retrofit resolves it against the
     * base URL's path instead of the host root. The two give the same URL only when the base URL's
     * path is the root.
     */
    @FormUrlEncoded
    @PUT("api/v2/client/profile")
    Call<ResponseBody> putProfile(@Header("Authorization") String token,
                                    @FieldMap Map<String, String> attrs);

    /**
     * rating is a primitive int, so it is always sent; feedback is left out of the form when null.
     */
    @FormUrlEncoded
    @POST("/api/v2/client/review")
    Call<ResponseBody> saveRate(@Header("Authorization") String token,
                                         @Field("rating") int rating,
                                         @Field("feedback") String feedback);
    /*****************new date*****************/
    @GET("/api/v2/client/currentInviteEvent")
    Call<CurrentEventResponse> getCurrentEvent(@Header("Authorization") String token);
    /**
     * The form field is event_id even though the parameter is named introId; the value is sent
     * exactly as given.
     */
    @FormUrlEncoded
    @POST("/api/v2/event/joinEvent")
    Call<ResponseBody> joinEvent(@Header("Authorization") String token,
                                    @Field("event_id") String introId);
    @FormUrlEncoded
    @POST("/api/v2/event/cancelJoin")
    Call<ResponseBody> cancelJoin(@Header("Authorization") String token,
                                     @Field("event_id") String eventId);
    /*****************new date*****************/
    @GET("/api/v2/client/tencentTlsSig")
    Call<VideoCallInfo> getVideoCallInfo(@Header("Authorization") String token);
    /********************phone consultation*******************/
    @FormUrlEncoded
    @POST("/api/v2/client/bookConsultation")
    Call<DiamondBookResponse> bookConsultation(@Header("Authorization") String token,
                                               @Field("consultation_time") String consultation_time,
                                               @Field("is_phone_consultation") String is_phone_consultation);
    /**
     * Cancels a booking by its consultation_id.
     */
    @FormUrlEncoded
    @POST("/api/v2/client/cancelBookConsultation")
    Call<ResponseBody> cancelBookConsultation(@Header("Authorization") String token,
                                    @Field("consultation_id") String consultation_id);

    /**********************purchase*******************************/
    @FormUrlEncoded
    @POST("/api/v2/client/inAppPurchase")
    Call<ResponseBody> payInfo(@Header("Authorization") String token,
                                     @Field("pay_id") String pay_id,
                                     @Field("month") String month,
                                     @Field("amount") String amount,
                                     @Field("currency") String currency,
                                     @Field("membership_type") String membership_type,
                                     @Field("pay_result") String pay_result);
    @FormUrlEncoded
    @POST("/api/v2/client/inAppPurchase")
    Call<ResponseBody> payInfo(@Header("Authorization") String token,
                                  @FieldMap Map<String, String> attrs);

    /**
     * Multipart upload: the Part carries its own form name and content type, because the
     * annotation names none.
     */
    @Multipart
    @POST("/api/v2/client/sendMessage")
    Call<ChatPicResponse> sendPic(@Header("Authorization") String token,
                                  @Part MultipartBody.Part skin);
    /**
     * Form-encoded variant of sendMessage. Each map value is turned into text before sending, and
     * the reply stays raw instead of becoming a ChatPicResponse.
     */
    @FormUrlEncoded
    @POST("/api/v2/client/sendMessage")
    Call<ResponseBody> sendPic(@Header("Authorization") String token,
                                  @FieldMap Map<String, Object> attrs);
    /****************robot*************/
    @POST("/api/v2/robotChat/next")
    Call<RotbotMsgResponse> robotChat(@Header("Authorization") String token);
    /**
     * With name and value fields the robot endpoint gets an answer, parsed as RobotAnswerResponse.
     * The overload above without fields posts nothing and parses RotbotMsgResponse.
     */
    @FormUrlEncoded
    @POST("/api/v2/robotChat/next")
    Call<RobotAnswerResponse> robotChat(@Header("Authorization") String token,
                                        @Field("name") String name,
                                        @Field("value") String value);
    @FormUrlEncoded
    @POST("/api/v2/client/dateConcierge ")
    Call<DateActionResponse> dateConcierge(@Header("Authorization") String token,
                                           @Field("target_client_id") int target_client_id);
    /**
     * Records a single operate string for the client.
     */
    @FormUrlEncoded
    @POST("/api/v2/client/operates")
    Call<ResponseBody> saveOperate(@Header("Authorization") String token,
                                      @Field("operate") String operate);
    @GET("/api/v2/client/Conversation")
    Call<LabelBtn> getConversation(@Header("Authorization") String token);
    /**
     * feedback and saveFeedback post to the same saveFeedback path with different field sets: this
     * one sends the date ratings as strings, the other sends a numeric interest_level with free
     * text.
     */
    @FormUrlEncoded
    @POST("/api/v2/intros/saveFeedback")
    Call<ResponseBody> feedback(@Header("Authorization") String token,
                                   @Field("intro_id") String intro_id,
                                   @Field("enjoy_date") String enjoy_date,
                                   @Field("chemistry_rating") String chemistry_rating,
                                   @Field("date_again") String date_again);
    @FormUrlEncoded
    @POST("/api/v2/intros/saveFeedback")
    Call<ResponseBody> saveFeedback(@Header("Authorization") String token,
                                       @Field("intro_id") int intro_id,
                                       @Field("interest_level") int interest_level,
                                       @Field("feedback") String feedback);

    /**
     * This path is outside /api/v2, and the PayNowBody is written as a JSON request body by the
     * Gson converter rather than as form fields.
     */
    @POST("/api/hongkong/payment/crmMembershipPay")
    Call<ResponseBody> crmMembershipPay(
            @Header("Authorization") String token,
            @Body PayNowBody body);
}
