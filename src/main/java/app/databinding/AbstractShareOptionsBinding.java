/*
 * Keeps the camera, fb, ig and photo LinearLayout rows of a share chooser as final fields, so a
 * caller can attach a listener to each choice.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractShareOptionsBinding extends ViewDataBinding {
    public final LinearLayout cameraView;
    public final LinearLayout fbView;
    public final LinearLayout igView;
    public final LinearLayout photoView;

    /**
     * Each argument lands in the field of the same name, in that order.
     */
    protected AbstractShareOptionsBinding(Object bindingComponent, View root, int localFieldCount,
        LinearLayout cameraView, LinearLayout fbView, LinearLayout igView,
        LinearLayout photoView) {
        super(bindingComponent, root, localFieldCount);
        this.cameraView = cameraView;
        this.fbView = fbView;
        this.igView = igView;
        this.photoView = photoView;
    }
}
