/*
 * Drives the visibility of the player's buttons from four Boolean LiveData on the view model, and
 * forwards binding work to an included tag layout. setViewModel, or a change in one of the
 * LiveData, sets a bit in mDirtyFlags. executeBindings then copies and clears the flags under the
 * lock. It re-reads and re-registers only the LiveData whose bits are set, then applies the
 * matching visibilities. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * also act on the included binding, so both stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel;

public class CloudRecordPlayerBinding extends CloudRecordPlayerFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, holds one include, the tag layout, whose binding is stored in slot 7.
        // The size of 20 matches the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"cloud_record_player_tag_layout"},
            new int[] {7},
            new int[] {R.layout.cloud_record_player_tag_layout});
        // Slots 8 to 19 are found by view id. The lower slots are the root, the include and the
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 8);
        sViewsWithIds.put(R.id.cr_player_back_btn, 9);
        sViewsWithIds.put(R.id.cr_player_menu_btn, 10);
        sViewsWithIds.put(R.id.auto_calm_music_playing_tag, 11);
        sViewsWithIds.put(R.id.music_playing_img, 12);
        sViewsWithIds.put(R.id.control_layout, 13);
        sViewsWithIds.put(R.id.play_horizontal_guideline, 14);
        sViewsWithIds.put(R.id.seek_backward_btn, 15);
        sViewsWithIds.put(R.id.seek_forward_btn, 16);
        sViewsWithIds.put(R.id.progressBar, 17);
        sViewsWithIds.put(R.id.playtime_textview, 18);
        sViewsWithIds.put(R.id.total_time_textview, 19);
    }
    @NonNull
    public final View mboundView3;

    public CloudRecordPlayerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public CloudRecordPlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, slots 0 to 4 in onFieldChange. The casts
        // must follow the superclass constructor's parameter order, not slot order.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.view.SurfaceView) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.SeekBar) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (CloudRecordPlayerTagLayoutBinding) bindings[7]
            , (android.widget.TextView) bindings[19]
            );
        this.mainLayout.setTag(null);
        // Slot 3 has no superclass field, so it is held here. Its visibility follows the
        // play-complete value, together with replayBtn.
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.pauseBtn.setTag(null);
        this.playBtn.setTag(null);
        this.playerDownArrowBtn.setTag(null);
        this.playerUpArrowBtn.setTag(null);
        this.replayBtn.setTag(null);
        // Registers tagLayout as a child binding of this one.
        setContainedBinding(this.tagLayout);
        setRootTag(root);
        // Called last, after every field is assigned, so the first rebind can reach every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 lies in each of the four LiveData masks that executeBindings tests, so
                // a full invalidate re-reads all four values. The tag layout gets its own
                // invalidate on the next line.
                mDirtyFlags = 0x40L;
        }
        tagLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending here.
        if (tagLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is handled, and it goes to setViewModel. Any other id leaves state
        // unchanged and returns false.
        if (14 == variableId) {
            setViewModel((com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixvonor.elvoro.ui.cloud_record_player.CloudRecordPlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in each of the four LiveData masks, so replacing the view model makes
            // the next executeBindings read and register the new model's LiveData.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData in bindings is only observed when a lifecycle owner is set, so the included
        // layout gets the same owner.
        tagLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 1 to 4 match the numbers passed to updateLiveDataRegistration, and slot 0 is the
        // tag layout. Each handler sets one dirty bit and returns true only for fieldId 0.
        switch (localFieldId) {
            case 0 :
                return onChangeTagLayout((CloudRecordPlayerTagLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelHasOlderEvent((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsPlayComplete((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelHasNewerEvent((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 is outside every LiveData mask, so a tag layout change on its own updates no view
     * here. It only reaches executeBindingsOn(tagLayout).
     */
    public final boolean onChangeTagLayout(CloudRecordPlayerTagLayoutBinding TagLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelHasOlderEvent(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasOlderEvent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelIsPlayComplete(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPlayComplete, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelHasNewerEvent(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasNewerEvent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPlaying, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared inside the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CloudRecordPlayerViewModel viewModel = this.mViewModel;
        // Each of these locals is passed to a view only under the same mask that assigns it, so
        // the initial 0 never reaches a view.
        int viewModelHasOlderEventViewVISIBLEViewINVISIBLE = 0;
        int viewModelIsPlayCompleteViewVISIBLEViewGONE = 0;
        int viewModelHasNewerEventViewVISIBLEViewINVISIBLE = 0;
        int viewModelIsPlayingViewGONEViewVISIBLE = 0;
        int viewModelIsPlayingViewVISIBLEViewGONE = 0;

        // 0x7e is the union of the four masks below, so a pass with only 0x1 set skips all
        // LiveData work. Example: isPlaying changes, so onChangeViewModelIsPlaying sets 0x10; 0x10
        // & 0x7e is nonzero, but only the 0x70 block matches, so only pauseBtn and playBtn are
        // updated.
        if ((dirtyFlags & 0x7eL) != 0) {
            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<Boolean> viewModelHasOlderEvent = null;
                if (viewModel != null) {
                    // read viewModel.hasPreviousEvent (the older event)
                    viewModelHasOlderEvent = viewModel.getHasPreviousEvent();
                }
                // Slot 1 must match case 1 in onFieldChange so that later changes set bit 0x2.
                // Registering on every pass keeps the observer on the current model's LiveData.
                updateLiveDataRegistration(1, viewModelHasOlderEvent);
                // safeUnbox turns a null value, a null LiveData or a null view model into false,
                // which leaves the down arrow INVISIBLE.
                boolean viewModelHasOlderEventValue = ViewDataBinding.safeUnbox(viewModelHasOlderEvent != null ? viewModelHasOlderEvent.getValue() : null);
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModelHasOlderEventValue) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // INVISIBLE, unlike GONE, keeps the arrow's space in the layout when it is hidden.
                viewModelHasOlderEventViewVISIBLEViewINVISIBLE = viewModelHasOlderEventValue ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<Boolean> viewModelIsPlayComplete = null;
                if (viewModel != null) {
                    // read viewModel.isPlayComplete
                    viewModelIsPlayComplete = viewModel.getIsPlayComplete();
                }
                updateLiveDataRegistration(2, viewModelIsPlayComplete);
                boolean viewModelIsPlayCompleteValue = ViewDataBinding.safeUnbox(viewModelIsPlayComplete != null ? viewModelIsPlayComplete.getValue() : null);
                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModelIsPlayCompleteValue) {
                        dirtyFlags |= 0x10000L;
                    }
                    else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // Uses GONE, so replayBtn and mboundView3 take no space until playback is
                // complete.
                viewModelIsPlayCompleteViewVISIBLEViewGONE = viewModelIsPlayCompleteValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<Boolean> viewModelHasNewerEvent = null;
                if (viewModel != null) {
                    // read viewModel.hasNextEvent (the newer event)
                    viewModelHasNewerEvent = viewModel.getHasNextEvent();
                }
                updateLiveDataRegistration(3, viewModelHasNewerEvent);
                boolean viewModelHasNewerEventValue = ViewDataBinding.safeUnbox(viewModelHasNewerEvent != null ? viewModelHasNewerEvent.getValue() : null);
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelHasNewerEventValue) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                viewModelHasNewerEventViewVISIBLEViewINVISIBLE = viewModelHasNewerEventValue ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<Boolean> viewModelIsPlaying = null;
                if (viewModel != null) {
                    // read viewModel.isPlayingData
                    viewModelIsPlaying = viewModel.isPlayingData();
                }
                updateLiveDataRegistration(4, viewModelIsPlaying);
                boolean viewModelIsPlayingValue = ViewDataBinding.safeUnbox(viewModelIsPlaying != null ? viewModelIsPlaying.getValue() : null);
                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModelIsPlayingValue) {
                        dirtyFlags |= 0x500L;
                    }
                    else {
                        dirtyFlags |= 0x280L;
                    }
                }
                // The two values are opposites: when playing, pauseBtn is shown and playBtn is
                // hidden; when false or null, only playBtn is shown.
                viewModelIsPlayingViewGONEViewVISIBLE = viewModelIsPlayingValue ? View.GONE : View.VISIBLE;
                viewModelIsPlayingViewVISIBLEViewGONE = viewModelIsPlayingValue ? View.VISIBLE : View.GONE;
            }
        }
        // Each view is set under the same mask as its source value, so only views whose input may
        // have changed are touched.
        if ((dirtyFlags & 0x64L) != 0) {
            this.mboundView3.setVisibility(viewModelIsPlayCompleteViewVISIBLEViewGONE);
            this.replayBtn.setVisibility(viewModelIsPlayCompleteViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.pauseBtn.setVisibility(viewModelIsPlayingViewVISIBLEViewGONE);
            this.playBtn.setVisibility(viewModelIsPlayingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.playerDownArrowBtn.setVisibility(viewModelHasOlderEventViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.playerUpArrowBtn.setVisibility(viewModelHasNewerEventViewVISIBLEViewINVISIBLE);
        }
        // Runs the included tag layout's pending bindings after this layout's own views are set.
        executeBindingsOn(tagLayout);
    }
    /**
     * Bit layout: 0x1 tag layout, 0x2 older event, 0x4 play complete, 0x8 newer event, 0x10 is
     * playing, 0x20 view model replaced, 0x40 full invalidate. It starts with all bits set, and
     * the constructor's invalidateAll replaces that with 0x40.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
