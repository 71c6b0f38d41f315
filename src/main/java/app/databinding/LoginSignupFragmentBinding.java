/*
 * Declares the typed view fields and the view model slot for the login signup layout, plus static
 * factories that inflate or bind that layout. Every inflate overload ends in inflateInternal with
 * R.layout.login_signup_fragment. bind casts the result of the library bind call, and the
 * overloads without a component use DataBindingUtil's default component. A concrete subclass
 * supplies setViewModel and the binding work, while getViewModel reads the mViewModel field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.login.LoginViewModel;

public abstract class LoginSignupFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView andTextview;

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final TextView faasReminderLearnMore;

  @NonNull
  public final ImageView flagImage2;

  @NonNull
  public final Guideline horizontalGuideline2;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final EditText phoneEdittext;

  @NonNull
  public final TextView privacyTextview;

  @NonNull
  public final TextView privacyWarningTextview;

  @NonNull
  public final TextView pwdErrorTextview;

  @NonNull
  public final ScrollView scrollLayout2;

  @NonNull
  public final MaterialButton signUpBtn;

  @NonNull
  public final TextView termServiceTextview;

  @NonNull
  public final ConstraintLayout termsPolicyLayout2;

  @NonNull
  public final TextView tvAccountError;

  @NonNull
  public final TextView tvFaasReminder;

  @NonNull
  public final Guideline verticalGuideline2;

  @NonNull
  public final ImageView visibleImage2;

  /**
   * Null until a subclass's setViewModel stores a value. getViewModel returns it as is.
   */
  @Bindable
  public LoginViewModel mViewModel;

  /**
   * The views arrive already located. Several are stored under fields ending in 2 (flagImage into
   * flagImage2, horizontalGuideline, scrollLayout, termsPolicyLayout, verticalGuideline and
   * visibleImage likewise), so callers must use the suffixed names. _localFieldCount goes to
   * ViewDataBinding as the number of observed field slots.
   */
  public LoginSignupFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView andTextview, EditText emailEdittext, TextView faasReminderLearnMore,
      ImageView flagImage, Guideline horizontalGuideline, EditText passwordEdittext,
      EditText phoneEdittext, TextView privacyTextview, TextView privacyWarningTextview,
      TextView pwdErrorTextview, ScrollView scrollLayout, MaterialButton signUpBtn,
      TextView termServiceTextview, ConstraintLayout termsPolicyLayout, TextView tvAccountError,
      TextView tvFaasReminder, Guideline verticalGuideline, ImageView visibleImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.andTextview = andTextview;
    this.emailEdittext = emailEdittext;
    this.faasReminderLearnMore = faasReminderLearnMore;
    this.flagImage2 = flagImage;
    this.horizontalGuideline2 = horizontalGuideline;
    this.passwordEdittext = passwordEdittext;
    this.phoneEdittext = phoneEdittext;
    this.privacyTextview = privacyTextview;
    this.privacyWarningTextview = privacyWarningTextview;
    this.pwdErrorTextview = pwdErrorTextview;
    this.scrollLayout2 = scrollLayout;
    this.signUpBtn = signUpBtn;
    this.termServiceTextview = termServiceTextview;
    this.termsPolicyLayout2 = termsPolicyLayout;
    this.tvAccountError = tvAccountError;
    this.tvFaasReminder = tvFaasReminder;
    this.verticalGuideline2 = verticalGuideline;
    this.visibleImage2 = visibleImage;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LoginSignupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginSignupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginSignupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root. The layout id is fixed, so
    // the result is always a binding for login_signup_fragment.
    return ViewDataBinding.<LoginSignupFragmentBinding>inflateInternal(inflater, R.layout.login_signup_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LoginSignupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoginSignupFragmentBinding>inflateInternal(inflater, R.layout.login_signup_fragment, null, false, component);
  }

  /**
   * Expects the root view of an inflated login_signup_fragment layout and uses the default
   * component.
   */
  public static LoginSignupFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginSignupFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginSignupFragmentBinding)bind(component, view, R.layout.login_signup_fragment);
  }
}
