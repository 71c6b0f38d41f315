/*
 * Exposes the login_fragment layout's views as typed fields and holds a @Bindable LoginViewModel.
 * The views include email, phone and password edit fields with two error texts, a sign-in button
 * and six numbered test buttons. There are also terms and privacy texts, images, two scroll
 * containers and two guidelines. The static inflate and bind methods all reach ViewDataBinding
 * with the login_fragment id, defaulting the component from DataBindingUtil. A holder inflates or
 * binds first, then passes the model to setViewModel; getViewModel returns null before that.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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

public abstract class LoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView accountSelectImage;

  @NonNull
  public final TextView andText;

  /**
   * A horizontally scrolling container, distinct from scrollLayout further down, which scrolls
   * vertically.
   */
  @NonNull
  public final HorizontalScrollView devAccountScroll;

  /**
   * Email, phone and password each get their own EditText; the binding neither reads nor validates
   * any of them.
   */
  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView forgetPwdText;

  /**
   * horizontalGuideline and verticalGuideline are ConstraintLayout guides; they show nothing and
   * only anchor other views.
   */
  @NonNull
  public final Guideline horizontalGuideline;

  /**
   * mainLayout and termsPolicyLayout are separate ConstraintLayouts; the second groups
   * terms-related views apart from the main one.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView privacyWarningText;

  @NonNull
  public final ScrollView scrollLayout;

  /**
   * No listener is attached to signInButton here; the fragment or the layout's expressions must
   * supply one.
   */
  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final TextView termServiceText;

  @NonNull
  public final ConstraintLayout termsPolicyLayout;

  /**
   * Six test buttons numbered 2 to 7; no field numbered 1 exists.
   */
  @NonNull
  public final MaterialButton testButton2;

  @NonNull
  public final MaterialButton testButton3;

  @NonNull
  public final MaterialButton testButton4;

  @NonNull
  public final MaterialButton testButton5;

  @NonNull
  public final MaterialButton testButton6;

  @NonNull
  public final MaterialButton testButton7;

  /**
   * The two error texts are separate views from the edit fields they sit beside; nothing in this
   * class shows or hides them.
   */
  @NonNull
  public final TextView accountErrorText;

  @NonNull
  public final TextView pwdErrorText;

  @NonNull
  public final Guideline verticalGuideline;

  @NonNull
  public final ImageView visibleImage;

  @Bindable
  public LoginViewModel mViewModel;

  /**
   * Twenty-six views arrive, ordered alphabetically by parameter name, and land in final fields.
   * Several are renamed on the way, for example main becomes mainLayout, signInBtn becomes
   * signInButton and tvPwdError becomes pwdErrorText, so search by field name rather than
   * parameter name.
   */
  public LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView accountSelectImg, TextView andTextview, HorizontalScrollView devAccountView,
      EditText emailEdittext, ImageView flagImage, TextView forgetPwdTextview,
      Guideline horizontalGuideline, ConstraintLayout main, EditText passwordEdittext,
      EditText phoneEdittext, TextView privacyTextview, TextView privacyWarningTextview,
      ScrollView scrollLayout, MaterialButton signInBtn, TextView termServiceTextview,
      ConstraintLayout termsPolicyLayout, MaterialButton testBtn2, MaterialButton testBtn3,
      MaterialButton testBtn4, MaterialButton testBtn5, MaterialButton testBtn6,
      MaterialButton testBtn7, TextView tvAccountError, TextView tvPwdError,
      Guideline verticalGuideline, ImageView visibleImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountSelectImage = accountSelectImg;
    this.andText = andTextview;
    this.devAccountScroll = devAccountView;
    this.emailEdit = emailEdittext;
    this.flagImage = flagImage;
    this.forgetPwdText = forgetPwdTextview;
    this.horizontalGuideline = horizontalGuideline;
    this.mainLayout = main;
    this.passwordEdit = passwordEdittext;
    this.phoneEdit = phoneEdittext;
    this.privacyText = privacyTextview;
    this.privacyWarningText = privacyWarningTextview;
    this.scrollLayout = scrollLayout;
    this.signInButton = signInBtn;
    this.termServiceText = termServiceTextview;
    this.termsPolicyLayout = termsPolicyLayout;
    this.testButton2 = testBtn2;
    this.testButton3 = testBtn3;
    this.testButton4 = testBtn4;
    this.testButton5 = testBtn5;
    this.testButton6 = testBtn6;
    this.testButton7 = testBtn7;
    this.accountErrorText = tvAccountError;
    this.pwdErrorText = tvPwdError;
    this.verticalGuideline = verticalGuideline;
    this.visibleImage = visibleImage;
  }

  /**
   * Abstract, so the runtime-produced subclass stores the model; a null argument is allowed.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    // Returns the last stored model or null.
    return mViewModel;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates a detached tree that the caller places itself.
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, null, false, component);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent and flag through, supplying only the default component.
    return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginFragmentBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the root is added to parent during inflation.
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, parent, attachToParent, component);
  }

  public static LoginFragmentBinding bind(@NonNull View view) {
    // Binds an already inflated view through the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginFragmentBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The fixed id means the view should come from login_fragment.
    return (LoginFragmentBinding)bind(component, view, R.layout.login_fragment);
  }
}
