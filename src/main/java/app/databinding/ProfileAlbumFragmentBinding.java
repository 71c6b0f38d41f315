/*
 * Declares the binding type for the profile album layout, exposing its RecyclerView, its crop
 * container and a CookieCutterImageView, plus a bindable ProfileImageViewModel. Every inflateView
 * overload ends in ViewDataBinding.inflateInternal against R.layout.profile_album_fragment, and
 * bindView ends in bind on that same layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Subclasses must supply setViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.adamstyrc.cookiecutter.CookieCutterImageView;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.home_pet_profile_image.ProfileImageViewModel;

public abstract class ProfileAlbumFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView imageFromDeviceRecycler;

  @NonNull
  public final ConstraintLayout petImageCropLayout;

  @NonNull
  public final CookieCutterImageView petImageCropView;

  /**
   * getViewModel returns this field as it stands, so it is null until something assigns it.
   */
  @Bindable
  public ProfileImageViewModel viewModel;

  /**
   * The constructor parameter imageFromDeviceRecyclerView is stored in the field
   * imageFromDeviceRecycler. _localFieldCount is passed straight to the base class.
   */
  public ProfileAlbumFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView imageFromDeviceRecyclerView, ConstraintLayout petImageCropLayout,
      CookieCutterImageView petImageCropView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFromDeviceRecycler = imageFromDeviceRecyclerView;
    this.petImageCropLayout = petImageCropLayout;
    this.petImageCropView = petImageCropView;
  }

  @NonNull
  public static ProfileAlbumFragmentBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileAlbumFragmentBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileAlbumFragmentBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileAlbumFragmentBinding>inflateInternal(inflater, R.layout.profile_album_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ProfileAlbumFragmentBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<ProfileAlbumFragmentBinding>inflateInternal(inflater, R.layout.profile_album_fragment, null, false, component);
  }

  public static ProfileAlbumFragmentBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileAlbumFragmentBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from profile_album_fragment.
    return (ProfileAlbumFragmentBinding)bind(component, view, R.layout.profile_album_fragment);
  }

  @Nullable
  public ProfileImageViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Subclasses define how a new model is stored and applied to the views.
   */
  public abstract void setViewModel(@Nullable ProfileImageViewModel viewModel);
}
