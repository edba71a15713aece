/*
 * Shows the exercise-frequency options as a vertical single-choice list and sends the chosen bean
 * to the callback view model. The selected bean lives in the fragment, and the adapter highlights
 * the row whose exercise_id equals its id. Options come from the attribute LiveData or from
 * attributes the view model has already loaded. The preselection comes from the client profile.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melbedex.lovestruckpremium.server.response.AttributeResponse.ExerciseBean
import com.melbedex.lovestruckpremium.v5.util.view.CustomLinearLayoutManager
import com.zensatia.R
import app.databinding.AbstractLevelListBinding
import app.databinding.SingleTextBinding
import adapters.BaseItemAdapter
import adapters.BaseViewHolder

/**
 * A simple [Fragment] subclass.
 */
class ExerciseFragment(private val callback: ProfilePhotoViewModel?) :
    BaseFragment<AbstractLevelListBinding>() {

    private var exercises: List<ExerciseBean>? = null

    private var selectedExercise: ExerciseBean? = null
    /**
     * Returns early while the list is null or empty. When no bean has the id, the previous pick
     * stays. A full refresh runs only when the matching bean differs from the current pick.
     */
    private fun selectExerciseById(id: Int?) {
        if (exercises.isNullOrEmpty()) return
        exercises?.firstOrNull { id == it.exercise_id }?.apply {
            if (this != selectedExercise) {
                selectedExercise = this
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Declared after the list and the selection fields, so they are set before the adapter object
     * is created.
     */
    private val adapter = createAdapter()

    private fun createAdapter(): BaseItemAdapter<ExerciseBean, SingleTextBinding> {
        return object : BaseItemAdapter<ExerciseBean, SingleTextBinding>(
            R.layout.adapter_select_item
        ) {
            override fun convert(holder: BaseViewHolder<SingleTextBinding>, binding: SingleTextBinding, item: ExerciseBean, position: Int) {
                binding.title.text = item.description
                // The highlight follows the id, so a reloaded list with equal ids keeps the same
                // row marked.
                binding.title.isSelected = item.exercise_id == selectedExercise?.exercise_id
            }
        }
    }

    private fun observeData() {
        val act = callback
        // Profile updates move the highlight to the client's stored exercise id.
        act?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            selectExerciseById(client.exercise_id)
        }
        // Replacing the list is followed by re-selecting from the profile, so the highlight points
        // at a bean in the current list.
        act?.attributeLiveData?.observe(viewLifecycleOwner) {
            exercises = it.exercise
            adapter.setList(exercises)
            selectFromProfile()
        }
        // Cached options are used directly; without them, attributes are requested from the view
        // model.
        exercises = act?.attributeResponse?.exercise
        if (exercises != null) {
            selectFromProfile()
        } else {
            act?.loadAttributes()
        }
    }

    private fun setupList() {
        binding.levelTitleText.text = getString(R.string.how_often_do_you_exercise)
        binding.itemList.layoutManager = CustomLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        binding.itemList.adapter = adapter
        adapter.setOnItemClickListener { quickAdapter, v, p ->
            onItemClicked(quickAdapter, v, p)
        }
    }

    private fun onItemClicked(quickAdapter: BaseQuickAdapter<*, *>, v: View, p: Int) {
        val item = adapter.getItem(p) ?: return
        // The local highlight changes first, and the view model is then told of the choice.
        selectExerciseById(item.exercise_id)
        callback?.updateExercise(item)
    }

    /**
     * Both the callback and its client must be present; otherwise nothing changes.
     */
    private fun selectFromProfile() {
        val act = callback ?: return
        val client = act.client ?: return
        selectExerciseById(client.exercise_id)
    }

    /**
     * Same layout as the education-level screen; the title is set in setupList.
     */
    override fun getLayoutId() = R.layout.fragment_education_level

    override fun initView(savedInstanceState: Bundle?) {
        setupList()
        observeData()
    }

}
