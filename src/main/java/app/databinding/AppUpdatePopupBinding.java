/*
 * Gives typed access to the views of the app update popup layout, and builds that binding by
 * inflating the layout or by wrapping a view already inflated from it. The overloads without a
 * binding component fetch DataBindingUtil's default and forward to the deprecated overloads, and
 * those name popup_app_update and pass everything to ViewDataBinding. The five view references are
 * final and are set once through the constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public abstract class AppUpdatePopupBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageView popupClose;

  @NonNull
  public final ImageView popupImage;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final MaterialButton updateNowBtn;

  /**
   * Stores the views exactly as passed, after ViewDataBinding has recorded the root and the count
   * of observable fields to track.
   */
  public AppUpdatePopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainLayout, ImageView popupClose, ImageView popupImage, TextView popupTitle,
      MaterialButton updateNowBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainLayout = mainLayout;
    this.popupClose = popupClose;
    this.popupImage = popupImage;
    this.popupTitle = popupTitle;
    this.updateNowBtn = updateNowBtn;
  }

  @NonNull
  public static AppUpdatePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdatePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent the popup root stays detached, so its root layout_ attributes take effect
    // only once a container adds it.
    return (AppUpdatePopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_app_update, null, false, bindingComponent);
  }

  @NonNull
  public static AppUpdatePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdatePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated popup is also added to root. Otherwise root only
    // supplies layout parameters.
    return (AppUpdatePopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_app_update, root, attachToRoot, bindingComponent);
  }

  public static AppUpdatePopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdatePopupBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Reuses a view already inflated from popup_app_update, such as one built by a plain
    // LayoutInflater, without inflating again.
    return (AppUpdatePopupBinding)bind(bindingComponent, view, R.layout.popup_app_update);
  }
}
