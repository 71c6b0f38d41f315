/*
 * Gives typed access to the views of the ios_like_menu_with_search layout: a RecyclerView list, an
 * EditText search box with an ImageView icon, and five plain View fields for backgrounds and
 * spacing. inflate creates a new tree from the layout, and bind wraps one that already exists.
 * Each overload without a component argument forwards DataBindingUtil.getDefaultComponent() to its
 * deprecated counterpart. No view model variable is declared, so list content and search handling
 * are wired by the caller through these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonor.elvoro.R;

public abstract class IosLikeMenuWithSearchBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final View dummyBackground;

  /**
   * Like any RecyclerView, this shows no items until a layout manager and an adapter are set on
   * it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * An ordinary EditText, so reacting to typed queries needs a text-change listener added by the
   * caller.
   */
  @NonNull
  public final EditText searchBox;

  @NonNull
  public final View searchBoxBackground;

  @NonNull
  public final View searchBoxBlank;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final View top;

  /**
   * Five of the eight view arguments share the plain View type, so their positions alone decide
   * which field each one lands in.
   */
  public IosLikeMenuWithSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, View dummyBackground, RecyclerView recyclerView, EditText searchBox,
      View searchBoxBackground, View searchBoxBlank, ImageView searchImage, View top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.dummyBackground = dummyBackground;
    this.recyclerView = recyclerView;
    this.searchBox = searchBox;
    this.searchBoxBackground = searchBoxBackground;
    this.searchBoxBlank = searchBoxBlank;
    this.searchImage = searchImage;
    this.top = top;
  }

  @NonNull
  public static IosLikeMenuWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IosLikeMenuWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root. When it is false, root only
    // supplies layout parameters for the new root.
    return ViewDataBinding.<IosLikeMenuWithSearchBinding>inflateInternal(inflater, R.layout.ios_like_menu_with_search, root, attachToRoot, component);
  }

  @NonNull
  public static IosLikeMenuWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IosLikeMenuWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root means the returned root has no parent and must be added to a container
    // by the caller.
    return ViewDataBinding.<IosLikeMenuWithSearchBinding>inflateInternal(inflater, R.layout.ios_like_menu_with_search, null, false, component);
  }

  public static IosLikeMenuWithSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IosLikeMenuWithSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from ios_like_menu_with_search, because the
    // binding class is picked by that layout id.
    return (IosLikeMenuWithSearchBinding)bind(component, view, R.layout.ios_like_menu_with_search);
  }
}
