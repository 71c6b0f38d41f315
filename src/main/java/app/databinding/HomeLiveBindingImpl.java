/*
 * Implements a binding over a 19-slot view array that mapBindings fills once. It uses one table of
 * included layouts and one table from view ids to array slots. Slot 2 holds the binding of an
 * included home_cr_tabs_layout placed inside the view in slot 1. The only state the binding tracks
 * is mDirtyFlags, guarded by synchronized(this). In it, bit 0x1 means the included binding
 * reported a change and bit 0x2 means a full invalidation. Invalidation, pending checks, the
 * lifecycle owner and execution are all passed on to that included binding. executeBindings clears
 * the flags and then runs the included binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class HomeLiveBindingImpl extends DialogCrVomitTooltipBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots, the same count later handed to mapBindings. setIncludes records that the
        // view in slot 1 contains home_cr_tabs_layout, whose binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(1,
            new String[] {"home_cr_tabs_layout"},
            new int[] {2},
            new int[] {com.ixvonor.elvoro.R.layout.home_cr_tabs_layout});
        // Each entry routes the view with that id to the given slot of the bindings array. The
        // second constructor then casts that slot to the type the superclass expects.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.toolbar_empty_view, 3);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.pet_default_view, 4);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.pet_bg_imageView, 5);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.pet_middle_image, 6);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.pet_name_textview, 7);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.home_live_cl_default_view, 8);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.enter_live_view, 9);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.enter_live_view2, 10);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.enter_live_view3, 11);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.enter_live_view4, 12);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.vomit_tooltip_hint_bubble, 13);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.img_new_badge, 14);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.tooltip_content_bg, 15);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.tooltip_content, 16);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.tooltip_confirm_btn, 17);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.vomit_tooltip_arrow, 18);
    }

    public HomeLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns the array that the next
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public HomeLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 means one observed local field. That field is the included binding, with
        // local id 0 as handled in onFieldChange. Each cast must match the real view type at that
        // slot, or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (HomeCrTabsLayoutBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            );
        // Sets the tags of these two container views to null once their references are held.
        this.crVomitTooltipLayout.setTag(null);
        // Registers homeCrTabs as a child of this binding, so rebinds it requests are routed
        // through this parent.
        setContainedBinding(this.homeCrTabs);
        this.homeEventLl.setTag(null);
        // Associates this binding with the root view so it can be looked up again from that view.
        setRootTag(root);
        // Leaves a rebind pending from the start, so the first binding pass runs without an
        // explicit trigger.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing. After this call the flags are exactly 0x2 and any 0x1
                // bit is dropped, because the full rebind covers it.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the included binding also counts, so this returns true even when this
        // binding's own flags are 0.
        if (homeCrTabs.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner so the included layout's observers follow the same lifecycle.
        homeCrTabs.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed. Any other id returns false and
        // marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeHomeCrTabs((HomeCrTabsLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeCrTabs(HomeCrTabsLayoutBinding HomeCrTabs, int fieldId) {
        // Only field id 0 sets bit 0x1 and reports a change. Other field ids from the included
        // binding leave the flags alone and return false.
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
            // Flags are cleared inside the lock before any work runs. A change arriving during
            // execution therefore sets a fresh bit for the next pass instead of being wiped by a
            // later reset.
            mDirtyFlags = 0;
        }
        // Make sure we rebind all the executePendingBindings in the right order
        executeBindingsOn(homeCrTabs);
    }
    /**
     * The field starts with every bit set. The constructor's invalidateAll then narrows it to 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeCrTabs
        flag 1 (0x2L): null
    flag mapping end*/
}
