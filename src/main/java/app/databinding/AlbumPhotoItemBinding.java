/*
 * Holds typed references to the four views of the view_album_photo_item layout, so callers reach
 * them without looking each one up by id. The inflate overloads build a new view tree from that
 * layout, and bind wraps a tree that already exists. Each overload without a component argument
 * passes DataBindingUtil.getDefaultComponent() to its deprecated counterpart, so every path ends
 * in the same ViewDataBinding call. The fields are final and set once in the constructor, so they
 * keep pointing at the same views for the life of the binding.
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

public abstract class AlbumPhotoItemBinding extends ViewDataBinding {
  @NonNull
  public final View holderGuildLine;

  @NonNull
  public final ImageView itemPhoto;

  @NonNull
  public final ConstraintLayout itemSelectedView;

  @NonNull
  public final ConstraintLayout photoLayout;

  /**
   * The first three arguments go straight to ViewDataBinding, where _localFieldCount is the number
   * of observable fields the base class tracks. The view arguments must be the matching views of
   * the inflated tree.
   */
  public AlbumPhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View holderGuildLine, ImageView itemPhoto, ConstraintLayout itemSelectedView,
      ConstraintLayout photoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.holderGuildLine = holderGuildLine;
    this.itemPhoto = itemPhoto;
    this.itemSelectedView = itemSelectedView;
    this.photoLayout = photoLayout;
  }

  @NonNull
  public static AlbumPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlbumPhotoItemBinding>inflateInternal(inflater, R.layout.view_album_photo_item, root, attachToRoot, component);
  }

  @NonNull
  public static AlbumPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflater has no parent to resolve the root's
    // layout parameters against. A caller that needs the container's sizing should use the
    // three-argument overload instead.
    return ViewDataBinding.<AlbumPhotoItemBinding>inflateInternal(inflater, R.layout.view_album_photo_item, null, false, component);
  }

  public static AlbumPhotoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumPhotoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a tree inflated from view_album_photo_item,
    // because the binding is looked up by that layout id.
    return (AlbumPhotoItemBinding)bind(component, view, R.layout.view_album_photo_item);
  }
}
