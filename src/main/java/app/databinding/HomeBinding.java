/*
 * Binds the home layout's six slots, the root LinearLayout at 0 and five id'd views at 1 to 5,
 * into HomeBaseBinding's fields without data variables. The constructor chain maps the views,
 * casts them, clears the root tag, registers the root and requests a first rebind. After that,
 * dirtyFlags only flips between 1 on invalidateAll and 0 on executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melbedex.lovestruckpremium.v5.util.view.TabBarView;
import com.synnapps.carouselview.CarouselView;
import com.zensatia.R;

public class HomeBinding extends HomeBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray sViewsWithIds;

  /**
   * The root is held separately because HomeBaseBinding declares no root field.
   */
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleView, 1);
    sViewsWithIds.put(R.id.ivAppName, 2);
    sViewsWithIds.put(R.id.llDisplayView, 3);
    sViewsWithIds.put(R.id.me_carouselView, 4);
    sViewsWithIds.put(R.id.me_upgrade, 5);
  }

  public HomeBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The titleView slot 1 goes last, as titleBar, so the order here follows the superclass
    // parameters rather than the slot numbers.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[2]
        , (LinearLayout) bindings[3]
        , (CarouselView) bindings[4]
        , (TextView) bindings[5]
        , (TabBarView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs last so that the first rebind is requested only once every field and the root tag are
    // in place.
    invalidateAll();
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
