/*
 * Shows the ethnicity options as a vertical single-choice list and passes the chosen bean to the
 * callback view model. The fragment holds the selected bean, and rows are highlighted by matching
 * its ethnicity_id. Options arrive through the attribute LiveData or from attributes already
 * cached in the view model. The preselected value comes from the client profile, where the
 * ethnicity id is a String.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melbedex.lovestruckpremium.server.response.AttributeResponse.EthnicityBean
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R
import app.databinding.AbstractLevelListBinding
import app.databinding.SingleTextBinding
import adapters.BaseItemAdapter
import adapters.BaseViewHolder

/**
 * A simple [Fragment] subclass.
 */
class EthnicityFragment(private val callback: ProfilePhotoViewModel?) :
    BaseFragment<AbstractLevelListBinding>() {

    private var ethnicities: List<EthnicityBean>? = null

    private var selectedEthnicity: EthnicityBean? = null
    /**
     * The profile holds the id as a String, so each bean id is formatted into a string before
     * comparing. For example, a bean with id 4 becomes "4" and matches a client value of "4". A
     * null client id never matches, because a null bean id becomes the text "null".
     */
    private fun selectEthnicityById(id: String?) {
        if (ethnicities.isNullOrEmpty()) return
        ethnicities?.firstOrNull { id == "${it.ethnicity_id}" }?.apply {
            if (this != selectedEthnicity) {
                selectedEthnicity = this
                // Rebinds every row, since both the old and the new highlighted rows must change.
                adapter.notifyDataSetChanged()
            }
        }
    }

    private val adapter = createAdapter()

    private fun createAdapter(): BaseItemAdapter<EthnicityBean, SingleTextBinding> {
        return object : BaseItemAdapter<EthnicityBean, SingleTextBinding>(
            R.layout.adapter_select_item
        ) {
            override fun convert(holder: BaseViewHolder<SingleTextBinding>, binding: SingleTextBinding, item: EthnicityBean, position: Int) {
                binding.title.text = item.description
                // Here bean ids are compared directly, without the string conversion used for
                // lookup.
                binding.title.isSelected = item.ethnicity_id == selectedEthnicity?.ethnicity_id
            }
        }
    }

    private fun observeData() {
        val act = callback
        act?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            selectEthnicityById(client.ethnicity_id)
        }
        // A new attribute payload replaces the options and then re-applies the profile's choice to
        // them.
        act?.attributeLiveData?.observe(viewLifecycleOwner) {
            ethnicities = it.ethnicity
            adapter.setList(ethnicities)
            selectFromProfile()
        }
        // Takes the cached options when present; if there are none, it requests attributes from
        // the view model instead.
        ethnicities = act?.attributeResponse?.ethnicity
        if (ethnicities != null) {
            selectFromProfile()
        } else {
            act?.loadAttributes()
        }
    }

    private fun setupList() {
        binding.levelTitleText.text = getString(R.string.my_ethnicity_is)
        binding.itemList.layoutManager = CustomLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding.itemList.adapter = adapter
        adapter.setOnItemClickListener { quickAdapter, v, p ->
            onItemClicked(quickAdapter, v, p)
        }
    }

    private fun onItemClicked(quickAdapter: BaseQuickAdapter<*, *>, v: View, p: Int) {
        val item = adapter.getItem(p) ?: return
        // Converted to a string to match the lookup's String parameter.
        selectEthnicityById("${item.ethnicity_id}")
        callback?.updateEthnicity(item)
    }

    /**
     * Returns quietly when the callback or the client is missing.
     */
    private fun selectFromProfile() {
        val act = callback ?: return
        val client = act.client ?: return
        selectEthnicityById(client.ethnicity_id)
    }

    /**
     * Reuses the education-level layout; only the title text set in setupList differs.
     */
    override fun getLayoutId() = R.layout.fragment_education_level

    override fun initView(savedInstanceState: Bundle?) {
        setupList()
        observeData()
    }

}
