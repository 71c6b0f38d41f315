/*
 * Inflates or attaches the account-deletion licence layout and exposes its eight views as final
 * fields, plus one bindable view model. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout resource, and both bind overloads end in
 * ViewDataBinding.bind. The overloads without a component argument fill in DataBindingUtil's
 * default component. The setter is abstract, so a concrete subclass decides what assigning the
 * view model does.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import app.nav2.AccountDeleteLicenseViewModel;

public abstract class AccountDeleteLicenseBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountIdTv;

  @NonNull
  public final ConstraintLayout alertView;

  @NonNull
  public final TextView confirmDeleteTv;

  @NonNull
  public final MaterialButton deleteAccountCancel;

  @NonNull
  public final ImageView licenseStatusAlertImg;

  @NonNull
  public final TextView subscriptionRemainDayTv;

  @NonNull
  public final TextView subscriptionStatusContent1;

  @NonNull
  public final TextView subscriptionStatusContent2;

  /**
   * Null until assigned, and public, so it can be read directly or through getSubscriptionStatus;
   * either way callers must handle null.
   */
  @Bindable
  public AccountDeleteLicenseViewModel subscriptionStatus;

  public AccountDeleteLicenseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountIdTv, ConstraintLayout alertView, TextView confirmDeleteTv,
      MaterialButton deleteAccountCancel, ImageView licenseStatusAlertImg,
      TextView subscriptionRemainDayTv, TextView subscriptionStatusContent1,
      TextView subscriptionStatusContent2) {
    // ViewDataBinding is set up before any view field is stored. The arguments are positional, so
    // swapping two TextViews would still compile but wire the wrong view to each field.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountIdTv = accountIdTv;
    this.alertView = alertView;
    this.confirmDeleteTv = confirmDeleteTv;
    this.deleteAccountCancel = deleteAccountCancel;
    this.licenseStatusAlertImg = licenseStatusAlertImg;
    this.subscriptionRemainDayTv = subscriptionRemainDayTv;
    this.subscriptionStatusContent1 = subscriptionStatusContent1;
    this.subscriptionStatusContent2 = subscriptionStatusContent2;
  }

  public abstract void setSubscriptionStatus(
      @Nullable AccountDeleteLicenseViewModel subscriptionStatus);

  @Nullable
  public AccountDeleteLicenseViewModel getSubscriptionStatus() {
    return subscriptionStatus;
  }

  @NonNull
  public static AccountDeleteLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with a null parent and attachToRoot
    // false. The returned root is therefore detached, and layout params a parent would supply are
    // not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountDeleteLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountDeleteLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path for this binding reaches this call; with attachToRoot true the inflated
    // tree is also added to root.
    return ViewDataBinding.<AccountDeleteLicenseBinding>inflateInternal(inflater, R.layout.fragment_account_delete_license, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AccountDeleteLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccountDeleteLicenseBinding>inflateInternal(inflater, R.layout.fragment_account_delete_license, null, false, component);
  }

  public static AccountDeleteLicenseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountDeleteLicenseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_account_delete_license, whose layout
    // id is passed so ViewDataBinding can match the view to this binding.
    return (AccountDeleteLicenseBinding)bind(component, view, R.layout.fragment_account_delete_license);
  }
}
