/*
 * Typed binding for the fragment_account_delete_success layout that holds the layout's button and
 * a LogoutViewModel slot. Its static factories either inflate that layout or wrap a view that is
 * already inflated. The overloads without a component argument fill in DataBindingUtil's default
 * component and pass on to the deprecated overloads, which do the work through ViewDataBinding. A
 * concrete subclass supplies setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

import app.navdirections.LogoutViewModel;

public abstract class AccountDeleteSuccessBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton deleteAccountSuccessButton;

  @Bindable
  public LogoutViewModel mViewModel;

  public AccountDeleteSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton deleteAccountSuccessBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAccountSuccessButton = deleteAccountSuccessBtn;
  }

  public abstract void setViewModel(@Nullable LogoutViewModel viewModel);

  @Nullable
  public LogoutViewModel getViewModel() {
    // Returns the stored field as is, so it is null until a model has been assigned.
    return mViewModel;
  }

  @NonNull
  public static AccountDeleteSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountDeleteSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountDeleteSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which binding to build; with attachToRoot false, root
    // only supplies layout parameters.
    return ViewDataBinding.<AccountDeleteSuccessBinding>inflateInternal(inflater, R.layout.fragment_account_delete_success, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AccountDeleteSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is attached nowhere and has no parent layout
    // parameters.
    return ViewDataBinding.<AccountDeleteSuccessBinding>inflateInternal(inflater, R.layout.fragment_account_delete_success, null, false, component);
  }

  public static AccountDeleteSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountDeleteSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_account_delete_success layout, because the result is
    // cast to this class.
    return (AccountDeleteSuccessBinding)bind(component, view, R.layout.fragment_account_delete_success);
  }
}
