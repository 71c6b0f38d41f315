/*
 * Binds the view_self_service_test_button layout, which holds one MaterialButton inside a
 * ConstraintLayout. Each inflate variant reaches ViewDataBinding.inflateInternal and each bind
 * variant reaches ViewDataBinding.bind with that id. DataBindingUtil's default component stands in
 * when none is given. The class sets no text or listener, so the button's behaviour comes entirely
 * from its holder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public abstract class SelfServiceTestButtonBinding extends ViewDataBinding {
  /**
   * The container around the button; this class attaches nothing to it.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * The only control in the layout; its label and click handling are set outside this class.
   */
  @NonNull
  public final MaterialButton testButton;

  /**
   * Assigns the two views the runtime supplies, keeping their parameter names as field names.
   */
  public SelfServiceTestButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout, MaterialButton testButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.testButton = testButton;
  }

  @NonNull
  public static SelfServiceTestButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelfServiceTestButtonBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A detached inflation; the root is attached later by the caller.
    return ViewDataBinding.<SelfServiceTestButtonBinding>inflateInternal(inflater, R.layout.view_self_service_test_button, null, false, component);
  }

  @NonNull
  public static SelfServiceTestButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards parent and flag as given, adding the default component.
    return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelfServiceTestButtonBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // With attachToParent true, the root joins parent before the binding returns.
    return ViewDataBinding.<SelfServiceTestButtonBinding>inflateInternal(inflater, R.layout.view_self_service_test_button, parent, attachToParent, component);
  }

  public static SelfServiceTestButtonBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelfServiceTestButtonBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The fixed id means the view should come from view_self_service_test_button.
    return (SelfServiceTestButtonBinding)bind(component, view, R.layout.view_self_service_test_button);
  }
}
