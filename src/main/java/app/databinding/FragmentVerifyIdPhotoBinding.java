/*
 * Holds the ID photo step's views and one nullable editable flag. A subclass supplies the views
 * and decides how setting the flag triggers a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the ID photo step. The editable variable tells whether the photo may be replaced.
 */
public abstract class FragmentVerifyIdPhotoBinding extends ViewDataBinding {
    public final TextView btnNext;
    public final AppCompatImageView ivErrorPrompt;
    public final AppCompatImageView ivPhoto;

    /**
     * Stays null until setEditable is called; getEditable returns it as stored, so it may return
     * null.
     */
    protected Boolean editable;

    protected FragmentVerifyIdPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnNext, AppCompatImageView ivErrorPrompt, AppCompatImageView ivPhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.ivErrorPrompt = ivErrorPrompt;
        this.ivPhoto = ivPhoto;
    }

    /**
     * FragmentVerifyIdPhotoBinding2 stores the value and schedules a rebind.
     */
    public abstract void setEditable(Boolean editable);

    public Boolean getEditable() {
        return editable;
    }
}
