package app.chatlist

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import adapters.BaseItemAdapter
import adapters.BaseViewHolder
import app.common.KeyboardHelper
import app.databinding.FragmentChatListBinding
import app.databinding.ItemBaseBinding
import app.image.UrlImageLoader
import base.BaseFragment
import com.melbedex.lovestruckpremium.data.ContactsMsgModel
import com.melbedex.lovestruckpremium.v5.tim.NewChatActivity
import com.zensatia.R
import java.util.Locale
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import ui.SimpleTextWatcher

class ChatListFragment : BaseFragment<FragmentChatListBinding>() {
    private val adapter = createAdapter()
    private var viewModel: ContactsViewModel? = null

    override fun getLayoutId(): Int = R.layout.fragment_chat_list

    override fun initView(savedInstanceState: Bundle?) {
        setupListeners()
        observeData()
    }

    /**
     * hostActivity, used wherever a Context is needed.
     */
    private val contextOrActivity: Context get() = hostActivity!!

    /**
     * Hiding the cancel button also empties the search box and toggles the keyboard.
     */
    private fun applyCancelVisible(visible: Boolean) {
        binding.cancel.apply { visibility = if (visible) View.VISIBLE else View.GONE }
        if (!visible) {
            binding.searchInput.text.clear()
            KeyboardHelper(contextOrActivity).toggleKeyboard()
        }
    }

    private fun createAdapter(): BaseItemAdapter<ContactsMsgModel, ItemBaseBinding> {
        return object : BaseItemAdapter<ContactsMsgModel, ItemBaseBinding>(R.layout.item_new_chatlist) {
            override fun convert(
                holder: BaseViewHolder<ItemBaseBinding>,
                binding: ItemBaseBinding,
                item: ContactsMsgModel,
                position: Int
            ) {
                binding.nameText.text = item.getUserName()
                UrlImageLoader.loadImage(binding.avatar, item.getUserPhotoUrl())
                binding.contentText.text = item.getMesValue()
                binding.timeText.text = item.getTimeValue()

                val unreadCount = item.getUnreadCountCount()
                when {
                    unreadCount > 0 -> {
                        // Counts over 99 are capped, e.g. 150 shows "99+" and 42 shows "42". Zero
                        // or less hides the badge.
                        if (unreadCount > 99) {
                            binding.unread.text = "99+"
                        } else {
                            binding.unread.text = unreadCount.toString()
                        }
                        binding.unread.visibility = View.VISIBLE
                    }

                    else -> binding.unread.visibility = View.GONE
                }

                // Rebound on every bind because rows are recycled, so each click uses this row's
                // item and count.
                binding.rootLayout.setOnClickListener { v -> onItemClick(item, this@ChatListFragment, unreadCount, v) }
            }
        }
    }

    private fun onItemClick(item: ContactsMsgModel, fragment: ChatListFragment, unreadCount: Int, v: View) {
        // Rows without a userId do not open a chat.
        if (!TextUtils.isEmpty(item.getUserId())) {
            val activity = fragment.activity
            val userName = item.getUserName()
            val userMid = item.getUserMid()
            val userId = item.getUserId()
            val userPhotoUrl = item.getUserPhotoUrl()
            // Only whether unread messages exist is passed on, not how many.
            val unreadValue = unreadCount > 0
            NewChatActivity.launch(activity, userName, userMid, userId, userPhotoUrl, 1, unreadValue)
        }
    }

    private fun observeData() {
        viewModel = ViewModelProvider(this).get(ContactsViewModel::class.java)
        // The adapter is bound to the paged items once; later page loads only call
        // notifyDataSetChanged.
        adapter.setNewData(viewModel?.pagedContacts?.dataList)
        viewModel?.pagedContacts?.pagesLiveData?.observe(viewLifecycleOwner) { o ->
            adapter.notifyDataSetChanged()
            binding.refreshLayout.updateState(o.isLoading, o.hasMore)
        }
        viewModel?.pagedContacts?.loadingState?.observe(viewLifecycleOwner) { v ->
            if (v) binding.refreshLayout.showLoading() else binding.refreshLayout.hideLoading()
        }
        // Loading starts only after both observers are registered.
        viewModel?.start()
    }

    private fun setupListeners() {
        binding.refreshLayout.setAdapter(adapter)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // a requests the next page; b reloads from page one.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadNextPage()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadFirstPage()
            }
        })

        binding.searchInput.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }
        binding.searchInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Whitespace-only input counts as empty and hides the cancel button.
                applyCancelVisible(s.toString().trim().count() > 0)
            }
        })

        binding.cancel.setOnClickListener { v -> onCancelClick(v) }
    }

    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val keyword = binding.searchInput.text.toString()
            // An empty box is ignored. The keyword is lowercased with the default locale to match
            // the lowercased names in filterContacts.
            if (keyword.count() > 0) {
                viewModel?.filterContacts(keyword.lowercase(Locale.getDefault()))
                KeyboardHelper(contextOrActivity).toggleKeyboard()
            }
        }
        // Returning false lets the default editor-action handling run as well.
        return false
    }

    private fun onCancelClick(v: View?) {
        applyCancelVisible(false)
        // Restores the full unfiltered list after the search box is cleared.
        viewModel?.publishAll()
    }
}
