/*
 * Maps the setup-adapter layout into two slots: the root at slot 0, kept as mboundView0, and the
 * ComposeView with id compose_ui at slot 1, which goes to the superclass. setVariable accepts only
 * variable id 14 and stores the value as the view model. No expression reads the view model, so
 * setting it changes no view and leaves the dirty flag alone. The dirty flag is set, cleared and
 * read under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import setupadapter.SetupAdapterViewModel;

/**
 * The concrete binding of fragment_setup_adapter.xml, the setup adapter reminder, a ComposeView in
 * a ConstraintLayout. The root is slot 0; the other views are found by id. It binds no expression:
 * setViewModel only stores the view model.
 */
public class ComposeUiBinding extends FragmentSetupAdapterBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 must match the bindings index cast to ComposeView in the constructor.
    sViewsWithIds.put(R.id.compose_ui, 1);
  }

  @NonNull
  public final View mboundView0;

  // Dirty bit: 0x1 full rebind.
  public long mDirtyFlags = -1L;

  public ComposeUiBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root and the compose_ui view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public ComposeUiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ComposeView) bindings[1]
        );
    // The root is kept in its own field because the superclass receives only the ComposeView.
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Written under the lock so that readers on other threads see a consistent value.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 14 is taken, and its value is cast to SetupAdapterViewModel, so a value of another
    // type throws ClassCastException. Every other id returns false.
    if (14 == variableId) {
      setViewModel((SetupAdapterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SetupAdapterViewModel ViewModel) {
    // Only stores the reference in the superclass field. No dirty bit is set and no rebind is
    // requested, because nothing is bound to it.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Resetting the flag is the entire rebind, since the layout has no expressions.
      mDirtyFlags = 0;
    }
  }
}
