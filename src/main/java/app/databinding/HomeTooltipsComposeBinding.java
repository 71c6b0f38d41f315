/*
 * Wraps the single ComposeView of the dialog_home_tooltips_compose layout, so Compose content can
 * be placed into it. The layout id does not follow the class name, so a search by class name will
 * not find the XML. The static inflate and bind methods all route to ViewDataBinding with that id,
 * using DataBindingUtil's default component when none is passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class HomeTooltipsComposeBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  /**
   * Assigns the runtime-supplied ComposeView; composableLayout is exposed as composeView.
   */
  public HomeTooltipsComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composableLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composableLayout;
  }

  @NonNull
  public static HomeTooltipsComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attachment, default component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeTooltipsComposeBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached; the caller decides where the root goes.
    return ViewDataBinding.<HomeTooltipsComposeBinding>inflateInternal(inflater, R.layout.dialog_home_tooltips_compose, null, false, component);
  }

  @NonNull
  public static HomeTooltipsComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent and flag through and fills in only the component.
    return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeTooltipsComposeBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // With attachToParent true, the root is added to parent during inflation.
    return ViewDataBinding.<HomeTooltipsComposeBinding>inflateInternal(inflater, R.layout.dialog_home_tooltips_compose, parent, attachToParent, component);
  }

  public static HomeTooltipsComposeBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeTooltipsComposeBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The fixed id means the view should come from dialog_home_tooltips_compose.
    return (HomeTooltipsComposeBinding)bind(component, view, R.layout.dialog_home_tooltips_compose);
  }
}
