/*
 * Binds the dialog_rating_low_dialog layout and exposes two TextViews, lowOption1Text and
 * lowOption2Text. There is no bindable variable, so anything shown in or handled by these views is
 * set on them by the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class RatingLowDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView lowOption1Text;

  @NonNull
  public final TextView lowOption2Text;

  /**
   * Arguments are stored by position. Both are TextViews, so swapping them still compiles and
   * exchanges the two option fields.
   */
  public RatingLowDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogRatingLowOption1Tv, TextView dialogRatingLowOption2Tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lowOption1Text = dialogRatingLowOption1Tv;
    this.lowOption2Text = dialogRatingLowOption2Tv;
  }

  @NonNull
  public static RatingLowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout params for the dialog's top view come from whatever adds it later.
    // It also uses DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RatingLowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RatingLowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends either here or in the overload below, with the same layout id.
    return (RatingLowDialogBinding)ViewDataBinding.<RatingLowDialogBinding>inflateInternal(inflater, R.layout.dialog_rating_low_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RatingLowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (RatingLowDialogBinding)ViewDataBinding.<RatingLowDialogBinding>inflateInternal(inflater, R.layout.dialog_rating_low_dialog, null, false, component);
  }

  public static RatingLowDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RatingLowDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a dialog_rating_low_dialog tree.
    return (RatingLowDialogBinding)bind(component, view, R.layout.dialog_rating_low_dialog);
  }
}
