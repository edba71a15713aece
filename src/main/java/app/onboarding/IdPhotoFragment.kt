/*
 * Shows the user's ID card photo and drives one button that either opens the identity camera or
 * moves on. setPhotoAndHint updates both the image and the button text. It is fed first from the
 * profile's identity_card and then from identityUpdates. It also sets photoUploaded, which the
 * button reads to choose its action.
 */
package app.onboarding

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import app.databinding.FragmentVerifyIdPhotoBinding
import app.image.UrlImageLoader
import base.BaseFragment
import com.zensatia.R
import ui.setDebouncedClickListener

class IdPhotoFragment(val listener: ProfilePhotoViewModel?, private val isEditable: Boolean = false) : BaseFragment<FragmentVerifyIdPhotoBinding>() {

    private var photoUploaded = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_verify_id_photo
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupClickListeners()
        loadIdentityCard()
    }

    private fun loadIdentityCard() {
        listener?.identityUpdates?.observe(viewLifecycleOwner, Observer { info ->
            setPhotoAndHint(info.subtitle ?: "", info.icon)
        })

        // Only a value starting with "http" is taken as a photo URL; anything else becomes an
        // empty hint, which keeps the upload text on the button.
        var photoUrl = ""
        val profile = listener?.client
        if (null != profile) {
            photoUrl = profile.identity_card ?: ""
        }
        setPhotoAndHint(if (photoUrl.startsWith("http")) photoUrl else "", null)
    }

    private fun setupClickListeners() {
        binding.setEditable(isEditable)

        binding.ivPhoto.setDebouncedClickListener {
            // hostActivity!! throws if the fragment has no host activity when tapped.
            listener?.openIdentityCamera(hostActivity!!)
        }

        // "继续" 按钮逻辑
        binding.btnNext.setDebouncedClickListener {
            if (photoUploaded) {
                listener?.refreshProfileData()
            } else {
                listener?.openIdentityCamera(hostActivity!!)
            }
        }
    }

    /**
     * The hint doubles as an image URL when no drawable is given. An empty hint changes only the
     * button text and never resets photoUploaded once it is set.
     */
    private fun setPhotoAndHint(hint: String, bitmap: Drawable?) {
        if (!TextUtils.isEmpty(hint)) {
            if (bitmap != null) {
                binding.ivPhoto.setImageDrawable(bitmap)
            } else {
                UrlImageLoader.loadImage(binding.ivPhoto, hint)
            }
            binding.ivErrorPrompt.visibility = View.GONE
            photoUploaded = true

            // 更新按钮文本为"继续"
            binding.btnNext.text = getString(R.string.dia_continue)
        } else {
            binding.btnNext.text = getString(R.string.upload_a_id)
        }
    }
}
