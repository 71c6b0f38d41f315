/*
 * Holds typed references to the account-management layout's two labels and a slot for its view
 * model. The constructor maps the root's views into a three-slot array, with slot 0 the root and
 * slots 1 and 2 the labels found by id through sViewsWithIds. Setting the view model only stores
 * it: executeBindings does nothing, so views never change through this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.BR;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;

import app.shared.core.ui.accountmanage.AccountManageViewModel;

/**
 * Binding for account_manage_fragment, the subscription-management page: its two rows by id and
 * the page's view model, which no expression reads.
 */
public class AccountManageBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array. Slot 0 stays reserved for the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  @NonNull
  public final CustomLabel updateCard;
  @NonNull
  public final CustomLabel cancelSubscription;
  @Nullable
  private AccountManageViewModel mViewModel;

  static {
    sViewsWithIds.put(R.id.update_card, 1);
    sViewsWithIds.put(R.id.cancel_subscription, 2);
  }

  public AccountManageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus the two labels.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AccountManageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 passed up means that no observable fields are tracked.
    super(bindingComponent, root, 0);
    this.updateCard = (CustomLabel) bindings[1];
    this.cancelSubscription = (CustomLabel) bindings[2];
    // Tags the root with this binding so it can be found again from the view.
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable AccountManageViewModel viewModel) {
    mViewModel = viewModel;
  }

  @Nullable
  public AccountManageViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the viewModel id is accepted. Any other id returns false, which tells the caller that
    // this layout has no such variable.
    if (BR.viewModel == variableId) {
      setViewModel((AccountManageViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    // Only schedules a rebind. No dirty state is kept, so hasPendingBindings always reports false.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
