/*
 * Binds the maintenance layout: a root ConstraintLayout, a guideline, and title and subtitle
 * TextViews found by id, with MaintenanceViewModel accepted as variable 15. The view model is
 * stored, but no expression reads it, so executeBindings only clears the dirty flag that
 * invalidateAll set. Nothing on screen is updated through this class.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.navigation.MaintenanceViewModel;

public class TitleSubtitleBinding extends MaintenanceFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The guideline, title and subtitle are looked up by id into slots 1, 2 and 3. The root
        // takes slot 0.
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.horizontal_guideline, 1);
        // The title's id constant comes from zendesk.chat.R, not from the app's own R class.
        sViewsWithIds.put(zendesk.chat.R.id.title, 2);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.subtitle, 3);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TitleSubtitleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Four slots: the root plus the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public TitleSubtitleBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots are passed in the order 1, 3, 2. The base constructor's parameter order, not the
        // slot order, decides which view each cast targets.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root is kept in this class, because the base constructor takes only the three child
        // views.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the rebind-all bit. executeBindings clears it without reading any view
                // model state.
                mDirtyFlags = 0x2L;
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
        // This layout accepts only id 15. Any other id returns false.
        if (15 == variableId) {
            setViewModel((MaintenanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MaintenanceViewModel ViewModel) {
        // Stored without setting a flag or requesting a rebind, since no view depends on the
        // model.
        this.mViewModel = ViewModel;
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
    public long mDirtyFlags = 0xffffffffffffffffL;
}
