/*
 * Binds a tabs layout that includes a banner layout, and keeps the two in step. The included
 * banner is created at slot 1 of the bindings array and registered as local field 0, so a change
 * it reports reaches onFieldChange and sets bit 0x1. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each act on this binding and then on the banner, so a
 * rebind of the tabs also runs the banner's pending bindings.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.ixvonor.elvoro.R;

public class RecommendTabsBindingImpl extends HomeCrTabsLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 is the included banner, and 2 to 4 are the two tab lists
        // and the divider from the id table.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The include sits under slot 0, the root, and its binding is stored at slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"view_recommand_cr_banner"},
            new int[] {1},
            new int[] {R.layout.view_recommand_cr_banner});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_main_tab, 2);
        sViewsWithIds.put(R.id.event_divider, 3);
        sViewsWithIds.put(R.id.rv_sub_tab, 4);
    }

    public RecommendTabsBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public RecommendTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, and the banner uses index 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (ViewRecommandCrBannerBinding) bindings[1]
            );
        this.mainLayout.setTag(null);
        // Makes the banner report to this binding, so its change notices arrive through
        // onFieldChange.
        setContainedBinding(this.viewCrRecommendBanner);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the banner as well, so both are fully rebound on the next pass.
        viewCrRecommendBanner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the banner counts as pending here, even when this binding's own flags
        // are clear.
        if (viewCrRecommendBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the banner observes lifecycle-aware data with the same owner.
        this.viewCrRecommendBanner.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewCrRecommendBanner((ViewRecommandCrBannerBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewCrRecommendBanner(ViewRecommandCrBannerBinding ViewCrRecommendBanner, int fieldId) {
        // Only fieldId 0 marks this binding dirty; any other field id returns false and changes
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the banner's pending bindings right after this binding's flags are cleared.
        androidx.databinding.ViewDataBinding.executeBindingsOn(viewCrRecommendBanner);
    }
    // dirty flags: 0x1 included banner, 0x2 invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
