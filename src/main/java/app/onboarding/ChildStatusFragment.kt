/*
 * Shows a single-choice list of child-status options during onboarding and highlights the one
 * whose id matches the listener's client. Options come either from the listener's cached
 * attributeResponse or from attributeLiveData, and clientLiveData keeps the highlight in step with
 * later client changes. A tap highlights the row here first and then passes the chosen bean to
 * updateChildStatus. Every selection change goes through selectChildStatusById, which repaints the
 * whole list because each row works out its highlight when it is bound.
 */
package app.onboarding

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractLevelListBinding
import app.databinding.SingleTextBinding
import base.BaseFragment
import adapters.BaseItemAdapter
import adapters.BaseViewHolder
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R

class ChildStatusFragment(private val listener: ProfilePhotoViewModel?) :
    BaseFragment<AbstractLevelListBinding>() {

    /**
     * Built when the fragment is constructed, before any view exists, and attached to the list
     * only in setupViews.
     */
    private var adapter = createAdapter()
    private var selectedChildStatus: AttributeResponse.ChildStatusBean? = null
    private var childStatusList: List<AttributeResponse.ChildStatusBean>? = null

    override fun getLayoutId(): Int = R.layout.fragment_education_level

    override fun initView(savedInstanceState: Bundle?) {
        setupViews()
        observeData()
    }

    private fun setupViews() {
        binding.levelTitleText.text = getText(R.string.what_s_your_child_status)
        binding.itemList.layoutManager =
            CustomLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding.itemList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            selectChildStatusById(item.child_status_id)
            listener?.updateChildStatus(item)
        }
    }

    private fun observeData() {
        // If the client arrives before the options, the lookup finds no list and does nothing;
        // syncSelectionWithClient repeats it once the options are set.
        listener?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            selectChildStatusById(client.child_status_id)
        }
        listener?.attributeLiveData?.observe(viewLifecycleOwner) { attribute ->
            childStatusList = attribute.childStatus
            adapter.setList(childStatusList)
            syncSelectionWithClient()
        }
        // This branch only sets the field and syncs the selection; rows reach the adapter only
        // through the attributeLiveData observer.
        childStatusList = listener?.attributeResponse?.childStatus
        if (childStatusList != null) {
            syncSelectionWithClient()
        } else {
            listener?.loadAttributes()
        }
    }

    private fun syncSelectionWithClient() {
        val client = listener?.client ?: return
        selectChildStatusById(client.child_status_id)
    }

    /**
     * Does nothing when the list is null or empty or no id matches, so the previous highlight
     * stays. Example: with ids 1, 2, 3, id 2 selects the second bean and refreshes; a second call
     * with 2 finds an equal bean and skips the refresh.
     */
    private fun selectChildStatusById(childStatusIdObj: Int?) {
        childStatusList
            ?.takeIf { !it.isNullOrEmpty() }
            ?.let { list ->
                list.firstOrNull { childStatusIdObj == it.child_status_id }
                    ?.also { newItem ->
                        if (newItem != selectedChildStatus) {
                            selectedChildStatus = newItem
                            adapter.notifyDataSetChanged()
                        }
                    }
            }
    }

    private fun createAdapter(): BaseItemAdapter<AttributeResponse.ChildStatusBean, SingleTextBinding> {
        return object : BaseItemAdapter<AttributeResponse.ChildStatusBean, SingleTextBinding>(R.layout.adapter_select_item){
            override fun convert(
                holder: BaseViewHolder<SingleTextBinding>,
                binding: SingleTextBinding,
                item: AttributeResponse.ChildStatusBean,
                position: Int
            ) {
                binding.title.text = item.description
                // With nothing selected the right side is null, so no row with a non-null id is
                // highlighted.
                binding.title.isSelected = (item.child_status_id == selectedChildStatus?.child_status_id)
            }
        }
    }
}
