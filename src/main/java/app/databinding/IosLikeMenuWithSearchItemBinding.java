/*
 * Binds one item of the ios_like_menu_with_search_item layout: a divider view, a container and a
 * selection text view. It declares no bindable variable, so it has no setter or getter and only
 * holds view references. Inflate overloads end in ViewDataBinding.inflateInternal and bind
 * overloads in ViewDataBinding.bind, with the default component filled in when none is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public abstract class IosLikeMenuWithSearchItemBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only generic View calls such as setVisibility apply to it without a
   * cast.
   */
  @NonNull
  public final View listItemDivider;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView selectionTextView;

  public IosLikeMenuWithSearchItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View listItemDivider, ConstraintLayout mainLayout,
      TextView selectionTextview) {
    // The parameter selectionTextview is stored as selectionTextView; the names differ only by the
    // case of one letter.
    super(_bindingComponent, _root, _localFieldCount);
    this.listItemDivider = listItemDivider;
    this.mainLayout = mainLayout;
    this.selectionTextView = selectionTextview;
  }

  @NonNull
  public static IosLikeMenuWithSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, null parent and attachToRoot false: the item's root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IosLikeMenuWithSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IosLikeMenuWithSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; when root is null, layout params a parent
    // would supply are not applied.
    return ViewDataBinding.<IosLikeMenuWithSearchItemBinding>inflateInternal(inflater, R.layout.ios_like_menu_with_search_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IosLikeMenuWithSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IosLikeMenuWithSearchItemBinding>inflateInternal(inflater, R.layout.ios_like_menu_with_search_item, null, false, component);
  }

  public static IosLikeMenuWithSearchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IosLikeMenuWithSearchItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on the root view of an ios_like_menu_with_search_item inflation, since the layout
    // id drives which binding ViewDataBinding builds.
    return (IosLikeMenuWithSearchItemBinding)bind(component, view, R.layout.ios_like_menu_with_search_item);
  }
}
