/*
 * SoldeNorLabelBinding inflates or attaches the view_smart_alert_label layout and holds nine of
 * its views: texts, images, a divider, a disable overlay view, a container and a switch. It
 * declares no bindable variables. Inflate overloads end in ViewDataBinding.inflateInternal, and
 * bind overloads end in ViewDataBinding.bind. The default component is supplied when the caller
 * passes none.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class SoldeNorLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView blueWordTextView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView lockImage;

  /**
   * Typed as plain View, as is divider, so only generic View calls apply to them without a cast.
   */
  @NonNull
  public final View disableView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * SwitchCompat is the AppCompat switch; its checked state lives on the widget, since this
   * binding has no variable that drives it.
   */
  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView title;

  public SoldeNorLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView blueWordTextview, TextView content, ImageView customLabelLockImg, View disableView,
      View divider, ImageView icon, ConstraintLayout layout, SwitchCompat switchCompat,
      TextView title) {
    // Fields are filled by position after ViewDataBinding is set up. Three TextViews and two Views
    // share types, so argument order matters.
    super(_bindingComponent, _root, _localFieldCount);
    this.blueWordTextView = blueWordTextview;
    this.content = content;
    // The argument customLabelLockImg is stored under the different name lockImage.
    this.lockImage = customLabelLockImg;
    this.disableView = disableView;
    this.divider = divider;
    this.icon = icon;
    this.layout = layout;
    this.switchCompat = switchCompat;
    this.title = title;
  }

  @NonNull
  public static SoldeNorLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, null parent and attachToRoot false, so the label's root comes back
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SoldeNorLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SoldeNorLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches this call with view_smart_alert_label; attachToRoot true also
    // adds the tree to root.
    return ViewDataBinding.<SoldeNorLabelBinding>inflateInternal(inflater, R.layout.view_smart_alert_label, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SoldeNorLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SoldeNorLabelBinding>inflateInternal(inflater, R.layout.view_smart_alert_label, null, false, component);
  }

  public static SoldeNorLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SoldeNorLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_smart_alert_label inflation for ViewDataBinding to
    // return a binding that this cast accepts.
    return (SoldeNorLabelBinding)bind(component, view, R.layout.view_smart_alert_label);
  }
}
