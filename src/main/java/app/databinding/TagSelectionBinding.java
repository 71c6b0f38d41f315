/*
 * Binds the tag selection layout to the view fields of CloudRecordPlayerTagLayoutBinding: title
 * and hint texts, yes and no images, a tag grid, an edit text with its clear image, groups,
 * barriers and a thanks message. The root ConstraintLayout fills slot 0, and mapBindings fills
 * slots 1 to 15 from sViewsWithIds. A BaseTagViewModel can be set through variable id 14, but
 * executeBindings only resets the dirty flags, so this class never updates the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.ui.base.BaseTagViewModel;

public class TagSelectionBinding extends CloudRecordPlayerTagLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is the slot in the 16-slot bindings array that the constructor casts. For
        // example, slot 8 must be the GridView and slot 9 the EditText.
        sViewsWithIds.put(R.id.tag_title, 1);
        sViewsWithIds.put(R.id.video_hint, 2);
        sViewsWithIds.put(R.id.tag_title_have_done, 3);
        sViewsWithIds.put(R.id.tag_done_button, 4);
        sViewsWithIds.put(R.id.choose_no_image, 5);
        sViewsWithIds.put(R.id.choose_yes_image, 6);
        sViewsWithIds.put(R.id.basic_tag_group, 7);
        sViewsWithIds.put(R.id.tag_grid_view, 8);
        sViewsWithIds.put(R.id.tag_other_edit_text, 9);
        sViewsWithIds.put(R.id.tag_other_clear_image, 10);
        sViewsWithIds.put(R.id.tag_edit_group, 11);
        sViewsWithIds.put(R.id.tag_start_barrier, 12);
        sViewsWithIds.put(R.id.tag_end_barrier, 13);
        sViewsWithIds.put(R.id.tag_bottom_barrier, 14);
        sViewsWithIds.put(R.id.simple_thanks_msg_textview, 15);
    }

    /**
     * Starts at -1, and the constructor's invalidateAll then replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    public TagSelectionBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Passes 0 local fields, so no observable is registered. The Barrier views come from slots
        // 12 to 14 and the Group views from slots 7 and 11.
        super(bindingComponent,
                root,
                0,
                (Group) bindings[7],
                (ImageView) bindings[5],
                (ImageView) bindings[6],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[15],
                (Barrier) bindings[14],
                (TextView) bindings[4],
                (Group) bindings[11],
                (Barrier) bindings[13],
                (GridView) bindings[8],
                (ImageView) bindings[10],
                (EditText) bindings[9],
                (Barrier) bindings[12],
                (TextView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        // Only the root's tag is cleared, before setRootTag attaches this binding to root.
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero, so hasPendingBindings reports true until the next executeBindings.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Id 14 goes to setTag. Any other id returns false, so the caller can tell the
        // variable was not taken.
        if (14 == variableId) {
            setTag((BaseTagViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTag(@Nullable BaseTagViewModel Model) {
        // The model is stored in tag. No dirty bit or rebind follows, and executeBindings does
        // not read it.
        this.tag = Model;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only the flags are reset. No view is read or written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public TagSelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0 plus ids 1 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
}
