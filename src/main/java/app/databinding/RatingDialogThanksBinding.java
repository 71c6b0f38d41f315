/*
 * Binds the dialog_rating_dialog_thanks layout, holding its two option text views and no bindable
 * variables. The inflate overloads lead to ViewDataBinding.inflateInternal, and the bind overloads
 * lead to ViewDataBinding.bind. DataBindingUtil's default component is filled in when the caller
 * gives none.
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

public abstract class RatingDialogThanksBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogRatingThankOption1TextView;

  @NonNull
  public final TextView dialogRatingThankOption2TextView;

  public RatingDialogThanksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogRatingThankOption1Tv, TextView dialogRatingThankOption2Tv) {
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments named ...Tv are stored in fields named ...TextView. Both are TextViews, so passing
    // them in the wrong order compiles and swaps the two options.
    this.dialogRatingThankOption1TextView = dialogRatingThankOption1Tv;
    this.dialogRatingThankOption2TextView = dialogRatingThankOption2Tv;
  }

  @NonNull
  public static RatingDialogThanksBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with a null parent and attachToRoot false, so the dialog content
    // is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RatingDialogThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RatingDialogThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads reach this call with the same layout; attachToRoot true also adds the
    // tree to root.
    return ViewDataBinding.<RatingDialogThanksBinding>inflateInternal(inflater, R.layout.dialog_rating_dialog_thanks, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RatingDialogThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RatingDialogThanksBinding>inflateInternal(inflater, R.layout.dialog_rating_dialog_thanks, null, false, component);
  }

  public static RatingDialogThanksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RatingDialogThanksBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid on the root of a dialog_rating_dialog_thanks inflation; the layout id tells
    // ViewDataBinding which binding to build.
    return (RatingDialogThanksBinding)bind(component, view, R.layout.dialog_rating_dialog_thanks);
  }
}
