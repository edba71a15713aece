/*
 * Fetches a conversation's paged message history and its chat target from the server, using the
 * current user's access token, and publishes each result through LiveData for observers. Both
 * loaders return without sending a request when the conversation id is null. Only the chat-target
 * load shows a loading indicator.
 */
package app.chat

import androidx.lifecycle.MutableLiveData

import base.BaseViewModel

import com.melbedex.lovestruckpremium.data.HistoryMessageListModel
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.ChatTargetResponse
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel

import retrofit2.Response
import retrofit2.Call

class ChatViewModel : BaseViewModel() {

    /**
     * Pairs a history page with the index it was requested for, so observers can place it. history
     * is null when the response had no body.
     */
    inner class HistoryResult(val pageIndex: Int, private val pageSize: Int, val history: HistoryMessageListModel?)


    val chatTargetLiveData = MutableLiveData<ChatTargetResponse>()

    val historyLiveData = MutableLiveData<HistoryResult>()


    fun loadHistory(conversationId: String?, pageIndex: Int, pageSize: Int) {
        if (conversationId == null) {
            return
        }

        val melbedexApi = ServerUtil.melbedexApi()

        /**
         * The 1 before pageIndex is sent unchanged on every request.
         */
        melbedexApi.queryConversationList(UserViewModel.getInstance().access_token, conversationId, 1, pageIndex, pageSize)
            .enqueue(object : BaseCallback<HistoryMessageListModel>() {

                override fun onFailure(call: Call<HistoryMessageListModel>, t: Throwable) {
                    super.onFailure(call, t)
                }

                override fun onResponse(call: Call<HistoryMessageListModel>, response: Response<HistoryMessageListModel>) {
                    // A result is posted even when the body is null, which includes unsuccessful
                    // responses, so observers must accept a null history.
                    val model: HistoryResult = HistoryResult(pageIndex, pageSize, response.body())
                    historyLiveData.setValue(model)
                }
            })
    }

    fun loadChatTarget(conversationId: String?) {
        if (conversationId == null) {
            return
        }
        showLoading("")
        val melbedexApi = ServerUtil.melbedexApi()
        melbedexApi.getChatTarget(UserViewModel.getInstance().access_token, conversationId).enqueue(object : BaseCallback<ChatTargetResponse>() {
            override fun onResponse(call: Call<ChatTargetResponse>, response: Response<ChatTargetResponse>) {
                val response1 = response.body()
                // A null body leaves the previous target in place. The indicator is dismissed here
                // and again in onServerFinished.
                if (response1 != null) {
                    chatTargetLiveData.setValue(response1)
                }
                dismissLoading()
            }

            override fun onServerFinished() {
                super.onServerFinished()
                dismissLoading()
            }
        })
    }

}
