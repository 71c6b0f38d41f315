/*
 * Typed binding for dialog_rating_dialog_thanks_cn that exposes the layout's two option TextViews.
 * It declares no variables, so it has no view-model setter or getter. The overloads without a
 * component argument add DataBindingUtil's default component and pass on to the deprecated ones,
 * which inflate the layout or bind an existing root view via ViewDataBinding.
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

public abstract class DialogRatingThanksBinding extends ViewDataBinding {
  @NonNull
  public final TextView optionOneText;

  @NonNull
  public final TextView optionTwoText;

  public DialogRatingThanksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogRatingThankOption1Tv, TextView dialogRatingThankOption2Tv) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters are matched by position: the first text view becomes optionOneText and the second
    // becomes optionTwoText, so a subclass must pass them in that order.
    this.optionOneText = dialogRatingThankOption1Tv;
    this.optionTwoText = dialogRatingThankOption2Tv;
  }

  @NonNull
  public static DialogRatingThanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRatingThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRatingThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRatingThanksBinding>inflateInternal(inflater, R.layout.dialog_rating_dialog_thanks_cn, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogRatingThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // view hierarchy itself.
    return ViewDataBinding.<DialogRatingThanksBinding>inflateInternal(inflater, R.layout.dialog_rating_dialog_thanks_cn, null, false, component);
  }

  public static DialogRatingThanksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRatingThanksBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRatingThanksBinding)bind(component, view, R.layout.dialog_rating_dialog_thanks_cn);
  }
}
