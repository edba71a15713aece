/*
 * Drives a one-at-a-time match screen and a paged intro list from server calls. loadMatches either
 * asks the server to generate intros first or fetches new matches directly. Fetched matches are
 * de-duplicated by client id into a queue whose head is published as currentMatch, and a
 * profile-visibility check runs for it. advanceMatch pops the head, marks that intro viewed and
 * shows the next one or fetches another page. Once a fetch leaves the queue empty, firstLoad turns
 * false and later loads switch to the paged intro list; sendMessage2 sends a chat message, opens
 * the chat and then advances.
 */
package app.matches

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import app.ui.toast.ToastHelper
import com.google.gson.Gson
import com.melbedex.lovestruckpremium.app.ActivityStack
import com.melbedex.lovestruckpremium.data.match.MatchChildBean
import com.melbedex.lovestruckpremium.data.match.NewMatchChildBean
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.server.response.BaseResponse
import com.melbedex.lovestruckpremium.server.response.DateActionResponse
import com.melbedex.lovestruckpremium.server.response.GetUserProfileResponse
import com.melbedex.lovestruckpremium.server.response.NewMatch1Response
import com.melbedex.lovestruckpremium.server.response.NewMatchResponse
import com.melbedex.lovestruckpremium.v5.tim.NewChatActivity
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import eventbus.BusEvent
import eventbus.EventBus
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import ui.PagedList
import okhttp3.ResponseBody

class MatchListViewModel : BaseViewModel() {
    /**
     * Base page size; loadIntroMatches multiplies it by the wanted page number to get the request
     * size.
     */
    private val pageSize = 20
    /**
     * Backs the intro list; loadIntroMatches replaces its contents on each successful reply.
     */
    val pager = PagedList<NewMatchChildBean>(pageSize = 20)

    /**
     * Always set to the head of pendingMatches by selectPendingMatch.
     */
    val currentMatch = MutableLiveData<MatchChildBean?>()
    val canViewProfile = MutableLiveData<Boolean?>()
    val loading = MutableLiveData<Boolean>()

    /**
     * Queue of matches still to show; the head is the current match, and advanceMatch removes from
     * the front.
     */
    private val pendingMatches = ArrayList<MatchChildBean>()
    /**
     * Every match ever queued, kept only for de-duplication by client id; nothing in this class
     * removes entries, so it grows for the life of the view model.
     */
    private val allMatches = ArrayList<MatchChildBean>()
    /** The last page of new matches that held matches; none yet, so the first fetch asks for page 1. */
    private var pageIndex = 0
    /**
     * Stays true until a new-match fetch leaves the queue empty; after that, loadMore and
     * reloadMatches use the intro list.
     */
    private var firstLoad = true
    /**
     * Stops overlapping loadNewMatches calls; it is cleared in onServerFinished.
     */
    private var fetching = false
    val privacyMode = MutableLiveData<Boolean>()

    /**
     * Always asks for server page 1 with a growing size, so the whole list is replaced each time.
     * For page 3: 20 * 3 = 60 items are requested, pager.page becomes 3 and pager.refresh swaps in
     * the 60 results.
     */
    private fun loadIntroMatches(isRefresh: Boolean, page: Int) {
        loading.setValue(true)
        // Request all pages up to the given one in a single call
        pager.pageSize= pageSize * page
        ServerUtil.apiMelbedexCom()
            .getIntroMatchList(UserViewModel.getInstance().access_token, pager.pageSize,1)
            .enqueue(object : BaseCallback<NewMatch1Response>() {
                override fun onResponse(
                    call: Call<NewMatch1Response?>,
                    response: Response<NewMatch1Response>
                ) {
                    dismissLoading()
                    if (!response.isSuccessful) {
                        pager.loadingState.setValue(false)
                        return
                    }
                    val newMatchResponse = response.body()
                    val matches = newMatchResponse?.getMatches()
                    // The page is recorded only on a successful reply, so a failed loadMore leaves
                    // pager.page unchanged and the same page is asked for again.
                    pager.page = page
                    pager.refresh(matches)
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    dismissLoading()
                    pager.loadingState.setValue(false)
                }
            })

    }

    /**
     * Fetch new match intro list
     */
    private fun loadNewMatches(pageIndex: Int) {
      // A call made while a fetch is in flight is dropped, not queued.
      if (fetching)return

        showLoading("")
        fetching = true
        ServerUtil.apiMelbedexCom()
            .getNewMatchSizeList(
                UserViewModel.getInstance().access_token, 8,
                pageIndex
            )
            .enqueue(object : BaseCallback<NewMatchResponse>() {
                override fun onResponse(
                    call: Call<NewMatchResponse?>,
                    response: Response<NewMatchResponse?>
                ) {
                    super.onResponse(call, response)
                    dismissLoading()
                    if (response.isSuccessful) {
                        val newMatchResponse = response.body()
                        if (newMatchResponse != null) {
                            val matches = newMatchResponse.getMatches()
                            if (matches != null && matches.isNotEmpty()) {
                                // The page number is kept only when the page held matches, so the
                                // next fetch continues from the last non-empty page.
                                this@MatchListViewModel.pageIndex = pageIndex
                                if (allMatches.isNotEmpty()) {
                                    // Keep only matches whose client was not received before
                                    val matches2 =
                                        ArrayList<MatchChildBean>()

                                    // Drops any match whose target client id is already in
                                    // allMatches. Example: incoming ids 5 and 7 with 5 already
                                    // seen leaves only 7. Two null ids compare equal, so a match
                                    // with no client id is also dropped once an earlier one lacked
                                    // an id.
                                    for (matchChildBean in matches) {
                                        var flag = false
                                        for (matchChildBean2 in allMatches) {
                                            if (matchChildBean.getTarget_client()
                                                    ?.getClient_id() == matchChildBean2.getTarget_client()
                                                    ?.getClient_id()
                                            ) {
                                                flag = true
                                                break
                                            }
                                        }

                                        if (!flag) {
                                            matches2.add(matchChildBean)
                                        }
                                    }
                                    if (matches2.isNotEmpty()) {
                                        pendingMatches.addAll(matches2)
                                        allMatches.addAll(matches2)
                                    }
                                } else {
                                    allMatches.addAll(matches)
                                    pendingMatches.addAll(matches)
                                }
                            }
                            // Reached even when the page was empty: if older matches are still
                            // queued, the head is shown again; otherwise the screen switches to
                            // the intro list at page 1.
                            if (pendingMatches.isNotEmpty()) {
                                selectPendingMatch()
                            } else {
                                firstLoad = false
                                loadIntroMatches(true, 1)
                            }
                        }
                    }
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    dismissLoading()
                    fetching = false
                }
            })
    }

    /**
     * Only false is ever posted, and only while the match asked about is still shown. A visible
     * profile, a failed request or a reply for a match no longer shown posts nothing.
     */
    private fun checkProfileVisibility(id : String) {
        ServerUtil.apiMelbedexCom().getProfile(UserViewModel.getInstance().access_token, id).enqueue(object : Callback<GetUserProfileResponse>{
            override fun onFailure(call: Call<GetUserProfileResponse?>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<GetUserProfileResponse?>,
                httpResponse: Response<GetUserProfileResponse?>
            ) {
                val response = httpResponse.body()
                // Compares against the current head so that a reply arriving after advanceMatch
                // cannot change the flag for a different match.
                val current = pendingMatches.firstOrNull()?.getTarget_client()?.getClient_id()
                if (httpResponse.isSuccessful && response != null && current?.toString() == id) {
                    if (!response.isCan_view()) {
                        canViewProfile.setValue(false)
                    }

                }
            }

        })
    }
    /**
     * Requires a non-empty queue, because first() throws on an empty list; both callers check this
     * first.
     */
    private fun selectPendingMatch() {
        val matchChildBean = pendingMatches.first()
        val clientId = matchChildBean.getTarget_client()?.getClient_id()
        if (clientId != null) {
            checkProfileVisibility(clientId.toString())
        }
        currentMatch.setValue(matchChildBean)
    }

    /**
     * Ask the server to generate intros, then load the new match list
     */
    private fun generateIntros2() {
        // Loads the next page of new matches whatever status the generate call returns.
        ServerUtil.melbedexApi().generateIntros(UserViewModel.getInstance().access_token)
            .enqueue(object : BaseCallback<BaseResponse?>() {
                override fun onResponse(
                    call: Call<BaseResponse?>,
                    response: Response<BaseResponse?>
                ) {
                    super.onResponse(call, response)
                    // Reload the new match list after intro generation
                    loadNewMatches(pageIndex + 1)
                }
            })
    }

    /**
     * Set intro as viewed
     */
    private fun markIntroViewed(clientIntroId : Int) {
        // Fire-and-forget: the reply only hides the loading indicator.
        showLoading("")
        ServerUtil.apiMelbedexCom().actionDate(
            UserViewModel.getInstance().access_token,
            "setView", clientIntroId
        )
            .enqueue(object : BaseCallback<DateActionResponse?>() {
                override fun onResponse(
                    call: Call<DateActionResponse?>,
                    response: Response<DateActionResponse?>
                ) {
                    super.onResponse(call, response)
                    dismissLoading()
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    dismissLoading()
                }
            })
    }

    /**
     * Load new matches
     */
    fun refreshMatches() {
        loadMatches()
    }

    /**
     * Uses the client's total match count. At 0 the pager is cleared first, and with fewer than 3
     * intros generation is requested first; for example, a count of 2 keeps the pager and
     * generates, while 5 fetches page 1 directly.
     */
    fun loadMatches() {
        val clientIntrosCount = UserViewModel.getInstance().client?.getTotal_match() ?: 0
        if (clientIntrosCount == 0) {
            pager.refresh(null)
        }
        if (clientIntrosCount < 3) {
            generateIntros2()
        } else {
            loadNewMatches(1)
        }
    }

    /**
     * Has no effect while the new-match queue is still in use; afterwards it asks for one page
     * more than the current one.
     */
    fun loadMore() {
        if (!firstLoad) {
            loadIntroMatches(false, pager.page + 1)
        }
    }

    /**
     * Pops the head and posts the number still left. If the queue is now empty, the next page is
     * fetched after the last non-empty one. The popped intro is marked viewed even then, and id 0
     * is sent when the match has no intro.
     */
    fun advanceMatch() {
        if (pendingMatches.isEmpty()) return
        val bean = pendingMatches.removeFirst()
        EventBus.instance.post(BusEvent("update_match_count", pendingMatches.size))
        if (pendingMatches.isNotEmpty()) {
            // Show the next intro if any are left
            selectPendingMatch()
        } else {
            loadNewMatches(pageIndex+1)
        }
        // Set intro as viewed
        markIntroViewed(bean.getIntro()?.getClient_intro_id() ?: 0)
    }

    /**
     * Sets privacy_mode to "0" on the server. On a non-successful reply, only the loading
     * indicator is hidden.
     */
    fun disablePrivacyMode() {
        showLoading()
        val map = HashMap<String, String>()
        map["privacy_mode"] = "0"
        ServerUtil.apiMelbedexCom().saveProfile(UserViewModel.getInstance().access_token, map)
            .enqueue(object : BaseCallback<ResponseBody?>() {

                override fun onResponse(
                    call: Call<ResponseBody?>, response: Response<ResponseBody?>
                ) {
                    super.onResponse(call, response)
                    dismissLoading()
                    if (!response.isSuccessful) return
                    // The local client is updated only once the server has accepted the change.
                    UserViewModel.getInstance().client?.setPrivacy_mode(0)
                    privacyMode.setValue(false)
                }

                override fun onServerFinished() {
                    super.onServerFinished()
                    dismissLoading()
                }
            })
    }

    /**
     * Before the queue first runs dry it restarts new matches from page 1; after that it refreshes
     * the intro list from page 1.
     */
    fun reloadMatches() {
        if (firstLoad) {
            loadNewMatches(1)
        } else {
            loadIntroMatches(true, 1)
        }
    }

    /**
     * Does nothing for a null target or an empty message. Messages go to the chat id "c_" plus the
     * client id, which is the same form openChat uses.
     */
    fun sendMessage2(message: String, intro: MatchChildBean.TargetClientBean?) {
        if (intro == null || message.isEmpty()) return
        val data = V2TIMManager.getMessageManager().createTextMessage(message)
        val offlineInfo = V2TIMOfflinePushInfo()
        // 推送透传详情
        offlineInfo.ext = Gson().toJson(message).toByteArray(Charsets.UTF_8)
        offlineInfo.androidOPPOChannelID = "LSMessageChannel"
        showLoading("")
        V2TIMManager.getMessageManager().sendMessage(
            data, "c_" + intro.client_id, null,
            0, false, offlineInfo, object : V2TIMSendCallback<V2TIMMessage> {

                override fun onSuccess(timMessage: V2TIMMessage) {
                    dismissLoading()
                    openChat(intro)
                    // Advances the queue head whatever match the message went to, so callers are
                    // expected to pass the current target client.
                    advanceMatch()
                }

                override fun onError(code: Int, msg: String) {
                    dismissLoading()
                    ToastHelper.showMessage(msg)
                }

                override fun onProgress(progress: Int) {

                }

            }
        )
    }

    /**
     * Uses primary_photo as the avatar and falls back to photo_url when it is null or empty. The
     * chat opens from whichever activity is on top of the stack.
     */
    fun openChat(matchBean: MatchChildBean.TargetClientBean) {
        val avatar = if (matchBean.primary_photo.isNullOrEmpty()) {
            matchBean.photo_url
        } else {
            matchBean.primary_photo
        }
        NewChatActivity.launch(
            ActivityStack.getInstance().getTopActivity(),
            matchBean.first_name,
            "c_" + matchBean.client_id,
            matchBean.client_id.toString(),
            avatar,
            reqCode = 1
        )
    }

    /**
     * Returns the target client of the match currently shown, or null once the queue is empty.
     */
    fun getCurrentTargetClient(): MatchChildBean.TargetClientBean? {
        return if (pendingMatches.isNotEmpty()) {
            pendingMatches.first().target_client
        } else null
    }
}
