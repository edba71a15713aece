/*
 * Shows a splash GIF once and then opens the home or landing screen. onCreate sets a transparent
 * status bar and starts a Glide load of the GIF into the binding's image view. When that single
 * play ends, or the load fails, goNext picks the next screen from the user's login state. Setup
 * errors in onCreate are logged rather than thrown, so a failure before the load starts leaves the
 * splash showing with no navigation.
 */
package com.melbedex.lovestruckpremium

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import base.BaseActivity
import base.LanguageManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.melbedex.lovestruckpremium.v5.home.NewHomeActivity
import com.melbedex.lovestruckpremium.LandingActivity
import com.melbedex.lovestruckpremium.v5.viewModel.UserViewModel
import com.zensatia.R
import app.common.AppLogger
import app.databinding.SplashBinding

class SplashActivity : BaseActivity<SplashBinding>() {

    /**
     * Supplies the splash layout resource that BaseActivity uses for this screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.act_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initView runs before LanguageManager.init, and any Throwable from either one is logged
        // and swallowed here.
        try {
            initView()

            LanguageManager.init(this)
        } catch (e: Throwable) {
            AppLogger.logException(e)
        }
    }

    private fun initView() {

        setStatusBarColor(android.R.color.transparent,true)

        val iv = binding.ivSplash
        loadSplashImage(iv)
    }

    /**
     * The splash finishes after launching the next screen, so Back never returns to it; a stored
     * login waits for the member's onboarding stage first.
     */
    private fun goNext() {
        // UserViewModel's login state is the only input that decides which screen follows the
        // splash.
        if (UserViewModel.getInstance().isLoggedIn()) {
            NewHomeActivity.launcher.startSignedIn(this)
        } else {
            LandingActivity.start(this)
            // finish() removes the splash from the back stack after LandingActivity has been
            // started.
            finish()
        }
    }

    private fun loadSplashImage(iv: ImageView) {

        Glide.with(this)
            .asGif()
            .load(R.mipmap.splash)
            .listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load still advances, so a missing or broken GIF cannot hold the
                    // user on the splash; returning false leaves Glide's own failure handling in
                    // place.
                    goNext()
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // One loop lets the animation end, which is what fires onAnimationEnd and
                    // calls goNext; with endless looping the callback would never run and the
                    // splash would never advance.
                    resource.setLoopCount(1) //设置1次
                    resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable) {
                            goNext()
                        }
                    }) //设置动画监听
                    // Returning false lets Glide put the drawable into iv and start it as usual.
                    return false
                }
            })
            .into(iv)
    }

}
