/*
 * Binds one row of the ios_like_menu_dialog_item layout: a ConstraintLayout container and a
 * selection text. Static inflate and bind methods lead to ViewDataBinding's inflateInternal or
 * bind with that id, substituting DataBindingUtil's default component when none is given. Nothing
 * here sets text or listeners, so filling the row is left to the code that holds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class IosLikeMenuDialogItemBinding extends ViewDataBinding {
  /**
   * The row's container; it is a candidate for a click target because it spans the row, but this
   * class attaches nothing to it.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * The row's label; its text is not set by the binding.
   */
  @NonNull
  public final TextView selectionText;

  /**
   * Assigns the two views; selectionTextview is exposed as selectionText.
   */
  public IosLikeMenuDialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainLayout, TextView selectionTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.selectionText = selectionTextview;
  }

  @NonNull
  public static IosLikeMenuDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IosLikeMenuDialogItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A detached inflation, which suits rows created before they are placed in a list or dialog.
    return ViewDataBinding.<IosLikeMenuDialogItemBinding>inflateInternal(inflater, R.layout.ios_like_menu_dialog_item, null, false, component);
  }

  @NonNull
  public static IosLikeMenuDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Hands parent and flag through unchanged, adding the default component.
    return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IosLikeMenuDialogItemBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // When attachToParent is true, the row is added to parent immediately.
    return ViewDataBinding.<IosLikeMenuDialogItemBinding>inflateInternal(inflater, R.layout.ios_like_menu_dialog_item, parent, attachToParent, component);
  }

  public static IosLikeMenuDialogItemBinding bind(@NonNull View view) {
    // Binds an existing row view with the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IosLikeMenuDialogItemBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The fixed id means the view should come from ios_like_menu_dialog_item.
    return (IosLikeMenuDialogItemBinding)bind(component, view, R.layout.ios_like_menu_dialog_item);
  }
}
