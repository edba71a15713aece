/*
 * Shows a scrolling list of countries with dialing code, name and flag, and returns the tapped one
 * to the calling activity. onCreate wires the list to the adapter first, then gets the view model,
 * observes its country list and asks it to load. Each emitted list replaces the adapter contents,
 * and a tap ends the activity with the chosen item.
 */
package com.melbedex.lovestruckpremium.v5.registered.country

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLookup
import app.databinding.BaseCountryCodeBinding
import app.databinding.TabListBinding
import base.BaseActivity
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R
import countrypicker.CountryListViewModel
import adapters.BaseItemAdapter
import adapters.BaseViewHolder
import ui.AndroidUtils

class CountryListActivity :
    BaseActivity<TabListBinding>() {

    private var viewModel: CountryListViewModel? = null

    private val adapter: BaseItemAdapter<ImageLookup.IconItem, BaseCountryCodeBinding> = createAdapter()

    private fun createAdapter(): BaseItemAdapter<ImageLookup.IconItem, BaseCountryCodeBinding> {
        return object :
            BaseItemAdapter<ImageLookup.IconItem, BaseCountryCodeBinding>(R.layout.phone_country_item) {
            override fun convert(
                holder: BaseViewHolder<BaseCountryCodeBinding>,
                binding: BaseCountryCodeBinding,
                item: ImageLookup.IconItem, position: Int
            ) {
                // The key is prefixed with a plus sign, so a key of 44 is shown as "+44".
                binding.tvCode.text = "+${item.key}"
                binding.tvCountry.text = item.title

                // The divider height comes from one of two dimension resources, depending on
                // whether the item is marked selected.
                val lineHeight = if (item.selected) R.dimen.padding else R.dimen.dp_4
                binding.viewLine.layoutParams.height = AndroidUtils.getDimen(context, lineHeight)

                binding.ivFlag
                    .setImageResource(ImageLookup.getIconResource(this@CountryListActivity, item))
            }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_country_list


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list gets its layout manager and adapter before the view model starts loading.
        initRecyclerView()
        initViewModel()
    }

    private fun initViewModel() {
        bindViewModels(ViewModelProvider(this)[CountryListViewModel::class.java].also { viewModel = it })


        viewModel?.countriesLiveData?.observe(this) {
            adapter.setList(it)
        }
        viewModel?.loadCountryList()
    }

    private fun initRecyclerView() {
        binding.list.layoutManager = CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.list.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            returnCountry(item)
        }
    }


    private fun returnCountry(item: ImageLookup.IconItem) {
        val intent = Intent()
        // The item must be Parcelable or Serializable to go into the extra; the caller reads it
        // back under the key "country".
        intent.putExtra("country", item)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


}
