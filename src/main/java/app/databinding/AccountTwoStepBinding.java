/*
 * Holds typed references to four views of the account_two_step_fragment layout plus a bindable
 * view model, and gives callers the static ways to get an instance. Each inflate overload ends in
 * inflateInternal with that layout id, filling in the default component when none is given, and
 * both bind overloads wrap a view that is already inflated. A concrete subclass must supply
 * setViewModel, which decides how a new model reaches the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;

import app.twostep.AccountTwoStepViewModel;

public abstract class AccountTwoStepBinding extends ViewDataBinding {
  @NonNull
  public final ImageView accountVerifyImage;

  @NonNull
  public final CustomLabel accountVerifyLabel;

  @NonNull
  public final CustomLabel accountVerifyLearnMore;

  @NonNull
  public final TextView verifyHint;

  /**
   * Bindable, so property change notices can refer to it; it stays null until setViewModel stores
   * a model.
   */
  @Bindable
  public AccountTwoStepViewModel viewModel;

  public AccountTwoStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accountVerifyImage, CustomLabel accountVerifyLabel,
      CustomLabel accountVerifyLearnMore, TextView verifyHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountVerifyImage = accountVerifyImage;
    this.accountVerifyLabel = accountVerifyLabel;
    this.accountVerifyLearnMore = accountVerifyLearnMore;
    this.verifyHint = verifyHint;
  }

  @NonNull
  public static AccountTwoStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with a null parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountTwoStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountTwoStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the layout's binding already typed as this class, so no cast is
    // needed here.
    return ViewDataBinding.<AccountTwoStepBinding>inflateInternal(inflater, R.layout.account_two_step_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AccountTwoStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccountTwoStepBinding>inflateInternal(inflater, R.layout.account_two_step_fragment, null, false, component);
  }

  public static AccountTwoStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountTwoStepBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when the view was inflated from account_two_step_fragment; a view from
    // another layout yields a binding of another class.
    return (AccountTwoStepBinding)bind(component, view, R.layout.account_two_step_fragment);
  }

  @Nullable
  public AccountTwoStepViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Left abstract; the concrete binding decides whether storing a model also marks dirty bits and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable AccountTwoStepViewModel viewModel);
}
