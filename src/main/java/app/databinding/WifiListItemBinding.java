/*
 * Binds a Wi-Fi list row built from view_wifi_list_item, exposing its lock image, container
 * layout, name text and signal image. It keeps three bindable values: locked, signal level and
 * Wi-Fi name. Each value has an abstract setter, carried out by the subclass that inflate or bind
 * returns, and a getter that reads the public field straight back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class WifiListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView wifiNameText;

  @NonNull
  public final ImageView signalImage;

  /**
   * These three fields use boxed types, so each getter returns null until its setter has run, and
   * callers that unbox must handle that. Setting the fields directly skips the setters.
   */
  @Bindable
  public Boolean mLocked;

  @Bindable
  public Integer mSignalLevel;

  @Bindable
  public String mWifiName;

  /**
   * Views are stored by position. lockImage and wifiSignalImage are both ImageViews, so swapping
   * them compiles and puts the wrong image in each field.
   */
  public WifiListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView lockImage, ConstraintLayout mainLayout, TextView wifiNameTextview,
      ImageView wifiSignalImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockImage = lockImage;
    this.mainLayout = mainLayout;
    this.wifiNameText = wifiNameTextview;
    this.signalImage = wifiSignalImage;
  }

  public abstract void setLocked(@Nullable Boolean locked);

  @Nullable
  public Boolean getLocked() {
    return mLocked;
  }

  public abstract void setSignalLevel(@Nullable Integer signalLevel);

  @Nullable
  public Integer getSignalLevel() {
    return mSignalLevel;
  }

  public abstract void setWifiName(@Nullable String wifiName);

  @Nullable
  public String getWifiName() {
    return mWifiName;
  }

  @NonNull
  public static WifiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the root's layout attributes apply once the row
    // is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WifiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WifiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WifiListItemBinding)ViewDataBinding.<WifiListItemBinding>inflateInternal(inflater, R.layout.view_wifi_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WifiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WifiListItemBinding)ViewDataBinding.<WifiListItemBinding>inflateInternal(inflater, R.layout.view_wifi_list_item, null, false, component);
  }

  public static WifiListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WifiListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view built from view_wifi_list_item.
    return (WifiListItemBinding)bind(component, view, R.layout.view_wifi_list_item);
  }
}
