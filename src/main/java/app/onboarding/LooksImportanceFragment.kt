/*
 * Lets the user rate from 1 to 5 how important a high income is in matches. A debounced tap
 * highlights exactly one option and sends the level to updateIncomeImportance. The saved level is
 * restored from the cached client and from each clientLiveData emission.
 */
package app.onboarding

import android.os.Bundle
import app.databinding.LevelListBinding2
import base.BaseFragment
import com.zensatia.R
import ui.DebouncedClickListener

class LooksImportanceFragment(
    private val callback: ProfilePhotoViewModel?
) : BaseFragment<LevelListBinding2>() {
    
    override fun getLayoutId(): Int =
        R.layout.fragment_looks_importance
    
    override fun initView(savedInstanceState: Bundle?) {
        setupClickListeners()
        observeData()
    }
    
    // Each option maps to an importance level from 1 to 5.
    private fun setupClickListeners() {
        // levelFour carries the question text and gets no click listener.
        binding.levelFour.text = getString(R.string.is_it_important_that_your_matches_have_high_income)
        // Views are bound out of name order: levelTwo is level 1, levelFive is 2, levelThree is 3,
        // levelOne is 4 and levelTitle is 5. updateSelectedState must use the same mapping.
        binding.levelTwo.setOnClickListener(DebouncedClickListener({ selectImportance(1) }))
        binding.levelFive.setOnClickListener(DebouncedClickListener({ selectImportance(2) }))
        binding.levelThree.setOnClickListener(DebouncedClickListener({ selectImportance(3) }))
        binding.levelOne.setOnClickListener(DebouncedClickListener({ selectImportance(4) }))
        binding.levelTitle.setOnClickListener(DebouncedClickListener({ selectImportance(5) }))
    }
    
    private fun selectImportance(level: Int) {
        // The highlight is set before the view model is told, so it shows even when callback is
        // null.
        updateSelectedState(level)
        callback?.updateIncomeImportance(level)
    }
    
    /**
     * Each view is set from its own comparison, so a value outside 1 to 5 clears every highlight.
     */
    private fun updateSelectedState(level: Int) {
        binding.levelTwo.isSelected = level == 1
        binding.levelFive.isSelected = level == 2
        binding.levelThree.isSelected = level == 3
        binding.levelOne.isSelected = level == 4
        binding.levelTitle.isSelected = level == 5
    }
    
    private fun observeData() {
        callback?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            val income = client.getClient_requirement()?.getIncome_importance() ?: return@observe
            updateSelectedState(income)
        }
        callback?.client?.getClient_requirement()?.getIncome_importance()?.let { income ->
            updateSelectedState(income)
        }
    }
}
