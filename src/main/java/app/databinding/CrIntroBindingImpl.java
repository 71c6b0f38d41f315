/*
 * Binds a layout whose root holds one included layout, home_cr_tabs_layout, and fourteen views
 * found by id, while tracking changes from that included binding. mapBindings fills a sixteen-slot
 * array from the static tables, and the second constructor passes those slots to the superclass.
 * In mDirtyFlags, bit 0x1 marks a change reported by the included binding and bit 0x2 a full
 * invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act
 * on both this binding and homeCrTabs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class CrIntroBindingImpl extends DialogCrRecommendIntroBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts crIntroIncludes;
    @Nullable
    public static final SparseIntArray crIntroViewIds;
    static {
        // Sixteen slots in all. The root at slot 0 holds one include, home_cr_tabs_layout, whose
        // binding lands in slot 1.
        crIntroIncludes = new ViewDataBinding.IncludedLayouts(16);
        crIntroIncludes.setIncludes(0, 
            new String[] {"home_cr_tabs_layout"},
            new int[] {1},
            new int[] {com.ixvonor.elvoro.R.layout.home_cr_tabs_layout});
        crIntroViewIds = new SparseIntArray();
        crIntroViewIds.put(R.id.toolbar_empty_view, 2);
        crIntroViewIds.put(R.id.dismiss_click_space, 3);
        crIntroViewIds.put(R.id.cr_intro_page_1_recommend_hint_layout, 4);
        crIntroViewIds.put(R.id.hint_1_recommend_arrow, 5);
        crIntroViewIds.put(R.id.hint_background, 6);
        crIntroViewIds.put(R.id.cr_intro_step1_recommend_tv, 7);
        crIntroViewIds.put(R.id.confirm_btn, 8);
        crIntroViewIds.put(R.id.pseudo_locale_spinner, 9);
        // The category strip, a layout without variables, is found by its include id and bound
        // as a plain view binding.
        crIntroViewIds.put(R.id.bottom_cr_list, 10);
        crIntroViewIds.put(R.id.outside_touch_area, 11);
        crIntroViewIds.put(R.id.scroll_container, 12);
        crIntroViewIds.put(R.id.content_scroll, 13);
        crIntroViewIds.put(R.id.content_layout, 14);
        crIntroViewIds.put(R.id.intro_text, 15);
    }

    public CrIntroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: root at 0, included binding at 1, the fourteen mapped ids at 2 to 15;
        // adding an id to the map means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, crIntroIncludes, crIntroViewIds));
    }
    public CrIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the observed-field count because the included tabs binding is tracked as
        // local field 0; slots follow superclass parameter order, so slot 10 comes first and slot
        // 0 fifth.
        super(bindingComponent, root, 1
            , ViewCrCategoryListBinding.bind((android.view.View) bindings[10])
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ScrollView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (HomeCrTabsLayoutBinding) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[11]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.FrameLayout) bindings[12]
            , (android.view.View) bindings[2]
            );
        this.crForYouLayout.setTag(null);
        // Registers homeCrTabs as contained in this binding, so its rebind requests are routed
        // through this one.
        setContainedBinding(this.homeCrTabs);
        setRootTag(root);
        // Java runs the mDirtyFlags initializer after the superclass constructor and before this
        // body, so this call replaces the all-ones value with 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding too, so one call refreshes both layouts.
        homeCrTabs.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (homeCrTabs.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setCloudRecordViewModel(@Nullable com.ixvonor.elvoro.ui.cloud_record.HomeCloudRecordViewModel CloudRecordViewModel) {
        this.mCloudRecordViewModel = CloudRecordViewModel;
    }

    @Override
    public void setSharedViewModel(@Nullable com.ixvonor.elvoro.MainActivityViewModel SharedViewModel) {
        this.mSharedViewModel = SharedViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same owner, so any observing it does follows this binding's
        // lifecycle.
        homeCrTabs.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCrTabsChanged((HomeCrTabsLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onCrTabsChanged(HomeCrTabsLayoutBinding HomeCrTabs, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true, which asks the library to rebind; any
            // other id returns false and causes no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before binding, so a change arriving while the
            // child executes sets a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own; its only work is running the included
        // binding's pending bindings.
        executeBindingsOn(homeCrTabs);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
