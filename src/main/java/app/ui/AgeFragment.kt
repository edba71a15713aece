/*
 * Shows a tappable list of age options taken from the view model's attribute data, highlights the
 * option whose id matches the client's age_id, and saves a tapped option through the view model.
 * initView wires the list and adapter first, then observeData subscribes to client and attribute
 * updates and either uses already cached attributes or asks the view model to load them. The ages
 * list and selectedAge are shared by the observers, the click handler and the adapter's bind code.
 * With a null view model no data is loaded and taps only change the local highlight.
 */
package app.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R
import app.databinding.ListBaseBinding
import app.databinding.SingleTextBinding
import base.BaseFragment
import adapters.BaseItemAdapter
import adapters.BaseViewHolder

class AgeFragment<T : OnboardingViewModel>(private val viewModel: T?) : BaseFragment<ListBaseBinding>() {


    /**
     * Null until attributes arrive; selectAge ignores every id while this is null or empty.
     */
    private var ages: List<AttributeResponse.AgesBean>? = null
    private var selectedAge: AttributeResponse.AgesBean? = null
    /**
     * Created at construction; convert reads selectedAge at bind time, so notifyDataSetChanged is
     * enough to move the highlight.
     */
    private val adapter = createAdapter()

    /**
     * Picks the first age whose age_id equals the given id; a null id or no match leaves the
     * selection as it is, and choosing the current item again skips the full refresh.
     */
    private fun selectAge(age: Int?) {
        ages?.takeIf { it.isNotEmpty() }
            ?.firstOrNull { age == it.age_id }
            ?.let {
                if (it != selectedAge) {
                    selectedAge = it
                    adapter.notifyDataSetChanged()
                }
            }
    }

    private fun createAdapter(): BaseItemAdapter<AttributeResponse.AgesBean, SingleTextBinding> {
        return object : BaseItemAdapter<AttributeResponse.AgesBean, SingleTextBinding>(R.layout.adapter_select_item) {
            override fun convert(
                holder: BaseViewHolder<SingleTextBinding>,
                binding: SingleTextBinding,
                item: AttributeResponse.AgesBean,
                position: Int
            ) {
                binding.apply {
                    title.text = item.description
                    // Compared by id, so a different instance with the same age_id from a later
                    // attribute load still shows as selected.
                    title.isSelected = item.age_id == selectedAge?.age_id
                }
            }
        }
    }

    private fun selectFromClient() {
        viewModel?.client?.let {
            selectAge(it.age_id)
        }
    }

    private fun observeData() {
        viewModel?.clientLiveData?.observe(viewLifecycleOwner) {
            selectAge(it.age_id)
        }

        viewModel?.attributeLiveData?.observe(viewLifecycleOwner) {
            ages = it.ages
            adapter.setList(ages)
            selectFromClient()
        }
        // Cached attributes skip the network: the selection is applied from the client at once;
        // otherwise loadAttributes runs and its result comes back through the attributeLiveData
        // observer registered above.
        viewModel?.attributeResponse.let {
            ages = it?.ages
            if (ages != null) selectFromClient()
            else viewModel?.loadAttributes()
        }
    }

    private fun setupViews() {
        binding.tvEmpty.text =  getString(R.string.what_s_your_age)
        binding.rvList.layoutManager = CustomLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding.rvList.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClicked(adapter, view, position)
        }
    }

    private fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Without an item at that position the tap is ignored.
        val item = this.adapter.getItem(position) ?: return
        selectAge(item.age_id)
        // The highlight is changed before the save, so it shows whether or not the server call
        // succeeds.
        viewModel?.saveAge(item)
    }

    override fun getLayoutId(): Int = R.layout.fragment_relations_ship

    override fun initView(bundle: Bundle?) {
        // Adapter and layout manager are attached before observing, so data delivered during
        // observe has a list to fill.
        setupViews()
        observeData()
    }
}
