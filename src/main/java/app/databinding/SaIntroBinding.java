/*
 * Maps the views of a static intro layout into SaIntroPageDogBinding fields and binds no data,
 * since there are no variables and no observed fields. A binding pass only clears the dirty flag,
 * so after construction the object just holds view references.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvonor.elvoro.R;

public class SaIntroBinding extends SaIntroPageDogBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the bindings array; slot 0 is not listed, so mapBindings
        // finds the root by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mid_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.sa_intro_layout, 3);
        sViewsWithIds.put(R.id.sa_intro_img, 4);
        sViewsWithIds.put(R.id.sa_intro_title_top_guideline, 5);
        sViewsWithIds.put(R.id.sa_intro_title_bottom_guideline, 6);
        sViewsWithIds.put(R.id.sa_intro_title_start_guideline, 7);
        sViewsWithIds.put(R.id.sa_intro_title_end_guideline, 8);
        sViewsWithIds.put(R.id.sa_intro_title, 9);
        sViewsWithIds.put(R.id.sa_intro_img_title_top_guideline, 10);
        sViewsWithIds.put(R.id.sa_intro_img_title_bottom_guideline, 11);
        sViewsWithIds.put(R.id.sa_intro_img_title_start_guideline, 12);
        sViewsWithIds.put(R.id.sa_intro_img_title_end_guideline, 13);
        sViewsWithIds.put(R.id.sa_intro_img_title, 14);
        sViewsWithIds.put(R.id.sa_intro_img_msg, 15);
        sViewsWithIds.put(R.id.sa_intro_description, 16);
        sViewsWithIds.put(R.id.sa_intro_confirm_btn, 17);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SaIntroBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size, one more than the largest slot 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    public SaIntroBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass there are no observed fields; each view is cast from its slot
        // in the order the superclass constructor takes them.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (com.google.android.material.button.MaterialButton) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (androidx.constraintlayout.widget.Guideline) bindings[11]
                , (androidx.constraintlayout.widget.Guideline) bindings[13]
                , (androidx.constraintlayout.widget.Guideline) bindings[12]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.TextView) bindings[9]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[8]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared; setRootTag then links this
        // binding to root for later lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones starting value of mDirtyFlags with 0x1, the only flag;
            // hasPendingBindings then reports true until the next executeBindings clears it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for any id while storing nothing.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since nothing is observed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears under the same lock that hasPendingBindings takes; there are no views to
            // update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
