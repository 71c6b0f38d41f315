/*
 * Binds a Boolean tagged state to a pen icon and a label: the label's text colour and background
 * and the pen's background each switch between two resources. setTagged, also reached through
 * setVariable with id 8, stores the value, sets bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings takes and clears the flags under the lock and, when either bit is
 * set, resolves and applies all three resources from the current value.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

public class TagSelectBindingImpl extends TaggingGridItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TagSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the label at 1 and the pen at 2. With no id map, mapBindings
        // places the views by the tags set in the layout, and those tags are cleared below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TagSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the pen before the label, so slot 2 is passed first and slot 1
        // second.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tagPen.setTag(null);
        this.tagText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This runs after the field initialiser, so the all-ones value becomes 0x2, and
                // hasPendingBindings reports true until the first executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setTagged((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTagged(@Nullable java.lang.Boolean IsSelected) {
        this.mTagged = IsSelected;
        synchronized(this) {
            // The flag is set under the same lock that executeBindings uses, so a change made
            // during a pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            // Copying and zeroing the flags together gives the pass a fixed snapshot, while
            // setTagged calls made meanwhile start a fresh set of flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean tagged = mTagged;
        int tagTextColor = 0;
        boolean tagboolean = false;
        android.graphics.drawable.Drawable tagPenDrawable = null;
        android.graphics.drawable.Drawable tagTextBgDrawable = null;

        if ((dirtyFlags & 0x3L) != 0) {

                    // A null value leaves tagboolean false, so null looks the same as untagged:
                    // white text on bg_tag_unselect, with ic_tag_pen.
                    if (tagged != null) {
                        // read tagged
                        tagboolean = tagged;
                    }
            if((dirtyFlags & 0x3L) != 0) {
                // The extra bits follow the flag mapping below. For example, setTagged(true) turns
                // 0x1 into 0xA9, and the label then gets app_dark_text on bg_tag_select while the
                // pen gets ic_tag_pen_black.
                if(tagboolean) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                        // read tagged ? @color/app_dark_text : @color/white
                        tagTextColor = tagboolean ? getColorFromResource(tagText, R.color.app_dark_text) : getColorFromResource(tagText, R.color.white);
                        // read tagged ? @drawable/bg_tag_select : @drawable/bg_tag_unselect
                        tagTextBgDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(tagText.getContext(), tagboolean ? R.drawable.bg_tag_select : R.drawable.bg_tag_unselect);
                        // read tagged ? @drawable/ic_tag_pen_black : @drawable/ic_tag_pen
                        tagPenDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(tagPen.getContext(), tagboolean ? R.drawable.ic_tag_pen_black : R.drawable.ic_tag_pen);
        }
        // Uses the same 0x3 test as above, so the views are written only in a pass that resolved
        // the resources; otherwise they keep their current look.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tagPen, tagPenDrawable);

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tagText, tagTextBgDrawable);
            this.tagText.setTextColor(tagTextColor);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tagged
        flag 1 (0x2L): null
        flag 2 (0x4L): tagged ? @color/app_dark_text : @color/white
        flag 3 (0x8L): tagged ? @color/app_dark_text : @color/white
        flag 4 (0x10L): tagged ? @drawable/bg_tag_select : @drawable/bg_tag_unselect
        flag 5 (0x20L): tagged ? @drawable/bg_tag_select : @drawable/bg_tag_unselect
        flag 6 (0x40L): tagged ? @drawable/ic_tag_pen_black : @drawable/ic_tag_pen
        flag 7 (0x80L): tagged ? @drawable/ic_tag_pen_black : @drawable/ic_tag_pen
    flag mapping end*/
}
