/*
 * Drives the background tint of one MaterialButton, nextBtn, from a Boolean kept in the superclass
 * field mExpanded. setExpanded stores the value, sets bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings acts when either bit is set, picking between two
 * color resources. The other views in the layout are only mapped and never bound.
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

public class TagListItemBinding extends DialogZendeskTagBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_background, 2);
        // This title id comes from a library package's R class, not the app's.
        sViewsWithIds.put(zendesk.chat.R.id.title, 3);
        sViewsWithIds.put(R.id.horizontal_guideline, 4);
        sViewsWithIds.put(R.id.bottom_background, 5);
        sViewsWithIds.put(R.id.tag_list, 6);
        sViewsWithIds.put(R.id.virtual_bottom_padding, 7);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public TagListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public TagListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // nextBtn carries a binding tag because the tint expression targets it, and clearing the
        // tag frees it once mapping is done.
        this.nextBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, and 0x1 belongs to the expanded value.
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
        // Only id 10 is handled. Any other id returns false, so the caller can tell the variable
        // was not set. The cast throws if the value is neither a Boolean nor null.
        if (10 == variableId) {
            setExpanded((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExpanded(@Nullable java.lang.Boolean IsTagSelected) {
        this.mExpanded = IsTagSelected;
        synchronized(this) {
            // Bit 0x1 alone is enough to pass the 0x3 check in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
            // Flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean expanded = mExpanded;
        int nextBtnAndroidColorYellowElvoroNextBtnAndroidColorGrayE5 = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                boolean expandedBooleanBox = false;
                // safeUnbox turns null into false. For example, right after construction the flags
                // are 0x2 and mExpanded is null, so the first pass tints the button gray_e5.
                expandedBooleanBox = androidx.databinding.ViewDataBinding.safeUnbox(expanded);

            // remember which color branch was taken
            if((dirtyFlags & 0x3L) != 0) {
                if(expandedBooleanBox) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // true picks yellow_elvoro; false or null picks gray_e5.
                nextBtnAndroidColorYellowElvoroNextBtnAndroidColorGrayE5 = expandedBooleanBox ? getColorFromResource(nextBtn, R.color.yellow_elvoro) : getColorFromResource(nextBtn, R.color.gray_e5);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // setBackgroundTintList exists on View only from API 21, so older devices skip the
            // tint.
            if(getBuildSdkInt() >= 21) {
                // Converters wraps the single color in a ColorStateList that applies to every
                // state.
                this.nextBtn.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(nextBtnAndroidColorYellowElvoroNextBtnAndroidColorGrayE5));
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
