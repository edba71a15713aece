/*
 * Shows a grid of six photo slots and keeps them in step with the view model's LiveData during
 * onboarding. Tapping a slot opens one reused photo dialog that remembers which slot was tapped,
 * and the view model handles the chosen photo. Updates and photo lists from the view model are
 * routed through bindSlot into the slots. The Next button starts disabled and is enabled once
 * photosReady fires or at least two photos are shown; the same events enlarge the first two slots
 * and reveal the other four.
 */
package app.onboarding

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import base.BaseFragment
import com.zensatia.R
import app.databinding.UploadPhotoBinding
import dialog.SelectPhotoDialog
import app.image.UrlImageLoader
import ui.AndroidUtils
import ui.setDebouncedClickListener

/**
 * The view model is nullable and every use is null-safe, so without one the slots stay empty and
 * the dialog's callback does nothing.
 */
class FirstPhotoFragment(val viewModel: ProfilePhotoViewModel?) : BaseFragment<UploadPhotoBinding>() {
    /**
     * Built on the first slot tap and reused afterwards; selectedValue carries the tapped slot
     * index to the dialog's callback.
     */
    private var picker: SelectPhotoDialog? = null

    /**
     * Several paths call this, and it only assigns fixed values, so calling it again changes
     * nothing.
     */
    private fun showAddPhotoHints() {
        setSlotHeight(binding.clOneImage.rootView)
        setSlotHeight(binding.clTwoImage.rootView)

        binding.ivFirstImageMark.visibility = View.VISIBLE
        binding.clThreeImage.rootView.visibility = View.VISIBLE
        binding.clFourImage.rootView.visibility = View.VISIBLE
        binding.clFiveImage.rootView.visibility = View.VISIBLE
        binding.clSixImage.rootView.visibility = View.VISIBLE
        binding.addPhotoTipsText.text = getString(R.string.add_more_photos_to_get_more_engagement_and_possibly_more_dates)
        binding.levelTitleText.text = getString(R.string.add_more_photos)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupSlotClicks()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Each update binds one slot, with count used as the slot index.
        viewModel?.photoUpdates?.observe(viewLifecycleOwner) { bindSlot(it.count, it.subtitle, it.icon) }
        viewModel?.photosReady?.observe(viewLifecycleOwner) {
            binding.btnNext.isEnabled = true
            showAddPhotoHints()
        }

        viewModel?.clientLiveData?.observe(viewLifecycleOwner) { client ->
            client.photos?.let { displayPhotos(it) }
        }

        viewModel?.photoUrls?.observe(viewLifecycleOwner, ::displayPhotos)

        // Edit mode asks the view model to load photos and shows the full grid at once; otherwise
        // the client's cached photos are shown once.
        if (viewModel?.isEditMode == true) {
            viewModel.loadPhotos()
            showAddPhotoHints()
        } else {
            viewModel?.client?.photos?.let { displayPhotos(it) }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_first_photo

    private fun setupSlotClicks() {
        // Stays disabled until photosReady fires or displayPhotos receives at least two photos.
        binding.btnNext.isEnabled = false

        binding.clOneImage.rootView.setDebouncedClickListener { openPicker(0) }
        binding.clTwoImage.rootView.setDebouncedClickListener { openPicker(1) }
        binding.clThreeImage.rootView.setDebouncedClickListener { openPicker(2) }
        binding.clFourImage.rootView.setDebouncedClickListener { openPicker(3) }
        binding.clFiveImage.rootView.setDebouncedClickListener { openPicker(4) }
        binding.clSixImage.rootView.setDebouncedClickListener { openPicker(5) }

        // The first slot gets no remove listener, which matches bindSlot never showing its remove
        // icon.
        binding.clTwoImage.ivRemove.setDebouncedClickListener { viewModel?.deletePhoto(1) }
        binding.clThreeImage.ivRemove.setDebouncedClickListener { viewModel?.deletePhoto(2) }
        binding.clFourImage.ivRemove.setDebouncedClickListener { viewModel?.deletePhoto(3) }
        binding.clFiveImage.ivRemove.setDebouncedClickListener { viewModel?.deletePhoto(4) }
        binding.clSixImage.ivRemove.setDebouncedClickListener { viewModel?.deletePhoto(5) }

        binding.btnNext.setDebouncedClickListener { viewModel?.refreshProfileData() }
    }

    /**
     * Tapping the fourth slot passes 3, which the callback later reads back from selectedValue as
     * an Int.
     */
    private fun openPicker(index: Int) {
        if (picker == null) {
            picker = SelectPhotoDialog(
                hostActivity!!
            ) { fromCamera ->
                picker?.selectedValue?.let { value ->
                    viewModel?.openPhotoPicker(hostActivity!!, value as Int, fromCamera)
                }
            }
        }

        // Set before opening because the dialog is shared, so the callback reads this tap's slot
        // rather than an earlier one.
        picker?.selectedValue = index
        picker?.open()
    }

    /**
     * An empty list changes nothing, and slots beyond the list's size keep their content. A list
     * of three URLs binds slots 0 to 2, enables Next and shows the hints.
     */
    private fun displayPhotos(photos: List<String>) =
        photos.takeIf(List<String>::isNotEmpty)?.let {
            if (it.size >= 2) {
                binding.btnNext.isEnabled = true
                showAddPhotoHints()
            }

            for (i in it.indices) {
                bindSlot(i, it[i], null)
            }
        }

    private fun setSlotHeight(view: View) {
        val params = view.layoutParams
        // Assigning layoutParams back makes the view pick up the new height.
        params.height = AndroidUtils.getDimen(view.context, R.dimen.upload_photo_width)
        view.layoutParams = params
    }

    private fun bindSlot(index: Int, url: String?, drawable: Drawable?) {
        // The else branch takes 5 and any index outside 0 to 5, so a seventh photo would overwrite
        // the sixth slot.
        val slot = when (index) {
            0 -> binding.clOneImage
            1 -> binding.clTwoImage
            2 -> binding.clThreeImage
            3 -> binding.clFourImage
            4 -> binding.clFiveImage
            else -> binding.clSixImage
        }

        // The first photo can never be removed; the others only in edit mode
        val removable = index != 0 && viewModel?.isEditMode == true
        val imageView = slot.ivImage
        val addIcon = slot.ivAdd
        val removeIcon = slot.ivRemove

        bindImage(imageView, addIcon, url, drawable, removable, removeIcon)
    }


    private fun bindImage(imageView: ImageView, addIcon: ImageView, url: String?, drawable: Drawable?, removable: Boolean, removeIcon: ImageView) {
        addIcon.visibility = View.GONE
        // A drawable wins over a url. With neither, the image is cleared and the remove icon is
        // hidden, and the add icon is shown.
        if (drawable != null) {
            imageView.setImageDrawable(drawable)
            removeIcon.visibility = if (removable) View.VISIBLE else View.GONE
        } else if (url != null) {
            UrlImageLoader.loadImage(imageView, url)
            removeIcon.visibility = if (removable) View.VISIBLE else View.GONE
        } else {
            imageView.setImageBitmap(null)
            removeIcon.visibility = View.GONE
            addIcon.visibility = View.VISIBLE
        }
    }
}
