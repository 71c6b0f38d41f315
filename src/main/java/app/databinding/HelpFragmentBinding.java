/*
 * Typed holder for the help screen's views: three cards, text views for the FAQ, live chat, mail
 * and online-hours content, an image, and a bindable HelpViewModel slot whose setter is left to a
 * concrete subclass. Instances come from inflating help_fragment or from binding an existing view
 * of that layout. All inflate paths reach ViewDataBinding.inflateInternal and both bind paths
 * reach ViewDataBinding.bind, with the default component used when the caller gives none.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.nav.HelpViewModel;
import com.ixvonor.elvoro.R;

public abstract class HelpFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardView faqCardView;

  @NonNull
  public final TextView faqDesc;

  @NonNull
  public final TextView faqText;

  @NonNull
  public final CardView liveCardView;

  @NonNull
  public final TextView liveChatText;

  @NonNull
  public final TextView mailText;

  @NonNull
  public final CardView mainCardView;

  @NonNull
  public final TextView onlineHourMsg;

  @NonNull
  public final TextView onlineHourTitle;

  @NonNull
  public final ImageView petViewImage;

  /**
   * Returned unchanged by getHelpViewModel, so it is null until assigned.
   */
  @Bindable
  public HelpViewModel helpViewModel;

  /**
   * Each view is stored once in a final field; _localFieldCount is the number of observable fields
   * the concrete subclass tracks.
   */
  public HelpFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView faqCardView, TextView faqDesc, TextView faqText, CardView liveCardView,
      TextView liveChatText, TextView mailText, CardView mainCardView, TextView onlineHourMsg,
      TextView onlineHourTitle, ImageView petViewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faqCardView = faqCardView;
    this.faqDesc = faqDesc;
    this.faqText = faqText;
    this.liveCardView = liveCardView;
    this.liveChatText = liveChatText;
    this.mailText = mailText;
    this.mainCardView = mainCardView;
    this.onlineHourMsg = onlineHourMsg;
    this.onlineHourTitle = onlineHourTitle;
    this.petViewImage = petViewImage;
  }

  public abstract void setHelpViewModel(@Nullable HelpViewModel helpViewModel);

  @Nullable
  public HelpViewModel getHelpViewModel() {
    return helpViewModel;
  }

  @NonNull
  public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters; with true, the hierarchy is
    // added to it immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HelpFragmentBinding>inflateInternal(inflater, R.layout.help_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<HelpFragmentBinding>inflateInternal(inflater, R.layout.help_fragment, null, false, component);
  }

  public static HelpFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HelpFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from help_fragment.
    return (HelpFragmentBinding)bind(component, view, R.layout.help_fragment);
  }
}
