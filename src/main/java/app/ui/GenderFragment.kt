/*
 * Shows the gender options from the view model's attribute response as a single-choice list and
 * highlights the one that matches the client's stored gender code. Client codes pass through
 * GenderUtils.toGenderLabel and are matched against each option's description, so a row is
 * selected only when the label and the description are equal strings. Cached attributes are used
 * right away; otherwise loadAttributes is called, and the attributeLiveData observer fills the
 * adapter and applies the client's gender again. Tapping a row selects it and passes the bean and
 * its position to saveGender.
 */
package app.ui

import adapters.BaseItemAdapter
import adapters.BaseViewHolder
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListBaseBinding
import app.databinding.SingleTextBinding
import base.BaseFragment
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R

class GenderFragment<T : OnboardingViewModel?>(
    private val viewModel: T
) : BaseFragment<ListBaseBinding>() {

    override fun getLayoutId(): Int =
        R.layout.fragment_relations_ship

    /**
     * Rows are highlighted by comparing their gender_id with this value in convert.
     */
    private var selectedGender: AttributeResponse.GenderBean? = null
    private var genders: List<AttributeResponse.GenderBean>? = null
    /**
     * The adapter is built during construction, so the observers and the click listener all share
     * this one instance.
     */
    private var adapter = createAdapter()

    override fun initView(bundle: Bundle?) {
        setupRecycler()
        observeData()
    }

    private fun selectGenderFromClient() {
        val client = viewModel?.client ?: return
        selectGender(GenderUtils.toGenderLabel(hostActivity!!, client.gender))
    }

    /**
     * Nothing changes when the list is missing or empty, or when no description equals the label,
     * which includes a null label from an unknown code. A redraw happens only when the match
     * differs from the current selection.
     */
    private fun selectGender(label: String?) {
        val list = genders ?: return
        if (list.isEmpty()) return

        val gender = list.firstOrNull { label == it.description } ?: return

        if (selectedGender != gender) {
            selectedGender = gender
            adapter.notifyDataSetChanged()
        }
    }

    private fun createAdapter(): BaseItemAdapter<AttributeResponse.GenderBean, SingleTextBinding> {
        return object : BaseItemAdapter<AttributeResponse.GenderBean, SingleTextBinding>(
            R.layout.adapter_select_item
        ) {
            override fun convert(
                holder: BaseViewHolder<SingleTextBinding>,
                binding: SingleTextBinding,
                item: AttributeResponse.GenderBean,
                position: Int
            ) {
                binding.title.setText(item.description)
                // The highlight compares gender_id rather than the object itself, so a bean from a
                // newer attribute response still highlights the matching row.
                binding.title.setSelected(item.gender_id == selectedGender?.gender_id)
            }
        }
    }

    private fun observeData() {
        viewModel?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            selectGender(GenderUtils.toGenderLabel(hostActivity!!, client.gender))
        }

        viewModel?.attributeLiveData?.observe(viewLifecycleOwner) { response ->
            genders = response.gender
            adapter.setList(genders)
            selectGenderFromClient()
        }

        val cachedGenders = viewModel?.attributeResponse?.gender
        genders = cachedGenders

        // Without cached attributes, request them; the observer above selects once they arrive
        if (cachedGenders != null) {
            selectGenderFromClient()
        } else {
            viewModel?.loadAttributes()
        }
    }

    private fun setupRecycler() {
        binding.tvEmpty.setText(getString(R.string.what_s_your_gender))

        binding.rvList.setLayoutManager(
            CustomLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        )
        binding.rvList.setAdapter(adapter)

        adapter.setOnItemClickListener { _, _, position ->
            val gender = adapter.getItem(position) ?: return@setOnItemClickListener

            selectGender(gender.description)
            viewModel?.saveGender(gender, position)
        }
    }
}
