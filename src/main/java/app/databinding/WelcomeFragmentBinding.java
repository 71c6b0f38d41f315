/*
 * Places the welcome screen's seven views into the slots LoginBeforeFragmentBinding expects, keeps
 * the root as rootLayout, and accepts a LoginViewModel under variable id 14. No expressions are
 * bound, so executeBindings only clears mDirtyFlags and setLoginViewModel only stores the
 * reference.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.login.LoginViewModel;

public class WelcomeFragmentBinding extends LoginBeforeFragmentBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slots 1 to 7 are found by view id and slot 0 holds the root. mapBindings is asked for 8 slots
   * so that index 7 is covered.
   */
  @Nullable
  public static final SparseIntArray viewIdToIndex = new SparseIntArray();

  static {
    viewIdToIndex.put(R.id.welcome_pet_view, 1);
    viewIdToIndex.put(R.id.yellow_bg, 2);
    viewIdToIndex.put(R.id.welcome_elvoro_logo, 3);
    viewIdToIndex.put(R.id.horizontal_guideline, 4);
    viewIdToIndex.put(R.id.sign_up_btn, 5);
    viewIdToIndex.put(R.id.hint_textview, 6);
    viewIdToIndex.put(R.id.sign_in_textview, 7);
  }

  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = -1L;

  public WelcomeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdToIndex));
  }
  public WelcomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the parent constructor's parameter order rather than index order; for
    // example, bindings[6], the hint text view, comes first. A local field count of 0 means
    // nothing is observed.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[6]
      , (androidx.constraintlayout.widget.Guideline) bindings[4]
      , (android.widget.TextView) bindings[7]
      , (com.google.android.material.button.MaterialButton) bindings[5]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[2]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only bit set, and it is assigned rather than combined, so hasPendingBindings
        // reports true until the next pass.
        mDirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false, telling the caller this binding has no such variable.
    if (14 == variableId) {
      setLoginViewModel((LoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoginViewModel(@Nullable LoginViewModel ViewModel) {
    this.loginViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no cases here, because with no observed fields every change returns false.
    switch (localFieldId) {
    }
    return false;
  }
}
