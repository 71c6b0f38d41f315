/*
 * Binds the fragment_account_delete_confirm layout. The layout has a confirmation block with two
 * MaterialButtons, and a second block with six CustomLabel choices, a free-text EditText inside a
 * ScrollView and two more MaterialButtons. The fields give direct references to these views, while
 * mViewModel holds an AccountDeleteConfirmViewModel that layout expressions can read once
 * setViewModel has been called. setViewModel is abstract here, so its effect is defined by the
 * concrete binding, and getViewModel only reads the field back. As in the other bindings, inflate
 * builds a new tree, bind wraps an existing one, and overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;

import account.AccountDeleteConfirmViewModel;

public abstract class FragmentAccountDeleteConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteConfirmContentTv;

  @NonNull
  public final MaterialButton deleteConfirmNegative;

  @NonNull
  public final MaterialButton deleteConfirmPositive;

  @NonNull
  public final ImageView deleteConfirmSadJoyImg;

  @NonNull
  public final ConstraintLayout deleteConfirmTellWhyCl;

  @NonNull
  public final TextView deleteConfirmTitleTv;

  /**
   * Typed as a plain View, so only generic View properties such as visibility and alpha are
   * available through this field.
   */
  @NonNull
  public final View tellWhyBlurView;

  /**
   * The six choice labels are separate fields rather than an array. Code that handles them as a
   * group, for example to clear every selection, has to list all six itself.
   */
  @NonNull
  public final CustomLabel tellWhyChoose1;

  @NonNull
  public final CustomLabel tellWhyChoose2;

  @NonNull
  public final CustomLabel tellWhyChoose3;

  @NonNull
  public final CustomLabel tellWhyChoose4;

  @NonNull
  public final CustomLabel tellWhyChoose5;

  @NonNull
  public final CustomLabel tellWhyChoose6;

  @NonNull
  public final ImageView tellWhyImg;

  @NonNull
  public final ConstraintLayout tellWhyLl;

  @NonNull
  public final MaterialButton tellWhyNegative;

  /**
   * The only text input in the layout. This class copies its text nowhere, so a caller reads the
   * entered text from this field.
   */
  @NonNull
  public final EditText tellWhyOtherEtv;

  @NonNull
  public final MaterialButton tellWhyPositive;

  @NonNull
  public final ScrollView tellWhyReasonScroll;

  @NonNull
  public final TextView tellWhyTitle;

  @Bindable
  public AccountDeleteConfirmViewModel mViewModel;

  /**
   * Four MaterialButtons and six CustomLabels are passed by position. A swapped pair would compile
   * but attach a handler or state to the wrong control.
   */
  public FragmentAccountDeleteConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deleteConfirmContentTv, MaterialButton deleteConfirmNegative,
      MaterialButton deleteConfirmPositive, ImageView deleteConfirmSadJoyImg,
      ConstraintLayout deleteConfirmTellWhyCl, TextView deleteConfirmTitleTv, View tellWhyBlurView,
      CustomLabel tellWhyChoose1, CustomLabel tellWhyChoose2, CustomLabel tellWhyChoose3,
      CustomLabel tellWhyChoose4, CustomLabel tellWhyChoose5, CustomLabel tellWhyChoose6,
      ImageView tellWhyImg, ConstraintLayout tellWhyLl, MaterialButton tellWhyNegative,
      EditText tellWhyOtherEtv, MaterialButton tellWhyPositive, ScrollView tellWhyReasonScroll,
      TextView tellWhyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteConfirmContentTv = deleteConfirmContentTv;
    this.deleteConfirmNegative = deleteConfirmNegative;
    this.deleteConfirmPositive = deleteConfirmPositive;
    this.deleteConfirmSadJoyImg = deleteConfirmSadJoyImg;
    this.deleteConfirmTellWhyCl = deleteConfirmTellWhyCl;
    this.deleteConfirmTitleTv = deleteConfirmTitleTv;
    this.tellWhyBlurView = tellWhyBlurView;
    this.tellWhyChoose1 = tellWhyChoose1;
    this.tellWhyChoose2 = tellWhyChoose2;
    this.tellWhyChoose3 = tellWhyChoose3;
    this.tellWhyChoose4 = tellWhyChoose4;
    this.tellWhyChoose5 = tellWhyChoose5;
    this.tellWhyChoose6 = tellWhyChoose6;
    this.tellWhyImg = tellWhyImg;
    this.tellWhyLl = tellWhyLl;
    this.tellWhyNegative = tellWhyNegative;
    this.tellWhyOtherEtv = tellWhyOtherEtv;
    this.tellWhyPositive = tellWhyPositive;
    this.tellWhyReasonScroll = tellWhyReasonScroll;
    this.tellWhyTitle = tellWhyTitle;
  }

  /**
   * Abstract, so storing the model and refreshing any expressions that read it happen in the
   * concrete subclass. Call it after inflate or bind.
   */
  public abstract void setViewModel(@Nullable AccountDeleteConfirmViewModel viewModel);

  @Nullable
  public AccountDeleteConfirmViewModel getViewModel() {
    // Returns the field directly, so the result is null until a view model has been assigned.
    return mViewModel;
  }

  @NonNull
  public static FragmentAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAccountDeleteConfirmBinding>inflateInternal(inflater, R.layout.fragment_account_delete_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAccountDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the returned root has no parent and its own
    // layout parameters are not resolved against one.
    return ViewDataBinding.<FragmentAccountDeleteConfirmBinding>inflateInternal(inflater, R.layout.fragment_account_delete_confirm, null, false, component);
  }

  public static FragmentAccountDeleteConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountDeleteConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_account_delete_confirm, since the
    // binding is looked up by that layout id.
    return (FragmentAccountDeleteConfirmBinding)bind(component, view, R.layout.fragment_account_delete_confirm);
  }
}
