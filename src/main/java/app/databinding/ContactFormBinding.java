/*
 * Binds a contact form dialog: a ten-slot mapBindings array supplies three card and edit-text
 * pairs, a guideline, a title and a send button to the superclass fields. Its one variable is a
 * nullable Boolean telling whether the form is valid. setFormValid stores the value, raises bit
 * 0x1 in mDirtyFlags and requests a rebind. executeBindings then copies and clears the flags under
 * the lock and tints the send button from the value. Bit 0x2 comes from invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import zendesk.chat.R;

public class ContactFormBinding extends ZendeskFormDialogBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only slots 2 to 9 are listed here. Slot 0 is the root, and slot 1, the send button, is
        // found by mapBindings through its binding tag instead of an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.horizontal_guideline, 3);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.name_card, 4);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.name_edit_text, 5);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.email_card, 6);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.email_edit_text, 7);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.msg_card, 8);
        sViewsWithIds.put(com.ixvonor.elvoro.R.id.msg_edit_text, 9);
    }

    @NonNull
    public final ConstraintLayout constraintRoot;

    public long mDirtyFlags;

    public ContactFormBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ContactFormBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[6], (android.widget.EditText) bindings[7], (androidx.constraintlayout.widget.Guideline) bindings[3], (androidx.cardview.widget.CardView) bindings[8], (android.widget.EditText) bindings[9], (androidx.cardview.widget.CardView) bindings[4], (android.widget.EditText) bindings[5], (com.google.android.material.button.MaterialButton) bindings[1], (android.widget.TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        // Clears the binding tag that mapBindings used to locate the send button.
        this.sendBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setFormValid((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFormValid(@Nullable final java.lang.Boolean IsSendValid) {
        this.mFormValid = IsSendValid;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 9 changed, then schedules executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock; the flags were already cleared, so a later setFormValid raises a
        // fresh bit for the next pass.
        final java.lang.Boolean formValid = this.mFormValid;
        int colorVal = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxFormValid = false;

        // Either the variable bit 0x1 or the full-refresh bit 0x2 triggers the color work.
        // Example: setFormValid(null) unboxes to false and yields gray_e5, while
        // setFormValid(true) yields yellow_elvoro.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read ViewDataBinding.safeUnbox(formValid)
                    androidxDatabindingViewDataBindingSafeUnboxFormValid = ViewDataBinding.safeUnbox(formValid);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxFormValid) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                    // read androidxDatabindingViewDataBindingSafeUnboxFormValid ? @color/yellow_elvoro : @color/gray_e5
                    colorVal = androidxDatabindingViewDataBindingSafeUnboxFormValid
                        ? getColorFromResource(sendBtn, com.ixvonor.elvoro.R.color.yellow_elvoro)
                        : getColorFromResource(sendBtn, com.ixvonor.elvoro.R.color.gray_e5);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // setBackgroundTintList exists from API 21 on, so on older builds the button keeps its
            // default tint.
            if (getBuildSdkInt() >= 21) {
                // Converts the single color into a state list so every button state shares it.
                this.sendBtn.setBackgroundTintList(Converters.convertColorToColorStateList(colorVal));
            }
        }
    }
}
