/*
 * Switches the profile camera screen between taking a picture and cropping it. It reads the view
 * model's camera view mode LiveData, shows one set of views and hides the other. setViewModel and
 * LiveData changes set dirty bits and ask for a rebind. executeBindings then reads and clears
 * those bits under the lock, moves the observer to the current LiveData and applies the
 * visibilities. A null view model, a null LiveData or a null mode leaves both mode tests false, so
 * all eight bound views become GONE.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.adamstyrc.cookiecutter.CookieCutterImageView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.custom.AutoFitSurfaceView;
import com.ixvonor.elvoro.ui.home_pet_profile_image.ProfileImageViewModel;

public class ProfileImageBinding extends ProfileCameraFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids 9 to 17 are plain view lookups. Slots 0 to 8 hold the views whose visibility this class
     * sets, and the constructor clears their tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.toolbar_mid_textview, 10);
        sViewsWithIds.put(R.id.pet_image_crop_layout, 11);
        sViewsWithIds.put(R.id.pet_image_crop_view, 12);
        sViewsWithIds.put(R.id.auxiliary_line_horizontal_1, 13);
        sViewsWithIds.put(R.id.auxiliary_line_horizontal_2, 14);
        sViewsWithIds.put(R.id.auxiliary_line_vertical_1, 15);
        sViewsWithIds.put(R.id.auxiliary_line_vertical_2, 16);
        sViewsWithIds.put(R.id.album_shortcut_btn, 17);
    }

    /**
     * Bits: 0x1 means the LiveData value changed, 0x4 the view model was replaced and 0x8 a full
     * invalidation. The value is -1 until the constructor's invalidateAll sets it to 8.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout mboundView0;

    @NonNull
    public final FrameLayout mboundView8;

    public ProfileImageBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 1 is the local field count. Local field 0 is the camera view mode LiveData that
        // executeBindings registers.
        super(bindingComponent,
                root,
                1,
                (ShapeableImageView) bindings[17],
                (View) bindings[13],
                (View) bindings[14],
                (View) bindings[15],
                (View) bindings[16],
                (ImageView) bindings[7],
                (ImageView) bindings[5],
                (AutoFitSurfaceView) bindings[4],
                (Group) bindings[6],
                (ConstraintLayout) bindings[11],
                (CookieCutterImageView) bindings[12],
                (Toolbar) bindings[9],
                (ImageView) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[10],
                (TextView) bindings[3]);
        // Each bound view's tag is cleared after the casts. mboundView0 and mboundView8 are kept
        // as fields of this class because the parent constructor does not receive them.
        this.btnTakePicture.setTag(null);
        this.cameraLensImg.setTag(null);
        this.cameraView.setTag(null);
        this.cropGroup.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.toolbarLeftImage.setTag(null);
        this.toolbarLeftTextview.setTag(null);
        this.toolbarRightTextview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone falls inside the 0xd mask, so the first executeBindings computes every
            // visibility even before a view model is set. With no view model, all eight views end
            // up GONE.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 13 stores the camera view mode and id 14 the view model, and any other id returns
        // false. A value of the wrong type throws ClassCastException at the cast.
        if (13 == variableId) {
            setCameraViewMode((ProfileImageViewModel.CameraViewMode) variable);
        }
        else if (14 == variableId) {
            setViewModel((ProfileImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the value. No dirty bit is set and no rebind is requested.
     */
    @Override
    public void setCameraViewMode(@Nullable ProfileImageViewModel.CameraViewMode cameraViewMode) {
        this.mCameraViewMode = cameraViewMode;
    }

    @Override
    public void setViewModel(@Nullable ProfileImageViewModel Model) {
        this.mViewModel = Model;
        // Sets 0x4 so the next executeBindings rereads the LiveData from the new model. For
        // example, after the constructor's 0x8 the flags become 0xC, and 0xC & 0xd is nonzero.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Listeners of property 14 (the view model) are told before the rebind is requested.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onViewModeLiveDataChanged((LiveData<ProfileImageViewModel.CameraViewMode>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the LiveData's value changed. Bit 0x1 is set and true is returned, so the
     * base class schedules a rebind, and 0x1 lies inside the 0xd mask.
     */
    public final boolean onViewModeLiveDataChanged(LiveData<ProfileImageViewModel.CameraViewMode> ViewModeLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock. A change that arrives while the views are
        // being set therefore marks a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<ProfileImageViewModel.CameraViewMode> viewModelViewModeLiveData = null;
        ProfileImageViewModel.CameraViewMode viewModelViewModeLiveDataGetValue = null;
        com.ixvonor.elvoro.ui.home_pet_profile_image.ProfileImageViewModel viewModel = this.mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelViewModeLiveDataViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelViewModeLiveDataViewVISIBLEViewGONE2 = 0;
        boolean cameraviewModeCROPIMAGE = false;
        boolean cameraviewModeTAKEIMAGE = false;
        // 0xd: the live data, the view model or a full invalidation changed
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.viewModeLiveData
                    viewModelViewModeLiveData = viewModel.getCameraViewModeLiveData();
                }
                // This runs even when the LiveData is null, so a previous view model's LiveData
                // stops being observed when the model is replaced or removed.
                updateLiveDataRegistration(0, viewModelViewModeLiveData);


                // If the LiveData is null, the value stays null and neither mode comparison is
                // true. For example, CROP_PICTURE gives crop true and take false.
                if (viewModelViewModeLiveData != null) {
                    // read viewModel.viewModeLiveData.getValue()
                    viewModelViewModeLiveDataGetValue = viewModelViewModeLiveData.getValue();
                }


                // read viewModel.viewModeLiveData.getValue() == CROP_PICTURE
                cameraviewModeCROPIMAGE = (viewModelViewModeLiveDataGetValue) == (com.ixvonor.elvoro.ui.home_pet_profile_image.ProfileImageViewModel.CameraViewMode.CROP_PICTURE);
                // read viewModel.viewModeLiveData.getValue() == TAKE_PICTURE
                cameraviewModeTAKEIMAGE = (viewModelViewModeLiveDataGetValue) == (com.ixvonor.elvoro.ui.home_pet_profile_image.ProfileImageViewModel.CameraViewMode.TAKE_PICTURE);
            if((dirtyFlags & 0xdL) != 0) {
                if(cameraviewModeCROPIMAGE) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(cameraviewModeTAKEIMAGE) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.viewModeLiveData.getValue() == CROP_PICTURE ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelViewModeLiveDataViewVISIBLEViewGONE = cameraviewModeCROPIMAGE ? android.view.View.VISIBLE : android.view.View.GONE;
                // read viewModel.viewModeLiveData.getValue() == TAKE_PICTURE ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelViewModeLiveDataViewVISIBLEViewGONE2 = cameraviewModeTAKEIMAGE ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The views are set only when the same 0xd test that computed the two visibility values
        // matched.
        if ((dirtyFlags & 0xdL) != 0) {

            // btnTakePicture, cameraLensImg, cameraView, mboundView8 and toolbarLeftTextview
            // follow the TAKE_PICTURE test.
            this.btnTakePicture.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelViewModeLiveDataViewVISIBLEViewGONE2);
            this.cameraLensImg.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelViewModeLiveDataViewVISIBLEViewGONE2);
            this.cameraView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelViewModeLiveDataViewVISIBLEViewGONE2);
            // cropGroup, toolbarLeftImage and toolbarRightTextview follow the CROP_PICTURE test.
            // In TAKE_PICTURE mode these three are GONE and the other five are VISIBLE, and in
            // CROP_PICTURE mode the reverse holds.
            this.cropGroup.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelViewModeLiveDataViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelViewModeLiveDataViewVISIBLEViewGONE2);
            this.toolbarLeftImage.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelViewModeLiveDataViewVISIBLEViewGONE);
            this.toolbarLeftTextview.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelViewModeLiveDataViewVISIBLEViewGONE2);
            this.toolbarRightTextview.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelViewModeLiveDataViewVISIBLEViewGONE);
        }
    }

    /**
     * mapBindings fills an 18-slot array (indices 0 to 17) from the layout's bound views and
     * sViewsWithIds.
     */
    public ProfileImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
}
