/*
 * Binds a layout that has no includes and no expressions: mapBindings fills eight slots, the root
 * at 0 and seven views found through the id map at 1 to 7, and the constructor hands them to the
 * superclass. With no observed fields, the dirty flag only records that a rebind was requested,
 * and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class PanHintBindingImpl extends LivePanOnboardingBinding2  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts panHintIncludes = null;
    @Nullable
    public static final SparseIntArray panHintViewIds;
    static {
        // Each id's number is its slot in the bindings array, which is why the array size below is
        // 8.
        panHintViewIds = new SparseIntArray();
        panHintViewIds.put(R.id.horizontal_guideline_50, 1);
        panHintViewIds.put(R.id.pan_hint_title, 2);
        panHintViewIds.put(R.id.pan_hint_group, 3);
        panHintViewIds.put(R.id.left_pan_btn, 4);
        panHintViewIds.put(R.id.right_pan_btn, 5);
        panHintViewIds.put(R.id.left_pan_hint_image, 6);
        panHintViewIds.put(R.id.right_pan_hint_image, 7);
    }

    public PanHintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, panHintIncludes, panHintViewIds));
    }
    public PanHintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; slots are passed in superclass parameter order, so slot 4 comes
        // second and slot 0, the root, fourth.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            );
        this.onboardingLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set all bits, since Java runs it before this body;
        // invalidateAll narrows the flags to 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Returns false because nothing is observed, so no field change can trigger a rebind.
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
