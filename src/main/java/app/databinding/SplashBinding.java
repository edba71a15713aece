/*
 * Abstract binding holder for a splash layout whose one exposed view is an ImageView, stored from
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class SplashBinding extends ViewDataBinding {
    public final ImageView ivSplash;

    protected SplashBinding(Object component, View root, int flag, ImageView splashImage) {
        super(component, root, flag);
        this.ivSplash = splashImage;
    }
}
