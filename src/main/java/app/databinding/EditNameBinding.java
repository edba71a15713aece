/*
 * Binds a name-editing layout whose LinearLayout root is also exposed as llParent. Views are
 * gathered by id into five slots and passed to the base class in its argument order, and then the
 * binding is marked dirty. Nothing is bound, so executeBindings only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensatia.R;

public class EditNameBinding extends AbstractEditNameBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;
    private long mDirtyFlags = -1L;

    static {
        viewIds = new SparseIntArray();
        // These slot numbers are the array positions read in the private constructor; slot 0 is
        // the root.
        viewIds.put(R.id.line_view, 1);
        viewIds.put(R.id.title_text, 2);
        viewIds.put(R.id.et_name, 3);
        viewIds.put(R.id.content, 4);
    }

    public EditNameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private EditNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the order content (4), etName (3), llParent (0), lineView (1), titleText (2).
        super(bindingComponent, root, 0, (TextView) bindings[4], (EditText) bindings[3], (LinearLayout) bindings[0], (RelativeLayout) bindings[1], (TextView) bindings[2]);
        // The root is a public field here, so its tag is cleared through llParent instead of a
        // private root field.
        this.llParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
