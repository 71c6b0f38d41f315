/*
 * Concrete binding behind PopupMobileLoginCodeBinding. It finds the popup's views once, passes
 * them to the superclass constructor, and tracks pending work in a dirty-flag word. The static
 * table maps nineteen view ids to slots 1 to 19 of a twenty-slot array filled by mapBindings; slot
 * 0 holds the root ConstraintLayout. setVariable stores nothing and onFieldChange ignores every
 * change. So invalidation only sets a flag, and executeBindings only clears it without touching
 * any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvonor.elvoro.R;

public class LoginCodePopupBindingImpl extends PopupMobileLoginCodeBinding  {

    /**
     * A null value tells mapBindings there are no include tags to resolve.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot in the bindings array. Slots must stay below
        // the 20 passed to mapBindings, and 0 is left for the root; for example, popup_close_btn
        // lands in bindings[5], which the constructor casts to ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.popup_guide_left, 1);
        sViewsWithIds.put(R.id.popup_guide_right, 2);
        sViewsWithIds.put(R.id.popup_guide_inner, 3);
        sViewsWithIds.put(R.id.popup_nav_tv, 4);
        sViewsWithIds.put(R.id.popup_close_btn, 5);
        sViewsWithIds.put(R.id.popup_image, 6);
        sViewsWithIds.put(R.id.popup_title_tv, 7);
        sViewsWithIds.put(R.id.code_ll, 8);
        sViewsWithIds.put(R.id.login_code, 9);
        sViewsWithIds.put(R.id.copy_code_btn, 10);
        sViewsWithIds.put(R.id.code_hint, 11);
        sViewsWithIds.put(R.id.login_info_title_tv, 12);
        sViewsWithIds.put(R.id.login_info_date_title_tv, 13);
        sViewsWithIds.put(R.id.login_info_date_content_tv, 14);
        sViewsWithIds.put(R.id.login_info_location_title_tv, 15);
        sViewsWithIds.put(R.id.login_info_location_content_tv, 16);
        sViewsWithIds.put(R.id.login_info_device_title_tv, 17);
        sViewsWithIds.put(R.id.login_info_device_content_tv, 18);
        sViewsWithIds.put(R.id.reset_pwd_btn, 19);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LoginCodePopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy once and returns the twenty-slot array that the
        // second constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public LoginCodePopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order, not slot order:
        // bindings[11] comes first and bindings[19] last. A changed table needs these casts
        // rearranged to match, and the count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then records this binding on the root so
        // a later bind on that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so executeBindings runs at least once
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags; the field starts with every bit set, so
                // this narrows it to the single bit.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so scheduling does not happen while holding this
        // object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, so the binding reports pending work from construction until
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for any id without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no field change schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is all the work done; no view is written.
            mDirtyFlags = 0;
        }
    }


    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
