/*
 * Onboarding step where the user picks one relationship type from a list. Options come from the
 * callback's attribute data, either cached in attributeResponse or requested with loadAttributes
 * and delivered through attributeLiveData. The initial choice is matched against the client's
 * requirement ids. selectedType drives the highlight in the adapter, and a tap both moves the
 * highlight and saves the type through the callback. A selection can only be applied once options
 * exist, so every arrival of options reapplies the client's choice.
 */
package app.ui

import adapters.BaseItemAdapter
import adapters.BaseViewHolder
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListBaseBinding
import app.databinding.SingleTextBinding
import base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.server.response.AttributeResponse.RelationshipTypeBean
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R

class RelationshipFragment<T : OnboardingViewModel>(private val callback: T?) :
    BaseFragment<ListBaseBinding>() {

    private var relationshipTypes: List<RelationshipTypeBean>? = null
    private var adapter: BaseItemAdapter<RelationshipTypeBean, SingleTextBinding> =
        object : BaseItemAdapter<RelationshipTypeBean, SingleTextBinding>(R.layout.adapter_select_item) {
            override fun convert(
                holder: BaseViewHolder<SingleTextBinding>,
                binding: SingleTextBinding,
                item: RelationshipTypeBean,
                position: Int
            ) {
                binding.title.text = item.description
                // An item is highlighted exactly when its id equals the selected type's id. With
                // nothing selected, no row is highlighted.
                binding.title.isSelected =
                    item.relationship_type_id == selectedType?.relationship_type_id
            }
        }

    private var selectedType: RelationshipTypeBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_relations_ship
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupViews()
        observeData()
    }

    private fun observeData() {
        // Updates that arrive before options are known are ignored by selectTypeById. The
        // attribute observer then catches up through selectFromClient.
        callback?.clientLiveData?.observe(viewLifecycleOwner) { client: Client ->
            val relationshipTypeIds = client.client_requirement?.relationship_type_ids ?: ""
            selectTypeById(relationshipTypeIds)
        }
        callback?.attributeLiveData?.observe(viewLifecycleOwner) { res: AttributeResponse ->
            relationshipTypes = res.relationshipType
            adapter.setList(relationshipTypes)
            selectFromClient()
        }
        // When options are already cached, only the client's selection is restored here. Otherwise
        // they are requested and the list is filled by the observer above.
        relationshipTypes = callback?.attributeResponse?.relationshipType
        if (relationshipTypes != null) {
            selectFromClient()
        } else callback?.loadAttributes()
    }

    private fun setupViews() {
        binding.tvEmpty.text =
            getString(R.string.what_type_of_relationship_are_you_looking_for)
        binding.rvList.layoutManager = CustomLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding.rvList.adapter = adapter
        adapter.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int ->
            val item = adapter.getItem(i) ?: return@setOnItemClickListener
            // The id is turned into a string so taps share the same matching path as the client's
            // stored ids.
            selectTypeById(item.relationship_type_id.toString())
            callback?.saveRelationshipType(item)

        }
    }

    /**
     * Matches the whole string against each id. For example, "3" selects the item with id 3, while
     * "3,5" or "" matches nothing and leaves the current selection unchanged.
     */
    private fun selectTypeById(types: String?) {
        if (relationshipTypes == null || relationshipTypes!!.isEmpty()) return
        val type =
            relationshipTypes!!.find { types == it.relationship_type_id.toString() } ?: return
        // Skips a full list refresh when the selection has not changed.
        if (type == selectedType) return
        selectedType = type
        adapter.notifyDataSetChanged()
    }

    private fun selectFromClient() {
        callback?.client?.let {
            val relationshipTypeIds = it.client_requirement?.relationship_type_ids ?: ""
            selectTypeById(relationshipTypeIds)
        }
    }
}
