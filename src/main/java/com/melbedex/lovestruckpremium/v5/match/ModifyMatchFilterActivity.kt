/*
 * Lets the user pick one or more options from the list carried by the launching
 * ModifyMatchFilterModel, then hands the same model back as an EventBus "update_match_filter"
 * event. The type list goes into the intent through start, initTypeList reads it back into
 * typeItems, and SelectCheckAdapter draws it. Taps go to selectItem, which changes isSelected
 * flags on the shared bean objects, so the posted model carries the new state. In multi-select
 * mode taps only toggle items and the title's left button posts the event; in single-select mode a
 * tap posts it and closes the screen.
 */
package com.melbedex.lovestruckpremium.v5.match

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ModifyMatchFilterBinding
import app.databinding.StatusItemBinding
import base.BaseActivity
import com.melbedex.lovestruckpremium.data.ModifyMatchFilterModel
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R
import eventbus.BusEvent
import eventbus.EventBus
import adapters.BaseItemAdapter
import adapters.BaseViewHolder

class ModifyMatchFilterActivity : BaseActivity<ModifyMatchFilterBinding>() {

    companion object {
        /**
         * A null activity is ignored. The model travels as a Serializable extra keyed by its
         * class's simple name, which is the key initTypeList reads.
         */
        fun start(activity: Activity?, model: ModifyMatchFilterModel) {
            if (activity == null) return
            val intent = Intent(activity, ModifyMatchFilterActivity::class.java)
            intent.putExtra(ModifyMatchFilterModel::class.java.simpleName, model)
            activity.startActivity(intent)
        }
    }

    /**
     * Must be assigned before setupViews runs, because setupViews attaches it to the RecyclerView
     * and registers the click listener.
     */
    private lateinit var adapter: BaseItemAdapter<AttributeResponse.SelectItemBean, StatusItemBinding>

    /**
     * addAll copies references, so these are the same bean objects as the model's typeList;
     * toggling isSelected here changes what the posted filterModel holds.
     */
    private val typeItems = ArrayList<AttributeResponse.SelectItemBean>()

    private var filterModel: ModifyMatchFilterModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: the adapter must exist for setupViews, and initTypeList fills it
        // last.
        adapter = SelectCheckAdapter()
        setupViews()
        initTypeList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_match_filter
    }

    private fun initTypeList() {
        // If the extra is missing or is another type, filterModel stays null and the adapter still
        // receives the empty list.
        val model = intent.getSerializableExtra(ModifyMatchFilterModel::class.java.simpleName)
        if (model is ModifyMatchFilterModel) {
            filterModel = model
            model.typeList?.let {
                if (it.isNotEmpty()) {
                    typeItems.addAll(it)
                }
            }
        }
        adapter.setNewData(typeItems)
    }

    private fun setupViews() {
        binding.titleView.setLeftClickListener {
            // Posts the current model, which may be null, so the selections made in multi-select
            // mode are delivered; this listener does not finish the activity.
            EventBus.instance.post(BusEvent("update_match_filter", filterModel))
        }
        val mLayoutManager = CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let { selectItem(it) }
        }
    }

    private fun selectItem(currentItem: AttributeResponse.SelectItemBean) {
        // With no items there is nothing to select; this also stops the event from being posted.
        if (typeItems.isNullOrEmpty()) return

        // Allow multiple
        if (filterModel?.isMoreSelected == true) {
            // Items are matched by id rather than by reference. Only the first bean with that id
            // is toggled, and the list is redrawn.
            val selectedItem = typeItems.firstOrNull { it.id == currentItem.id }
            if (selectedItem != null) {
                selectedItem.isSelected = !selectedItem.isSelected
                adapter.notifyDataSetChanged()
            }
            return
        }

        // Single selection: every bean whose id equals the tapped id becomes selected, and all
        // others are cleared. For example, with ids 1, 2 and 3, tapping 2 leaves only 2 selected.
        for (item in typeItems) {
            val expected = item.id == currentItem.id
            item.isSelected = expected
        }
        EventBus.instance.post(BusEvent("update_match_filter", filterModel))
        finish()
    }

    private class SelectCheckAdapter : BaseItemAdapter<AttributeResponse.SelectItemBean, StatusItemBinding>(R.layout.adapter_select_check_item) {

        /**
         * The isSelected flag drives both the text view's selected state and whether the check
         * icon is shown.
         */
        override fun convert(holder: BaseViewHolder<StatusItemBinding>, binding: StatusItemBinding, item: AttributeResponse.SelectItemBean, position: Int) {
            binding.statusText.text = item.text
            binding.statusText.isSelected = item.isSelected
            binding.ivStatus.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        }
    }
}
