/*
 * Holds direct references to the three views of the album camera item layout, and creates
 * instances either by inflating R.layout.view_album_camera_item or by binding a view that already
 * has that layout. Each inflate and bind overload without a component argument fills in
 * DataBindingUtil's default component. It then delegates to the matching component overload, which
 * does the real work through ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class AlbumCameraItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cameraLayout;

  @NonNull
  public final View holderGuideline;

  @NonNull
  public final ImageView icCamera;

  /**
   * Concrete subclasses pass in the views they located. The parameter holderGuildLine lands in the
   * field holderGuideline. All three fields are final, so they are set only here.
   */
  public AlbumCameraItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cameraLayout, View holderGuildLine, ImageView icCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraLayout = cameraLayout;
    this.holderGuideline = holderGuildLine;
    this.icCamera = icCamera;
  }

  @NonNull
  public static AlbumCameraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AlbumCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlbumCameraItemBinding>inflateInternal(inflater, R.layout.view_album_camera_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AlbumCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is not attached to
    // anything and the caller must add it.
    return ViewDataBinding.<AlbumCameraItemBinding>inflateInternal(inflater, R.layout.view_album_camera_item, null, false, component);
  }

  public static AlbumCameraItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumCameraItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AlbumCameraItemBinding)bind(component, view, R.layout.view_album_camera_item);
  }
}
