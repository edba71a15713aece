/*
 * Shows a one-to-one chat screen as a fragment, merging paged server history from ChatViewModel
 * with live messages from the IM SDK into a ChatKit MessagesListAdapter. initView resolves the
 * matchmaker case and then calls setupChatInput, which builds the adapter, registers the IM
 * listener and requests page 1; observeChatViewModel runs first so LiveData results reach the
 * adapter. History pages are appended at the end of the list, while received and sent messages go
 * to the start, so the list runs newest first. After a send succeeds, a local copy is inserted
 * rather than waiting for an echo. Chat-target responses switch the unavailable, expired and
 * blocked banners.
 */
package app.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import app.databinding.ChatBaseBinding
import app.common.AppLogger
import app.common.LogUtil
import app.common.UriDrawableLoader
import app.common.UserDetailsLauncher
import app.common.UserInfoUtil
import app.image.UrlImageLoader
import app.onboarding2.StringChecks
import app.ui.toast.ToastHelper
import com.google.gson.Gson
import com.melbedex.lovestruckpremium.app.MyApplication
import com.melbedex.lovestruckpremium.chat.ChatMessageTimeUtils
import com.melbedex.lovestruckpremium.chat.ListMsg
import com.melbedex.lovestruckpremium.chat.ListUser
import com.melbedex.lovestruckpremium.chat.Msg
import com.melbedex.lovestruckpremium.chat.holder.CustomIncomingImageMessageViewHolder
import com.melbedex.lovestruckpremium.chat.holder.CustomIncomingTextMessageViewHolder
import com.melbedex.lovestruckpremium.chat.holder.CustomOutcomingImageMessageViewHolder
import com.melbedex.lovestruckpremium.chat.holder.CustomOutcomingTextMessageViewHolder
import com.melbedex.lovestruckpremium.data.MessageModel
import com.melbedex.lovestruckpremium.server.response.ChatTargetResponse
import com.melbedex.lovestruckpremium.server.response.DataCenter
import com.melbedex.lovestruckpremium.util.bitmap.selectPhoto
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.zensatia.R
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.yalantis.ucrop.UCrop
import com.stfalcon.chatkit.utils.DateFormatter
import eventbus.BusEvent
import eventbus.EventBus
import com.melbedex.lovestruckpremium.event.BaseEvent
import permission.PermissionHelper
import permission.PermissionType
import ui.setDebouncedClickListener
import java.util.ArrayList
import java.util.Date
import org.json.JSONObject

/**
 * The constructor arguments fix the conversation. initView may replace targetId when it carries a
 * marker code, while currentUserId stays as given and is used for history, read marking and
 * opening the profile.
 */
class ChatActivity(
    private val isBackHidden: Boolean = false,
    private var targetId: String? = null,
    private val currentUserId: String? = null,
    private val targetAvatar: String? = null,
    private val targetName: String? = null,
    private val needsRefresh: Boolean = false,
) : BaseFragment<ChatBaseBinding>(), DateFormatter.Formatter {
    /**
     * Created in setupChatInput. Until then it is null, so every ?. call on it does nothing.
     */
    private var messageAdapter: MessagesListAdapter<ListMsg>? = null
    /**
     * True only when the last history page returned at least pageSize items. For example, 50 items
     * gives true and 49 gives false, so a short page stops further load-more requests.
     */
    private var canLoadMore: Boolean = false
    /**
     * Set in initView when targetId has a marker code. It picks the fixed history id, skips
     * loading the chat target and suppresses the banners in handleChatTarget.
     */
    private var isMatchmaker: Boolean = false
    /**
     * Set on the first history result of any page. onStartView checks it so that page 1 is not
     * requested again.
     */
    private var isHistoryLoaded: Boolean = false
    private var chatViewModel: ChatViewModel? = null
    /**
     * IM user ID of the signed-in member, set in setupChatInput. The adapter uses it to tell
     * outgoing messages from incoming ones, and convertIMMessage compares message senders against
     * it.
     */
    private var selfId: String = ""
    /**
     * Page index of the last history result; load-more asks for currentPage + 1.
     */
    private var currentPage: Int = 1
    private val pageSize: Int = 50
    /**
     * Holds the registered listener so onDestroyView can remove the same instance.
     */
    private var msgListener: V2TIMAdvancedMsgListener? = null

    /**
     * Client id of the signed-in member as text, or empty when either me or client_id is null.
     * convertMessageModel compares it with from_client_id.
     */
    private val selfClientId: String
        get() = DataCenter.getInstance().me?.client_id?.toString() ?: ""

    /**
     * 本地插入一条消息并更新列表
     */
    private fun addLocalMessage(text: String, imagePath: String, isFromMe: Boolean) {
        // The local entry has an empty id and the current time, because no server ID is available
        // here.
        val msg = ListMsg()
        val user = ListUser()
        // A user id equal to selfId makes the adapter render the message as outgoing; "0" renders
        // it as incoming.
        user.id = if(isFromMe) "${selfId}" else "0"
        user.name = if(isFromMe) "Alex" else "Matchmaker"
        user.avatar =
            if (isFromMe) DataCenter.mInstance.me.primary_photo else UserInfoUtil.getMatchmakerPhotoUrl()
        msg.text = text
        msg.id = ""
        msg.time = Date(System.currentTimeMillis())
        msg.user = user

        // With an image, the text "profile_detail" marks the entry as a link through extras
        // instead of being shown as plain text.
        if (!TextUtils.isEmpty(imagePath)) {
            msg.image = imagePath
            if(!TextUtils.isEmpty(text) && text == "profile_detail") {
                val extras = Msg.Extras()
                extras.id = "profile_detail"
                extras.t = "link"
                msg.extras = extras
            }
        }
        if (!TextUtils.isEmpty(text)) {
            msg.time = Date(System.currentTimeMillis())
            // The text "upgrade_gold" is turned into a link entry: extras are set and the text is
            // replaced with a fixed URL.
            if (text == "upgrade_gold") {
                val extras = Msg.Extras()
                extras.id = "upgrade_gold"
                extras.t = "link"
                msg.extras = extras
                msg.text = "http://baidu.com"
            }
        }
        // addToStart with scroll true puts the entry at the newest end and scrolls to it.
        messageAdapter?.addToStart(msg,true)
    }

    /**
     * 将腾讯云 IM 的消息对象转换为 UI 使用的消息对象
     */
    private fun convertIMMessage(message: V2TIMMessage): ListMsg? {
        // Returns null unless the sender is this member (selfId) or the member chatted with
        // (targetId), so messages of other conversations stay out of this one.
        if(!(message.sender == selfId || message.sender == targetId)){
            return null
        }
        val msg = ListMsg()
        // msg_type 1 marks own messages. For any other sender the message is tagged with
        // currentUserId.
        if (message.sender == selfId){
            msg.msg_type = 1
        }else{
            msg.userId = currentUserId
        }

        // Only the first entry of the image element's image list supplies the URL.
        if (message.imageElem != null && !TextUtils.isEmpty((message.imageElem.imageList[0] as V2TIMImageElem.V2TIMImage).url)) {
            msg.image = (message.imageElem.imageList[0] as V2TIMImageElem.V2TIMImage).url
        }
        if (message.textElem != null && !TextUtils.isEmpty(message.textElem.text)) {
            msg.text = message.textElem.text
        }
        // Extras are cleared and then rebuilt from cloudCustomData, so a message without custom
        // data carries no extras. The raw string is stored in extras.t, which
        // handleCustomMessageClick later parses as JSON.
        msg.extras = null
        msg.id = message.msgID
        if (message.cloudCustomData != null && message.cloudCustomData != "") {
            val extras = Msg.Extras()
            extras.t = message.cloudCustomData
            msg.extras = extras
        }
        // The SDK timestamp is in seconds, so it is multiplied to milliseconds; for example, 5
        // becomes Date(5000).
        msg.time = Date(message.timestamp * 1000)
        msg.targetId = "0"
        val user = ListUser()
        // For user IDs with the "e_" prefix, the other side's name and avatar come from
        // UserViewModel's matchmaker fields. The launcher-icon resource id, as a string, is the
        // fallback, and the adapter's image loader recognises it.
        if(message.userID!=null && message.userID.startsWith("e_")){
            LogUtil.getOrCreate().debug("=="+message.userID)
            if(message.sender == selfId){
                user.id = selfId
                user.name = "Alex"
                user.avatar = message.faceUrl
            }else{
                user.id = "0"
                user.name = UserViewModel.getInstance().chatMatchmakerName
                user.avatar = UserViewModel.getInstance().chatMatchmakerPhotoUrl ?: R.mipmap.ic_launcher_round.toString()
                LogUtil.getOrCreate().debug("==1:"+message.faceUrl)
            }
        }else{
            // Without the prefix, the other side's name and avatar come straight from the
            // message's nickName and faceUrl.
            if(message.sender == selfId){
                user.id = selfId
                user.name = "Alex"
                user.avatar = UserInfoUtil.getMatchmakerPhotoUrl()
            }else{
                user.id = "0"
                user.name = message.nickName
                user.avatar = message.faceUrl
                LogUtil.getOrCreate().debug("==2:"+message.faceUrl)
            }
        }

        AppLogger.error("当前用户Id = ${currentUserId}, msg.userId = ${message.userID}")

        msg.user = user
        return msg
    }

    /**
     * 将后端返回的消息数据转换为 UI 使用的消息对象
     */
    private fun convertMessageModel(messageModel: MessageModel): ListMsg {
        val msg = ListMsg()
        msg.text = messageModel.msg
        msg.image = messageModel.photo_url
        // sent_time is in seconds and is converted to milliseconds for Date.
        msg.time = Date(messageModel.sent_time * 1000)
        msg.targetId = "0"
        messageModel.extras?.let { modelExtras ->
            val extras = Msg.Extras()
            extras.t = modelExtras.t
            extras.id = modelExtras.id
            msg.extras = extras
        }
        msg.msg_type = messageModel.type
        val user = ListUser()
        val self = selfClientId
        // Ownership is decided by client id, not IM id. A match sets user.id to selfId so the
        // adapter renders the message as outgoing.
        if (messageModel.from_client_id == self) {
            msg.userId = self
            user.id = selfId
            user.name = "Alex"
            user.avatar = DataCenter.mInstance.me.primary_photo
        } else {
            msg.userId = currentUserId
            // Incoming messages show matchmaker details in matchmaker chats and the constructor's
            // target name and avatar otherwise.
            if(isMatchmaker){
                user.id = "0"
                user.name = UserViewModel.getInstance().chatMatchmakerName
                user.avatar = UserViewModel.getInstance().chatMatchmakerPhotoUrl ?: R.mipmap.ic_launcher_round.toString()
            }else{
                user.id = currentUserId
                user.name = targetName
                user.avatar = targetAvatar
            }
        }
        msg.user = user
        return msg
    }

    /**
     * 观察 ChatViewModel 中的目标信息与历史消息数据
     */
    private fun observeChatViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes along with it.
        chatViewModel = ViewModelProvider(this)[ChatViewModel::class.java]
        bindViewModels(chatViewModel)
        chatViewModel?.chatTargetLiveData?.observe(this) { response ->
            val matchTimeArray = response.client_intro?.match_time_array
            if (!matchTimeArray.isNullOrEmpty()) {
                // Match-time fragments are joined without a separator; for example, "A" and "B"
                // give "AB". A missing text adds nothing.
                val matchTime: StringBuilder = StringBuilder()
                for (m in matchTimeArray) {
                    matchTime.append(m.text ?: "")
                }
                binding.matchTime.setText(matchTime.toString())
                binding.matchTime.visibility = View.VISIBLE
            } else {
                binding.matchTime.visibility = View.GONE
            }
            handleChatTarget(response)
        }

        chatViewModel?.historyLiveData?.observe(this) { result ->
            isHistoryLoaded = true
            val list = result.history?.messages
            // Page 1 clears the adapter first, so a reload replaces the list instead of
            // duplicating it.
            if (result.pageIndex == 1) {
                messageAdapter?.clear()
            }
            if (list.isNullOrEmpty()) {
                canLoadMore = false
            } else {
                val newList = ArrayList<ListMsg>()
                for (item in list) {
                    newList.add(convertMessageModel(item))
                }
                canLoadMore = list.size >= pageSize
                // addToEnd appends these older messages after the ones already shown, keeping
                // newest-first order.
                messageAdapter?.addToEnd(newList, false)
            }
            // currentPage is updated even when the page is empty, although canLoadMore is then
            // false.
            currentPage = result.pageIndex
        }
    }

    /**
     * 处理聊天对象信息并更新 UI 状态
     */
    private fun handleChatTarget(response: ChatTargetResponse) {
        val clientStatus = response.client_intro?.client_intro_status
        val targetStatus = response.target_client?.client_intro_status
        // Banners apply only to ordinary matches; matchmaker chats never change them here.
        if (!isMatchmaker) {
            if (!response.can_chat) {
                // When the reason is empty, a default string is shown; otherwise the non-empty
                // reason is known to be non-null, which the !! relies on.
                showChatBlocked(if (TextUtils.isEmpty(response.canot_chat_reason)) {
                    getString(R.string.sorry_this_match_is_no_longer_available)
                } else {
                    response.canot_chat_reason!!
                })
            } else {
                // An expired membership takes priority over the status-4 block check below.
                if (DataCenter.getInstance().me.membership_has_expired > 0) {
                    var expired = getString(R.string.your_membership)
                    // Only when the localized prefix equals this English text is a non-breaking
                    // space added before the bold part, because HTML would otherwise drop the gap.
                    if (expired == "Your membership") {
                        expired += "&nbsp;"
                    }
                    expired += "<b>" + getString(R.string.chat_time_has_expired) + "</b>"
                    binding.expiredText.text = Html.fromHtml(expired)
                    binding.renewName.text = Html.fromHtml(String.format(resources.getString(R.string.renew_to_continue_chatting_with_s),
                        targetName.toString()))
                    binding.expiredView.visibility = View.VISIBLE
                    // Tapping posts "show_has_expired" on the app bus and closes the host
                    // activity.
                    binding.chatAgain1.setDebouncedClickListener {
                        EventBus.instance.post(BusEvent("show_has_expired"))
                        hostActivity?.finish()
                    }
                    binding.bottomPromptView.visibility = View.VISIBLE
                } else {
                    // Status 4 on either the member's or the target's intro shows the blocked
                    // banner; otherwise both prompts are hidden.
                    if ((clientStatus != null && clientStatus == 4) || (targetStatus != null && targetStatus == 4)) {
                        binding.beenBlocked.visibility = View.VISIBLE
                        binding.bottomPromptView.visibility = View.VISIBLE
                    } else {
                        binding.beenBlocked.visibility = View.GONE
                        binding.bottomPromptView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * 加载历史消息
     */
    private fun loadHistory(pageIndex: Int) {
        // Matchmaker chats use a fixed history id, and ordinary chats use currentUserId, or an
        // empty string when it is null.
        val id = if (isMatchmaker) "e_449" else (currentUserId ?: "")
        chatViewModel?.loadHistory(id, pageIndex, pageSize)
    }

    /**
     * 初始化聊天输入区、消息列表与事件监听
     */
    private fun setupChatInput() {
        // Chat-target data, and with it the banners, is loaded only for ordinary matches.
        if (!isMatchmaker) {
            chatViewModel?.loadChatTarget(currentUserId)
        }

        val holdersConfig = MessageHolders().setDateHeaderLayout(R.layout.layout_chat_date_header)
            .setIncomingTextConfig(
                CustomIncomingTextMessageViewHolder::class.java,
                R.layout.item_custom_incoming_text_message
            )
            .setIncomingImageConfig(
                CustomIncomingImageMessageViewHolder::class.java,
                R.layout.item_custom_incoming_image_message
            )
            .setOutcomingTextConfig(
                CustomOutcomingTextMessageViewHolder::class.java,
                R.layout.item_custom_outcoming_text_message
            )
            .setOutcomingImageConfig(
                CustomOutcomingImageMessageViewHolder::class.java,
                R.layout.item_custom_outcoming_image_message
            )
        // selfId must be set before the adapter is built, because the adapter takes it as the
        // sender ID of outgoing messages.
        selfId = DataCenter.getInstance().me.tencent_im_userID
        messageAdapter = MessagesListAdapter<ListMsg>(
            selfId,holdersConfig
        ){ imageView, url, payload ->
            if (url == R.mipmap.ic_launcher_round.toString()) imageView.setImageResource(R.mipmap.ic_launcher_round)
            else UrlImageLoader.loadImage(imageView, url)
        }
        messageAdapter?.setOnMessageClickListener { msg ->
            handleCustomMessageClick(msg)
        }

        messageAdapter?.setDateHeadersFormatter(this)
        binding.messagesList.setAdapter(messageAdapter)
        // This button acts as the send button: it sends the typed text with no photo.
        binding.backButton.setOnClickListener {
            val text = binding.messageInput.text.toString()
            sendMessage3(text, "")
        }
        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            // Send becomes enabled only when the input is non-empty.
            override fun afterTextChanged(s: Editable?) {
                val enable = s.toString().isNotEmpty()
                setSendEnabled(enable)
            }
        })
        binding.sendPicButton.setOnClickListener {
            pickPhoto()
        }

        // Live messages arrive through this listener; also() stores it so onDestroyView can
        // unregister it.
        V2TIMManager.getMessageManager()
            .addAdvancedMsgListener(object : V2TIMAdvancedMsgListener() {
                override fun onRecvNewMessage(msg: V2TIMMessage) {
                    super.onRecvNewMessage(msg)
                    AppLogger.error("接受新消息：sendUserId = ${msg.sender}, receiverUserID = ${msg.userID}")
                    // A null result means the message belongs to another conversation, so it is
                    // dropped without marking anything read.
                    val message = convertIMMessage(msg)
                    if (message == null) {
                        return
                    }
                    messageAdapter?.addToStart(message, true)
                    // Each accepted incoming message marks the conversation read, because the user
                    // is viewing it.
                    markMessagesRead()
                }

                override fun onRecvC2CReadReceipt(receiptList: List<V2TIMMessageReceipt>) {
                    super.onRecvC2CReadReceipt(receiptList)
                }

                override fun onRecvMessageModified(msg: V2TIMMessage) {
                    super.onRecvMessageModified(msg)
                }

                override fun onRecvMessageRevoked(msgID: String) {
                    super.onRecvMessageRevoked(msgID)
                }
            }.also { msgListener = it })

        // ChatKit calls this when the list nears its end. Nothing happens once a short page has
        // turned canLoadMore off.
        messageAdapter?.setLoadMoreListener { _, _ ->
            if (canLoadMore) {
                loadHistory(currentPage + 1)
            }
        }
        // onStartView also requests page 1 until a result has been received.
        loadHistory(1)
    }

    /**
     * 处理自定义消息点击事件
     */
    private fun handleCustomMessageClick(msg: ListMsg?) {
        val rawJson = msg?.extras?.t
        // Only extras containing "{" are parsed as JSON; its "t" field picks the action and "id"
        // is the profile to open.
        if (rawJson != null && rawJson.contains("{")) {
            LogUtil.getOrCreate().debug("=="+rawJson)
            val json = JSONObject(rawJson)
            val idValue = json.opt("id")
            when (json.opt("t")) {
                "profile" -> {
                    if (idValue != "" && idValue != null) {
                        UserDetailsLauncher.openUserDetails(hostActivity as AppCompatActivity, idValue.toString(), "", false)
                    }
                }
                "match-list" -> {
                    // "match-list" posts an event on the greenrobot default bus and closes the
                    // host activity.
                    org.greenrobot.eventbus.EventBus.getDefault().post(BaseEvent<Any>(19))
                    hostActivity?.finish()
                }
            }
        }
    }


    private fun pickPhoto() {
        PermissionHelper.checkPermission(requireActivity(),
            PermissionType.ReadWrite) { it ->
            if (it) {
                // Selection runs only after the read/write permission is granted; the cropped
                // result comes back through onActivityResultImage.
                selectPhoto(requireActivity(), 2f, 3f, 960, 1600)
            }
        }
    }

    /**
     * 发送消息（图片或文本）
     */
    private fun sendMessage3(content: String, photoUrl: String) {
        // Does nothing when there is neither text nor a photo.
        if (content.isEmpty() && photoUrl.isEmpty()) {
            return
        }
        // Copied into a local val so the null checks hold for the rest of the method.
        val target = this.targetId
        if (target == null || target == "") {
            ToastHelper.showToast(hostActivity, resources.getString(R.string.not_chat))
            return
        }
        // Text wins when both are given; otherwise an image message is made from the file path.
        val message =
            if (content.isNotEmpty()) V2TIMManager.getMessageManager().createTextMessage(content) else V2TIMManager.getMessageManager()
                .createImageMessage(photoUrl)

        // Sending stays disabled until the callback runs. On error or after a photo send it follows
        // the input text. After a text send, clearing the input fires afterTextChanged, which keeps it disabled.
        setSendEnabled(false)

        // The push extension carries the content encoded by Gson as a JSON string. For example, hi
        // becomes "hi" with quotes, and a photo send carries an empty quoted string.
        val offlineInfo = V2TIMOfflinePushInfo().apply {
            val gs = Gson().toJson(content)
            setExt(gs.toByteArray())
            setAndroidOPPOChannelID("LSMessageChannel")
        }
        // Sent one-to-one to target with no group ID, priority 0 and onlineUserOnly false, so
        // offlineInfo applies when the receiver is offline.
        V2TIMManager.getMessageManager()
            .sendMessage(message,
                target,
                null,
                0,
                false,
                offlineInfo,
                object : V2TIMSendCallback<V2TIMMessage> {
                    override fun onSuccess(message: V2TIMMessage?) {
                        AppLogger.error("发送信息：sendUserId = ${message?.sender}, receiverUserID = ${message?.userID}")
                        if (photoUrl.isNotEmpty()) {
                            // A photo is shown from a file URI built from the local path.
                            addLocalMessage("", "file:///${photoUrl}", true)
                            setSendEnabled(binding.messageInput.text.toString().isNotEmpty())
                        } else {
                            addLocalMessage(message?.textElem?.text ?: "", "", true)
                            // Clearing the input also triggers afterTextChanged, which disables
                            // send.
                            binding.messageInput.setText("")
                        }
                    }

                    override fun onError(code: Int, desc: String) {
                        setSendEnabled(binding.messageInput.text.toString().isNotEmpty())
                    }

                    override fun onProgress(progress: Int) {

                    }

                })
    }

    /**
     * 批量标记当前会话消息已读
     */
    private fun markMessagesRead() {
        try {
            // IDs with the "e_" or "c_" prefix are marked read by currentUserId; all others by
            // targetId. Afterwards "update_read_count" is posted so unread counters refresh.
            if(currentUserId?.startsWith("e_") == true || currentUserId?.startsWith("c_") == true){
                V2TIMManager.getMessageManager().markC2CMessageAsRead(currentUserId, null)
            }else{
                V2TIMManager.getMessageManager().markC2CMessageAsRead(targetId, null)
            }
            EventBus.instance.post(BusEvent("update_read_count"))
        } catch (e: Throwable) {
            AppLogger.logException(e)
        }
    }

    /**
     * 显示当前聊天被限制的提示信息
     */
    private fun showChatBlocked(reason: String) {
        // The other banners are hidden so that only the reason shows in the bottom prompt.
        binding.notCanView.text = reason
        binding.notCanView.visibility = View.VISIBLE
        binding.beenBlocked.visibility = View.GONE
        binding.expiredView.visibility = View.GONE
        binding.bottomPromptView.visibility = View.VISIBLE
    }

    /**
     * 根据输入内容切换发送按钮的可用状态
     */
    private fun setSendEnabled(enable: Boolean) {
        // The enabled state and the background are switched together, so the button's look always
        // matches whether it can be tapped.
        if (enable) {
            binding.backButton.isEnabled = true
            binding.backButton.setBackgroundResource(R.drawable.bg_red_360corner)
        } else {
            binding.backButton.isEnabled = false
            binding.backButton.setBackgroundResource(R.drawable.bg_gray_7e7e7e_r100)
        }
    }

    /**
     * 处理图片选择与裁剪后的返回结果
     */
    fun onActivityResultImage(requestCode: Int, resultCode: Int, data: Intent?) {
        // Public so the host can forward results. Only the expected request code with RESULT_OK is
        // handled; anything else is ignored.
        if (requestCode == 10051 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val uri = UCrop.getOutput(data)
                LogUtil.getOrCreate().debug("==requestCode:$requestCode/uri:$uri")
                // The drawable is loaded only to check that the cropped URI is readable. The send
                // uses the URI's path, or an empty string, which sendMessage3 ignores.
                val drawable = UriDrawableLoader.loadDrawable(MyApplication.getInstance().contentResolver,uri)
                if (drawable != null) {
                    sendMessage3("",uri?.path ?: "")
                } else {
                    ToastHelper.showMessage("Please select a photo")
                }
            } else {
                ToastHelper.showMessage("Unknown Error!")
            }
        }
    }

    /**
     * 将时间戳格式化为聊天时间文本
     */
    override fun format(date: Date?): String {
        // A null date is formatted as the current time.
        return ChatMessageTimeUtils.getNewChatTime(hostActivity,date?.time ?: System.currentTimeMillis())
    }

    override fun getLayoutId(): Int =
        R.layout.act_new_chat

    override fun onDestroyView() {
        // Unregistering stops SDK callbacks from reaching the adapter and binding after the view
        // is gone.
        msgListener?.let { V2TIMManager.getMessageManager().removeAdvancedMsgListener(it) }
        msgListener = null
        super.onDestroyView()
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (isBackHidden) {
            binding.btnBack.visibility = View.GONE
        } else {
            binding.btnBack.setDebouncedClickListener {
                hostActivity?.finish()
            }
        }
        observeChatViewModel()
        // The marker check must run before setupChatInput, because isMatchmaker and targetId
        // decide the target load, the history id and the send receiver.
        if (StringChecks.hasMarkerCode(this.targetId)) {
            targetId = "e_449"
            val photoUrl = UserViewModel.getInstance().chatMatchmakerPhotoUrl
            if (photoUrl == null) binding.userAvatar.setImageResource(
                R.mipmap.ic_launcher_round
            ) else UrlImageLoader.loadImage(binding.userAvatar, photoUrl)
            binding.title.text = UserViewModel.getInstance().chatMatchmakerName
            isMatchmaker = true
        } else {
            binding.title.text = targetName
            UrlImageLoader.loadImage(binding.userAvatar, targetAvatar)
        }
        setupChatInput()

        // The avatar opens currentUserId's details, even in matchmaker chats.
        binding.userAvatar?.setOnClickListener {
            hostActivity?.let { activity ->
                UserDetailsLauncher.openUserDetails(activity as AppCompatActivity, currentUserId, targetAvatar, false)
            }
        }
    }

    override fun onStartView() {
        super.onStartView()
        // With needsRefresh, the conversation is marked read each time the view starts.
        if (needsRefresh) {
            markMessagesRead()
        }
        if (!isHistoryLoaded) {
            loadHistory(1)
        }
    }
}
