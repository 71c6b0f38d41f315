/*
 * Declares the binding type for the Wi-Fi selection layout. It holds final references to its
 * guideline, hint and link text views, the other-network row, a refresh icon, an underline view
 * and the RecyclerView of networks, along with a bindable WifiListViewModel. Each inflateView
 * overload ends in ViewDataBinding.inflateInternal with R.layout.setup_select_wifi_fragment, and
 * bindView ends in bind with that layout. Overloads without an explicit component use
 * DataBindingUtil.getDefaultComponent(). Subclasses supply setViewModel.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonor.elvoro.R;
import setup.WifiListViewModel;

public abstract class SetupSelectWifiFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final TextView otherHintTextView;

  @NonNull
  public final ImageView otherNetworkImage;

  @NonNull
  public final ConstraintLayout otherNetworkLayout;

  @NonNull
  public final TextView otherNetworkTextView;

  @NonNull
  public final TextView readMoreTextView;

  @NonNull
  public final ImageView refreshImageView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View underLine;

  @NonNull
  public final RecyclerView wifiListRecycler;

  /**
   * Returned as is by getViewModel; null until assigned.
   */
  @Bindable
  public WifiListViewModel viewModel;

  /**
   * Parameter names differ in case from the fields: hintTextview, otherHintTextview,
   * otherNetworkTextview and readMoreTextview go into hintTextView, otherHintTextView,
   * otherNetworkTextView and readMoreTextView.
   */
  public SetupSelectWifiFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline bottomGuide, TextView hintTextview,
      TextView otherHintTextview, ImageView otherNetworkImage,
      ConstraintLayout otherNetworkLayout, TextView otherNetworkTextview,
      TextView readMoreTextview, ImageView refreshImageView, View underLine,
      RecyclerView wifiListRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuide = bottomGuide;
    this.hintTextView = hintTextview;
    this.otherHintTextView = otherHintTextview;
    this.otherNetworkImage = otherNetworkImage;
    this.otherNetworkLayout = otherNetworkLayout;
    this.otherNetworkTextView = otherNetworkTextview;
    this.readMoreTextView = readMoreTextview;
    this.refreshImageView = refreshImageView;
    this.underLine = underLine;
    this.wifiListRecycler = wifiListRecycler;
  }

  @NonNull
  public static SetupSelectWifiFragmentBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root, or with attachToRoot false, the inflated view is returned unattached.
    return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SetupSelectWifiFragmentBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetupSelectWifiFragmentBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<SetupSelectWifiFragmentBinding>inflateInternal(inflater, R.layout.setup_select_wifi_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SetupSelectWifiFragmentBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Always inflates detached: null parent and attachToRoot false.
    return ViewDataBinding.<SetupSelectWifiFragmentBinding>inflateInternal(inflater, R.layout.setup_select_wifi_fragment, null, false, component);
  }

  public static SetupSelectWifiFragmentBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupSelectWifiFragmentBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from setup_select_wifi_fragment.
    return (SetupSelectWifiFragmentBinding)bind(component, view, R.layout.setup_select_wifi_fragment);
  }

  @Nullable
  public WifiListViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Subclasses define how a new model is stored and applied to the views.
   */
  public abstract void setViewModel(@Nullable WifiListViewModel viewModel);
}
