/*
 * Passes the setup-choice views to the base binding through a seven-slot array: four choice labels
 * and two text views. Its one variable is the setup-choose view model. Setting the view model only
 * stores it, with no dirty bit and no rebind, and executeBindings writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomSetupChooseLabel;
import setup.choose.SetupChooseViewModel;

/**
 * The concrete binding of setup_choose_fragment.xml, the camera-type choice of setup. The root is
 * slot 0; the other views are found by id. It binds no expression: setViewModel only stores the
 * view model.
 */
public class SetupChooseBinding extends ChooseSetupBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Ids 1 to 6 fill the slots after the root. The constructor casts slots 1 to 4 to
    // CustomSetupChooseLabel and slots 5 and 6 to TextView, so a layout change must keep those
    // view types at those ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.choose_elvoro_2, 1);
    sViewsWithIds.put(R.id.choose_elvoro_3_cat, 2);
    sViewsWithIds.put(R.id.choose_elvoro_3_dog, 3);
    sViewsWithIds.put(R.id.choose_mini, 4);
    sViewsWithIds.put(R.id.setup_choose_faq, 5);
    sViewsWithIds.put(R.id.setup_choose_title_textview, 6);
  }

  @NonNull
  public final View mboundView0;

  // Dirty bit: 0x1 full rebind.
  public long mDirtyFlags = -1L;

  public SetupChooseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus six ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public SetupChooseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CustomSetupChooseLabel) bindings[1]
        , (CustomSetupChooseLabel) bindings[2]
        , (CustomSetupChooseLabel) bindings[3]
        , (CustomSetupChooseLabel) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The field initializer has already set mDirtyFlags to -1 by this point. This call narrows it
    // to the single full-rebind bit and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Id 14 is the only variable handled, and a value for it that is not a SetupChooseViewModel
    // fails the cast. Other ids return false.
    if (14 == variableId) {
      setViewModel((SetupChooseViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SetupChooseViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
