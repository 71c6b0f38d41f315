/*
 * Binds the main activity layout: 32 id-tagged views plus the root ConstraintLayout are mapped
 * into a 33-slot array, and all of them are handed to the parent constructor. The views cover
 * popup containers, Compose hosts, the three-slot bottom navigation and a debug panel of buttons
 * and spinners. A lock-guarded dirtyFlags word is set by invalidateAll, read by hasPendingBindings
 * and cleared by executeBindings, which writes nothing to views. The one accepted variable is
 * stored by setViewModel into mViewModel, a field declared in the superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.MainActivityViewModel;
import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.floating_image.FloatingImage;

public class MainActivityBinding2 extends MainActivityBinding {

        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final SparseIntArray sViewsWithIds = new SparseIntArray();
        static {
            sViewsWithIds.put(R.id.mobile_popup_layout, 1);
            sViewsWithIds.put(R.id.popup_layout, 2);
            sViewsWithIds.put(R.id.tool_bar_compose_view, 3);
            sViewsWithIds.put(R.id.virtual_view_debug_tool, 4);
            sViewsWithIds.put(R.id.bottom_navigation_barrier, 5);
            sViewsWithIds.put(R.id.bottom_background, 6);
            sViewsWithIds.put(R.id.guideline_horizontal, 7);
            sViewsWithIds.put(R.id.nav_left_textview, 8);
            sViewsWithIds.put(R.id.nav_left_imageview, 9);
            sViewsWithIds.put(R.id.nav_middle_textview, 10);
            sViewsWithIds.put(R.id.nav_middle_imageview, 11);
            sViewsWithIds.put(R.id.nav_middle_red_dot, 12);
            sViewsWithIds.put(R.id.nav_right_textview, 13);
            sViewsWithIds.put(R.id.nav_right_imageview, 14);
            sViewsWithIds.put(R.id.nav_right_red_dot, 15);
            sViewsWithIds.put(R.id.bottom_navigation_ll, 16);
            sViewsWithIds.put(R.id.bottom_navigation_compose_view, 17);
            sViewsWithIds.put(R.id.debug_img, 18);
            sViewsWithIds.put(R.id.debug_info_layout, 19);
            sViewsWithIds.put(R.id.app_version_text, 20);
            sViewsWithIds.put(R.id.app_account_text, 21);
            sViewsWithIds.put(R.id.pseudo_locale_label, 22);
            sViewsWithIds.put(R.id.pseudo_locale_spinner, 23);
            sViewsWithIds.put(R.id.pet_type_label, 24);
            sViewsWithIds.put(R.id.pet_type_spinner, 25);
            sViewsWithIds.put(R.id.app_ss_btn, 26);
            sViewsWithIds.put(R.id.app_ss_export, 27);
            sViewsWithIds.put(R.id.print_prefs_btn, 28);
            sViewsWithIds.put(R.id.clear_prefs_btn, 29);
            sViewsWithIds.put(R.id.lock_prefs_btn, 30);
            sViewsWithIds.put(R.id.clear_nanny_report_btn, 31);
            sViewsWithIds.put(R.id.base_full_covered_compose_view, 32);
        }

        /**
         * Starts as -1L, with all bits set, and the constructor's call to invalidateAll replaces
         * it with 0x2L.
         */
        public long dirtyFlags = -1L;

        public MainActivityBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // 33 is the root plus the 32 ids in sViewsWithIds, and it has to grow with that table.
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
        }
        public MainActivityBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Views follow the parent constructor's parameter order, not slot order. The root,
            // slot 0, goes first, then the account text at slot 21 and the screenshot button at
            // slot 26. The navigation views are grouped per position as image, red dot where
            // present, then text, for example slots 11, 12 and 10. The 0 means no observable
            // fields are tracked.
            super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[21]
                , (android.widget.Button) bindings[26]
                , (android.widget.Button) bindings[27]
                , (android.widget.TextView) bindings[20]
                , (androidx.compose.ui.platform.ComposeView) bindings[32]
                , (android.view.View) bindings[6]
                , (androidx.constraintlayout.widget.Barrier) bindings[5]
                , (androidx.compose.ui.platform.ComposeView) bindings[17]
                , (androidx.constraintlayout.widget.Group) bindings[16]
                , (android.widget.Button) bindings[31]
                , (android.widget.Button) bindings[29]
                , (FloatingImage) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (android.widget.Button) bindings[30]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[24]
                , (android.widget.Spinner) bindings[25]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.Button) bindings[28]
                , (android.widget.TextView) bindings[22]
                , (android.widget.Spinner) bindings[23]
                , (androidx.compose.ui.platform.ComposeView) bindings[3]
                , (android.view.View) bindings[4]
                );
            // activityLayout is the root received from slot 0. Its tag is cleared, then setRootTag
            // stores this binding on root before the first invalidation.
            this.activityLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use, so a
            // concurrent reset is not half seen.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 14 is stored, and it is cast to the view model type. Any other id returns
            // false and stores nothing.
            if (14 == variableId) {
                setViewModel((MainActivityViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainActivityViewModel ViewModel) {
        // Only the field is assigned. The flags and the rebind request are left unchanged.
        this.mViewModel = ViewModel;
    }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked observables, every field-change callback returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the pending state. No expressions are evaluated and no view is updated.
            this.dirtyFlags = 0;
        }
    }
}
