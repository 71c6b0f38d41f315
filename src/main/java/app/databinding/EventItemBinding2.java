/*
 * Binds one row of an event list that has a call-to-action button. mapBindings locates seventeen
 * views, which are passed to the superclass, and the background of one of them, the play image, is
 * chosen from the bound event. setSoldeNorEvent stores the event, sets a dirty bit and requests a
 * rebind. executeBindings then takes and clears the dirty bits under the lock, reads the event's
 * dismissed state and sets either the replay or the play drawable. A null event counts as not
 * dismissed.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;
import com.ixvonor.elvoro.data.data_object.SoldeNorEvent;

public class EventItemBinding2 extends ViewEventListWithCtaItemBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Ids map to slots 2 to 17, and slot 0 is the root LinearLayout. Slot 1 is the play image, the
    // only view with an expression; it has no entry here because mapBindings finds it by its
    // binding tag.
    sViewsWithIds.put(R.id.event_item_cl, 2);
    sViewsWithIds.put(R.id.event_vertical_guideline, 3);
    sViewsWithIds.put(R.id.event_time_textview, 4);
    sViewsWithIds.put(R.id.event_local_textview, 5);
    sViewsWithIds.put(R.id.event_icon_image, 6);
    sViewsWithIds.put(R.id.event_time_line_view, 7);
    sViewsWithIds.put(R.id.main_card_view, 8);
    sViewsWithIds.put(R.id.event_header_ll, 9);
    sViewsWithIds.put(R.id.event_title_textview, 10);
    sViewsWithIds.put(R.id.event_duration_tv, 11);
    sViewsWithIds.put(R.id.event_menu_image, 12);
    sViewsWithIds.put(R.id.event_thumbnail_image, 13);
    sViewsWithIds.put(R.id.event_shadow_view, 14);
    sViewsWithIds.put(R.id.cr_intro_menu_hint_anchor, 15);
    sViewsWithIds.put(R.id.cr_intro_menu_hint_image, 16);
    sViewsWithIds.put(R.id.event_cta_btn, 17);
  }

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  public long dirtyFlags = -1L;

  public EventItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 18 is the array size: the root, the tagged play image and the sixteen views listed above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  public EventItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.view.View) bindings[15]
        , (android.widget.ImageView) bindings[16]
        , (com.google.android.material.button.MaterialButton) bindings[17]
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.ImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[1]
        , (android.view.View) bindings[14]
        , (android.widget.ImageView) bindings[13]
        , (android.view.View) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[8]
        );
    // Clears the binding tag on the play image once it has been located.
    this.eventPlayImage.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 means full invalidation. setSoldeNorEvent adds 0x1, and the 0x3 mask in executeBindings covers
      // both.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 4 is the only variable. It must be a SoldeNorEvent or null, or the cast throws
    // ClassCastException.
    if (4 == variableId) {
      setSoldeNorEvent((SoldeNorEvent) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setSoldeNorEvent(@Nullable SoldeNorEvent Event) {
    this.mSoldeNorEvent = Event;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    // Fires the change notification for id 4, the same id setVariable accepts, before scheduling
    // the rebind.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The event is not observed. A change inside the same event object shows only after setSoldeNorEvent
    // is called again.
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and the field zeroed under one lock. A setter call that arrives during
    // this pass therefore sets a fresh bit and gets its own rebind.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Read once, so the whole pass uses a single event even if setSoldeNorEvent runs concurrently.
    SoldeNorEvent event = mSoldeNorEvent;
    boolean eventIsDelete = false;
    android.graphics.drawable.Drawable eventPlayImageAndroidxAppcompatContentResResourcesGetDrawableEventPlayImageContextEventPlayImageIsDeleteR_drawable_ic_play_screen_replayR_drawable_ic_play_screen_play = null;
    int eventIsDeleteR_drawable_ic_play_screen_replayR_drawable_ic_play_screen_play = 0;

    if ((dirtyFlags & 0x3L) != 0) {



        if (event != null) {
          // read event.isDismissed()
          eventIsDelete = event.isDismissed();
        }
        if((dirtyFlags & 0x3L) != 0) {
            // Example: a dismissed event sets 0x8 and picks ic_play_screen_replay, while a live or
            // null event sets 0x4 and picks ic_play_screen_play.
            if(eventIsDelete) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


        // read event.isDismissed() ? R.drawable.ic_play_screen_replay : R.drawable.ic_play_screen_play
        eventIsDeleteR_drawable_ic_play_screen_replayR_drawable_ic_play_screen_play = ((eventIsDelete) ? (R.drawable.ic_play_screen_replay) : (R.drawable.ic_play_screen_play));


        // read androidx.appcompat.content.res.AppCompatResources.getDrawable(eventPlayImage.getContext(), event.isDelete() ? R.drawable.ic_play_screen_replay : R.drawable.ic_play_screen_play)
        eventPlayImageAndroidxAppcompatContentResResourcesGetDrawableEventPlayImageContextEventPlayImageIsDeleteR_drawable_ic_play_screen_replayR_drawable_ic_play_screen_play = androidx.appcompat.content.res.AppCompatResources.getDrawable(eventPlayImage.getContext(), eventIsDeleteR_drawable_ic_play_screen_replayR_drawable_ic_play_screen_play);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // The drawable is set as the background, through the library's binding adapter, not as the
        // image source. AppCompatResources loads it with the image's own context, so vector
        // drawables also resolve on older platform versions.
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.eventPlayImage, eventPlayImageAndroidxAppcompatContentResResourcesGetDrawableEventPlayImageContextEventPlayImageIsDeleteR_drawable_ic_play_screen_replayR_drawable_ic_play_screen_play);
    }
  }
}
