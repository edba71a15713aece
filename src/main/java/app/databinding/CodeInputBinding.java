/*
 * Concrete binding for a layout with a ConstraintLayout root and thirteen child views, none driven
 * by variables or expressions. The public constructor has ViewDataBinding.mapBindings walk the
 * view tree into a 14-slot array using sViewsWithIds. The private constructor casts each slot into
 * the base class fields. Because nothing is bound, executeBindings only clears the flag set by
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

@SuppressWarnings("unchecked")
public class CodeInputBinding extends CodeInputBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array. Slot 0 is the root, so the
        // children take slots 1 to 13 and mapBindings is asked for 14 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 1);
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.guideLine, 3);
        sViewsWithIds.put(R.id.clCodeInputView, 4);
        sViewsWithIds.put(R.id.tvCodeOne, 5);
        sViewsWithIds.put(R.id.tvCodeTwo, 6);
        sViewsWithIds.put(R.id.tvCodeThree, 7);
        sViewsWithIds.put(R.id.tvCodeFour, 8);
        sViewsWithIds.put(R.id.etCodeInput, 9);
        sViewsWithIds.put(R.id.titleView1, 10);
        sViewsWithIds.put(R.id.tvPhoneNumber, 11);
        sViewsWithIds.put(R.id.tvChangePhone, 12);
        sViewsWithIds.put(R.id.btnNext, 13);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x1, the only
     * flag this binding uses.
     */
    private long mDirtyFlags = -1L;

    public CodeInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CodeInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked to match the base parameter order, not the slot order. For example,
        // btnNext comes from slot 13 and clCodeInputView from slot 4. Passing 0 local fields means
        // no observable object is watched.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[13]
            , (ConstraintLayout) bindings[4]
            , (EditText) bindings[9]
            , (Guideline) bindings[3]
            , (ProgressBar) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag on the root layout after mapping. setRootTag then stores this binding on
        // root so it can later be retrieved from the view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Schedules the first pass, which here only resets mDirtyFlags to 0.
        invalidateAll();
    }

@Override
public boolean hasPendingBindings() {
synchronized (this) {
return mDirtyFlags != 0;
}
}

@Override
public void invalidateAll() {
synchronized (this) {
mDirtyFlags = 0x1L;
}
        requestRebind();
}

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, resetting the flag is the whole pass;
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variableId and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
