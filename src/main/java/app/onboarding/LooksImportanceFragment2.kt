/*
 * Shows five looks-importance options as separate views, saves the tapped value through the host
 * and highlights the matching view. Clicks, client updates and the initial client state all end in
 * updateSelection, which selects exactly one view for values 1 to 5 and clears all five for any
 * other value.
 */
package app.onboarding

import android.os.Bundle
import base.BaseFragment
import com.zensatia.R
import app.databinding.LevelListBinding2
import ui.DebouncedClickListener

class LooksImportanceFragment2(private val host: ProfilePhotoViewModel?) : BaseFragment<LevelListBinding2>() {
    override fun getLayoutId(): Int = R.layout.fragment_looks_importance

    override fun initView(savedInstanceState: Bundle?) {
        setupOptionClicks()
        observeClientImportance()
    }

    private fun observeClientImportance() {
        host?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            val importance = client.client_requirement?.looks_importance ?: return@observe
            updateSelection(importance)
        }

        // Also reads the current client directly, so a stored value is shown even if
        // clientLiveData has nothing to deliver yet.
        host?.client
            ?.client_requirement
            ?.looks_importance
            ?.let { updateSelection(it) }
    }

    private fun setupOptionClicks() {
        binding.levelFour.text = getString(R.string.is_it_important_that_your_matches_are_beautiful_or_handsome)

        // Values follow this view order: levelTwo 1, levelFive 2, levelThree 3, levelOne 4,
        // levelTitle 5; updateSelection checks the same pairs.
        binding.levelTwo.setOnClickListener(DebouncedClickListener({
            saveImportance(1)
        }))

        binding.levelFive.setOnClickListener(DebouncedClickListener({
            saveImportance(2)
        }))

        binding.levelThree.setOnClickListener(DebouncedClickListener({
            saveImportance(3)
        }))

        binding.levelOne.setOnClickListener(DebouncedClickListener({
            saveImportance(4)
        }))
        binding.levelTitle.setOnClickListener(DebouncedClickListener({
            saveImportance(5)
        }))
    }

    private fun saveImportance(importance: Int) {
        // The highlight changes at once, before the host saves the value.
        updateSelection(importance)
        host?.updateLooksImportance(importance)
    }

    private fun updateSelection(selected: Int) {
        binding.levelTwo.isSelected = selected == 1
        binding.levelFive.isSelected = selected == 2
        binding.levelThree.isSelected = selected == 3
        binding.levelOne.isSelected = selected == 4
        binding.levelTitle.isSelected = selected == 5
    }
}
