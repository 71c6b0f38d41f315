/*
 * Concrete binding for a layout with no variables and no bound expressions. It maps the root and
 * five id-tagged views into the superclass's fields and keeps only the dirty-flag bookkeeping that
 * the data binding runtime expects. The constructor maps the views, clears the root's tag and
 * calls invalidateAll, which marks the binding dirty and schedules executeBindings. That pass only
 * clears the flag, because nothing is written to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class AutoTrackingBinding2 extends LiveAutoTrackOnboardingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // Each value is the slot that mapBindings fills for that id in the bindings array. Every
        // slot must stay below the count of 6 passed in the constructor, and slot 0 is always the
        // root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.vertical_guideline, 1);
        viewsWithIds.put(R.id.back_btn_guideline, 2);
        viewsWithIds.put(R.id.auto_tracking_btn, 3);
        viewsWithIds.put(R.id.auto_track_hint_title, 4);
        viewsWithIds.put(R.id.auto_track_hint_image, 5);
    }

    /**
     * Starts with all bits set (-1) until the constructor's invalidateAll narrows it to 1; any
     * nonzero value makes hasPendingBindings report true.
     */
    public long mDirtyFlags = -1L;

    public AutoTrackingBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }
    public AutoTrackingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is ever registered, so onFieldChange has nothing
        // to mark. Slots reach the superclass in its parameter order, not slot order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5], (TextView) bindings[4], (ImageView) bindings[3], (View) bindings[2], (ConstraintLayout) bindings[0]
                , (View) bindings[1]);
        this.onboardingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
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
}
