/*
 * Maps the country-code dialog layout into two slots: the root at slot 0, kept as mboundView0, and
 * the RecyclerView with id country_list at slot 1, which goes to the superclass. The layout has no
 * variables, so rebinding only clears a dirty flag. invalidateAll sets that flag, and
 * hasPendingBindings reads it under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonor.elvoro.R;

/**
 * The concrete binding of dialog_select_country_code.xml, the country-code picker dialog. The root
 * is slot 0; the other views are found by id. It binds no variables.
 */
public class CountryListBinding extends DialogSelectCountryCodeBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Index 1 must match the bindings slot that the constructor casts to RecyclerView.
    sViewsWithIds.put(R.id.country_list, 1);
  }

  @NonNull
  public final View mboundView0;

  // Dirty bit: 0x1 full rebind.
  public long mDirtyFlags = -1L;

  public CountryListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root plus the country list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public CountryListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        );
    // The root is kept in its own field because the superclass takes only the list.
    this.mboundView0 = (View) bindings[0];
    // Clears the root's layout tag once it is mapped, before setRootTag tags it with this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Set under the lock so that a concurrent hasPendingBindings sees the change.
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
    // No variables are declared, so every id is rejected.
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag completes the rebind, since there are no expressions.
      mDirtyFlags = 0;
    }
  }
}
