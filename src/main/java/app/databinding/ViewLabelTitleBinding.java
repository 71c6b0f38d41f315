/*
 * Typed handle to the view_label_title layout, holding its title text and its ConstraintLayout
 * container. inflate creates the layout and bind attaches to one already inflated, and both return
 * the concrete binding built for that layout.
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

public abstract class ViewLabelTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView customLabelTitle;

  @NonNull
  public final ConstraintLayout customLabelLayout;

  /**
   * The title comes before the container in the parameter order, so a subclass passing views by
   * position must keep that order.
   */
  public ViewLabelTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView customLabelTitle, ConstraintLayout customLabelLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customLabelTitle = customLabelTitle;
    this.customLabelLayout = customLabelLayout;
  }

  @NonNull
  public static ViewLabelTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLabelTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the result is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ViewLabelTitleBinding>inflateInternal(inflater, R.layout.view_label_title, root, attachToRoot, component);
  }

  @NonNull
  public static ViewLabelTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewLabelTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's own layout parameters unapplied until it is added to a
    // container.
    return ViewDataBinding.<ViewLabelTitleBinding>inflateInternal(inflater, R.layout.view_label_title, null, false, component);
  }

  public static ViewLabelTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewLabelTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view.
    return (ViewLabelTitleBinding)bind(component, view, R.layout.view_label_title);
  }
}
