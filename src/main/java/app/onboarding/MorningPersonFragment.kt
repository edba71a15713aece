/*
 * Shows the host's morning-or-night options as a single-choice list and highlights the one
 * matching the client's morning_person_id. The adapter's convert compares each row's id with
 * selectedPerson, so every change of choice goes through selectItemById, which stores the match
 * and redraws the whole list. Options come from the host's cached attributes or from
 * attributeLiveData, the client's id from clientLiveData or host.client, and a row tap selects
 * locally before sending the option to the host.
 */
package app.onboarding

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.melbedex.lovestruckpremium.server.response.AttributeResponse
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R
import app.databinding.AbstractLevelListBinding
import app.databinding.SingleTextBinding
import adapters.BaseItemAdapter
import adapters.BaseViewHolder

class MorningPersonFragment(
    private val host: ProfilePhotoViewModel?,
) : BaseFragment<AbstractLevelListBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_education_level

    /**
     * Read by convert for every bound row; a row is highlighted only when its morning_person_id
     * equals this option's id.
     */
    private var selectedPerson: AttributeResponse.MorningPersonBean? = null
    private var morningPersons: List<AttributeResponse.MorningPersonBean>? = null

    private val adapter = createAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        setupRecycler()
        observeData()
    }

    private fun createAdapter(): BaseItemAdapter<AttributeResponse.MorningPersonBean, SingleTextBinding> {
        return object : BaseItemAdapter<AttributeResponse.MorningPersonBean, SingleTextBinding>(R.layout.adapter_select_item) {
            override fun convert(
                holder: BaseViewHolder<SingleTextBinding>,
                binding: SingleTextBinding,
                item: AttributeResponse.MorningPersonBean,
                position: Int,
            ) {
                binding.title.text = item.description
                binding.title.isSelected = item.morning_person_id == selectedPerson?.morning_person_id
            }
        }
    }

    // Marks the option with the given id as selected and refreshes the list only when it changes.
    private fun selectItemById(id: Int?) {
        val persons = morningPersons
        // An id that arrives before the options are loaded is dropped; refreshFromClient applies
        // the client's id again once attributes arrive.
        if (persons.isNullOrEmpty()) return
        val match = persons.firstOrNull { it.morning_person_id == id } ?: return
        // Uses == on the beans, so tapping the already selected option causes no redraw.
        if (match == selectedPerson) return
        selectedPerson = match
        adapter.notifyDataSetChanged()
    }

    private fun refreshFromClient() {
        val client = host?.client ?: return
        selectItemById(client.morning_person_id)
    }

    private fun observeData() {
        host?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            selectItemById(client.morning_person_id)
        }

        host?.attributeLiveData?.observe(viewLifecycleOwner) { attr ->
            morningPersons = attr.morningPerson
            // The adapter gets the new options before refreshFromClient, so the selection redraw
            // covers the received rows.
            adapter.setList(morningPersons)
            refreshFromClient()
        }

        // Cached attributes are used when present; otherwise loadAttributes delivers them via
        // attributeLiveData.
        morningPersons = host?.attributeResponse?.morningPerson
        if (morningPersons != null) {
            // The cached options go into the adapter before refreshFromClient, so the rows exist
            // when the selected one is redrawn.
            adapter.setList(morningPersons)
            refreshFromClient()
        } else {
            host?.loadAttributes()
        }
    }

    private fun setupRecycler() {
        binding.levelTitleText.text = getText(R.string.are_you_a_morning_or_a_night_person)
        binding.itemList.layoutManager = CustomLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding.itemList.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            val person = adapter.getItem(position) ?: return@setOnItemClickListener
            selectItemById(person.morning_person_id)
            // The highlight is set locally first, then the host receives the chosen option.
            host?.updateMorningPerson(person)
        }
    }
}
