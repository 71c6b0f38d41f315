/*
 * Binds a row layout whose ConstraintLayout root holds one TextView mapped by id. The constructor
 * places the root at slot 0 and the text view at slot 1, passes the text view to the base class
 * and schedules a pass. No variables or expressions exist, so a pass only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class SubEventBinding extends CloudRecordSubTabItemBinding {

    @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final SparseIntArray sViewsWithIds;
        static {
                    sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.sub_event, 1);
                    }
        public long mDirtyFlags = -1L;
        @NonNull
        public final ConstraintLayout rootLayout;

        public SubEventBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
                // Two slots: the root at 0 and the sub_event view at 1.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
            }
            public SubEventBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                    // 0 observable fields; only the id-mapped TextView goes to the base class.
                    super(bindingComponent, root, 0
,(android.widget.TextView) bindings[1]
                            );
                    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
                        this.rootLayout.setTag(null);
                setRootTag(root);
                // Sets bit 0x1 and schedules the pass that clears it; until that pass runs,
                // hasPendingBindings returns true.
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
            public boolean setVariable(int variableId, @Nullable Object variable) {
            // this layout declares no variables
            boolean variableSet = true;
                    return variableSet;
            }


            @Override
            public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
            }

        @Override
        public void executeBindings() {
            // Clearing the flags is the whole pass, since no view receives a bound value.
            synchronized(this) {
                mDirtyFlags = 0;
            }
        }
}
