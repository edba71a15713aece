/*
 * Lets the user pick one drinking option from a list built from the view model's attribute
 * response, and keeps the profile's current choice highlighted. Attribute data reaches the adapter
 * through attributeLiveData, and then the client's drinking_id is matched against the list.
 * clientLiveData runs that match again when the profile changes. selectedDrinking is the shared
 * state: selectDrinkingById sets it and the adapter reads it while binding rows. A tap selects the
 * row here and then reports it through updateDrinking.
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

class DrinkingFragment(private val listener: ProfilePhotoViewModel?) : BaseFragment<AbstractLevelListBinding>() {
    /**
     * The adapter's convert reads this, so a row shows as selected only after this changes and the
     * list is rebound.
     */
    private var selectedDrinking: AttributeResponse.DrinkingBean? = null
    private var adapter: BaseItemAdapter<AttributeResponse.DrinkingBean, SingleTextBinding>
    private var drinkingList: List<AttributeResponse.DrinkingBean>? = null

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
     * Ids are matched as strings, so a drinking_id of 3 matches "3". An empty list, an id with no
     * match, or the bean that is already selected leaves everything unchanged and skips the full
     * rebind.
     */
    private fun selectDrinkingById(drinkingId: String?) {
        if (drinkingList.isNullOrEmpty()) {
            return
        }
        val drinkingBean = drinkingList?.firstOrNull { drinkingId == it.drinking_id.toString() }
        if (drinkingBean != null && drinkingBean != selectedDrinking) {
            selectedDrinking = drinkingBean
            adapter.notifyDataSetChanged()
        }
    }

    private fun createAdapter(): BaseItemAdapter<AttributeResponse.DrinkingBean, SingleTextBinding> {
        return object : BaseItemAdapter<AttributeResponse.DrinkingBean, SingleTextBinding>(R.layout.adapter_select_item) {
            override fun convert(holder: BaseViewHolder<SingleTextBinding>, binding: SingleTextBinding, bean: AttributeResponse.DrinkingBean, position: Int) {
                binding.title.text = bean.description
                binding.title.setSelected(bean.drinking_id == selectedDrinking?.drinking_id)
            }
        }
    }

    private fun observeViewModel() {
        // Both observers are tied to the view lifecycle, so they stop delivering once the view is
        // destroyed.
        listener?.clientLiveData?.observe(viewLifecycleOwner, Observer { client: Client ->
            selectDrinkingById(client.drinking_id)
        })
        listener?.attributeLiveData?.observe(viewLifecycleOwner, Observer { response: AttributeResponse ->
            drinkingList = response.drinking
            // The list is set before the profile match, so the rebind from a new selection covers
            // the new rows.
            adapter.setList(drinkingList)
            applyProfileDrinking()
        })

        // A cached response is used at once; otherwise loading is requested, and the
        // attributeLiveData observer above handles whatever is posted.
        drinkingList = listener?.attributeResponse?.drinking
        if (drinkingList != null) {
            applyProfileDrinking()
        } else {
            listener?.loadAttributes()
        }
    }

    private fun setupRecyclerView() {
        binding.levelTitleText.text = getString(R.string.what_your_drink)
        val layoutManager = CustomLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding.itemList.layoutManager = layoutManager
        binding.itemList.adapter = adapter

        adapter.setOnItemClickListener { quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemClick(quickAdapter, view, position)
        }
    }

    private fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) ?: return
        selectDrinkingById(item.drinking_id.toString())
        listener?.updateDrinking(item)
    }

    private fun applyProfileDrinking() {
        val profile = listener?.client
        if (null != profile) {
            selectDrinkingById(profile.drinking_id)
        }
    }
}
