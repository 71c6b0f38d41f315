/*
 * Binds one country-flag list row: a country code text, a flag image, a container and a radio
 * button, plus a bindable Boolean named selected. Inflate overloads end in
 * ViewDataBinding.inflateInternal with view_country_flag_item, and bind overloads end in
 * ViewDataBinding.bind. The overloads without a component argument supply the default one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class CountryFlagItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView countryCode;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RadioButton radioBtn;

  /**
   * A boxed Boolean with three states: true, false and null before anything is assigned. Unboxing
   * getSelected() straight into a boolean throws NullPointerException in the null case.
   */
  @Bindable
  public Boolean selected;

  public CountryFlagItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countryCode, ImageView flagImage, ConstraintLayout mainLayout,
      RadioButton radioBtn) {
    // The four views are stored in argument order after ViewDataBinding is set up; there are no
    // other fields to fill.
    super(_bindingComponent, _root, _localFieldCount);
    this.countryCode = countryCode;
    this.flagImage = flagImage;
    this.mainLayout = mainLayout;
    this.radioBtn = radioBtn;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return selected;
  }

  @NonNull
  public static CountryFlagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches inflateInternal with a null parent and attachToRoot false, so the row's root is
    // detached, as a list adapter usually needs before adding it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CountryFlagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryFlagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CountryFlagItemBinding>inflateInternal(inflater, R.layout.view_country_flag_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CountryFlagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CountryFlagItemBinding>inflateInternal(inflater, R.layout.view_country_flag_item, null, false, component);
  }

  public static CountryFlagItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CountryFlagItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of a view_country_flag_item inflation; the cast relies on ViewDataBinding
    // returning a binding for that layout id.
    return (CountryFlagItemBinding)bind(component, view, R.layout.view_country_flag_item);
  }
}
