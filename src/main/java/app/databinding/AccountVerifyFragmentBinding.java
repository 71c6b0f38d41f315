/*
 * Gives typed access to the views of the fragment_account_verify layout and holds the
 * AccountVerifyViewModel those views are bound to. A caller gets an instance from inflate, which
 * builds the view tree from the layout, or from bind, which wraps a tree that already exists.
 * Every overload ends in the ViewDataBinding helpers with that same layout id. The caller then
 * passes a model to setAccount and reaches the views through the final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

import elvoro.account.AccountVerifyViewModel;

public abstract class AccountVerifyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountVerifyMsgText;

  @NonNull
  public final Group cnGroup;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView forgetPwdText;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final Barrier userIdBarrier;

  @NonNull
  public final Guideline verticalGuideline;

  @NonNull
  public final ImageView visibleButton;

  /**
   * Holds the model last given to setAccount, and getAccount reads it back. Assigning this public
   * field directly skips whatever setAccount does, so the views need not reflect the change.
   */
  @Bindable
  public AccountVerifyViewModel mAccount;

  /**
   * Each view argument is stored by position into one field, even where the parameter and field
   * names differ (nextBtn becomes nextButton). Several arguments share a type, so a swapped pair
   * still compiles. _localFieldCount goes to ViewDataBinding, which sizes its table of observed
   * local fields from it.
   */
  public AccountVerifyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountVerifyMsgTv, Group cnGroup, EditText emailEdittext, ImageView flagImage,
      TextView forgetPwdTextview, MaterialButton nextBtn, EditText passwordEdittext,
      EditText phoneEdittext, Barrier userIdBarrier, Guideline verticalGuideline,
      ImageView visibleBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountVerifyMsgText = accountVerifyMsgTv;
    this.cnGroup = cnGroup;
    this.emailEdit = emailEdittext;
    this.flagImage = flagImage;
    this.forgetPwdText = forgetPwdTextview;
    this.nextButton = nextBtn;
    this.passwordEdit = passwordEdittext;
    this.phoneEdit = phoneEdittext;
    this.userIdBarrier = userIdBarrier;
    this.verticalGuideline = verticalGuideline;
    this.visibleButton = visibleBtn;
  }

  /**
   * The method is abstract, so the object returned by inflate or bind is a subclass that does the
   * actual binding. A null model is accepted.
   */
  public abstract void setAccount(@Nullable AccountVerifyViewModel account);

  @Nullable
  public AccountVerifyViewModel getAccount() {
    return mAccount;
  }

  @NonNull
  public static AccountVerifyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless one was registered. The tree
    // is inflated with no parent, so the top view's layout_ attributes take effect only once it is
    // added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountVerifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null it supplies layout params for the top view, and attachToRoot true also
    // adds the tree to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AccountVerifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AccountVerifyFragmentBinding)ViewDataBinding.<AccountVerifyFragmentBinding>inflateInternal(inflater, R.layout.fragment_account_verify, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AccountVerifyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AccountVerifyFragmentBinding)ViewDataBinding.<AccountVerifyFragmentBinding>inflateInternal(inflater, R.layout.fragment_account_verify, null, false, component);
  }

  /**
   * The view must be the top of a tree built from fragment_account_verify, because the result is
   * cast to this type.
   */
  public static AccountVerifyFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountVerifyFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AccountVerifyFragmentBinding)bind(component, view, R.layout.fragment_account_verify);
  }
}
