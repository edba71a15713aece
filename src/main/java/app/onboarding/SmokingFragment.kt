/*
 * Lets the user pick one smoking option from a list built from the view model's attribute
 * response, and keeps the profile's current choice highlighted. Attributes arrive through
 * attributeLiveData, which fills the adapter and then matches the client's smoking_id.
 * clientLiveData runs that match again whenever the profile is posted. selectedSmoking is the
 * state shared between selectSmokingById, which sets it, and the adapter, which reads it when
 * binding each row. A tap selects the row here first and then reports it through updateSmoking.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractLevelListBinding
import app.databinding.SingleTextBinding
import base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melbedex.lovestruckpremium.data.profile.Client
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R
import adapters.BaseItemAdapter
import adapters.BaseViewHolder

class SmokingFragment(private val listener: ProfilePhotoViewModel?) : BaseFragment<AbstractLevelListBinding>() {
    /**
     * convert compares each row's smoking_id with this field's, so the highlight moves only after
     * this changes and the rows are rebound.
     */
    private var selectedSmoking: AttributeResponse.SmokingBean? = null
    private var adapter: BaseItemAdapter<AttributeResponse.SmokingBean, SingleTextBinding>
    private var smokingList: List<AttributeResponse.SmokingBean>? = null

    init {
        adapter = createAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_education_level
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupRecyclerView()
        observeViewModel()
    }

    /**
     * Matching uses the string form of smoking_id, for example 2 matches "2". A null or empty
     * list, an unknown id, or a repeat of the current selection returns without a rebind.
     */
    private fun selectSmokingById(smokingId: String?) {
        if (smokingList.isNullOrEmpty()) {
            return
        }
        val smokingBean = smokingList?.firstOrNull { smokingId == it.smoking_id.toString() }
        if (smokingBean != null && smokingBean != selectedSmoking) {
            selectedSmoking = smokingBean
            adapter.notifyDataSetChanged()
        }
    }

    private fun createAdapter(): BaseItemAdapter<AttributeResponse.SmokingBean, SingleTextBinding> {
        return object : BaseItemAdapter<AttributeResponse.SmokingBean, SingleTextBinding>(R.layout.adapter_select_item) {
            override fun convert(holder: BaseViewHolder<SingleTextBinding>, binding: SingleTextBinding, bean: AttributeResponse.SmokingBean, position: Int) {
                binding.title.text = bean.description
                binding.title.setSelected(bean.smoking_id == selectedSmoking?.smoking_id)
            }
        }
    }

    private fun observeViewModel() {
        // Both observers follow viewLifecycleOwner and so stop when the fragment's view is
        // destroyed.
        listener?.clientLiveData?.observe(viewLifecycleOwner, Observer { client: Client ->
            selectSmokingById(client.smoking_id)
        })
        listener?.attributeLiveData?.observe(viewLifecycleOwner, Observer { response: AttributeResponse ->
            smokingList = response.smoking
            // The rows are replaced before the profile is applied, so the rebind from a newly
            // found selection draws the new rows.
            adapter.setList(smokingList)
            applySmokingFromProfile()
        })
        // A cached response is reused without loading; if there is none, loadAttributes is asked
        // for data, and the attributeLiveData observer above handles the result.
        smokingList = listener?.attributeResponse?.smoking
        if (smokingList != null) {
            applySmokingFromProfile()
        } else {
            listener?.loadAttributes()
        }
    }

    private fun setupRecyclerView() {
        binding.levelTitleText.text = getString(R.string.what_your_smoke)
        val layoutManager = CustomLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding.itemList.layoutManager = layoutManager
        binding.itemList.adapter = adapter

        adapter.setOnItemClickListener { quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemClick(quickAdapter, view, position)
        }
    }

    private fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item at the tapped position ends the click with no selection and no update.
        val item = adapter.getItem(position) ?: return
        selectSmokingById(item.smoking_id.toString())
        listener?.updateSmoking(item)
    }

    private fun applySmokingFromProfile() {
        val profile = listener?.client
        if (null != profile) {
            selectSmokingById(profile.smoking_id)
        }
    }
}
