/*
 * Holds typed references to the four views of a banner layout and offers the usual ways to obtain
 * it. The inflate overloads fill in the default component and create the view_recommand_cr_banner
 * layout through inflateInternal. The bind overloads wrap views already inflated from that layout.
 * A subclass passes the views to the constructor, which stores them in final fields. The recommend
 * tabs binding holds one of these as its included banner.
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

import com.ixvonor.elvoro.R;

public abstract class ViewRecommandCrBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftSwipeUpImg;

  @NonNull
  public final ConstraintLayout recommendCrBanner;

  @NonNull
  public final ImageView rightSwipeUpImg;

  @NonNull
  public final TextView swipeUpText;

  public ViewRecommandCrBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView leftSwipeUpImg, ConstraintLayout recommendCrBanner,
      ImageView rightSwipeUpImg, TextView swipeUpText) {
    // The local field count is passed straight to the base class, which sizes its observer
    // tracking from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftSwipeUpImg = leftSwipeUpImg;
    this.recommendCrBanner = recommendCrBanner;
    this.rightSwipeUpImg = rightSwipeUpImg;
    this.swipeUpText = swipeUpText;
  }

  @NonNull
  public static ViewRecommandCrBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component from DataBindingUtil.getDefaultComponent, which is null unless a default
    // has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewRecommandCrBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewRecommandCrBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ViewRecommandCrBannerBinding>inflateInternal(inflater, R.layout.view_recommand_cr_banner, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewRecommandCrBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the new views stay detached until the caller adds the root
    // view.
    return ViewDataBinding.<ViewRecommandCrBannerBinding>inflateInternal(inflater, R.layout.view_recommand_cr_banner, null, false, component);
  }

  public static ViewRecommandCrBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRecommandCrBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build for the view; the result is cast to
    // this type.
    return (ViewRecommandCrBannerBinding)bind(component, view, R.layout.view_recommand_cr_banner);
  }
}
