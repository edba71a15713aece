/*
 * Shows a single-choice list of free-time options and keeps the client's stored choice
 * highlighted. The list comes from attributeLiveData, or from the cached attributeResponse when
 * one exists, in which case loadAttributes is not requested. Client data arriving from
 * clientLiveData or the cached client picks the highlighted row. A tap marks the row locally, then
 * forwards the bean to updateFreeTime.
 */
package app.onboarding

import adapters.BaseItemAdapter
import adapters.BaseViewHolder
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractLevelListBinding
import app.databinding.SingleTextBinding
import base.BaseFragment
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.server.response.AttributeResponse.FreeTimeBean
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R

class FreeTimeFragment(
    private val callback: ProfilePhotoViewModel?
) : BaseFragment<AbstractLevelListBinding>() {
    /**
     * Built before the view exists. convert reads selectedFreeTime at bind time, so rows show the
     * latest selection after each notifyDataSetChanged.
     */
    private val adapter: BaseItemAdapter<FreeTimeBean, SingleTextBinding> = createAdapter()
    /**
     * Used to resolve ids to beans. Null until attribute data is seen, and while null or empty no
     * selection can change.
     */
    private var freeTimes: List<FreeTimeBean>? = null
    /**
     * Holds the bean object itself. convert compares only its id.
     */
    private var selectedFreeTime: FreeTimeBean? = null

    override fun getLayoutId(): Int =
        R.layout.fragment_education_level

    override fun initView(savedInstanceState: Bundle?) {
        setupRecyclerView()
        observeData()
    }

    private fun createAdapter(): BaseItemAdapter<FreeTimeBean, SingleTextBinding> =
        object : BaseItemAdapter<FreeTimeBean, SingleTextBinding>(R.layout.adapter_select_item) {
            public override fun convert(
                holder: BaseViewHolder<SingleTextBinding>,
                binding: SingleTextBinding,
                item: FreeTimeBean,
                position: Int
            ) {
                binding.title.text = item.getDescription()
                // Id comparison keeps the highlight correct after setList supplies fresh bean
                // objects for the same options.
                binding.title.isSelected = item.getFree_time_id() == selectedFreeTime?.getFree_time_id()
            }
        }

    private fun setupRecyclerView() {
        binding.levelTitleText.text = getString(R.string.where_do_you_like_to_spend_your_free_time)
        binding.itemList.layoutManager = CustomLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding.itemList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item: FreeTimeBean = adapter.getItem(position) ?: return@setOnItemClickListener
            selectFreeTimeById(item.getFree_time_id())
            callback?.updateFreeTime(item)
        }
    }

    private fun observeData() {
        // May fire before freeTimes is loaded, in which case the id is dropped. The attribute
        // observer re-syncs later to recover it.
        callback?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            selectFreeTimeById(client.free_time_id)
        }
        callback?.attributeLiveData?.observe(viewLifecycleOwner) { attr ->
            freeTimes = attr.freeTime
            adapter.setList(freeTimes)
            // Re-applies the client's id to the newly set list.
            syncSelectionFromClient()
        }
        val attributeResponse: AttributeResponse? =
            callback?.attributeResponse
        freeTimes = attributeResponse?.freeTime
        // With cached data only the selection is synced. Otherwise the list waits for the next
        // attributeLiveData emission.
        if (freeTimes != null) {
            syncSelectionFromClient()
        } else {
            callback?.loadAttributes()
        }
    }

    // Marks the entry with the given id as selected and redraws the list when the selection changes.
    private fun selectFreeTimeById(freeTimeId: Int?) {
        // Returns without changes while the list is null or empty.
        if (freeTimes != null && !freeTimes.isNullOrEmpty()) {
            var freeTime: FreeTimeBean? = null
            val list = freeTimes!!
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // The first entry whose id equals freeTimeId wins. If none matches, the old
                // selection is kept.
                if (freeTimeId == item.getFree_time_id()) {
                    freeTime = item
                    break
                }
            }
            // Skips the full redraw when the found bean equals (by !=) the current one.
            if (freeTime != null && freeTime != selectedFreeTime) {
                selectedFreeTime = freeTime
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Uses whatever client the view model currently caches. A null callback or client leaves the
     * selection alone.
     */
    private fun syncSelectionFromClient() {
        val client = callback?.client
        client?.let { selectFreeTimeById(it.free_time_id) }
    }
}
