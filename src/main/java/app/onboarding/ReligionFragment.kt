/*
 * Lets the user pick a religion from a single-select list and keeps the highlighted row aligned
 * with the religion_id held by the listener's client. Options come from the cached
 * attributeResponse or from attributeLiveData, and client changes arrive through clientLiveData.
 * Ids are matched by their string form because the client side carries the id as a String?. Each
 * change of selectedReligion triggers a full redraw, since rows decide their highlight at bind
 * time.
 */
package app.onboarding

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractLevelRecyclerBinding
import app.databinding.SingleTextBinding
import base.BaseFragment
import adapters.BaseItemAdapter
import adapters.BaseViewHolder
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R

class ReligionFragment(private val listener: ProfilePhotoViewModel?):BaseFragment<AbstractLevelRecyclerBinding>() {
    /**
     * Created during construction, before the view exists; setupViews attaches it.
     */
    private var adapter = createAdapter()
    private var selectedReligion: AttributeResponse.ReligionBean? = null
    private var religionList:List<AttributeResponse.ReligionBean>? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_religion
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupViews()
        observeData()
    }

    private fun setupViews(){
        binding.itemListView.layoutManager = CustomLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding.itemListView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let {
                // The bean's id is turned into a string so that it matches the client's id in
                // selectReligionById.
                selectReligionById(it.religion_id.toString())
                listener?.updateReligion(it)
            }
        }
    }
    private fun observeData(){
        // Before the options are loaded this lookup returns early; syncSelectionWithClient repeats
        // it once the list is set.
        listener?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            selectReligionById(client.religion_id)
        }
        listener?.attributeLiveData?.observe(viewLifecycleOwner){ attribute ->
            religionList = attribute.religion
            adapter.setList(religionList)
            syncSelectionWithClient()
        }
        // Only sets the field here; the adapter's rows are filled only in the attributeLiveData
        // observer above.
        religionList = listener?.attributeResponse?.religion
        if (religionList != null){
            syncSelectionWithClient()
        }else{
            listener?.loadAttributes()
        }
    }
    private fun syncSelectionWithClient() {
        val client = listener?.client ?: return
        selectReligionById(client.religion_id)
    }
    /**
     * Matches on string form. Example: a bean whose religion_id reads as "7" is matched by "7" but
     * not by "07" or null, and a miss or an empty list keeps the current selection.
     */
    private fun selectReligionById(religionIdObj: String?) {
        val list = religionList ?: return
        if (list.isEmpty()) return
        val targetItem = list.firstOrNull { religionIdObj == it.religion_id.toString() } ?: return
        if (targetItem != selectedReligion) {
            selectedReligion = targetItem
            adapter.notifyDataSetChanged()
        }
    }
    private fun createAdapter(): BaseItemAdapter<AttributeResponse.ReligionBean, SingleTextBinding> {
       return object : BaseItemAdapter<AttributeResponse.ReligionBean,SingleTextBinding>(R.layout.adapter_select_item){
           override fun convert(
               holder: BaseViewHolder<SingleTextBinding>,
               binding: SingleTextBinding,
               item: AttributeResponse.ReligionBean,
               position: Int
           ) {
               binding.title.text = item.description
               // Compares the raw religion_id values of the two beans, with no string conversion.
               binding.title.isSelected =  (item.religion_id == selectedReligion?.religion_id)
           }
       }
    }
}
