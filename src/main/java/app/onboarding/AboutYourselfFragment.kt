/*
 * Collects a free-text self introduction and passes the trimmed text to updateSelfIntro when the
 * confirm view is tapped. The field is prefilled from the cached client when the view is set up,
 * and it is filled again on every clientLiveData emission.
 */
package app.onboarding

import android.os.Bundle
import android.text.Editable
import app.databinding.LevelInputBinding
import base.BaseFragment
import com.zensatia.R
import ui.AndroidUtils
import ui.SimpleTextWatcher

class AboutYourselfFragment(
    private val callback: ProfilePhotoViewModel?
) : BaseFragment<LevelInputBinding>() {
    
    override fun getLayoutId(): Int =
        R.layout.fragment_about_yourself
    
    override fun initView(savedInstanceState: Bundle?) {
        setupInput()
        observeSelfIntro()
    }
    
    private fun setupInput() {
        // The confirm view starts disabled. Whitespace-only input such as "   " trims to empty and
        // keeps it disabled, while setText from the observers also fires this watcher, so
        // prefilled text enables it.
        binding.icon.isEnabled = false
        binding.levelInput.hint = AndroidUtils.getStringRes(hostActivity!!, R.string.edit18)
        binding.levelInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                binding.icon.isEnabled = s.toString().trim().isNotEmpty()
            }
        })
        binding.icon.setOnClickListener {
            callback?.updateSelfIntro(binding.levelInput.text.toString().trim())
        }
    }
    
    private fun observeSelfIntro() {
        callback?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            binding.levelInput.setText(client.self_intro ?: "")
        }
        callback?.client?.self_intro?.let { selfIntro ->
            binding.levelInput.setText(selfIntro)
        }
    }
}
