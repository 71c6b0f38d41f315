/*
 * Gives typed access to the views of the dialog_rating_dialog layout: a rating bar, an image,
 * title and content text, a submit label and a plain guide view. Instances come from the inflate
 * overloads, which build a new tree, or from bind, which wraps an existing one. Each overload that
 * takes no component passes DataBindingUtil.getDefaultComponent() on to the deprecated overload
 * that does. No view model slot is declared here, so callers change view state directly through
 * these final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class DialogRatingDialogBinding extends ViewDataBinding {
  /**
   * An AppCompatRatingBar, so reading the rating and listening for changes go through the standard
   * RatingBar methods.
   */
  @NonNull
  public final AppCompatRatingBar dialogRatingBar;

  @NonNull
  public final TextView dialogRatingContentTextview;

  @NonNull
  public final View dialogRatingGuideLine;

  @NonNull
  public final ImageView dialogRatingImage;

  /**
   * Declared as a TextView rather than a button, so a submit action has to be attached as a click
   * listener on this view.
   */
  @NonNull
  public final TextView dialogRatingSubmitTv;

  @NonNull
  public final TextView dialogRatingTitleTextview;

  /**
   * The four text-or-image arguments include three TextViews in a row, so they must be passed in
   * exactly this order for each field to hold the intended view.
   */
  public DialogRatingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatRatingBar dialogRatingBar, TextView dialogRatingContentTextview,
      View dialogRatingGuideLine, ImageView dialogRatingImage, TextView dialogRatingSubmitTv,
      TextView dialogRatingTitleTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogRatingBar = dialogRatingBar;
    this.dialogRatingContentTextview = dialogRatingContentTextview;
    this.dialogRatingGuideLine = dialogRatingGuideLine;
    this.dialogRatingImage = dialogRatingImage;
    this.dialogRatingSubmitTv = dialogRatingSubmitTv;
    this.dialogRatingTitleTextview = dialogRatingTitleTextview;
  }

  @NonNull
  public static DialogRatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the overload below with the same layout id. Changing the
    // layout resource therefore means changing both inflateInternal calls and the bind call
    // together.
    return ViewDataBinding.<DialogRatingDialogBinding>inflateInternal(inflater, R.layout.dialog_rating_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRatingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRatingDialogBinding>inflateInternal(inflater, R.layout.dialog_rating_dialog, null, false, component);
  }

  public static DialogRatingDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRatingDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_rating_dialog, because the binding class
    // is picked by that layout id.
    return (DialogRatingDialogBinding)bind(component, view, R.layout.dialog_rating_dialog);
  }
}
