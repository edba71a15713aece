/*
 * Keeps a paged contact list in step with a server and with IM conversation events. start()
 * fetches page 1 and registers a conversation listener. loadContacts fills allContacts, the master
 * copy, and pushes each page into pagedContacts; filterContacts and publishAll republish a subset
 * or the whole master list into that same PagedList. Listener events either reload page 1 or
 * prepend new contacts to both lists, and onCleared unregisters the listener.
 */
package app.chatlist

import android.text.TextUtils
import base.BaseViewModel
import com.melbedex.lovestruckpremium.data.ContactsListModel
import com.melbedex.lovestruckpremium.data.ContactsMsgModel
import com.melbedex.lovestruckpremium.server.BaseCallback
import com.melbedex.lovestruckpremium.server.ServerUtil
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMManager
import java.util.Locale
import retrofit2.Call
import retrofit2.Response
import ui.PagedList

class ContactsViewModel : BaseViewModel() {
    val pagedContacts = PagedList<ContactsMsgModel>()

    /**
     * Scratch list rebuilt on every filterContacts call and handed to pagedContacts.refresh.
     */
    private val filteredContacts = ArrayList<ContactsMsgModel>()
    /**
     * Every contact fetched across pages plus those added by onNewConversation; filtering and
     * publishAll read from it.
     */
    private val allContacts = ArrayList<ContactsMsgModel>()
    /**
     * Held so the listener can be removed later; null before start() and after onCleared.
     */
    private var conversationListener: V2TIMConversationListener? = null

    fun start() {
        loadFirstPage()
        addConversationListener()
    }

    override fun onCleared() {
        conversationListener?.let { V2TIMManager.getConversationManager().removeConversationListener(it) }
        conversationListener = null
        super.onCleared()
    }

    fun publishAll() {
        pagedContacts.refresh(allContacts)
    }

    fun loadNextPage() {
        // Requests the page after the last stored one, e.g. page 3 once page 2 succeeded; page
        // only changes in onResponse, so after a failure the same number is requested again.
        loadContacts(false, pagedContacts.page + 1)
    }

    fun loadFirstPage() {
        loadContacts(true, 1)
    }

    fun filterContacts(keyword: String) {
        filteredContacts.clear()
        // Matches are substring tests on the lowercased user name or on the message value; an
        // empty keyword copies every contact, which restores the full list.
        if (!TextUtils.isEmpty(keyword)) {
            allContacts.forEach { contact ->
                if (contact.getUserName().lowercase(Locale.getDefault()).contains(keyword) || contact.getMesValue().contains(keyword)) {
                    filteredContacts.add(contact)
                }
            }
        } else {
            filteredContacts.addAll(allContacts)
        }
        pagedContacts.refresh(filteredContacts)
    }

    private fun addConversationListener() {
        // Removing any earlier listener first keeps a repeated start() from leaving two listeners
        // that would each reload or prepend.
        conversationListener?.let { V2TIMManager.getConversationManager().removeConversationListener(it) }
        val listener = object : V2TIMConversationListener() {
            override fun onConversationChanged(conversationList: List<V2TIMConversation>) {
                super.onConversationChanged(conversationList)
                conversationList.forEach { conversation ->
                    val existing = pagedContacts.dataList.firstOrNull { it.getCompleteUserId() == conversation.userID }
                    if (existing != null) {
                        loadFirstPage()
                    }
                }
            }

            override fun onNewConversation(conversationList: List<V2TIMConversation>) {
                super.onNewConversation(conversationList)
                val pagedConversations = conversationList.map { conversation -> toContactsMsg(conversation) }
                // New conversations go to the front of both the master and the shown list, so they
                // appear on top and survive later filtering.
                allContacts.addAll(0, pagedConversations)
                pagedContacts.prependItems(pagedConversations)
            }
        }
        conversationListener = listener
        V2TIMManager.getConversationManager().addConversationListener(listener)
    }

    private fun toContactsMsg(conversation: V2TIMConversation): ContactsMsgModel {
        val item = ContactsMsgModel()
        item.copyData(conversation)
        return item
    }

    /**
     * isRefresh picks between replacing the lists (first page) and appending (later pages); index
     * becomes pagedContacts.page only on a successful response.
     */
    private fun loadContacts(isRefresh: Boolean, index: Int) {
        val accessToken = UserViewModel.getInstance().access_token
        val service = ServerUtil.melbedexApi()
        service.queryContactsList(accessToken, index).enqueue(object : BaseCallback<ContactsListModel>() {
            override fun onFailure(call: Call<ContactsListModel>, throwable: Throwable) {
                super.onFailure(call, throwable)
                dismissLoading()
            }

            override fun onResponse(call: Call<ContactsListModel>, response: Response<ContactsListModel>) {
                dismissLoading()
                // A failed request leaves the page and lists as they were, as onFailure does.
                if (!response.isSuccessful) return
                pagedContacts.page = index

                val data = response.body()
                val list = data?.contacts

                if (isRefresh) {
                    allContacts.clear()
                    if (list != null && list.isNotEmpty()) {
                        allContacts.addAll(list)
                    }
                    // A null or empty body still clears allContacts, and refresh receives the list
                    // as it came, possibly null.
                    pagedContacts.refresh(list)
                } else {
                    if (list != null && list.isNotEmpty()) {
                        allContacts.addAll(list)
                    }
                    pagedContacts.appendItems(list)
                }
            }
        })
    }
}
