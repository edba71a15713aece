/*
 * Loads another user's profile named by Intent extras, publishes the server response through
 * LiveData, and keeps the returned client so a chat with that user can be opened. loadFromIntent
 * must be called first, since it sets the id and source the request uses. startChat does nothing
 * until a response with a client has arrived.
 */
package app.profile

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.GetUserProfileResponse
import com.melbedex.lovestruckpremium.v5.tim.NewChatActivity
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import retrofit2.Response
import retrofit2.Call

class ProfileViewModel : BaseViewModel() {

    private var profileId = ""
    private var source = ""
    private var thumb = ""
    private var photoUrl = ""
    private var client: Client? = null

    // 更新
    val profileLiveData = MutableLiveData<GetUserProfileResponse>()

    private fun loadProfile() {
        showLoading("")
        ServerUtil.apiMelbedexCom()
            .getProfile(
                UserViewModel.getInstance().access_token,
                profileId, if (source == "") null else source
            )
            .enqueue(object : BaseCallback<GetUserProfileResponse?>() {
                override fun onResponse(
                    call: Call<GetUserProfileResponse?>,
                    response: Response<GetUserProfileResponse?>
                ) {
                    // Only a successful response whose body has a client updates state; any other
                    // outcome leaves the stored client and the LiveData as they were.
                    if (response.isSuccessful) {
                        val bodyResponse = response.body()
                        if (bodyResponse != null) {
                            val userClient = bodyResponse.client
                            if (userClient != null) {
                                client = userClient
                                profileLiveData.setValue(response.body())
                            }
                        }
                    }
                }

                // Hides the loading indicator shown when loadProfile started.
                override fun onServerFinished() {
                    super.onServerFinished()
                    dismissLoading()
                }
            })
    }

    fun loadFromIntent(intent: Intent) {
        // Missing extras become empty strings.
        profileId = intent.getStringExtra("id") ?: ""
        thumb = intent.getStringExtra("thumb") ?: ""
        source = intent.getStringExtra("from") ?: ""
        loadProfile()
    }

    fun startChat(activity: Activity) {
        client?.let {
            val openTime = 1
            NewChatActivity.launch(
                activity,
                it.first_name ?: "",
                "c_" + it.client_id,
                "" + it.client_id,
                it.primary_photo ?: "", openTime
            )
        }
    }
}
