/*
 * Typed holder for the views of R.layout.debug_tool_fragment: the static inflate and bind
 * factories build an instance, the constructor keeps direct references to the layout's labeled
 * views, and a DebugToolViewModel slot carries the bound model. Each non-deprecated factory
 * forwards to its deprecated twin with DataBindingUtil.getDefaultComponent(), so every route ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind for this one layout. Because
 * setViewModel is abstract, the objects those calls return are concrete subclasses of this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.CustomLabel;
import com.ixvonor.elvoro.ui.custom.CustomLabelTitle;
import com.ixvonor.elvoro.ui.debug_tool.DebugToolViewModel;

public abstract class DebugToolFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomLabelTitle cameraSettingView;

  @NonNull
  public final CustomLabel clearNannyReportDbTool;

  @NonNull
  public final CustomLabel hideTool;

  @NonNull
  public final CustomLabel hwDecode;

  @NonNull
  public final CustomLabel swDecode;

  @NonNull
  public final CustomLabel uploadLog;

  @Bindable
  public DebugToolViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable expressions it must track; the view
   * arguments only fill the final fields.
   */
  public DebugToolFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomLabelTitle cameraSettingView, CustomLabel clearNannyReportDbTool, CustomLabel hideTool,
      CustomLabel hwDecode, CustomLabel swDecode, CustomLabel uploadLog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraSettingView = cameraSettingView;
    this.clearNannyReportDbTool = clearNannyReportDbTool;
    this.hideTool = hideTool;
    this.hwDecode = hwDecode;
    this.swDecode = swDecode;
    this.uploadLog = uploadLog;
  }

  /**
   * Left abstract so the concrete binding can store the model and schedule the layout's binding
   * expressions in one step.
   */
  public abstract void setViewModel(@Nullable DebugToolViewModel viewModel);

  @Nullable
  public DebugToolViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DebugToolFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false a non-null root still
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DebugToolFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DebugToolFragmentBinding>inflateInternal(inflater, R.layout.debug_tool_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DebugToolFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DebugToolFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root view is neither attached nor given layout parameters from a
    // container.
    return ViewDataBinding.<DebugToolFragmentBinding>inflateInternal(inflater, R.layout.debug_tool_fragment, null, false, component);
  }

  public static DebugToolFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebugToolFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view that was already inflated from this layout; the cast narrows the base class
    // result to this type.
    return (DebugToolFragmentBinding)bind(component, view, R.layout.debug_tool_fragment);
  }
}
