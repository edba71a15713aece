/*
 * Presents relationship-status choices as a single-select list and keeps the highlighted row
 * matched to the client's relationship_status_id. Options and client both come from the listener,
 * either at once from its cached fields or later through its two LiveData streams, observed for
 * the lifetime of the view. A tap updates the local highlight and then reports the chosen bean
 * through updateRelationshipStatus. The highlight lives only in selectedRelationshipStatus, which
 * the adapter reads each time a row is bound.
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

class RelationshipStatusFragment(private val listener: ProfilePhotoViewModel?) :
    BaseFragment<AbstractLevelListBinding>() {

    /**
     * Created during construction, when no view exists yet; setupViews attaches it to itemList.
     */
    private var adapter = createAdapter()
    /**
     * The only input to each row's highlight; convert compares ids against it on every bind.
     */
    private var selectedRelationshipStatus: AttributeResponse.RelationshipStatusBean? = null
    private var relationshipStatusList: List<AttributeResponse.RelationshipStatusBean>? = null

    override fun getLayoutId() = R.layout.fragment_education_level

    override fun initView(savedInstanceState: Bundle?) {
        setupViews()
        observeData()

    }

    private fun setupViews() {
        binding.levelTitleText.text = getString(R.string.profile_r)
        binding.itemList.layoutManager =
            CustomLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding.itemList.adapter = adapter
        // The row is highlighted here before the listener is told, so it changes even when the
        // listener is null; a position with no item is ignored.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            selectRelationshipStatusById(item.relationship_status_id)
            listener?.updateRelationshipStatus(item)
        }
    }

    private fun observeData() {
        // A client that arrives before the options finds an empty field and is skipped;
        // syncSelectionWithClient applies it when the options arrive.
        listener?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            selectRelationshipStatusById(client.relationship_status_id)
        }
        listener?.attributeLiveData?.observe(viewLifecycleOwner) { attribute ->
            relationshipStatusList = attribute.relationshipStatus
            adapter.setList(relationshipStatusList)
            syncSelectionWithClient()
        }
        // Cached attributes are used at once. When none are held, loadAttributes is called and
        // the attributeLiveData observer later fills the list and syncs the selection.
        relationshipStatusList = listener?.attributeResponse?.relationshipStatus
        if (relationshipStatusList != null) {
            syncSelectionWithClient()
        } else {
            listener?.loadAttributes()
        }
    }

    /**
     * Returns without change when the listener or its client is null.
     */
    private fun syncSelectionWithClient() {
        val client = listener?.client ?: return
        selectRelationshipStatusById(client.relationship_status_id)
    }

    /**
     * Leaves the selection as it is for a null or empty list or an id with no match. Example: ids
     * 1, 2 and an id of 2 make the second bean selected and redraw every row; a later call with 2
     * finds it equal and skips the redraw, while 9 leaves bean 2 highlighted.
     */
    private fun selectRelationshipStatusById(relationshipStatusIdObj: Int?) {
        relationshipStatusList
            ?.takeIf { !it.isNullOrEmpty() }
            ?.let { list ->
                list.firstOrNull { relationshipStatusIdObj == it.relationship_status_id }
                    ?.also { newItem ->
                        if (newItem != selectedRelationshipStatus) {
                            selectedRelationshipStatus = newItem
                            adapter.notifyDataSetChanged()
                        }
                    }
            }
    }

    private fun createAdapter() : BaseItemAdapter<AttributeResponse.RelationshipStatusBean, SingleTextBinding> {
        return object : BaseItemAdapter<AttributeResponse.RelationshipStatusBean, SingleTextBinding>(R.layout.adapter_select_item){
            override fun convert(
                holder: BaseViewHolder<SingleTextBinding>,
                binding: SingleTextBinding,
                item: AttributeResponse.RelationshipStatusBean,
                position: Int
            ) {
                binding.title.text = item.description
                // Rows are compared by id, not by bean, so a fresh copy of the selected option is
                // still highlighted.
                binding.title.isSelected =
                    (item.relationship_status_id == selectedRelationshipStatus?.relationship_status_id)
            }
        }
    }
}
