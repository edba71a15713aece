/*
 * Shows a two-column, refreshable list of matches and a single recommended-match card, and
 * switches between them as its MatchListViewModel reports. initView builds the views first and
 * then observes the view model, whose LiveData drive the list contents, the loading spinner, the
 * card's visibility and the privacy flag. Item clicks, the card buttons and the privacy button
 * call back into the view model. The message and privacy dialogs are built on first use and kept
 * in fields for reuse.
 */
package app.matches

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.databinding.AbstractDetailBinding
import app.databinding.RefreshListBinding
import app.profile.ProfileCardBinder
import app.ui.dialog.SendMessageDialog
import base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melbedex.lovestruckpremium.data.match.MatchChildBean
import com.melbedex.lovestruckpremium.data.match.NewMatchChildBean
import com.melbedex.lovestruckpremium.v5.match.MatchFilterActivity
import com.melbedex.lovestruckpremium.v5.user.UserDetailsNewActivity
import com.melbedex.lovestruckpremium.v5.util.view.CustomGridLayoutManager
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.zensatia.R
import dialog.PrivacyModeDialog
import adapters.BaseItemAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import ui.setDebouncedClickListener

class NewMatchFragment : BaseFragment<RefreshListBinding>() {
    /**
     * Built with the fragment, so the list, the item clicks and the observers all share this one
     * adapter.
     */
    private val adapter = createAdapter()
    /**
     * Set only in observeViewModel, so calls through it before initView do nothing.
     */
    private var viewModel: MatchListViewModel? = null
    /**
     * Created on the first showChatInput call and reused after that.
     */
    private var chatSender: SendMessageDialog? = null
    private var greetSender: PrivacyModeDialog? = null

    override fun getLayoutId(): Int = R.layout.fragment_new_match

    /**
     * setupViews runs first so the list has its layout manager and adapter before any observer
     * delivers data.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setupViews()
        observeViewModel()
    }

    /**
     * Each time the view starts, matches load again and the privacy flag is read again from the
     * shared UserViewModel.
     */
    override fun onStartView() {
        super.onStartView()
        viewModel?.loadMatches()
        binding.refreshing = UserViewModel.getInstance().isPrivateMode
    }

    private fun createAdapter(): BaseItemAdapter<NewMatchChildBean, AbstractDetailBinding> {
        return MatchAdapter()
    }

    private fun observeViewModel() {
        // Scoped to this fragment, so repeated calls return the same instance while the fragment
        // lives.
        viewModel = ViewModelProvider(this).get(MatchListViewModel::class.java)
        bindViewModels(viewModel)
        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        viewModel?.pager?.pagesLiveData?.observe(viewLifecycleOwner, FunctionObserver {
            binding.refreshLayout.updateState(it.isLoading, it.hasMore)
            adapter.setNewData(it.dataList)
            // The pager refills the same list, which the adapter already holds and is not told of.
            adapter.notifyDataSetChanged()
        })
        viewModel?.pager?.loadingState?.observe(viewLifecycleOwner, FunctionObserver {
            if (it!!) binding.refreshLayout.showLoading() else binding.refreshLayout.hideLoading()
        })
        // A new current match shows the card and hides the list, clears the unavailable notice and
        // scrolls the card to the top before binding it.
        viewModel?.currentMatch?.observe(viewLifecycleOwner, FunctionObserver {
            binding.llRecommendMatchInfo.root.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
            binding.llRecommendMatchInfo.tvNoLongerAvailable.visibility = View.GONE
            binding.llRecommendMatchInfo.ivStartMessage.visibility = View.VISIBLE
            binding.llRecommendMatchInfo.ivNext.visibility = View.VISIBLE
            binding.llRecommendMatchInfo.scrollView.fullScroll(View.FOCUS_UP)
            ProfileCardBinder.bindMatch(binding.llRecommendMatchInfo, it!!)
        })
        // Any emission shows the unavailable notice, whatever its value.
        viewModel?.canViewProfile?.observe(viewLifecycleOwner, FunctionObserver {
            binding.llRecommendMatchInfo.tvNoLongerAvailable.visibility = View.VISIBLE
        })
        // Loading true shows the list and hides the card, and false does the opposite.
        viewModel?.loading?.observe(viewLifecycleOwner, FunctionObserver {
            binding.llRecommendMatchInfo.tvNoLongerAvailable.visibility = View.GONE
            binding.llRecommendMatchInfo.root.visibility = if (it) View.GONE else View.VISIBLE
            binding.refreshLayout.visibility = if (it!!) View.VISIBLE else View.GONE
        })
        viewModel?.privacyMode?.observe(viewLifecycleOwner, FunctionObserver {
            binding.refreshing = it
        })
        // The first request is issued only after every observer is attached, so its results reach
        // them.
        viewModel?.refreshMatches()
    }

    private fun setupViews() {
        binding.refreshing = UserViewModel.getInstance().isPrivateMode
        // Two columns per row.
        binding.refreshLayout.recyclerView?.layoutManager = CustomGridLayoutManager(hostActivity, 2)

        binding.refreshLayout.setAdapter(adapter)
        binding.icon1.setOnClickListener(this::onFilterClick)
        adapter.setEmptyView(R.layout.layout_match_empyt)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }

        // Pulling up at the end calls loadMore, and pulling down calls reloadMatches.
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.reloadMatches()
            }
        })

        // The target comes from the view model at click time and may be null.
        binding.llRecommendMatchInfo.ivStartMessage.setDebouncedClickListener {
            showChatInput(viewModel?.getCurrentTargetClient())
        }
        binding.llRecommendMatchInfo.ivNext.setDebouncedClickListener {
            viewModel?.advanceMatch()
        }
        binding.btnPrivacyMode.setDebouncedClickListener {
            showPrivacyDialog()
        }
    }

    private fun onFilterClick(v: View?) {
        val intent = Intent(hostActivity, MatchFilterActivity::class.java)
        startActivity(intent)
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Positions without an item are ignored.
        val item = this.adapter.getItem(position) ?: return
        if (R.id.tvChatStatus == view.id) {
            val target: MatchChildBean.TargetClientBean = item.target_client ?: return
            // A fresh bean carries only the name, the id and photo_url, which goes into
            // primary_photo. A null intro or chat_total fails the zero check, so it leads to
            // openChat.
            val bean = MatchChildBean.TargetClientBean()
            bean.first_name = target.first_name
            bean.client_id = target.client_id
            bean.primary_photo = target.photo_url

            // Without any chat yet the message input is shown, otherwise the chat is opened.
            if (item.intro?.chat_total?.equals(0) == true) showChatInput(bean)
            else viewModel?.openChat(bean)
        } else if (R.id.thumb == view.id) {
            val targetClient = item.target_client ?: return
            val intent = Intent(hostActivity, UserDetailsNewActivity::class.java)
            // The id is passed as a string extra.
            intent.putExtra("id", targetClient.client_id.toString())
            intent.putExtra("thumb", targetClient.photo_url)
            startActivity(intent)
        }
    }

    /**
     * The dialog's send callback goes to sendMessage2. Each call binds the given target before
     * opening, so a reused dialog shows the latest target.
     */
    private fun showChatInput(target: MatchChildBean.TargetClientBean?) {
        if (chatSender == null) {
            chatSender = SendMessageDialog(hostActivity!!) { msg, bean ->
                viewModel?.sendMessage2(msg, bean)
            }
        }

        chatSender?.bind(target)
        chatSender?.open()
    }

    /**
     * Confirming in the dialog calls disablePrivacyMode. refresh runs before every open of the
     * reused dialog.
     */
    private fun showPrivacyDialog() {
        if (greetSender == null) {
            greetSender = PrivacyModeDialog(hostActivity!!) {
                viewModel?.disablePrivacyMode()
            }
        }
        greetSender?.refresh()
        greetSender?.open()
    }
}
