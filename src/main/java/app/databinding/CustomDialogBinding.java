/*
 * Binds the custom dialog layout and keeps one Boolean variable, IsAlignCenter, which it applies
 * to four views through BindingAdapters.setAlignCenter. The first constructor has mapBindings
 * collect the layout's views into an array. The second hands those views to the superclass, clears
 * their binding tags and ends with invalidateAll, so the first pass applies the current value.
 * setVariable and setIsAlignCenter set a bit in mDirtyFlags and request a rebind. executeBindings
 * later reads and clears the bits under the same lock and pushes the unboxed value to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvonor.elvoro.R;

public class CustomDialogBinding extends CustomHintDialogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 5 to 21 of the bindings array. These views have ids but no
        // binding expressions, so mapBindings finds them by id. Slots 0 to 4 are absent from this
        // map and are filled from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.custom_dialog_image_constraint, 5);

        sViewsWithIds.put(R.id.top_background, 6);
        sViewsWithIds.put(R.id.hint_image, 7);
        sViewsWithIds.put(R.id.hint_back_image, 8);
        sViewsWithIds.put(R.id.hint_back_image_across, 9);
        sViewsWithIds.put(R.id.weak_wifi_textview, 10);

        sViewsWithIds.put(R.id.horizontal_guideline, 11);
        sViewsWithIds.put(R.id.custom_dialog_content_constraint, 12);
        sViewsWithIds.put(R.id.text_horizontal_barrier, 13);
        sViewsWithIds.put(R.id.button_guide_line, 14);
        sViewsWithIds.put(R.id.negative_textview, 15);
        sViewsWithIds.put(R.id.neutral_textview, 16);
        sViewsWithIds.put(R.id.positive_textview, 17);
        sViewsWithIds.put(R.id.chat_btn, 18);
        sViewsWithIds.put(R.id.try_again_btn, 19);
        sViewsWithIds.put(R.id.neutral_btn, 20);
        sViewsWithIds.put(R.id.faq_bottom_group, 21);


    }

    @NonNull
    public final ConstraintLayout customDialogRoot;
    /**
     * Bit 0x1 marks a changed IsAlignCenter and bit 0x2 a full invalidation. Starting at -1 sets
     * every bit, so hasPendingBindings reports true even before the constructor runs
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public CustomDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array size, one slot for each index from 0 to 21 read in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    public CustomDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 /*not used since there are no listeners*/
                , (View) bindings[14]
                , (MaterialButton) bindings[18]
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[5]
                , (Group) bindings[21]
                , (TextView) bindings[4], (ImageButton) bindings[8]
                , (ImageButton) bindings[9]
                , (ImageView) bindings[7]
                , (TextView) bindings[3], (Guideline) bindings[11]
                , (TextView) bindings[2]
                , (TextView) bindings[15]
                , (MaterialButton) bindings[20]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (Barrier) bindings[13]
                , (TextView) bindings[1]
                , (View) bindings[6]
                , (MaterialButton) bindings[19]
                , (TextView) bindings[10]
        );
        // The tags only let mapBindings find these views, so they are cleared once the views are
        // held in fields.
        this.faqBtn.setTag(null);
        this.hintTextview.setTag(null);
        this.customDialogRoot = (ConstraintLayout) bindings[0];
        this.customDialogRoot.setTag(null);
        this.messageTextview.setTag(null);
        this.titleTextview.setTag(null);
        // Records this binding on the root view so that DataBindingUtil.getBinding(root) can
        // return it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 2 instead of OR-ing. Because 2 falls inside the 0x3 mask tested in
            // executeBindings, all four views are still refreshed.
            mDirtyFlags = 2;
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
        // Only variable id 7 is handled. Any other id returns false, which tells the caller this
        // layout has no such variable. A non-Boolean value for id 7 throws ClassCastException at
        // the cast.
        if (7 == variableId) {
            setIsAlignCenter((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsAlignCenter(@Nullable Boolean IsAlignCenter) {
        this.mIsAlignCenter = IsAlignCenter;
        synchronized(this) {
            // The field is written before the bit is set, and executeBindings reads the bits under
            // this lock before reading the field, so a pass that sees the bit also sees the new
            // value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass receives 0 local fields, so no observable is watched and no field change
        // ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A setIsAlignCenter call during this
            // pass therefore sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean IsAlignCenter = this.mIsAlignCenter;
        boolean alignCenter = false;
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into false. For example, setIsAlignCenter(null) sets bit 0x1,
            // the mask test passes, and all four views receive setAlignCenter(view, false).
            alignCenter = androidx.databinding.ViewDataBinding.safeUnbox(IsAlignCenter);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            adapter.BindingAdapters.setAlignCenter(this.faqBtn, alignCenter);
            adapter.BindingAdapters.setAlignCenter(this.hintTextview, alignCenter);
            BindingAdapters.setAlignCenter(this.messageTextview, alignCenter);
            BindingAdapters.setAlignCenter(this.titleTextview, alignCenter);
        }
    }
}
