/*
 * Holds one entry of a contacts or message list. Fields arrive either as strings or from an IM
 * conversation through copyData. Getters then turn them into display text. copyData sets the read
 * flag, unread count, timestamp, message text and image path, and replaces target;
 * getUnreadCountCount, getTimeValue and getMesValue read those values back. Getters that go
 * through target return an empty string when target or the field they read is null.
 */
package com.melbedex.lovestruckpremium.data

import android.text.TextUtils
import app.common.AppLogger
import com.melbedex.lovestruckpremium.app.MyApplication
import com.melbedex.lovestruckpremium.chat.ChatMessageTimeUtils
import com.zensatia.R
import com.tencent.imsdk.v2.V2TIMConversation

data class ContactsMsgModel (

    var client_msg_id: String ? = null,
    var from_client_id: String? = null,
    var from_employee_id: String? = null,
    var to_client_id: String? = null,
    var to_employee_id: String? = null,
    var msg_type: String? = null,
    var client_msg_template_id: String? = null,
    var is_read: String? = null,
    var is_replied: String? = null,
    var type: String? = null,
    var msg: String? = null,
    var photo_path: String? = null,
    var sent_time: Long = 0,
    var pn_open_time: String ? =null,
    var extras: String ? =null,
    var tim_random: String ? =null,
    var tim_sequence: String ? =null,
    var unread_count: String ? = null,
    var can_chat: String? = null,
    var target_client_id: String? = null,

    var target: ContactsTargetModel ? = null
) {


    fun copyData(data: V2TIMConversation) {
        this.unread_count = data.unreadCount.toString()
        // is_read is derived from the count, e.g. 3 unread gives "0" and 0 unread gives "1";
        // getUnreadCountCount reports a count only while this is "0".
        this.is_read = if (data.unreadCount > 0) "0" else "1"
        // Falls back to the draft timestamp when there is no last message; getTimeValue treats the
        // value as seconds.
        this.sent_time = data.lastMessage?.timestamp ?: data.draftTimestamp
        this.msg_type = data.type.toString()
        if (data.lastMessage != null) {
            // Either value can be null when the last message has no element of that kind.
            this.msg = data.lastMessage?.textElem?.text
            this.photo_path = data.lastMessage?.imageElem?.path
        } else {
            this.msg = ""
            this.photo_path = null
        }

        // userID fills both en_id and client_id, and tencent_im_userID stays null, so getUserMid
        // returns "" for a conversation copied here.
        this.target = ContactsTargetModel(en_id = data.userID, client_id = data.userID, first_name = data.showName, photo_url = data.faceUrl)
        // Logs the whole model through toString at error level on every copy.
        AppLogger.error("更新消息 ：data = " + this)
    }

    fun getMesValue(): String {
        // A non-empty photo_path takes precedence over msg, so an image message shows the fixed
        // label even if msg is set.
        if (!TextUtils.isEmpty(this.photo_path)) {
            return "图片"
        }
        return msg ?: "";
    }

    override fun toString(): String {
        return "ContactsMsgModel(client_msg_id=$client_msg_id, from_client_id=$from_client_id, from_employee_id=$from_employee_id, to_client_id=$to_client_id, to_employee_id=$to_employee_id, msg_type=$msg_type, client_msg_template_id=$client_msg_template_id, is_read=$is_read, is_replied=$is_replied, type=$type, msg=$msg, photo_path=$photo_path, sent_time=$sent_time, pn_open_time=$pn_open_time, extras=$extras, tim_random=$tim_random, tim_sequence=$tim_sequence, unread_count=$unread_count, can_chat=$can_chat, target_client_id=$target_client_id, target=$target)"
    }

    public fun getCompleteUserId(): String {
       return this.target?.client_id?:""
    }

    public fun getTimeValue(): String {
        // Seconds are scaled to milliseconds, e.g. sent_time 1700000000 becomes 1700000000000.
        val newChatTime = ChatMessageTimeUtils.getNewChatTime(
            MyApplication.getInstance().applicationContext,
            sent_time * 1000
        )
        return newChatTime
    }

    public fun getUnreadCountCount(): Int {

        var unread_count = 0;
        // Counts only when is_read is "0", which copyData sets for a conversation with unread
        // messages; a non-numeric unread_count throws NumberFormatException.
        if (is_read == "0" && !TextUtils.isEmpty(this.unread_count)) {
            unread_count = this.unread_count?.toInt() ?: 0;
        }
        return unread_count
    }

    // Client id without its employee ("e_") or client ("c_") prefix
    fun getUserId(): String {

        val client_id = target?.client_id
        if (client_id != null) {
            if (client_id.startsWith("e_")) {
                return client_id.replace("e_", "")
            }
            if (client_id.startsWith("c_")) {
                return client_id.replace("c_", "")
            }
        }
        return client_id ?: "";
    }

    fun getUserMid(): String {

        return target?.tencent_im_userID ?: "";
    }


    fun isSystemUser():Boolean {

        // Compares against one fixed id; getUserName shows a string resource instead of first_name
        // when this matches.
        return target?.client_id == "e_449";
    }


    fun getUserName(): String {

        if ( isSystemUser()) {
            return MyApplication.getInstance().resources.getString(R.string.melbedex_team);
        }
        return target?.first_name?:"";
    }




    fun getUserPhotoUrl(): String {
        return target?.photo_url?:"";
    }
}
