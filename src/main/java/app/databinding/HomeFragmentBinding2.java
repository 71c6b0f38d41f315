/*
 * Exposes the views of the home_fragment layout as final fields and carries two bindable
 * variables, HomeCloudRecordViewModel and HomeViewModel. The constructor only stores the views it
 * is given, in parameter order. Both setters are abstract, so a concrete subclass decides how new
 * view models reach the views. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.home_fragment. The
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel;
import com.ixvonor.elvoro.ui.custom.CustomHomeLive;
import com.ixvonor.elvoro.ui.home.HomeViewModel;

@SuppressWarnings("unused")
public abstract class HomeFragmentBinding2 extends ViewDataBinding {

    @NonNull
    public final ComposeView composableCrLayout;

    @NonNull
    public final ComposeView composableLayoutBubble;

    @NonNull
    public final CustomHomeLive enterLiveView;

    @NonNull
    public final CustomHomeLive enterLiveView2;

    @NonNull
    public final CustomHomeLive enterLiveView3;

    @NonNull
    public final CustomHomeLive enterLiveView4;

    @NonNull
    public final RecyclerView eventListRecyclerview;

    @NonNull
    public final ComposeView homeBannerComposeView;

    @NonNull
    public final ConstraintLayout homeEventLl;

    @NonNull
    public final FloatingActionButton homeFab;

    @NonNull
    public final ConstraintLayout homeLayout;

    @NonNull
    public final ConstraintLayout homeLiveCl;

    @NonNull
    public final ScrollView homeScroll;

    @NonNull
    public final ImageView petBgImageView;

    @NonNull
    public final ImageView petLeftImage;

    @NonNull
    public final ImageView petMiddleImage;

    @NonNull
    public final TextView petNameTextview;

    @NonNull
    public final ImageView petRightImage;

    @NonNull
    public final ConstraintLayout petView;

    /**
     * Both variables start out null, and their getters return the fields as they are, with no copy
     * or check.
     */
    @Bindable
    public HomeCloudRecordViewModel homeCloudRecordViewModel;

    @Bindable
    public HomeViewModel homeViewModel;

    /**
     * Views are matched to fields purely by position. Several parameters share a type: four
     * CustomHomeLive, four ImageView, four ConstraintLayout and three ComposeView. Swapping two of
     * the same type in the caller would compile but attach the wrong views, so the caller's
     * argument order must follow this list exactly.
     */
    public HomeFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount, ComposeView composableCrLayout, ComposeView composableLayoutBubble, CustomHomeLive enterLiveView, CustomHomeLive enterLiveView2, CustomHomeLive enterLiveView3, CustomHomeLive enterLiveView4, RecyclerView eventListRecyclerview, ComposeView homeBannerComposeView, ConstraintLayout homeEventLl, FloatingActionButton homeFab, ConstraintLayout homeLayout, ConstraintLayout homeLiveCl, ScrollView homeScroll, ImageView petBgImageView, ImageView petLeftImage, ImageView petMiddleImage, TextView petNameTextview, ImageView petRightImage, ConstraintLayout petView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composableCrLayout = composableCrLayout;
        this.composableLayoutBubble = composableLayoutBubble;
        this.enterLiveView = enterLiveView;
        this.enterLiveView2 = enterLiveView2;
        this.enterLiveView3 = enterLiveView3;
        this.enterLiveView4 = enterLiveView4;
        this.eventListRecyclerview = eventListRecyclerview;
        this.homeBannerComposeView = homeBannerComposeView;
        this.homeEventLl = homeEventLl;
        this.homeFab = homeFab;
        this.homeLayout = homeLayout;
        this.homeLiveCl = homeLiveCl;
        this.homeScroll = homeScroll;
        this.petBgImageView = petBgImageView;
        this.petLeftImage = petLeftImage;
        this.petMiddleImage = petMiddleImage;
        this.petNameTextview = petNameTextview;
        this.petRightImage = petRightImage;
        this.petView = petView;
    }

    /**
     * A concrete subclass stores the HomeCloudRecordViewModel in the field above and decides how
     * it updates the views. Null is allowed.
     */
    public abstract void setHomeCloudRecordViewModel(@Nullable HomeCloudRecordViewModel homeCloudRecordViewModel);

    @Nullable
    public HomeCloudRecordViewModel getHomeCloudRecordViewModel() {
        return homeCloudRecordViewModel;
    }

    /**
     * HomeViewModel is handled the same way as the cloud-record model: a concrete subclass stores
     * it, and null is accepted.
     */
    public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

    @Nullable
    public HomeViewModel getHomeViewModel() {
        return homeViewModel;
    }

    @NonNull
    public static HomeFragmentBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static HomeFragmentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // returned root view itself.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static HomeFragmentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal builds the view tree and the binding together for
        // R.layout.home_fragment. The component, which may be null, is passed on to the binding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, component);
    }


    @Deprecated
    @NonNull
    public static HomeFragmentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false yields a detached tree whose top-level layout_
        // attributes are ignored until a parent supplies LayoutParams.
        return ViewDataBinding.inflateInternal(inflater, R.layout.home_fragment, null, false, component);
    }

    public static HomeFragmentBinding2 bind(@NonNull View view) {
        // For a view tree that already exists, this attaches a binding to it instead of inflating
        // anew.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static HomeFragmentBinding2 bind(@NonNull View view, @Nullable Object component) {
        // The binding comes back as the type registered for R.layout.home_fragment, and the cast
        // narrows it to this class.
        return (HomeFragmentBinding2) ViewDataBinding.bind(component, view, R.layout.home_fragment);
    }

}
