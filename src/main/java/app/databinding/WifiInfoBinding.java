/*
 * Binds a list row from three variables: a String name, an Integer signal level and a Boolean lock
 * flag. Each setter stores its value, raises its own bit (0x1, 0x2 or 0x4) and schedules a rebind,
 * while invalidateAll uses 0x8. executeBindings snapshots the flags and updates only the views
 * whose own bit or the full-rebind bit is set. These are the name text, the signal icon through
 * BindingAdapters.setWifiSignalIcon, and the lock icon's visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WifiInfoBinding extends WifiListItemBinding {

    @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final SparseIntArray sViewsWithIds = null;
        public long mDirtyFlags = -1L;

        public WifiInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
            }
            public WifiInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                    // 0 observable fields; mainLayout is the root at slot 0, so the base class
                    // receives the root as one of its views.
                    super(bindingComponent, root, 0
,(android.widget.ImageView) bindings[3]
,(androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
,(android.widget.TextView) bindings[2]
,(android.widget.ImageView) bindings[1]
                            );
                    this.lockImage.setTag(null);
                    this.mainLayout.setTag(null);
                    this.wifiNameText.setTag(null);
                    this.signalImage.setTag(null);
                setRootTag(root);
                invalidateAll();
            }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // 0x8 alone satisfies all three masks 0x9, 0xa and 0xc, so every view is
                    // rebound.
                    mDirtyFlags = 0x8L;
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
                // binding ids: 17 wifi name, 16 signal level, 6 locked
                if (17 == variableId) {
                        setWifiName((java.lang.String) variable);
                }
                else if (16 == variableId) {
                        setSignalLevel((java.lang.Integer) variable);
                }
                else if (6 == variableId) {
                        setLocked((java.lang.Boolean) variable);
                }
                    else {
                        variableSet = false;
                    }
                    return variableSet;
            }

            @Override
            public void setWifiName(@Nullable java.lang.String WifiSsid) {
                // The name is stored before its bit is raised under the lock, so a pass that sees
                // 0x1 also sees the new name.
                this.mWifiName = WifiSsid;
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(17);
                super.requestRebind();
            }
            @Override
            public void setSignalLevel(@Nullable java.lang.Integer WifiSignal) {
                this.mSignalLevel = WifiSignal;
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(16);
                super.requestRebind();
            }
            @Override
            public void setLocked(@Nullable java.lang.Boolean HasPassword) {
                this.mLocked = HasPassword;
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                notifyPropertyChanged(6);
                super.requestRebind();
            }


            @Override
            public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
            }

        @Override
        public void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            java.lang.String wifiName = this.mWifiName;

                    int locked0LockImageInvisible0ViewInvisible = 0;
                    java.lang.Integer signalLevel = this.mSignalLevel;
                    int signalLevelInt0 = 0;
                    boolean locked = false;
                    java.lang.Boolean locked1 = this.mLocked;

                    // Example: setSignalLevel(null) unboxes to 0, so the adapter receives 0 rather
                    // than a null.
                    if ((dirtyFlags & 0xaL) != 0) {

                                    // read safeUnbox(signalLevel)
                                    signalLevelInt0 = androidx.databinding.ViewDataBinding.safeUnbox(signalLevel);
                    }
                    // Both tests pass exactly when 0x4 or 0x8 is set, because 0xc is contained in
                    // 0xd.
                    if (((dirtyFlags & 0xdL) != 0) && ((dirtyFlags & 0xcL) != 0)) {

                                    // read safeUnbox(locked)
                                    locked = androidx.databinding.ViewDataBinding.safeUnbox(locked1);
                            if((dirtyFlags & 0xcL) != 0) {
                                if(locked) {
                                            dirtyFlags |= 0x20L;
                                }
                                else {
                                            dirtyFlags |= 0x10L;
                                }
                            }


                                    // read locked ? View.VISIBLE : View.INVISIBLE
                                    locked0LockImageInvisible0ViewInvisible = ((locked) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    }
            // Example: locked null or false gives INVISIBLE, which hides the lock icon but keeps
            // its space; true gives VISIBLE.
            if ((dirtyFlags & 0xcL) != 0) {

                    this.lockImage.setVisibility(locked0LockImageInvisible0ViewInvisible);
            }
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged; a
            // null name empties it.
            if ((dirtyFlags & 0x9L) != 0) {

                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiNameText, wifiName);
            }
            if ((dirtyFlags & 0xaL) != 0) {

                    // Runs only when bit 0x2 or 0x8 is set, and passes the unboxed level.
                    adapter.BindingAdapters.setWifiSignalIcon(this.signalImage, signalLevelInt0);
            }
        }
}
