/*
 * Shows a square, cancelable spinner dialog tied to the lifecycle of an activity. Construction
 * sizes and shows it, then registers an observer whose callback closes the dialog. While the
 * dialog is started, its image rotates in twelve discrete steps per second. onStop clears the
 * animation and detaches the observer, and onStart attaches it again.
 */
package dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import app.databinding.DialogLoadingBinding
import com.melbedex.lovestruckpremium.v5.dialog.MyLifecycleObserver
import com.zensatia.R
import ui.AndroidUtils

class LoadingDialog(context: AppCompatActivity) : BaseDialog(context,  R.style.auto_dialog_style2) {
    private val binding = DataBindingUtil.inflate<DialogLoadingBinding>(LayoutInflater.from(context), R.layout.dialog_loading, null, false)
    private var rotateAnimation: RotateAnimation? = null
    private val activityLifecycle: Lifecycle = context.lifecycle
    /**
     * The observer closes this dialog when its callback fires, so the spinner goes away with the
     * activity event it reacts to.
     */
    private val lifecycleObserver = MyLifecycleObserver { close() }

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        // The dimension comes back in pixels, well above 1, so DialogPositioner uses it directly
        // as both width and height.
        val size = AndroidUtils.getDimen(context, R.dimen.dp_160).toFloat()
        DialogPositioner.applyWindowLayout(this, binding.root, size, size, Gravity.CENTER)

        // onStart, which runs during show, adds the same observer again; Lifecycle ignores an
        // observer that is already registered.
        observeLifecycle(context.lifecycle)
    }

    private fun observeLifecycle(lifecycle: Lifecycle) = lifecycle.addObserver(lifecycleObserver)

    private fun createAnimation() {
        rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000
            // rotate in 12 discrete steps instead of smoothly
            interpolator = Interpolator { input -> quantize(12, input) }
            repeatCount = Animation.INFINITE
        }
    }

    /**
     * For count 12, an input of 0.55 gives 6.6, truncated to 6, then 6/12 = 0.5; outputs step by
     * 1/12, so the image jumps 30 degrees at a time.
     */
    private fun quantize(count: Int, value: Float) = (value * count).toInt() / count.toFloat()

    override fun onStart() {
        super.onStart()
        observeLifecycle(activityLifecycle)
        // The animation is built once and reused each time the dialog starts again.
        if(rotateAnimation == null) createAnimation()
        binding.ivLoading.startAnimation(rotateAnimation)
    }

    override fun onStop() {
        super.onStop()
        binding.ivLoading.clearAnimation()
        // Detaching on stop means a lifecycle event after the dialog stops no longer calls close
        // on it.
        activityLifecycle.removeObserver(lifecycleObserver)
    }

}
