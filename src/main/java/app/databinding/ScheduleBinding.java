/*
 * Binds a scheduling screen rooted in a ScrollView. The constructor places eleven views found by
 * id into a twelve-slot array, hands them to the base class and schedules one pass. None of these
 * views carries a binding expression, so every pass only clears the dirty flags and nothing here
 * changes a view after construction. A DeviceSettingViewModel can be supplied through setViewModel
 * or setVariable id 14 and is kept in the base class field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class ScheduleBinding extends SchedulingFragmentBinding {

    @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final SparseIntArray sViewsWithIds;
        static {
                    // Slots 1 to 11 come from these ids; slot 0 is the ScrollView root, found
                    // through its layout tag.
                    sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.scheduling_compose_view, 1);
                sViewsWithIds.put(R.id.scheduling_switch, 2);
                sViewsWithIds.put(R.id.scheduling_schedule_hint, 3);
                sViewsWithIds.put(R.id.mon, 4);
                sViewsWithIds.put(R.id.tue, 5);
                sViewsWithIds.put(R.id.wed, 6);
                sViewsWithIds.put(R.id.thu, 7);
                sViewsWithIds.put(R.id.fri, 8);
                sViewsWithIds.put(R.id.sat, 9);
                sViewsWithIds.put(R.id.sun, 10);
                sViewsWithIds.put(R.id.scheduling_schedule_tail_hint, 11);
                    }
        /**
         * Starts all-ones; the constructor's invalidateAll leaves only 0x2, and executeBindings
         * clears it.
         */
        public long mDirtyFlags = -1L;
        @NonNull
        public final ScrollView rootScrollView;

        public ScheduleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
            }
            public ScheduleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                    // 0 means no observable fields are tracked. Views are passed in the base
                    // constructor's parameter order, which is why the indices appear out of
                    // sequence; each must match the type that parameter expects.
                    super(bindingComponent, root, 0,(com.ixvonor.elvoro.ui.custom.CustomScheduleLabel) bindings[8],(com.ixvonor.elvoro.ui.custom.CustomScheduleLabel) bindings[4],(com.ixvonor.elvoro.ui.custom.CustomScheduleLabel) bindings[9],(androidx.compose.ui.platform.ComposeView) bindings[1],(android.widget.TextView) bindings[3],(android.widget.TextView) bindings[11],(com.ixvonor.elvoro.ui.custom.CustomLabel) bindings[2],(com.ixvonor.elvoro.ui.custom.CustomScheduleLabel) bindings[10],(com.ixvonor.elvoro.ui.custom.CustomScheduleLabel) bindings[7],(com.ixvonor.elvoro.ui.custom.CustomScheduleLabel) bindings[5],(com.ixvonor.elvoro.ui.custom.CustomScheduleLabel) bindings[6]
                            );
                    this.rootScrollView = (android.widget.ScrollView) bindings[0];
                        this.rootScrollView.setTag(null);
                setRootTag(root);
                invalidateAll();
            }

        @Override
        public void invalidateAll() {
            synchronized(this) {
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
            public boolean setVariable(int variableId, @Nullable Object variable) {
            boolean variableSet = true;
                // 14 is the binding id of the view model variable
                if (14 == variableId) {
                        setViewModel((app.devicesetting.DeviceSettingViewModel) variable);
                }
                    else {
                        variableSet = false;
                    }
                    return variableSet;
            }

            @Override
            public void setViewModel(@Nullable app.devicesetting.DeviceSettingViewModel ViewModel) {
                // Stores the reference only; it raises no dirty bit and schedules no pass.
                this.viewModel = ViewModel;
            }


            @Override
            public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
            }

        @Override
        public void executeBindings() {
            synchronized(this) {
                // With nothing to bind, a pass just zeroes the flags, which makes
                // hasPendingBindings return false.
                mDirtyFlags = 0;
            }
        }
}
