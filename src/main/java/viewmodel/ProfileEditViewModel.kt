package viewmodel

import app.ui.toast.ToastHelper
import base.BaseViewModel
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * Edits the signed-in member's own text fields in place. Each edit is sent on its own and copied
 * into the shared client once the server accepts it.
 */
class ProfileEditViewModel : BaseViewModel() {

    fun getClient(): Client? = UserViewModel.getInstance().client

    fun updateSelfIntro(selfIntro: String) {
        // An unchanged text is not sent again.
        if (selfIntro == (getClient()?.self_intro ?: "")) return
        val params = HashMap<String, String>()
        params["self_intro"] = selfIntro
        updateProfile(params) { getClient()?.self_intro = selfIntro }
    }

    fun updateFirstName(firstName: String) {
        // An empty first name is never saved, and neither is an unchanged one.
        if (firstName.isEmpty() || firstName == getClient()?.first_name) return
        val params = HashMap<String, String>()
        params["first_name"] = firstName
        updateProfile(params) { getClient()?.first_name = firstName }
    }

    private fun updateProfile(params: HashMap<String, String>, onSaved: () -> Unit) {
        showLoading("")
        ServerUtil.apiMelbedexCom().putProfile(UserViewModel.getInstance().access_token, params)
            .enqueue(object : BaseCallback<ResponseBody>() {
                override fun convert(msg: String?) {
                    super.convert(msg)
                    ToastHelper.showMessage(msg ?: "")
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    super.onResponse(call, response)
                    dismissLoading()
                    if (response.isSuccessful) onSaved()
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    dismissLoading()
                }
            })
    }
}
