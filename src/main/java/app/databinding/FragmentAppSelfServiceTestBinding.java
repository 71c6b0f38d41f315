/*
 * Gives typed access to the fragment_app_self_service_test layout: eight views and one bindable
 * AppSelfServiceTestViewModel. The inflate overloads reach ViewDataBinding.inflateInternal and the
 * bind overloads reach ViewDataBinding's bind. Each uses R.layout.fragment_app_self_service_test
 * and, unless a component is passed, DataBindingUtil.getDefaultComponent(). The view model goes in
 * through setTestConfig, which a subclass implements, and comes back out through getTestConfig.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvonor.elvoro.R;
import app.debugtool.AppSelfServiceTestViewModel;

public abstract class FragmentAppSelfServiceTestBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final Button fetchBtn;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText internalConfigEditText;

  @NonNull
  public final MaterialButton refreshRemoteConfig;

  @NonNull
  public final MaterialButton refreshRemoteL10n;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout testingLayout;

  @Bindable
  public AppSelfServiceTestViewModel mTestConfig;

  /**
   * Passes the binding component, root and local field count up unchanged, then stores the eight
   * views. The two MaterialButton arguments are adjacent and share a type, so their order alone
   * decides which field each lands in.
   */
  public FragmentAppSelfServiceTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider1, Button fetchBtn, TextInputLayout inputLayout,
      TextInputEditText internalConfigEditText, MaterialButton refreshRemoteConfig,
      MaterialButton refreshRemoteL10n, ScrollView scrollView, LinearLayout testingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.fetchBtn = fetchBtn;
    this.inputLayout = inputLayout;
    this.internalConfigEditText = internalConfigEditText;
    this.refreshRemoteConfig = refreshRemoteConfig;
    this.refreshRemoteL10n = refreshRemoteL10n;
    this.scrollView = scrollView;
    this.testingLayout = testingLayout;
  }

  /**
   * Declared without a body here, so the subclass supplies the storing and notifying; null is an
   * allowed argument.
   */
  public abstract void setTestConfig(@Nullable AppSelfServiceTestViewModel testConfig);

  @Nullable
  public AppSelfServiceTestViewModel getTestConfig() {
    return mTestConfig;
  }

  @NonNull
  public static FragmentAppSelfServiceTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Supplies the default component and defers to the deprecated four-argument overload below,
   * which is the only one here that forwards a caller's root and attachToRoot.
   */
  @NonNull
  public static FragmentAppSelfServiceTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppSelfServiceTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAppSelfServiceTestBinding>inflateInternal(inflater, R.layout.fragment_app_self_service_test, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAppSelfServiceTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAppSelfServiceTestBinding>inflateInternal(inflater, R.layout.fragment_app_self_service_test, null, false, component);
  }

  public static FragmentAppSelfServiceTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does not yield this type unless view was inflated from fragment_app_self_service_test, because
   * the result is cast to FragmentAppSelfServiceTestBinding.
   */
  @Deprecated
  public static FragmentAppSelfServiceTestBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentAppSelfServiceTestBinding)bind(component, view, R.layout.fragment_app_self_service_test);
  }
}
