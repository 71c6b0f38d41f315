/*
 * Binds a scanning screen with a title text and three images under a ConstraintLayout root to its
 * parent binding, and accepts a SetupConnectDeviceViewModel as its only variable. mapBindings
 * fills five slots from the id table. The model is stored without triggering a rebind, and
 * executeBindings only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import setup2.SetupConnectDeviceViewModel;

public class ScanElvoroBinding extends SetupConnectDeviceFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  public static final SparseIntArray sparseViews = new SparseIntArray();

  @NonNull
  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1L;

  // View ids mapped to their binding indices
  static {
    sparseViews.put(R.id.scan_title_textview, 1);
    sparseViews.put(R.id.scan_elvoro_image, 2);
    sparseViews.put(R.id.scan_bt_image, 3);
    sparseViews.put(R.id.scan_mobile_image, 4);
  }

  public ScanElvoroBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 5 covers the root in slot 0 plus the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sparseViews));
  }

  public ScanElvoroBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent receives slot 3 (scan_bt_image) first and the title TextView (slot 1) last. Each
    // cast must match the view type in the layout.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (ImageView) bindings[2]
        , (ImageView) bindings[4]
        , (TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 2;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 14 is the only one handled; any other id returns false and leaves mViewModel as
    // it was.
    if (14 == variableId) {
      setViewModel((SetupConnectDeviceViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SetupConnectDeviceViewModel ViewModel) {
    // Assignment only: dirtyFlags is left as it is, so this call does not change what
    // hasPendingBindings returns.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
