/*
 * Connects the live camera screen's views to a LiveViewModel and keeps them in step with ten
 * LiveData values that the model exposes. The constructor maps 45 view slots out of the inflated
 * root, hands them to the superclass fields, clears their tags and queues a first full refresh.
 * Each LiveData change, a new view model or a full invalidation sets a bit in mDirtyFlags, and
 * requestRebind later runs executeBindings. That pass takes and clears the bits, re-reads only the
 * affected LiveData, re-registers it, works out visibility and drawables, and writes them to the
 * views. Every access to mDirtyFlags is guarded by synchronized(this).
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.otaliastudios.zoom.ZoomLayout;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.live.LiveViewModel;

import adapter.BindingAdapters;

/**
 * The casts in onFieldChange turn a plain Object into generic LiveData types, and the runtime
 * cannot check those casts.
 */
@SuppressWarnings("unchecked")
public class LiveViewBinding extends LiveFragmentBinding  {

    /**
     * Null means the layout passes no included layouts to mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 25 to 44 of the bindings array, so mapBindings stores those views at
     * those indexes. Slots 0 to 24 are not listed here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.surfaceView_zoom_layout, 25);
        sViewsWithIds.put(R.id.surfaceView_layout, 26);
        sViewsWithIds.put(R.id.surfaceView, 27);
        sViewsWithIds.put(R.id.training_video_tri_up, 28);
        sViewsWithIds.put(R.id.training_hint_view, 29);
        sViewsWithIds.put(R.id.training_hint_close_btn, 30);
        sViewsWithIds.put(R.id.training_hint_text, 31);
        sViewsWithIds.put(R.id.training_vid_group, 32);
        sViewsWithIds.put(R.id.talk_space, 33);
        sViewsWithIds.put(R.id.talking_animation, 34);
        sViewsWithIds.put(R.id.text_debug_info, 35);
        sViewsWithIds.put(R.id.tracking_btn_guideline, 36);
        sViewsWithIds.put(R.id.previous_camera_btn, 37);
        sViewsWithIds.put(R.id.next_camera_btn, 38);
        sViewsWithIds.put(R.id.back_btn, 39);
        sViewsWithIds.put(R.id.control_group, 40);
        sViewsWithIds.put(R.id.flash_view, 41);
        sViewsWithIds.put(R.id.low_fps_textview, 42);
        sViewsWithIds.put(R.id.surface_guideline, 43);
        sViewsWithIds.put(R.id.paywall, 44);
    }

    /**
     * Bits 0x1 to 0x200 are the LiveData slots 0 to 9, with the bit equal to 1 << slot. 0x400
     * marks a replaced view model and 0x800 a full refresh. The field starts with every bit set,
     * so hasPendingBindings reports true even before invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public LiveViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 45 is one more than the highest index used here, which is 44.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    public LiveViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 10 matches the ten LiveData slots, 0 to 9, that onFieldChange dispatches.
        // Each slot is cast to the type its superclass field expects, so a layout with a different
        // view type at a slot throws ClassCastException here.
        super(bindingComponent, root, 10
            , (ImageView) bindings[22]
            , (ImageButton) bindings[39]
            , (ProgressBar) bindings[16]
            , (TextView) bindings[17]
            , (Group) bindings[40]
            , (View) bindings[41]
            , (TextView) bindings[42]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[38]
            , (View) bindings[19]
            , (ImageButton) bindings[18]
            , (View) bindings[21]
            , (ImageButton) bindings[20]
            , (ComposeView) bindings[44]
            , (ImageButton) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[37]
            , (ImageButton) bindings[7]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (ImageButton) bindings[1]
            , (ConstraintLayout) bindings[43]
            , (SurfaceView) bindings[27]
            , (ConstraintLayout) bindings[26]
            , (ZoomLayout) bindings[25]
            , (LinearLayout) bindings[23]
            , (TextView) bindings[24]
            , (ImageButton) bindings[13]
            , (ImageView) bindings[14]
            , (TextView) bindings[15]
            , (View) bindings[33]
            , (ImageView) bindings[34]
            , (TextView) bindings[35]
            , (ConstraintLayout) bindings[10]
            , (ImageButton) bindings[12]
            , (ComposeView) bindings[11]
            , (View) bindings[36]
            , (ImageView) bindings[30]
            , (TextView) bindings[31]
            , (CardView) bindings[29]
            , (Group) bindings[32]
            , (ImageView) bindings[28]
            , (ImageView) bindings[9]
            , (ImageView) bindings[8]);
        // These views were found through their tags while the slots were mapped. Their tags are
        // cleared here, once the fields hold the views.
        this.autoTrackingBtn.setTag(null);
        this.connectVideoProgressbar.setTag(null);
        this.connectVideoTextview.setTag(null);
        this.mainLayout.setTag(null);
        this.panLeftHint.setTag(null);
        this.panLeftView.setTag(null);
        this.panRightHint.setTag(null);
        this.panRightView.setTag(null);
        this.photoBtn.setTag(null);
        this.photoPreview.setTag(null);
        this.photoPreviewBg.setTag(null);
        this.recordBtn.setTag(null);
        this.recordCountDownBg.setTag(null);
        this.recordCountDownTextview.setTag(null);
        this.settingBtn.setTag(null);
        this.switchCameraLl.setTag(null);
        this.switchCurrentDeviceName.setTag(null);
        this.talkBtn.setTag(null);
        this.talkHintArrow.setTag(null);
        this.talkHintTextview.setTag(null);
        this.tossBtn.setTag(null);
        this.tossBtnView.setTag(null);
        this.tossGlowView.setTag(null);
        this.videoPreview.setTag(null);
        this.videoPreviewBg.setTag(null);
        // Links this binding to the root view, so the binding can be looked up later from that
        // view.
        setRootTag(root);
        // This runs last, so every field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The bits are replaced with 0x800 rather than OR-ed in. Every section mask in
        // executeBindings (0xc01, 0xc02, … 0xd00, 0xe00) includes 0x800, so one flag makes every
        // section recompute and rewrite its views.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any change until executeBindings resets the bits to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 14 is accepted. Any other id returns false, which tells the caller
            // the variable is not part of this layout. A value of the wrong type throws
            // ClassCastException in the cast.
            if (14 == variableId) {
                setViewModel((LiveViewModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LiveViewModel ViewModel) {
        // The field is written before the lock is taken. The 0x400 bit then forces every section
        // to re-read from the new model. With a null model every LiveData becomes null, safeUnbox
        // gives false, and so the hints and bars go GONE, the previews go INVISIBLE and the texts
        // are cleared.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Notifies observers of this binding that property 14 changed. requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings,
        // so these cases must keep the same slot order. Returning true asks for a rebind. An
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onTalkHintShowingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onDeviceListSizeChanged((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onDeviceNameChanged((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onEnableFunctionChanged((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onYellowBarShowingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onVideoPreviewShowingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onCountDownTextChanged((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onRecordCountDownShowingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onPhotoPreviewShowingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 9 :
                return onPanUiModeChanged((LiveData<LiveViewModel.PanUiMode>) object, fieldId);
        }
        return false;
    }
    public final boolean onTalkHintShowingChanged(MutableLiveData<Boolean> ViewModelIsTalkHintShowing, int fieldId) {
        // Every handler below follows this pattern. fieldId 0 means the LiveData's value as a
        // whole changed, and the handler ORs in its slot's bit (here slot 0, bit 0x1). Any other
        // fieldId is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onDeviceListSizeChanged(MutableLiveData<Integer> ViewModelDeviceListSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onDeviceNameChanged(MutableLiveData<String> ViewModelDeviceName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onEnableFunctionChanged(MutableLiveData<Boolean> ViewModelIsEnableFunction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onYellowBarShowingChanged(MutableLiveData<Boolean> ViewModelIsYellowBarShowing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 uses bit 0x40 and slot 5 below uses 0x20. The bit follows the slot number, not the
     * order of these methods.
     */
    public final boolean onCountDownTextChanged(MutableLiveData<String> ViewModelCountDownText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onVideoPreviewShowingChanged(MutableLiveData<Boolean> ViewModelIsVideoPreviewShowing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onRecordCountDownShowingChanged(MutableLiveData<Boolean> ViewModelIsRecordCountDownShowing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPhotoPreviewShowingChanged(MutableLiveData<Boolean> ViewModelIsPhotoPreviewShowing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onPanUiModeChanged(LiveData<LiveViewModel.PanUiMode> ViewModelPanUiMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and reset under the lock. A LiveData change that arrives while the
        // views are being written sets a fresh bit and is handled by the next pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<String> viewModelCountDownText = null;
        MutableLiveData<Boolean> viewModelIsTalkHintShowing = null;
        MutableLiveData<Boolean> viewModelIsVideoPreviewShowing = null;
        int viewModelIsRecordCountDownShowingViewVISIBLEViewGONE = 0;
        MutableLiveData<Integer> viewModelDeviceListSize = null;
        int viewModelIsVideoPreviewShowingViewVISIBLEViewINVISIBLE = 0;
        LiveData<LiveViewModel.PanUiMode> viewModelPanUiMode = null;
        Boolean viewModelIsYellowBarShowingGetValue = null;
        boolean viewModelIsYellowBarShowingSafeUnbox = false;
        String viewModelCountDownTextGetValue = null;
        Boolean viewModelIsTalkHintShowingGetValue = null;
        boolean viewModelIsTalkHintShowingSafeUnbox = false;
        int viewModelIsTalkHintShowingViewVISIBLEViewGONE = 0;
        int viewModelIsYellowBarShowingViewVISIBLEViewGONE = 0;
        LiveViewModel viewModel = mViewModel;
        Integer viewModelDeviceListSizeGetValue = null;
        LiveViewModel.PanUiMode viewModelPanUiModeGetValue = null;
        String viewModelDeviceNameGetValue = null;
        MutableLiveData<Boolean> viewModelIsEnableFunction = null;
        MutableLiveData<Boolean> viewModelIsYellowBarShowing = null;
        MutableLiveData<String> viewModelDeviceName = null;
        MutableLiveData<Boolean> viewModelIsPhotoPreviewShowing = null;
        Boolean viewModelIsPhotoPreviewShowingGetValue = null;
        boolean viewModelIsPhotoPreviewShowingSafeUnbox = false;
        int viewModelIsPhotoPreviewShowingViewVISIBLEViewINVISIBLE = 0;
        Boolean viewModelIsRecordCountDownShowingGetValue = null;
        boolean viewModelIsRecordCountDownShowingSafeUnbox = false;
        Drawable viewModelPanUiModeIsLEFTViewModelPanLeftMovingViewModelPanLeft = null;
        MutableLiveData<Boolean> viewModelIsRecordCountDownShowing = null;
        Drawable viewModelPanUiModeIsRIGHTViewModelPanRightMovingViewModelPanRight = null;
        boolean viewModelIsEnableFunctionSafeUnbox = false;
        Boolean viewModelIsEnableFunctionGetValue = null;
        boolean viewModelPanUiModeIsLEFT = false;
        boolean viewModelPanUiModeIsRIGHT = false;
        int viewModelPanUiModeIsLEFTViewVISIBLEViewGONE = 0;
        int viewModelPanUiModeIsRIGHTViewVISIBLEViewGONE = 0;
        Boolean viewModelIsVideoPreviewShowingGetValue = null;
        boolean viewModelIsVideoPreviewShowingSafeUnbox = false;

        // 0xfff covers the ten slot bits together with 0x400 and 0x800. If none of them is set, no
        // section computes anything and every write below is skipped.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Example: a talk-hint change alone leaves dirtyFlags at 0x1. Only this section (0xc01
            // = 0x800 | 0x400 | 0x1) and the writes guarded by 0xc01 at the end run, and every
            // other view is left as it was.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read LiveViewModel.isTalkHintShowing
                        viewModelIsTalkHintShowing = viewModel.isTalkHintShowing();
                    }
                    // Registration happens even when the LiveData is null, so slot 0 always
                    // follows the LiveData of the current model rather than one from an earlier
                    // model.
                    updateLiveDataRegistration(0, viewModelIsTalkHintShowing);


                    if (viewModelIsTalkHintShowing != null) {
                        // read LiveViewModel.isTalkHintShowing.getValue()
                        viewModelIsTalkHintShowingGetValue = viewModelIsTalkHintShowing.getValue();
                    }


                    // safeUnbox turns a null Boolean into false, so an unset value hides the hint.
                    viewModelIsTalkHintShowingSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsTalkHintShowingGetValue);
                if((dirtyFlags & 0xc01L) != 0) {
                    if(viewModelIsTalkHintShowingSafeUnbox) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                    // GONE removes the hint arrow and text from the layout entirely, rather than
                    // only hiding them.
                    viewModelIsTalkHintShowingViewVISIBLEViewGONE = viewModelIsTalkHintShowingSafeUnbox ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read LiveViewModel.deviceListSize
                        viewModelDeviceListSize = viewModel.getDeviceListSize();
                    }
                    // The size is kept as a boxed Integer and not unboxed. A missing LiveData or
                    // value therefore reaches the adapter as null.
                    updateLiveDataRegistration(1, viewModelDeviceListSize);


                    if (viewModelDeviceListSize != null) {
                        // read LiveViewModel.deviceListSize.getValue()
                        viewModelDeviceListSizeGetValue = viewModelDeviceListSize.getValue();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read LiveViewModel.deviceName
                        viewModelDeviceName = viewModel.getDeviceName();
                    }
                    updateLiveDataRegistration(2, viewModelDeviceName);


                    if (viewModelDeviceName != null) {
                        // read LiveViewModel.deviceName.getValue()
                        viewModelDeviceNameGetValue = viewModelDeviceName.getValue();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read LiveViewModel.isEnableFunction
                        viewModelIsEnableFunction = viewModel.isEnableFunction();
                    }
                    updateLiveDataRegistration(3, viewModelIsEnableFunction);


                    if (viewModelIsEnableFunction != null) {
                        // read LiveViewModel.isEnableFunction.getValue()
                        viewModelIsEnableFunctionGetValue = viewModelIsEnableFunction.getValue();
                    }


                    // A null value gives false, which is then applied to all twelve
                    // enable-controlled views.
                    viewModelIsEnableFunctionSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsEnableFunctionGetValue);
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read LiveViewModel.isYellowBarShowing
                        viewModelIsYellowBarShowing = viewModel.isYellowBarShowing();
                    }
                    updateLiveDataRegistration(4, viewModelIsYellowBarShowing);


                    if (viewModelIsYellowBarShowing != null) {
                        // read LiveViewModel.isYellowBarShowing.getValue()
                        viewModelIsYellowBarShowingGetValue = viewModelIsYellowBarShowing.getValue();
                    }


                    viewModelIsYellowBarShowingSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsYellowBarShowingGetValue);
                if((dirtyFlags & 0xc10L) != 0) {
                    if(viewModelIsYellowBarShowingSafeUnbox) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                    viewModelIsYellowBarShowingViewVISIBLEViewGONE = viewModelIsYellowBarShowingSafeUnbox ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read LiveViewModel.isVideoPreviewShowing
                        viewModelIsVideoPreviewShowing = viewModel.isVideoPreviewShowing();
                    }
                    updateLiveDataRegistration(5, viewModelIsVideoPreviewShowing);


                    if (viewModelIsVideoPreviewShowing != null) {
                        // read LiveViewModel.isVideoPreviewShowing.getValue()
                        viewModelIsVideoPreviewShowingGetValue = viewModelIsVideoPreviewShowing.getValue();
                    }


                    viewModelIsVideoPreviewShowingSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsVideoPreviewShowingGetValue);
                if((dirtyFlags & 0xc20L) != 0) {
                    if(viewModelIsVideoPreviewShowingSafeUnbox) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                    // INVISIBLE keeps the preview's space in the layout, unlike the GONE used for
                    // the hint, bar and countdown.
                    viewModelIsVideoPreviewShowingViewVISIBLEViewINVISIBLE = viewModelIsVideoPreviewShowingSafeUnbox ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read LiveViewModel.countDownText
                        viewModelCountDownText = viewModel.getCountDownText();
                    }
                    updateLiveDataRegistration(6, viewModelCountDownText);


                    if (viewModelCountDownText != null) {
                        // read LiveViewModel.countDownText.getValue()
                        viewModelCountDownTextGetValue = viewModelCountDownText.getValue();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read LiveViewModel.isRecordCountDownShowing
                        viewModelIsRecordCountDownShowing = viewModel.isRecordCountDownShowing();
                    }
                    updateLiveDataRegistration(7, viewModelIsRecordCountDownShowing);


                    if (viewModelIsRecordCountDownShowing != null) {
                        // read LiveViewModel.isRecordCountDownShowing.getValue()
                        viewModelIsRecordCountDownShowingGetValue = viewModelIsRecordCountDownShowing.getValue();
                    }


                    viewModelIsRecordCountDownShowingSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsRecordCountDownShowingGetValue);
                if((dirtyFlags & 0xc80L) != 0) {
                    if(viewModelIsRecordCountDownShowingSafeUnbox) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                    viewModelIsRecordCountDownShowingViewVISIBLEViewGONE = viewModelIsRecordCountDownShowingSafeUnbox ? View.VISIBLE : View.GONE;
            }
            // The mask 0xd00 is 0x800 | 0x400 | 0x100, which covers photo-preview slot 8.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read LiveViewModel.isPhotoPreviewShowing
                        viewModelIsPhotoPreviewShowing = viewModel.isPhotoPreviewShowing();
                    }
                    updateLiveDataRegistration(8, viewModelIsPhotoPreviewShowing);


                    if (viewModelIsPhotoPreviewShowing != null) {
                        // read LiveViewModel.isPhotoPreviewShowing.getValue()
                        viewModelIsPhotoPreviewShowingGetValue = viewModelIsPhotoPreviewShowing.getValue();
                    }


                    viewModelIsPhotoPreviewShowingSafeUnbox = ViewDataBinding.safeUnbox(viewModelIsPhotoPreviewShowingGetValue);
                if((dirtyFlags & 0xd00L) != 0) {
                    if(viewModelIsPhotoPreviewShowingSafeUnbox) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                    viewModelIsPhotoPreviewShowingViewVISIBLEViewINVISIBLE = viewModelIsPhotoPreviewShowingSafeUnbox ? View.VISIBLE : View.INVISIBLE;
            }
            // The mask 0xe00 is 0x800 | 0x400 | 0x200, which covers pan-mode slot 9.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read LiveViewModel.panUiMode
                        viewModelPanUiMode = viewModel.getPanUiMode();
                    }
                    updateLiveDataRegistration(9, viewModelPanUiMode);


                    if (viewModelPanUiMode != null) {
                        // read LiveViewModel.panUiMode.getValue()
                        viewModelPanUiModeGetValue = viewModelPanUiMode.getValue();
                    }


                    // read ViewModel.panUiMode.getValue() == RIGHT
                    viewModelPanUiModeIsRIGHT = viewModelPanUiModeGetValue == LiveViewModel.PanUiMode.RIGHT;
                    // read ViewModel.panUiMode.getValue() == LEFT
                    viewModelPanUiModeIsLEFT = viewModelPanUiModeGetValue == LiveViewModel.PanUiMode.LEFT;
                if((dirtyFlags & 0xe00L) != 0) {
                    if(viewModelPanUiModeIsRIGHT) {
                            dirtyFlags |= 0x88000L;
                    }
                    else {
                            dirtyFlags |= 0x44000L;
                    }
                }
                if((dirtyFlags & 0xe00L) != 0) {
                    if(viewModelPanUiModeIsLEFT) {
                            dirtyFlags |= 0x202000L;
                    }
                    else {
                            dirtyFlags |= 0x101000L;
                    }
                }
                    // Example: for RIGHT, the right arrow shows ic_pan_right_moving and its hint
                    // is VISIBLE, while the left arrow shows ic_pan_left and its hint is GONE. For
                    // null or any other mode, both arrows show the static icons and both hints are
                    // GONE. Each drawable is loaded from its own view's context.
                    viewModelPanUiModeIsRIGHTViewModelPanRightMovingViewModelPanRight = AppCompatResources.getDrawable(this.panRightView.getContext(),
                            viewModelPanUiModeIsRIGHT ? R.drawable.ic_pan_right_moving : R.drawable.ic_pan_right);
                    viewModelPanUiModeIsRIGHTViewVISIBLEViewGONE = viewModelPanUiModeIsRIGHT ? View.VISIBLE : View.GONE;
                    viewModelPanUiModeIsLEFTViewModelPanLeftMovingViewModelPanLeft = AppCompatResources.getDrawable(this.panLeftView.getContext(),
                            viewModelPanUiModeIsLEFT ? R.drawable.ic_pan_left_moving : R.drawable.ic_pan_left);
                    viewModelPanUiModeIsLEFTViewVISIBLEViewGONE = viewModelPanUiModeIsLEFT ? View.VISIBLE : View.GONE;
            }
        }
        // Each write below uses the same mask as the section that computed its value. A value is
        // therefore written only in a pass that computed it, and never from its default.
        if ((dirtyFlags & 0xc08L) != 0) {
            // One enable flag is passed to twelve controls, so a change to isEnableFunction
            // updates all of them together.
            BindingAdapters.setEnableFunction(this.autoTrackingBtn, viewModelIsEnableFunctionSafeUnbox);
            BindingAdapters.setEnableFunction(this.panLeftView, viewModelIsEnableFunctionSafeUnbox);
            BindingAdapters.setEnableFunction(this.panRightView, viewModelIsEnableFunctionSafeUnbox);
            BindingAdapters.setEnableFunction(this.photoBtn, viewModelIsEnableFunctionSafeUnbox);
            BindingAdapters.setEnableFunction(this.recordBtn, viewModelIsEnableFunctionSafeUnbox);
            BindingAdapters.setEnableFunction(this.settingBtn, viewModelIsEnableFunctionSafeUnbox);
            BindingAdapters.setEnableFunction(this.talkBtn, viewModelIsEnableFunctionSafeUnbox);
            BindingAdapters.setEnableFunction(this.talkHintArrow, viewModelIsEnableFunctionSafeUnbox);
            BindingAdapters.setEnableFunction(this.talkHintTextview, viewModelIsEnableFunctionSafeUnbox);
            BindingAdapters.setEnableFunction(this.tossBtn, viewModelIsEnableFunctionSafeUnbox);
            BindingAdapters.setEnableFunction(this.tossBtnView, viewModelIsEnableFunctionSafeUnbox);
            BindingAdapters.setEnableFunction(this.tossGlowView, viewModelIsEnableFunctionSafeUnbox);
        }
        // The progress bar and its text share one visibility. connectVideoTextview also gets its
        // text from the device-name section below, under a different mask.
        if ((dirtyFlags & 0xc10L) != 0) {
            this.connectVideoProgressbar.setVisibility(viewModelIsYellowBarShowingViewVISIBLEViewGONE);
            this.connectVideoTextview.setVisibility(viewModelIsYellowBarShowingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            // The same name goes to two views: connectVideoTextview through the project adapter,
            // and switchCurrentDeviceName as plain text.
            BindingAdapters.setDeviceName(this.connectVideoTextview, viewModelDeviceNameGetValue);
            TextViewBindingAdapter.setText(this.switchCurrentDeviceName, viewModelDeviceNameGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            this.panLeftHint.setVisibility(viewModelPanUiModeIsLEFTViewVISIBLEViewGONE);
            ImageViewBindingAdapter.setImageDrawable(this.panLeftView, viewModelPanUiModeIsLEFTViewModelPanLeftMovingViewModelPanLeft);
            this.panRightHint.setVisibility(viewModelPanUiModeIsRIGHTViewVISIBLEViewGONE);
            ImageViewBindingAdapter.setImageDrawable(this.panRightView, viewModelPanUiModeIsRIGHTViewModelPanRightMovingViewModelPanRight);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            this.photoPreview.setVisibility(viewModelIsPhotoPreviewShowingViewVISIBLEViewINVISIBLE);
            this.photoPreviewBg.setVisibility(viewModelIsPhotoPreviewShowingViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            this.recordCountDownBg.setVisibility(viewModelIsRecordCountDownShowingViewVISIBLEViewGONE);
            this.recordCountDownTextview.setVisibility(viewModelIsRecordCountDownShowingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // Only the text is set here. The countdown's visibility comes from its own LiveData at
            // 0xc80.
            TextViewBindingAdapter.setText(this.recordCountDownTextview, viewModelCountDownTextGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            // The adapter receives the raw Integer, which may be null.
            BindingAdapters.setDeviceListSize(this.switchCameraLl, viewModelDeviceListSizeGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            // The arrow and text visibility set here can differ from the enable state given to the
            // same two views above.
            this.talkHintArrow.setVisibility(viewModelIsTalkHintShowingViewVISIBLEViewGONE);
            this.talkHintTextview.setVisibility(viewModelIsTalkHintShowingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            // The video preview and its background always share one visibility.
            this.videoPreview.setVisibility(viewModelIsVideoPreviewShowingViewVISIBLEViewINVISIBLE);
            this.videoPreviewBg.setVisibility(viewModelIsVideoPreviewShowingViewVISIBLEViewINVISIBLE);
        }
    }
}
