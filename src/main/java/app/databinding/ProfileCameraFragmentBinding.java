/*
 * Defines the abstract binding for the profile_camera_fragment layout. It keeps final references
 * to the layout's toolbar parts, camera surface view, capture and album buttons, auxiliary lines
 * and crop views, plus two bindable variables: a ProfileImageViewModel and its CameraViewMode.
 * Every static inflate and bind factory ends in ViewDataBinding's inflateInternal or bind with
 * that layout id and casts the result to this type. A concrete subclass supplies the two abstract
 * setters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adamstyrc.cookiecutter.CookieCutterImageView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.AutoFitSurfaceView;
import com.ixvonor.elvoro.ui.home_pet_profile_image.ProfileImageViewModel;

public abstract class ProfileCameraFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView albumShortcutBtn;
    @NonNull
    public final View auxiliaryLineHorizontal1;
    @NonNull
    public final View auxiliaryLineHorizontal2;
    @NonNull
    public final View auxiliaryLineVertical1;
    @NonNull
    public final View auxiliaryLineVertical2;
    @NonNull
    public final ImageView btnTakePicture;
    @NonNull
    public final ImageView cameraLensImg;
    @NonNull
    public final AutoFitSurfaceView cameraView;
    @NonNull
    public final Group cropGroup;
    @NonNull
    public final ConstraintLayout petImageCropLayout;
    @NonNull
    public final CookieCutterImageView petImageCropView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView toolbarLeftImage;
    @NonNull
    public final TextView toolbarLeftTextview;
    @NonNull
    public final TextView toolbarMidTextview;
    @NonNull
    public final TextView toolbarRightTextview;
    /**
     * Starts as null; getViewModel returns whatever was last stored here.
     */
    @Bindable
    public ProfileImageViewModel mViewModel;
    /**
     * Current camera mode, read back by getCameraViewMode; null until set.
     */
    @Bindable
    public ProfileImageViewModel.CameraViewMode mCameraViewMode;

    /**
     * Stores the views handed over by the subclass. _localFieldCount tells the base class how many
     * observable fields the subclass tracks.
     */
    public ProfileCameraFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ShapeableImageView albumShortcutBtn, View auxiliaryLineHorizontal1, View auxiliaryLineHorizontal2,
        View auxiliaryLineVertical1, View auxiliaryLineVertical2, ImageView btnTakePicture, ImageView cameraLensImg,
        AutoFitSurfaceView cameraView, Group cropGroup, ConstraintLayout petImageCropLayout,
        CookieCutterImageView petImageCropView, Toolbar toolbar, ImageView toolbarLeftImage,
        TextView toolbarLeftTextview, TextView toolbarMidTextview, TextView toolbarRightTextview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumShortcutBtn = albumShortcutBtn;
        this.auxiliaryLineHorizontal1 = auxiliaryLineHorizontal1;
        this.auxiliaryLineHorizontal2 = auxiliaryLineHorizontal2;
        this.auxiliaryLineVertical1 = auxiliaryLineVertical1;
        this.auxiliaryLineVertical2 = auxiliaryLineVertical2;
        this.btnTakePicture = btnTakePicture;
        this.cameraLensImg = cameraLensImg;
        this.cameraView = cameraView;
        this.cropGroup = cropGroup;
        this.petImageCropLayout = petImageCropLayout;
        this.petImageCropView = petImageCropView;
        this.toolbar = toolbar;
        this.toolbarLeftImage = toolbarLeftImage;
        this.toolbarLeftTextview = toolbarLeftTextview;
        this.toolbarMidTextview = toolbarMidTextview;
        this.toolbarRightTextview = toolbarRightTextview;
    }

    /**
     * Left to the concrete binding for this layout, which decides how the new value reaches the
     * views.
     */
    public abstract void setViewModel(@Nullable ProfileImageViewModel viewModel);

    @Nullable
    public ProfileImageViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setCameraViewMode(@Nullable ProfileImageViewModel.CameraViewMode cameraViewMode);

    @Nullable
    public ProfileImageViewModel.CameraViewMode getCameraViewMode() {
        return mCameraViewMode;
    }

    /**
     * Uses DataBindingUtil's default component and gives the new root no parent.
     */
    @NonNull
    public static ProfileCameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true the new root is added to root. With false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ProfileCameraFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here or in the next method. The cast holds because the layout id
     * is fixed to profile_camera_fragment.
     */
    @Deprecated
    @NonNull
    public static ProfileCameraFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToParent, @Nullable Object bindingComponent) {
        return (ProfileCameraFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.profile_camera_fragment, root, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ProfileCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (ProfileCameraFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.profile_camera_fragment, null, false, bindingComponent);
    }

    /**
     * view must be the root of a profile_camera_fragment layout; a binding for a different layout
     * fails the cast.
     */
    public static ProfileCameraFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileCameraFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ProfileCameraFragmentBinding)bind(bindingComponent, view, R.layout.profile_camera_fragment);
    }
}
