/*
 * Concrete binding for a help screen of three cards with texts and an image. The constructor maps
 * 11 views, setVariable routes id 14 to setHelpViewModel, and the binding pass only clears the
 * dirty flags. executeBindings reads nothing from the stored view model, and no field is observed.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvonor.elvoro.R;

public class HelpCardsBinding extends HelpFragmentBinding {
  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.pet_view_image, 1);
    sViewsWithIds.put(R.id.faq_card_view, 2);
    sViewsWithIds.put(R.id.faq_text, 3);
    sViewsWithIds.put(R.id.faq_desc, 4);
    sViewsWithIds.put(R.id.live_card_view, 5);
    sViewsWithIds.put(R.id.live_chat_text, 6);
    sViewsWithIds.put(R.id.online_hour_title, 7);
    sViewsWithIds.put(R.id.online_hour_msg, 8);
    sViewsWithIds.put(R.id.main_card_view, 9);
    sViewsWithIds.put(R.id.mail_text, 10);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public HelpCardsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Slot 0 is the root layout, found by its tag; slots 1 to 10 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public HelpCardsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (androidx.cardview.widget.CardView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value keeps hasPendingBindings true until executeBindings zeroes
        // mDirtyFlags.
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
    // A value that is not a HelpViewModel or null makes the cast throw; other ids return false.
    if (14 == variableId) {
      setHelpViewModel((app.nav.HelpViewModel) variable);
    }
    else {
      variableSet= false;
    }
    return variableSet;
  }

  @Override
  public void setHelpViewModel(@Nullable app.nav.HelpViewModel ViewModel) {
    // Only stores the reference; it sets no dirty bit and requests no rebind.
    this.helpViewModel = ViewModel;
  }


  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a change never triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
