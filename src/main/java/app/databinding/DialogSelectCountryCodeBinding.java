/*
 * Typed holder for R.layout.dialog_select_country_code, whose only referenced view is a
 * RecyclerView. The inflate and bind factories fall back on DataBindingUtil.getDefaultComponent()
 * when no component is passed and hand the layout id to the ViewDataBinding helpers. No model is
 * declared, so callers fill the list directly through countryList.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonor.elvoro.R;

public abstract class DialogSelectCountryCodeBinding extends ViewDataBinding {
  /**
   * Has no adapter or layout manager here; a RecyclerView displays no rows until both are set.
   */
  @NonNull
  public final RecyclerView countryList;

  public DialogSelectCountryCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView countryList) {
    // The base class keeps the root view and component; the list reference is the only extra
    // state.
    super(_bindingComponent, _root, _localFieldCount);
    this.countryList = countryList;
  }

  @NonNull
  public static DialogSelectCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectCountryCodeBinding>inflateInternal(inflater, R.layout.dialog_select_country_code, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach: the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<DialogSelectCountryCodeBinding>inflateInternal(inflater, R.layout.dialog_select_country_code, null, false, component);
  }

  public static DialogSelectCountryCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectCountryCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses an existing view tree from this layout instead of inflating a new one; the cast gives
    // the specific type.
    return (DialogSelectCountryCodeBinding)bind(component, view, R.layout.dialog_select_country_code);
  }
}
