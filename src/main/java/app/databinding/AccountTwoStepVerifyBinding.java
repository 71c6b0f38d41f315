/*
 * Declares the typed view holder for the two-step verification screen: twelve view references plus
 * a bindable view model field, whose setter is left abstract for a concrete subclass. Callers get
 * an instance either by inflating account_two_step_verify_fragment or by binding to a view that
 * already holds it. Every inflate overload ends in ViewDataBinding.inflateInternal, and both bind
 * overloads end in ViewDataBinding.bind, with the default component filled in when none is passed.
 * The view fields are final and set once in the constructor, so they stay tied to the single
 * hierarchy that was inflated or bound.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.account.account_two_step_verify.AccountTwoStepVerifyViewModel;

public abstract class AccountTwoStepVerifyBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton accountVerifyCheckBtn;

  @NonNull
  public final AppCompatEditText accountVerifyCodeEdittext;

  @NonNull
  public final ImageView accountVerifyCodeImage;

  @NonNull
  public final TextView accountVerifyContactUsTv;

  @NonNull
  public final TextView accountVerifyContentTv;

  @NonNull
  public final TextView accountVerifyEmailTv;

  @NonNull
  public final TextView accountVerifyHintTv;

  @NonNull
  public final ConstraintLayout accountVerifyLl;

  @NonNull
  public final TextView accountVerifyResendTv;

  @NonNull
  public final TextView accountVerifyTitleTv;

  @NonNull
  public final TextView emailSentDescriptionTv;

  @NonNull
  public final TextView verifyErrorTv;

  /**
   * Returned as-is by getViewModel, so it reads null until something assigns it.
   */
  @Bindable
  public AccountTwoStepVerifyViewModel viewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the concrete binding tracks.
   * The view arguments are stored in the order given, so a subclass must pass them in exactly this
   * parameter order.
   */
  public AccountTwoStepVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton accountVerifyCheckBtn, AppCompatEditText accountVerifyCodeEdittext,
      ImageView accountVerifyCodeImage, TextView accountVerifyContactUsTv,
      TextView accountVerifyContentTv, TextView accountVerifyEmailTv,
      TextView accountVerifyHintTv, ConstraintLayout accountVerifyLl,
      TextView accountVerifyResendTv, TextView accountVerifyTitleTv,
      TextView emailSentDescriptionTv, TextView verifyErrorTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountVerifyCheckBtn = accountVerifyCheckBtn;
    this.accountVerifyCodeEdittext = accountVerifyCodeEdittext;
    this.accountVerifyCodeImage = accountVerifyCodeImage;
    this.accountVerifyContactUsTv = accountVerifyContactUsTv;
    this.accountVerifyContentTv = accountVerifyContentTv;
    this.accountVerifyEmailTv = accountVerifyEmailTv;
    this.accountVerifyHintTv = accountVerifyHintTv;
    this.accountVerifyLl = accountVerifyLl;
    this.accountVerifyResendTv = accountVerifyResendTv;
    this.accountVerifyTitleTv = accountVerifyTitleTv;
    this.emailSentDescriptionTv = emailSentDescriptionTv;
    this.verifyErrorTv = verifyErrorTv;
  }

  public abstract void setViewModel(@Nullable AccountTwoStepVerifyViewModel viewModel);

  @Nullable
  public AccountTwoStepVerifyViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static AccountTwoStepVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the overload with no parent and attachToRoot false, so the returned root is
    // detached and the caller must add it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountTwoStepVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root at once; with false, root only
    // supplies layout parameters for it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountTwoStepVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; a null component is passed through unchanged
    // here, unlike in the non-deprecated overloads.
    return ViewDataBinding.<AccountTwoStepVerifyBinding>inflateInternal(inflater, R.layout.account_two_step_verify_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AccountTwoStepVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and no attaching.
    return ViewDataBinding.<AccountTwoStepVerifyBinding>inflateInternal(inflater, R.layout.account_two_step_verify_fragment, null, false, component);
  }

  public static AccountTwoStepVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountTwoStepVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from account_two_step_verify_fragment.
    return (AccountTwoStepVerifyBinding)bind(component, view, R.layout.account_two_step_verify_fragment);
  }
}
