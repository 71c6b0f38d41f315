/*
 * Gives typed access to the four views of the cloud_record_main_tab_item layout: a bottom line, a
 * tab image, a red-dot view and an event-count text. Every inflate variant ends in
 * ViewDataBinding.inflateInternal with that layout id, and every bind variant ends in
 * ViewDataBinding.bind. When the caller gives no component, DataBindingUtil's default component is
 * used. The class is abstract, so the concrete instance comes from the data binding runtime, not
 * from a direct constructor call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.util.widget.CrBtnTextView;

public abstract class CloudRecordMainTabItemBinding extends ViewDataBinding {
  @NonNull
  public final View selectBottomLine;

  @NonNull
  public final ImageView mainTabImage;

  @NonNull
  public final CrBtnTextView redDotView;

  @NonNull
  public final TextView eventCountText;

  /**
   * Only assigns the views the runtime supplies; the public names differ from the parameters, for
   * example ivCrMainTab is read as mainTabImage.
   */
  public CloudRecordMainTabItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View crSelectBottomLine, ImageView ivCrMainTab,
      CrBtnTextView ivCrRedDot, TextView tvCrEventCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectBottomLine = crSelectBottomLine;
    this.mainTabImage = ivCrMainTab;
    this.redDotView = ivCrRedDot;
    this.eventCountText = tvCrEventCount;
  }

  @NonNull
  public static CloudRecordMainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CloudRecordMainTabItemBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the tree is inflated detached, so the root's layout parameters
    // are not resolved against any container.
    return ViewDataBinding.<CloudRecordMainTabItemBinding>inflateInternal(inflater, R.layout.cloud_record_main_tab_item, null, false, component);
  }

  @NonNull
  public static CloudRecordMainTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the caller's parent and attach flag through unchanged; only the component is filled
    // in.
    return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CloudRecordMainTabItemBinding inflateAttachedWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<CloudRecordMainTabItemBinding>inflateInternal(inflater, R.layout.cloud_record_main_tab_item, parent, attachToParent, component);
  }

  public static CloudRecordMainTabItemBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CloudRecordMainTabItemBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The layout id is fixed here, so the view passed in should come from
    // cloud_record_main_tab_item.
    return (CloudRecordMainTabItemBinding)bind(component, view, R.layout.cloud_record_main_tab_item);
  }
}
