/*
 * Binds the view_home_live layout to typed fields: a name TextView, a ConstraintLayout, two
 * ImageViews and a SwitchCompat, with no view model. bind wraps an existing tree and inflate
 * builds a new one; both pass the view_home_live id to the base ViewDataBinding helpers and cast
 * the result back. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

/**
 * Abstract; the instance returned by bind or inflate is a concrete subclass that implements the
 * base class's binding hooks.
 */
public abstract class HomeLiveBinding extends ViewDataBinding {
  @NonNull
  public final TextView elvoroNameTextview;

  @NonNull
  public final ConstraintLayout homeEnterLiveUi;

  @NonNull
  public final ImageView homeLiveImageView;

  @NonNull
  public final ImageView homeLivePlayImageView;

  /**
   * A SwitchCompat from AppCompat, so its state is read with isChecked and changes are observed
   * through setOnCheckedChangeListener.
   */
  @NonNull
  public final SwitchCompat homeLiveSwitchCompat;

  /**
   * Only stores the five references; nothing here attaches listeners or sets initial state.
   */
  public HomeLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView elvoroNameTextview, ConstraintLayout homeEnterLiveUi, ImageView homeLiveImageView,
      ImageView homeLivePlayImageView, SwitchCompat homeLiveSwitchCompat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.elvoroNameTextview = elvoroNameTextview;
    this.homeEnterLiveUi = homeEnterLiveUi;
    this.homeLiveImageView = homeLiveImageView;
    this.homeLivePlayImageView = homeLivePlayImageView;
    this.homeLiveSwitchCompat = homeLiveSwitchCompat;
  }

  public static HomeLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of view_home_live, or the cast of the helper's result throws
    // ClassCastException.
    return (HomeLiveBinding)bind(component, view, R.layout.view_home_live);
  }

  @NonNull
  public static HomeLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Trace: this goes to inflate(inflater, default component), then to inflateInternal with a
    // null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the tree is added to root; when false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (HomeLiveBinding)inflateInternal(inflater, R.layout.view_home_live, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HomeLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (HomeLiveBinding)inflateInternal(inflater, R.layout.view_home_live, null, false, component);
  }
}
