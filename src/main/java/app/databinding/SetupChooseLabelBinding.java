/*
 * Holds typed references to the views of the view_setup_choose_label layout: a LinearLayout, two
 * ImageViews and a TextView. The inflate overloads build a new tree, and bind wraps an existing
 * one. Each overload without a component argument forwards DataBindingUtil.getDefaultComponent()
 * to the deprecated overload that takes one. With no bindable variable declared, callers set the
 * text and images directly through the final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class SetupChooseLabelBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout chooseText;

  @NonNull
  public final ImageView icon;

  /**
   * Named src as it stands. Like icon, it is an ImageView, and this class loads no image into
   * either.
   */
  @NonNull
  public final ImageView src;

  @NonNull
  public final TextView title;

  /**
   * icon and src share the ImageView type, so swapping them here would compile but reverse the two
   * fields.
   */
  public SetupChooseLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout chooseText, ImageView icon, ImageView src, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseText = chooseText;
    this.icon = icon;
    this.src = src;
    this.title = title;
  }

  @NonNull
  public static SetupChooseLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetupChooseLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path uses R.layout.view_setup_choose_label, and the bind call below uses the
    // same id.
    return ViewDataBinding.<SetupChooseLabelBinding>inflateInternal(inflater, R.layout.view_setup_choose_label, root, attachToRoot, component);
  }

  @NonNull
  public static SetupChooseLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetupChooseLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SetupChooseLabelBinding>inflateInternal(inflater, R.layout.view_setup_choose_label, null, false, component);
  }

  public static SetupChooseLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupChooseLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a tree inflated from view_setup_choose_label.
    return (SetupChooseLabelBinding)bind(component, view, R.layout.view_setup_choose_label);
  }
}
