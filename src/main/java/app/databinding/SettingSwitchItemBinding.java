/*
 * Binds the settings switch row layout to the view fields of SoldeNorLabelBinding and has no data
 * variables. The root ConstraintLayout is slot 0, and the icon, title, lock image, blue text,
 * content, switch, divider and disable view are slots 1 to 8. The ids come from two R classes, and
 * mapBindings maps all of them into one 9-slot array.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zendesk.chat.R;

public class SettingSwitchItemBinding extends SoldeNorLabelBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers must match the indices the constructor casts. For example, slot 6
        // becomes the SwitchCompat and slot 0 the root layout.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.custom_label_lock_img, 3);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.blue_word_textview, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.switch_compat, 6);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.divider, 7);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.disable_view, 8);
    }

    public long mDirtyFlags = -1L;

    public SettingSwitchItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (TextView) bindings[4],
                (TextView) bindings[5],
                (ImageView) bindings[3],
                (View) bindings[8],
                (View) bindings[7],
                (ImageView) bindings[1],
                (ConstraintLayout) bindings[0],
                (SwitchCompat) bindings[6],
                (TextView) bindings[2]);
        // The root layout's tag is cleared before setRootTag attaches this binding to root.
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing, so a setVariable call never reports
        // failure and never changes a view.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so this only resets the flags and ends pending bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public SettingSwitchItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
}
