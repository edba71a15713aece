/*
 * Shows the education-level options as a vertical single-choice list and passes the user's pick to
 * the callback view model. The current pick is one bean held by the fragment, and the adapter
 * highlights the row whose id matches it. The list and the selection come from two LiveData
 * streams, attributes and the client profile, which are observed for the lifetime of the view.
 * They can also come from attributes the view model already holds.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melbedex.lovestruckpremium.server.response.AttributeResponse.EducationLevelBean
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R
import app.databinding.AbstractLevelListBinding
import app.databinding.SingleTextBinding
import adapters.BaseItemAdapter
import adapters.BaseViewHolder

/**
 * A simple [Fragment] subclass.
 */
class EducationLevelFragment(private val callback: ProfilePhotoViewModel?) :
    BaseFragment<AbstractLevelListBinding>() {

    private var levels: List<EducationLevelBean>? = null

    private var selectedLevel: EducationLevelBean? = null
    /**
     * Does nothing until the list has loaded. It also keeps the current pick when no bean matches.
     * Every row is rebound only when the match differs from the current pick, so repeated profile
     * updates with the same id trigger no refresh.
     */
    private fun selectLevelById(id: Int?) {
        if (levels.isNullOrEmpty()) return
        levels?.firstOrNull { id == it.education_level_id }?.apply {
            if (this != selectedLevel) {
                selectedLevel = this
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Declared after levels and selectedLevel so that both exist when the adapter is built;
     * convert reads selectedLevel each time a row is bound.
     */
    private val adapter = createAdapter()

    private fun createAdapter(): BaseItemAdapter<EducationLevelBean, SingleTextBinding> {
        return object : BaseItemAdapter<EducationLevelBean, SingleTextBinding>(
            R.layout.adapter_select_item
        ) {
            override fun convert(holder: BaseViewHolder<SingleTextBinding>, binding: SingleTextBinding, item: EducationLevelBean, position: Int) {
                binding.title.text = item.description
                // Compares ids rather than beans, so a row stays highlighted after the list is
                // replaced by new objects that carry the same id.
                binding.title.isSelected = item.education_level_id == selectedLevel?.education_level_id
            }
        }
    }

    private fun observeData() {
        val act = callback
        act?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            selectLevelById(client.education_level_id)
        }
        // Each attribute payload replaces the list and then re-applies the profile's choice
        // against the new beans.
        act?.attributeLiveData?.observe(viewLifecycleOwner) {
            levels = it.educationLevel
            adapter.setList(levels)
            selectFromProfile()
        }
        // Uses attributes the view model already holds when there are any; only when it holds none
        // does it ask the view model to load them.
        levels = act?.attributeResponse?.educationLevel
        if (levels != null) {
            selectFromProfile()
        } else {
            act?.loadAttributes()
        }
    }

    private fun setupList() {
        binding.levelTitleText.text = getString(R.string.what_s_your_education)
        binding.itemList.layoutManager = CustomLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding.itemList.adapter = adapter
        adapter.setOnItemClickListener { quickAdapter, v, p ->
            onItemClicked(quickAdapter, v, p)
        }
    }

    private fun onItemClicked(quickAdapter: BaseQuickAdapter<*, *>, v: View, p: Int) {
        // A position with no item is ignored.
        val item = adapter.getItem(p) ?: return
        // The row is highlighted here before the callback is told, so the list updates without
        // waiting for a new client value.
        selectLevelById(item.education_level_id)
        callback?.updateEducationLevel(item)
    }

    private fun selectFromProfile() {
        // Needs both a callback and a loaded client; otherwise the selection is left as it is.
        val act = callback ?: return
        val client = act.client ?: return
        selectLevelById(client.education_level_id)
    }

    override fun getLayoutId() = R.layout.fragment_education_level

    override fun initView(savedInstanceState: Bundle?) {
        // The list is set up first, so the adapter is attached before observeData can fill it.
        setupList()
        observeData()
    }

}
