/*
 * Binds a cloud-record snapshot layout to a CloudRecordSnapshotViewModel, showing the previous and
 * next buttons only while the view model's hasPreviousEvent and hasNextEvent LiveData hold true.
 * setViewModel, LiveData callbacks routed through onFieldChange, and invalidateAll each set bits
 * in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object's lock, recomputes only the affected visibilities, and then binds the included tag
 * layout. That included binding is invalidated, checked for pending work and given the lifecycle
 * owner together with this one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class CloudRecordSnapshotBinding extends CloudRecordSnapshotFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five view slots in all: the include fills slot 3 and the id lookup below fills slot 4,
        // while slots 0 to 2 are the tagged views cast in the three-argument constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include is registered under root index 0, so it is searched for inside the root
        // layout, and its binding object is stored at slot 3.
        sIncludes.setIncludes(0,
            new String[] {"cloud_record_player_tag_layout"},
            new int[] {3},
            new int[] {com.ixvonor.elvoro.R.layout.cloud_record_player_tag_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.snapshot_image, 4);
    }

    public CloudRecordSnapshotBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a five-element array, which the other
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public CloudRecordSnapshotBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match the ids handled in onFieldChange: 0 and 2 for the two LiveData
        // values and 1 for the tag layout.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (CloudRecordPlayerTagLayoutBinding) bindings[3]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags no longer
        // hold binding markers.
        this.mainLayout.setTag(null);
        this.nextVideoBtn.setTag(null);
        this.previousVideoBtn.setTag(null);
        // Links the tag layout binding to this one, so rebind requests from the tag layout go
        // through this binding.
        setContainedBinding(this.tagLayout);
        setRootTag(root);
        // Marks everything dirty, so the first pass reads both LiveData values and registers their
        // observers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings, so both visibilities are
                // recomputed. Plain assignment replaces older bits because 0x10 already covers
                // them.
                mDirtyFlags = 0x10L;
        }
        // The tag layout is invalidated too, because executeBindingsOn(tagLayout) only redoes what
        // that binding has marked dirty.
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
        // Pending work in the included tag layout also counts, so this returns true until both
        // bindings are up to date.
        if (tagLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 14 is accepted. Any other id returns false, which tells the caller that the
        // variable does not belong to this layout.
        if (14 == variableId) {
            setViewModel((com.ixvonor.elvoro.ui.cloud_record_snapshot.CloudRecordSnapshotViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ixvonor.elvoro.ui.cloud_record_snapshot.CloudRecordSnapshotViewModel ViewModel) {
        // The field is written outside the lock. executeBindings copies mViewModel into a local
        // once per pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls inside both 0x19 and 0x1c, so a new view model re-reads both LiveData
            // properties and moves the observers onto them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its LiveData observers follow the same
        // lifecycle.
        tagLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or taken by the contained
        // binding. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onViewModelHasPreviousChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onPlayerTagLayoutChange((CloudRecordPlayerTagLayoutBinding) object, fieldId);
            case 2 :
                return onViewModelHasNextChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelHasPreviousChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasPrevious, int fieldId) {
        // Only fieldId 0 sets the bit. Other field ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlayerTagLayoutChange(CloudRecordPlayerTagLayoutBinding PlayerTagLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onViewModelHasNextChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasNext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared inside one lock. A change that arrives during the pass
        // sets fresh bits and triggers a further pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHasNextImageButtonVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasNext = null;
        boolean viewModelHasNextGetValue = false;
        int viewModelHasPreviousImageButtonVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasPrevious = null;
        com.ixvonor.elvoro.ui.cloud_record_snapshot.CloudRecordSnapshotViewModel viewModel = mViewModel;
        boolean viewModelHasPreviousGetValue = false;

        // 0x1d is 0x10, 0x8, 0x4 and 0x1 together. If only the tag layout bit 0x2 is set, both
        // blocks are skipped and only executeBindingsOn runs.
        if ((dirtyFlags & 0x1dL) != 0) {
            // Example: a hasPreviousEvent change sets 0x1. Then 0x1 & 0x19 is non-zero, but 0x1 &
            // 0x1c is zero, so only the previous button is recomputed.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasPreviousEvent
                    viewModelHasPrevious = viewModel.getHasPreviousEvent();
                }
                // The LiveData is registered under slot 0 even when it is null, which drops the
                // observer from an earlier view model's LiveData. Slot 0 matches case 0 in
                // onFieldChange.
                updateLiveDataRegistration(0, viewModelHasPrevious);

                // safeUnbox turns a missing view model, a missing LiveData or a null value into
                // false, and false hides the button.
                viewModelHasPreviousGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasPrevious != null ? viewModelHasPrevious.getValue() : null);
                if(viewModelHasPreviousGetValue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                viewModelHasPreviousImageButtonVisibility = ((viewModelHasPreviousGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasNextEvent
                    viewModelHasNext = viewModel.getHasNextEvent();
                }
                updateLiveDataRegistration(2, viewModelHasNext);

                viewModelHasNextGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasNext != null ? viewModelHasNext.getValue() : null);
                if(viewModelHasNextGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
                viewModelHasNextImageButtonVisibility = ((viewModelHasNextGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // This uses the same mask as the computing block. Without that match, the default 0, which
        // equals View.VISIBLE, would be applied to a button whose state was not read.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.nextVideoBtn.setVisibility(viewModelHasNextImageButtonVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.previousVideoBtn.setVisibility(viewModelHasPreviousImageButtonVisibility);
        }
        // Runs on every pass, whatever the flags. The tag layout applies its own dirty checks.
        executeBindingsOn(tagLayout);
    }
    // dirty flags: 0x1 hasPreviousEvent, 0x2 tagLayout, 0x4 hasNextEvent, 0x8 viewModel, 0x10 rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
