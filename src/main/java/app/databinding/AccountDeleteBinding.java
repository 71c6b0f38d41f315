/*
 * Binds the account-deletion screen layout. The constructor maps the inflated view tree into a
 * nine-slot array, hands eight id-tagged views to the parent binding, and keeps the root
 * LinearLayout for itself. Binding state is one dirty-flag word guarded by the instance lock:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * clears it without writing anything to a view. The one variable this class accepts is stored by
 * setSubscriptionStatus into a field declared in the superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

import app.nav2.AccountDeleteLicenseViewModel;

public class AccountDeleteBinding extends AccountDeleteLicenseBinding {

        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final SparseIntArray sViewsWithIds = new SparseIntArray();
        static {
            sViewsWithIds.put(R.id.alert_view, 1);
            sViewsWithIds.put(R.id.license_status_alert_img, 2);
            sViewsWithIds.put(R.id.subscription_remain_day_tv, 3);
            sViewsWithIds.put(R.id.account_id_tv, 4);
            sViewsWithIds.put(R.id.subscription_status_content_1, 5);
            sViewsWithIds.put(R.id.subscription_status_content_2, 6);
            sViewsWithIds.put(R.id.delete_account_cancel, 7);
            sViewsWithIds.put(R.id.confirm_delete_tv, 8);
        }
        // views
        @NonNull
        public final android.widget.LinearLayout rootLayout;

        /**
         * Starts as -1L, with every bit set, and is replaced by 0x2L when the constructor calls
         * invalidateAll.
         */
        public long mDirtyFlags = -1L;

        public AccountDeleteBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // The count 9 sizes the array as the root plus the eight ids in sViewsWithIds, so it
            // has to change whenever that table does.
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
        }
        public AccountDeleteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Slots are passed in the parent constructor's parameter order, not in index order.
            // For example, slot 4, the account id text, goes first and slot 1, the alert
            // container, goes second. The 0 says that no observable fields are tracked.
            super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.TextView) bindings[8]
                , (com.google.android.material.button.MaterialButton) bindings[7]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                );
            this.rootLayout = (android.widget.LinearLayout) bindings[0];
            // The root layout's tag is cleared, then setRootTag records this binding on the root
            // view. invalidateAll runs last, so the first rebind sees every field already
            // assigned.
            this.rootLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // setSubscriptionStatus never touches the flags, so this call and the constructor
                // are the only places that schedule a rebind.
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
            // Only id 14 is stored. Any other id leaves the state untouched and returns false, so
            // the caller can tell that the variable was not taken.
            if (14 == variableId) {
                setSubscriptionStatus((AccountDeleteLicenseViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setSubscriptionStatus(@Nullable AccountDeleteLicenseViewModel ViewModel) {
        this.subscriptionStatus = ViewModel;
    }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, since the local field count is 0, so every change
        // callback is reported as unhandled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock makes hasPendingBindings report false until
            // invalidateAll runs again. No view values are written here.
            mDirtyFlags = 0;
        }
    }
}
