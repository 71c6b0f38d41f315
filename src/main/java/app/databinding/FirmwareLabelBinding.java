/*
 * Abstract binding with no variables for the view_firmware_label layout. It stores three text
 * views, two divider views and a ConstraintLayout as final fields, and provides static inflate and
 * bind factories. Each factory ends in inflateInternal or bind with the view_firmware_label layout
 * id. Overloads without a component pass DataBindingUtil's default.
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

public abstract class FirmwareLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView firmwareLabelStatus;

  @NonNull
  public final TextView firmwareLabelText;

  @NonNull
  public final TextView firmwareLabelTitle;

  @NonNull
  public final View customLabelDivider;

  @NonNull
  public final View customLabelFullDivider;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Parameter names differ from field names: customFirmwareLabelStatus, customFirmwareLabelText
   * and customFirmwareLabelTitle fill firmwareLabelStatus, firmwareLabelText and
   * firmwareLabelTitle, so callers must keep this positional order.
   */
  public FirmwareLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView customFirmwareLabelStatus, TextView customFirmwareLabelText,
      TextView customFirmwareLabelTitle, View customLabelDivider, View customLabelFullDivider,
      ConstraintLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firmwareLabelStatus = customFirmwareLabelStatus;
    this.firmwareLabelText = customFirmwareLabelText;
    this.firmwareLabelTitle = customFirmwareLabelTitle;
    this.customLabelDivider = customLabelDivider;
    this.customLabelFullDivider = customLabelFullDivider;
    this.layout = layout;
  }

  @NonNull
  public static FirmwareLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate, with a null parent and attachToRoot false, routed through the component
    // overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FirmwareLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FirmwareLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates view_firmware_label under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<FirmwareLabelBinding>inflateInternal(inflater, R.layout.view_firmware_label, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FirmwareLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FirmwareLabelBinding>inflateInternal(inflater, R.layout.view_firmware_label, null, false, component);
  }

  public static FirmwareLabelBinding bind(@NonNull View view) {
    // Expects a view already inflated from view_firmware_label; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FirmwareLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding the runtime produces for the view_firmware_label id.
    return (FirmwareLabelBinding)bind(component, view, R.layout.view_firmware_label);
  }
}
