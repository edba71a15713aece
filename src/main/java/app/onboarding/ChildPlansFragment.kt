/*
 * Shows the host's child-plan options as a single-choice list and highlights the one matching the
 * client's child_plans_id. Each row's highlight comes from comparing its id with selectedPlan in
 * convert, so every change goes through selectItemById, which sets that field and redraws. Plans
 * come from the host's cached attributes or from attributeLiveData after loadAttributes, the
 * client's id comes from clientLiveData or host.client, and a row click selects locally before
 * passing the plan to the host.
 */
package app.onboarding

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R
import app.databinding.AbstractLevelListBinding
import app.databinding.SingleTextBinding
import adapters.BaseItemAdapter
import adapters.BaseViewHolder

class ChildPlansFragment(
    private val host: ProfilePhotoViewModel?,
) : BaseFragment<AbstractLevelListBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_education_level

    /**
     * Read by convert for every bound row, so a row shows as selected only once this holds a plan
     * with the same child_plans_id.
     */
    private var selectedPlan: AttributeResponse.ChildPlansBean? = null
    private var childPlans: List<AttributeResponse.ChildPlansBean>? = null

    private val adapter = createAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        setupRecycler()
        observeData()
    }

    private fun createAdapter(): BaseItemAdapter<AttributeResponse.ChildPlansBean, SingleTextBinding> {
        return object : BaseItemAdapter<AttributeResponse.ChildPlansBean, SingleTextBinding>(R.layout.adapter_select_item) {
            override fun convert(
                holder: BaseViewHolder<SingleTextBinding>,
                binding: SingleTextBinding,
                item: AttributeResponse.ChildPlansBean,
                position: Int,
            ) {
                binding.title.text = item.description
                binding.title.isSelected = item.child_plans_id == selectedPlan?.child_plans_id
            }
        }
    }

    // Marks the plan with the given id as selected and refreshes the list only when it changes.
    private fun selectItemById(id: Int?) {
        val plans = childPlans
        // Before any plans are loaded an id cannot be matched and is dropped; the attribute
        // observer later calls refreshFromClient to apply the client's id again.
        if (plans.isNullOrEmpty()) return
        val match = plans.firstOrNull { it.child_plans_id == id } ?: return
        // Uses == on the beans, so a repeat of the current selection causes no full-list redraw.
        if (match == selectedPlan) return
        selectedPlan = match
        adapter.notifyDataSetChanged()
    }

    private fun refreshFromClient() {
        val client = host?.client ?: return
        selectItemById(client.child_plans_id)
    }

    private fun observeData() {
        host?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            selectItemById(client.child_plans_id)
        }

        host?.attributeLiveData?.observe(viewLifecycleOwner) { attr ->
            childPlans = attr.childPlans
            // The new list is set before refreshFromClient, so the client's id is matched against
            // the plans that were just received.
            adapter.setList(childPlans)
            refreshFromClient()
        }

        childPlans = host?.attributeResponse?.childPlans
        if (childPlans != null) {
            refreshFromClient()
        } else {
            // With no cached plans the host is asked to load attributes, and the attributeLiveData
            // observer above then fills the list.
            host?.loadAttributes()
        }
    }

    private fun setupRecycler() {
        binding.levelTitleText.text = getText(R.string.what_are_your_ideal)
        binding.itemList.layoutManager = CustomLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding.itemList.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            val plan = adapter.getItem(position) ?: return@setOnItemClickListener
            selectItemById(plan.child_plans_id)
            // The row is highlighted locally first, so the list reacts to the tap without waiting
            // for the host's update to come back through clientLiveData.
            host?.updateChildPlans(plan)
        }
    }
}
