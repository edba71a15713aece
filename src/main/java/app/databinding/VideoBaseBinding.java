/*
 * Abstract binding base with three TextViews and one VideoView as public final fields, assigned
 * once from subclass-supplied views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class VideoBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvNext;
    @NonNull
    public final TextView btnNext;
    @NonNull
    public final VideoView ivGifBg;

    protected VideoBaseBinding(Object bindingComponent, @NonNull View root, int localFieldCount
        , TextView tvTitle
        , VideoView videoView
        , TextView tvContent
        , TextView tvNext
        ) {
        super(bindingComponent, root, localFieldCount);
        // Assignment is by position: the first TextView argument lands in btnNext and the
        // VideoView in ivGifBg.
        this.btnNext = tvTitle;
        this.ivGifBg = videoView;
        this.tvContent = tvContent;
        this.tvNext = tvNext;
    }
}
