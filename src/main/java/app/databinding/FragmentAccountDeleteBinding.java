/*
 * Exposes the views of fragment_account_delete as typed fields and carries an
 * AccountDeleteViewModel for the layout's expressions. The views are a confirmation text, a
 * contact button, five dot labels, six retained-content texts, and the barriers and guideline that
 * position them. All four static factories reach ViewDataBinding's inflateInternal or bind with
 * this layout id. When no component is passed, DataBindingUtil's default component is used. A
 * holder first inflates or binds, then hands the model in through setViewModel; getViewModel
 * returns null until that happens.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;
import ui.accountdelete.AccountDeleteViewModel;

public abstract class FragmentAccountDeleteBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmDeleteText;

  /**
   * The four barriers and the guideline are ConstraintLayout helpers; they are exposed like the
   * other fields but display no content.
   */
  @NonNull
  public final Barrier deleteAccountBarrier1;

  @NonNull
  public final Barrier deleteAccountBarrier2;

  @NonNull
  public final Barrier deleteAccountBarrier3;

  @NonNull
  public final Barrier deleteAccountBarrier4;

  /**
   * No click listener is attached to this button in this class; whoever holds the binding wires
   * it.
   */
  @NonNull
  public final MaterialButton contactButton;

  /**
   * There are five dot labels but six retained-content texts, so the numbers in their names do not
   * pair one to one.
   */
  @NonNull
  public final TextView deleteAccountDot1;

  @NonNull
  public final TextView deleteAccountDot2;

  @NonNull
  public final TextView deleteAccountDot3;

  @NonNull
  public final TextView deleteAccountDot4;

  @NonNull
  public final TextView deleteAccountDot5;

  @NonNull
  public final Guideline deleteAccountGuide;

  @NonNull
  public final TextView retainContentText1;

  @NonNull
  public final TextView retainContentText2;

  @NonNull
  public final TextView retainContentText3;

  @NonNull
  public final TextView retainContentText4;

  @NonNull
  public final TextView retainContentText5;

  @NonNull
  public final TextView retainContentText6;

  @Bindable
  public AccountDeleteViewModel mViewModel;

  /**
   * Copies twenty views into final fields, renaming several, for example deleteAccountContactCs
   * becomes contactButton and deleteAccountGuideVertical becomes deleteAccountGuide; the super
   * call has to come first, as Java requires.
   */
  public FragmentAccountDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmDeleteTv, Barrier deleteAccountBarrier1, Barrier deleteAccountBarrier2,
      Barrier deleteAccountBarrier3, Barrier deleteAccountBarrier4,
      MaterialButton deleteAccountContactCs, TextView deleteAccountDot1,
      TextView deleteAccountDot2, TextView deleteAccountDot3, TextView deleteAccountDot4,
      TextView deleteAccountDot5, Guideline deleteAccountGuideVertical,
      TextView deleteAccountRetainContent1, TextView deleteAccountRetainContent2,
      TextView deleteAccountRetainContent3, TextView deleteAccountRetainContent4,
      TextView deleteAccountRetainContent5, TextView deleteAccountRetainContent6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmDeleteText = confirmDeleteTv;
    this.deleteAccountBarrier1 = deleteAccountBarrier1;
    this.deleteAccountBarrier2 = deleteAccountBarrier2;
    this.deleteAccountBarrier3 = deleteAccountBarrier3;
    this.deleteAccountBarrier4 = deleteAccountBarrier4;
    this.contactButton = deleteAccountContactCs;
    this.deleteAccountDot1 = deleteAccountDot1;
    this.deleteAccountDot2 = deleteAccountDot2;
    this.deleteAccountDot3 = deleteAccountDot3;
    this.deleteAccountDot4 = deleteAccountDot4;
    this.deleteAccountDot5 = deleteAccountDot5;
    this.deleteAccountGuide = deleteAccountGuideVertical;
    this.retainContentText1 = deleteAccountRetainContent1;
    this.retainContentText2 = deleteAccountRetainContent2;
    this.retainContentText3 = deleteAccountRetainContent3;
    this.retainContentText4 = deleteAccountRetainContent4;
    this.retainContentText5 = deleteAccountRetainContent5;
    this.retainContentText6 = deleteAccountRetainContent6;
  }

  /**
   * Abstract, so storing the model is done by the runtime-produced subclass; a null argument is
   * permitted by the annotation.
   */
  public abstract void setViewModel(@Nullable AccountDeleteViewModel viewModel);

  @Nullable
  public AccountDeleteViewModel getViewModel() {
    // Returns the last stored model, or null if none was ever set.
    return mViewModel;
  }

  @NonNull
  public static FragmentAccountDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, with the default component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountDeleteBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates a detached tree; the caller adds the returned root to a container itself.
    return ViewDataBinding.<FragmentAccountDeleteBinding>inflateInternal(inflater, R.layout.fragment_account_delete, null, false, component);
  }

  @NonNull
  public static FragmentAccountDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent and attach flag and supplies only the default component.
    return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAccountDeleteBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // With attachToParent true, the inflated root is added to parent; the binding is still
    // returned.
    return ViewDataBinding.<FragmentAccountDeleteBinding>inflateInternal(inflater, R.layout.fragment_account_delete, parent, attachToParent, component);
  }

  public static FragmentAccountDeleteBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAccountDeleteBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Relies on the fixed layout id, so the view should originate from fragment_account_delete.
    return (FragmentAccountDeleteBinding)bind(component, view, R.layout.fragment_account_delete);
  }
}
