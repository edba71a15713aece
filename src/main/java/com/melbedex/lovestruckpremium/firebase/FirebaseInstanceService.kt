/*
 * Receives Firebase instance ID token refreshes and keeps the latest token in refreshedToken. When
 * that token is non-null, it builds a Retrofit client for MelbedexApi using the base_url string
 * resource.
 */
package com.melbedex.lovestruckpremium.firebase

import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.melbedex.lovestruckpremium.server.MelbedexApi
import com.zensatia.R
import retrofit2.Retrofit

class FirebaseInstanceService : FirebaseInstanceIdService() {
    var refreshedToken: String? = null

    override fun onTokenRefresh() {
        // Get updated InstanceID token.
        refreshedToken = FirebaseInstanceId.getInstance().token
        Log.d("Firebase", "Refreshed token received")

        // Firebase can return a null token before one is issued, so the client is skipped then.
        if (refreshedToken == null) return
        // The API client is built here but not used yet.
        val retrofit = Retrofit
            .Builder()
            .baseUrl(getString(R.string.base_url))
            .build()
        val service = retrofit.create(MelbedexApi::class.java)

    }
}
