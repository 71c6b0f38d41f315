/*
 * Wraps the cloud_record_sub_tab_item layout and exposes its single TextView as subEventText. It
 * declares no bindable variable, so content reaches the view through that field.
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

public abstract class CloudRecordSubTabItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView subEventText;

  /**
   * _localFieldCount is forwarded to ViewDataBinding. subEvent is the only view exposed to code
   * and is stored as subEventText.
   */
  public CloudRecordSubTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subEvent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subEventText = subEvent;
  }

  @NonNull
  public static CloudRecordSubTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using DataBindingUtil's default component, which stays null
    // unless one was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CloudRecordSubTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the item its parent's layout params without
    // adding it to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CloudRecordSubTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CloudRecordSubTabItemBinding)ViewDataBinding.<CloudRecordSubTabItemBinding>inflateInternal(inflater, R.layout.cloud_record_sub_tab_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CloudRecordSubTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CloudRecordSubTabItemBinding)ViewDataBinding.<CloudRecordSubTabItemBinding>inflateInternal(inflater, R.layout.cloud_record_sub_tab_item, null, false, component);
  }

  public static CloudRecordSubTabItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CloudRecordSubTabItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view came from cloud_record_sub_tab_item.
    return (CloudRecordSubTabItemBinding)bind(component, view, R.layout.cloud_record_sub_tab_item);
  }
}
