/*
 * Drives the privacy mode confirmation layout from one Boolean variable. setPrivacyMode, or
 * setVariable with id 2, stores the value, sets dirty bit 0x1 and requests a rebind; invalidateAll
 * sets bit 0x2 instead. executeBindings takes and clears the flags under the lock. When either bit
 * is set, it picks on or off strings for the title, prompt, description and confirm button, plus a
 * description colour, and writes them to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zensatia.R;

public class PrivacyModeBinding extends BasePrivacyModeBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only btnCancel is looked up by id (slot 5). mapBindings fills slots 0–4 from view tags,
        // and those are the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.btnCancel, 5);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * Kept here because the base class has no field for slot 2.
     */
    private final TextView tvPrompt;
    private long mDirtyFlags = -1L;

    public PrivacyModeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PrivacyModeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
        );
        // Clears the tag of each view found by tag: btnConfirm (slot 4), the root (0), tvPrompt
        // (2), tvDescription (3) and tvTitle (1).
        this.btnConfirm.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPrompt = (TextView) bindings[2];
        this.tvPrompt.setTag(null);
        this.tvDescription.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setPrivacyMode call made during this
            // pass sets 0x1 again and triggers a fresh rebind, so the change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean privacyMode = this.privacyMode;
        String promptText = null;
        String titleText = null;
        String descriptionText = null;
        int descriptionColor = 0;
        String actionText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null privacyMode into false, so null shows the same turn-on texts
            // as false.
            boolean privacyModeOn = ViewDataBinding.safeUnbox(privacyMode);
            if ((dirtyFlags & 0x3L) != 0) {
                // flag bits for the chosen branch of each conditional binding expression
                if (privacyModeOn) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }
            // For example, true gives turn_off_privacy_mode_title, the turn-off prompt1 and
            // prompt2 strings, and colour unable_text. False or null gives the turn-on strings and
            // warning_text.
            promptText = this.tvPrompt.getResources().getString(
                privacyModeOn ? R.string.turn_off_privacy_mode_prompt1 : R.string.turn_on_privacy_mode_prompt1);
            titleText = this.tvTitle.getResources().getString(
                privacyModeOn ? R.string.turn_off_privacy_mode_title : R.string.turn_on_privacy_mode_title);
            descriptionText = this.tvDescription.getResources().getString(
                privacyModeOn ? R.string.turn_off_privacy_mode_prompt2 : R.string.turn_on_privacy_mode_prompt2);
            descriptionColor = ViewDataBinding.getColorFromResource(this.tvDescription,
                privacyModeOn ? R.color.unable_text : R.color.warning_text);
            actionText = this.btnConfirm.getResources().getString(
                privacyModeOn ? R.string.turn_off_privacy_mode : R.string.turn_on_privacy_mode);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.btnConfirm, actionText);
            TextViewBindingAdapter.setText(this.tvPrompt, promptText);
            TextViewBindingAdapter.setText(this.tvDescription, descriptionText);
            this.tvDescription.setTextColor(descriptionColor);
            TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x2 and drops any pending 0x1. Both bits fall inside the 0x3 mask, so
            // all five view values are recomputed either way.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setPrivacyMode(Boolean privacyMode) {
        this.privacyMode = privacyMode;
        synchronized(this) {
            // Using OR keeps any pending 0x2 bit from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller that this binding has no such variable.
        if (2 == variableId) {
            setPrivacyMode((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
