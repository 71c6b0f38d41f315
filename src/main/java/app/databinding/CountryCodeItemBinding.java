/*
 * Binds the country code list item layout to the view fields of CountryFlagItemBinding and takes
 * one variable, selected, which it stores but never applies to any view. The root ConstraintLayout
 * is slot 0 of the bindings array, and the radio button, flag image and country code text are
 * slots 1 to 3, which mapBindings fills from sViewsWithIds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class CountryCodeItemBinding extends CountryFlagItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to its slot in the bindings array. The constructor casts slots 1, 2 and 3
        // to RadioButton, ImageView and TextView, so a changed index here must also change there.
        sViewsWithIds.put(R.id.radio_btn, 1);
        sViewsWithIds.put(R.id.flag_image, 2);
        sViewsWithIds.put(R.id.country_code, 3);
    }

    public long mDirtyFlags = -1L;

    public CountryCodeItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (TextView) bindings[3],
                (ImageView) bindings[2],
                (ConstraintLayout) bindings[0],
                (RadioButton) bindings[1]);
        // The root layout's tag is cleared, then setRootTag attaches this binding to root.
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Id 8 goes to setSelected, and any other id returns false. A value that is not a Boolean
        // throws ClassCastException at the cast.
        if (8 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the dirty bits, which makes hasPendingBindings false. No view is updated from
     * selected.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public CountryCodeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
}
