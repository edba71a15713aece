/*
 * Retrofit calls for profile attribute lists, each sending the display language as Accept-Language
 * so the server can return localized labels. ServerUtil builds this proxy against the api_url
 * base. Only getAttrs sits under /api/v2 and sends a token; the rest take no token and parse a
 * bare JSON array into a list.
 */
package com.melbedex.lovestruckpremium.server;

import com.melbedex.lovestruckpremium.data.profile.CalltimeSlot;
import com.melbedex.lovestruckpremium.data.profile.ChildPlan;
import com.melbedex.lovestruckpremium.data.profile.ChildStatus;
import com.melbedex.lovestruckpremium.data.profile.EducationLevel;
import com.melbedex.lovestruckpremium.data.profile.Incoming;
import com.melbedex.lovestruckpremium.data.profile.RelationshipStatus;
import com.melbedex.lovestruckpremium.server.response.GetAttrsResponse;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ProfileApi {
    @GET("/api/v2/attribute/all")
    Call<GetAttrsResponse> getAttrs(@Header("Authorization") String token,
                            @Header("Accept-Language") String language, @Query("currency_id") String currency_id);

    /**
     * Trailing slashes in these paths are sent as written, because Retrofit keeps the path text
     * unchanged.
     */
    @GET("/api/attribute/childPlan/")
    Call<List<ChildPlan>> getChildPlan(@Header("Accept-Language") String language);
    @GET("/api/attribute/childStatus/")
    Call<List<ChildStatus>> getChildStatus(@Header("Accept-Language") String language);
    @GET("/api/attribute/relationshipStatus/")
    Call<List<RelationshipStatus>> getRelations(@Header("Accept-Language") String language);
    @GET("/api/attribute/educationLevel/")
    Call<List<EducationLevel>> getEducationLevels(@Header("Accept-Language") String language);
    @GET("/api/attribute/callTimeSlot")
    Call<List<CalltimeSlot>> getCalltimeSlot(@Header("Accept-Language") String language);
    /**
     * currency_id is an int here but a string in getAttrs, so callers supply it in a different
     * form for each.
     */
    @GET("/api/attribute/annualIncome")
    Call<List<Incoming>> getIncomings(@Header("Accept-Language") String language, @Query("currency_id") int currency_id);
}
