/*
 * Shows a single-choice list of annual income options from the view model's attribute data and
 * highlights the client's stored choice. initView sets up the list before it attaches the
 * observers. Options come from the cached attributeResponse or from attributeLiveData after
 * loadAttributes is requested. The selection follows clientLiveData and the cached client. A tap
 * highlights the row locally and then sends the bean to updateAnnualIncome.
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
import com.melbedex.lovestruckpremium.server.response.AttributeResponse.AnnualIncomeBean
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R

class AnnualIncomeFragment(
    private val callback: ProfilePhotoViewModel?
) : BaseFragment<AbstractLevelListBinding>() {
    /**
     * Created at construction. convert reads selectedAnnualIncome each time a row binds, so
     * notifyDataSetChanged is enough to move the highlight.
     */
    private val adapter: BaseItemAdapter<AnnualIncomeBean, SingleTextBinding> = createAdapter()
    /**
     * Lookup list for ids. While it is null or empty, selectAnnualIncomeById does nothing.
     */
    private var annualIncomes: List<AnnualIncomeBean>? = null
    /**
     * A null value means no row is highlighted.
     */
    private var selectedAnnualIncome: AnnualIncomeBean? = null

    override fun getLayoutId(): Int =
        R.layout.fragment_education_level

    override fun initView(savedInstanceState: Bundle?) {
        setupRecyclerView()
        observeData()
    }

    private fun createAdapter(): BaseItemAdapter<AnnualIncomeBean, SingleTextBinding> =
        object : BaseItemAdapter<AnnualIncomeBean, SingleTextBinding>(R.layout.adapter_select_item) {
            public override fun convert(
                holder: BaseViewHolder<SingleTextBinding>,
                binding: SingleTextBinding,
                item: AnnualIncomeBean,
                position: Int
            ) {
                binding.title.text = item.getDescription()
                // Compares ids rather than beans, so a highlight survives setList swapping in new
                // bean objects that have the same id.
                binding.title.isSelected = item.getAnnual_income_id() == selectedAnnualIncome?.getAnnual_income_id()
            }
        }

    private fun setupRecyclerView() {
        binding.levelTitleText.text = getString(R.string.what_s_your_annual_income)
        binding.itemList.layoutManager = CustomLinearLayoutManager(
            hostActivity,
            RecyclerView.VERTICAL,
            false
        )
        binding.itemList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item: AnnualIncomeBean = adapter.getItem(position) ?: return@setOnItemClickListener
            selectAnnualIncomeById(item.getAnnual_income_id())
            callback?.updateAnnualIncome(item)
        }
    }

    private fun observeData() {
        // Every client emission re-applies the stored id. It has no effect until the list exists,
        // which is why the attribute observer syncs again afterwards.
        callback?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            selectAnnualIncomeById(client.annual_income_id)
        }
        callback?.attributeLiveData?.observe(viewLifecycleOwner) { attr ->
            annualIncomes = attr.annualIncome
            adapter.setList(annualIncomes)
            // Needed because the client emission may have arrived while annualIncomes was still
            // null and been ignored.
            syncSelectionFromClient()
        }
        val attributeResponse: AttributeResponse? =
            callback?.attributeResponse
        annualIncomes = attributeResponse?.annualIncome
        // With a cached response only the selection is synced. Otherwise loadAttributes is
        // requested, and any later attributeLiveData emission loads the list.
        if (annualIncomes != null) {
            syncSelectionFromClient()
        } else {
            callback?.loadAttributes()
        }
    }

    // Marks the entry with the given id as selected and redraws the list when the selection changes.
    private fun selectAnnualIncomeById(annualIncomeId: Int?) {
        if (annualIncomes.isNullOrEmpty()) {
            return
        }
        // Linear scan keeping the first entry whose id equals annualIncomeId. With no match the
        // previous selection stays.
        var annualIncome: AnnualIncomeBean? = null
        val iterator: Iterator<AnnualIncomeBean> = annualIncomes!!.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (annualIncomeId == item.getAnnual_income_id()) {
                annualIncome = item
                break
            }
        }
        // Redraws only when the match differs (by !=) from the stored bean, so repeated emissions
        // of the same id do not rebind the list.
        if (annualIncome != null && annualIncome != selectedAnnualIncome) {
            selectedAnnualIncome = annualIncome
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Reads the view model's cached client, not LiveData. It does nothing when either callback or
     * client is null.
     */
    private fun syncSelectionFromClient() {
        val client = callback?.client
        client?.let { selectAnnualIncomeById(it.annual_income_id) }
    }
}
