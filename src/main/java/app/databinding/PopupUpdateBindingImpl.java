/*
 * Binds a layout with no includes and no expressions: mapBindings fills five slots, the root at 0
 * and four views from the id map, which the constructor passes on to the superclass. The dirty
 * flag only marks a requested rebind, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class PopupUpdateBindingImpl extends AppUpdatePopupBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts popupIncludes = null;
    @Nullable
    public static final SparseIntArray popupViewIds;
    static {
        popupViewIds = new SparseIntArray();
        popupViewIds.put(R.id.popup_close, 1);
        popupViewIds.put(R.id.popup_title, 2);
        popupViewIds.put(R.id.popup_image, 3);
        popupViewIds.put(R.id.update_now_btn, 4);
    }

    public PopupUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids mapped above to 1 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, popupIncludes, popupViewIds));
    }
    public PopupUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the superclass parameter order, not slot order: after the root and slot 1
        // come slot 3, then slot 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            );
        this.mainLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x1 and schedules the first rebind.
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
        // No observed fields exist, so every field change is ignored.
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
