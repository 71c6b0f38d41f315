/*
 * Binds the views of a pager screen that has no data variables. The short constructor lets
 * mapBindings collect seven views into an array, using the id table for slots 1 to 6 and slot 0
 * for the root, and the long constructor passes that array to the superclass. Rebinding is tracked
 * by mDirtyFlags alone: invalidateAll sets a bit and requests a rebind, and executeBindings only
 * clears it, because no view values are computed here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class OnboardingPagerBindingImpl extends PopupElvoroNannyActivationBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array, so the size passed to
        // mapBindings, 7, must stay one more than the highest slot, 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.sa_view_pager, 3);
        sViewsWithIds.put(R.id.click_to_previous_page, 4);
        sViewsWithIds.put(R.id.click_to_next_page, 5);
        sViewsWithIds.put(R.id.spring_dots_indicator, 6);
    }

    public OnboardingPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public OnboardingPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            );
        // Slot 0 is the root, which mapBindings found by its binding tag; the tag is cleared once
        // the reference is stored.
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same lock that hasPendingBindings and executeBindings use, so the flag
        // is read and cleared consistently.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Stores nothing and returns true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1 before the
     * first rebind.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
