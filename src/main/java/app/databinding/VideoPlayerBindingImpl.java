/*
 * Binds a video player screen to a diary view model and keeps its play and pause buttons in step
 * with two LiveData booleans. setViewModel stores the model, sets bit 0x4 and requests a rebind.
 * executeBindings then reads isPlayComplete and isPlaying, registers them as local fields 0 and 1
 * so their updates come back through onFieldChange, and updates the buttons. Each source has its
 * own dirty bit, so a change in one value redraws only the views that depend on it, while a new
 * view model or invalidateAll redraws both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class VideoPlayerBindingImpl extends DiaryPlayerFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 11 come from this id table; slots 1 and 2 hold the two play control buttons,
        // which are found by binding tags, as is the root at slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 3);
        sViewsWithIds.put(R.id.control_layout, 4);
        sViewsWithIds.put(R.id.play_horizontal_guideline, 5);
        sViewsWithIds.put(R.id.seek_backward_btn, 6);
        sViewsWithIds.put(R.id.seek_forward_btn, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.playtime_textview, 9);
        sViewsWithIds.put(R.id.total_time_textview, 10);
        sViewsWithIds.put(R.id.video_close_btn, 11);
    }

    public VideoPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, 0 to 11, one more than the highest slot in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public VideoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: isPlayComplete at 0 and isPlaying at 1.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.view.SurfaceView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.SeekBar) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageButton) bindings[11]
            );
        this.mainLayout.setTag(null);
        // The root and both buttons were found by binding tags; those tags are cleared once the
        // references are stored.
        this.pauseBtn.setTag(null);
        this.playBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough, because every mask tested in executeBindings includes it,
                // so both the drawable and the visibilities are recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the variable id for the view model; any other id is refused by returning false.
        if (14 == variableId) {
            setViewModel((com.ixvonor.elvoro.ui.diary.DailyDiaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixvonor.elvoro.ui.diary.DailyDiaryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both the 0xd and 0xe masks, so a new view model refreshes the drawable and
            // the visibilities.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of property 14 before the rebind is scheduled.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPlayComplete((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPlayComplete(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPlayComplete, int fieldId) {
        // Only fieldId 0, a change to the LiveData value, sets bit 0x1, which belongs to the 0xd
        // drawable mask.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPlaying, int fieldId) {
        // Bit 0x2 belongs to the 0xe mask only, so a change in playing state touches visibility
        // and not the drawable.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets new bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.ixvonor.elvoro.ui.diary.DailyDiaryViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelPlayBtnAndroidDrawableIcPlayerPlayViewModelPlayBtnAndroidDrawableIcPlayerReplay = null;
        int viewModelPauseBtnVisibilityViewVISIBLEViewGONE = 0;
        int viewModelPlayBtnVisibilityViewVISIBLEViewGONE = 0;

        // 0xf covers all four source bits; with none of them set, the locals keep their defaults
        // and neither update block below runs.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8: the drawable depends on isPlayComplete, a new view model or
            // a full invalidate.
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPlayComplete = null;
                java.lang.Boolean viewModelIsPlayCompleteGet1 = null;

                if (viewModel != null) {
                    // read viewModel.isPlayComplete()
                    viewModelIsPlayComplete = viewModel.isPlayComplete();
                }
                // Points local field 0 at the current model's LiveData, so its value changes call
                // onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, viewModelIsPlayComplete);

                if (viewModelIsPlayComplete != null) {
                    // read viewModel.isPlayComplete().getValue()
                    viewModelIsPlayCompleteGet1 = viewModelIsPlayComplete.getValue();
                }

                // read safeUnbox(viewModel.isPlayComplete().getValue())
                boolean viewModelIsPlayCompleteGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlayCompleteGet1);
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelIsPlayCompleteGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // Example: a value of true picks ic_player_replay, and false or null (unboxed to
                // false) picks ic_player_play; the drawable is loaded with the play button's
                // context.
                viewModelPlayBtnAndroidDrawableIcPlayerPlayViewModelPlayBtnAndroidDrawableIcPlayerReplay = androidx.appcompat.content.res.AppCompatResources.getDrawable(playBtn.getContext(),
                        viewModelIsPlayCompleteGet ? R.drawable.ic_player_replay : R.drawable.ic_player_play);
            }
            // 0xe is 0x2, 0x4 and 0x8: the visibilities depend on isPlaying, a new view model or a
            // full invalidate.
            if ((dirtyFlags & 0xeL) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsPlaying = null;
                java.lang.Boolean viewModelIsPlayingGet1 = null;

                if (viewModel != null) {
                    // read viewModel.isPlaying()
                    viewModelIsPlaying = viewModel.isPlaying();
                }
                // Points local field 1 at the current model's LiveData, so its updates arrive with
                // localFieldId 1.
                updateLiveDataRegistration(1, viewModelIsPlaying);

                // A null LiveData and a null value both become false after safeUnbox, so with no
                // view model the play button shows and the pause button is gone.
                if (viewModelIsPlaying != null) {
                    // read viewModel.isPlaying().getValue()
                    viewModelIsPlayingGet1 = viewModelIsPlaying.getValue();
                }

                // read safeUnbox(viewModel.isPlaying().getValue())
                boolean viewModelIsPlayingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPlayingGet1);
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelIsPlayingGet) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }
                // the pause button shows while playing, the play button otherwise
                viewModelPlayBtnVisibilityViewVISIBLEViewGONE = viewModelIsPlayingGet ? android.view.View.GONE : android.view.View.VISIBLE;
                viewModelPauseBtnVisibilityViewVISIBLEViewGONE = viewModelIsPlayingGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Visibility is applied only when a bit in 0xe is set, so a change to isPlayComplete alone
        // leaves both visibilities as they are.
        if ((dirtyFlags & 0xeL) != 0) {
            this.pauseBtn.setVisibility(viewModelPauseBtnVisibilityViewVISIBLEViewGONE);
            this.playBtn.setVisibility(viewModelPlayBtnVisibilityViewVISIBLEViewGONE);
        }
        // Sets the drawable chosen above on the play button; this runs only for bits in 0xd.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playBtn, viewModelPlayBtnAndroidDrawableIcPlayerPlayViewModelPlayBtnAndroidDrawableIcPlayerReplay);
        }
    }
    // dirty flags: 0x1 isPlayComplete, 0x2 isPlaying, 0x4 viewModel, 0x8 invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
