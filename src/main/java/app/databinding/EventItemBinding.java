/*
 * Wires one event row layout to its binding. The constructor collects the row's views into an
 * array, passes them to the base class, tags the root and schedules a first full pass. After that,
 * setEvent or setVariable with id 4 stores the event, raises its bit and schedules a rebind.
 * executeBindings then takes a snapshot of the flags, reads isRead() from the event and applies
 * the matching drawable as playImage's background. No LiveData or observable field is tracked, so
 * those setters and invalidateAll are the only triggers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvonor.elvoro.R;

/**
 * Binds one SoldeNorEvent to playImage, slot 1. The other twenty views are id-only. Dirty bit
 * 0x1 is the event and 0x2 is invalidate-all; 0x4 and 0x8 are set only on the local copy.
 */
public class EventItemBinding extends EventListItemBinding {

    @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final SparseIntArray sViewsWithIds;
        static {
                    // Maps each view id to its slot in the array that mapBindings fills, so a view
                    // carrying one of these ids lands at that index. Slots 0 and 1 are left out
                    // because the root and playImage are found through their layout tags instead.
                    sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.event_item_cl, 2);
                sViewsWithIds.put(R.id.event_vertical_guideline, 3);
                sViewsWithIds.put(R.id.group_expand_header_ll, 4);
                sViewsWithIds.put(R.id.group_expand_header_tv, 5);
                sViewsWithIds.put(R.id.event_time_textview, 6);
                sViewsWithIds.put(R.id.event_local_textview, 7);
                sViewsWithIds.put(R.id.event_icon_image, 8);
                sViewsWithIds.put(R.id.event_time_line_view, 9);
                sViewsWithIds.put(R.id.main_card_view, 10);
                sViewsWithIds.put(R.id.event_header_ll, 11);
                sViewsWithIds.put(R.id.event_title_textview, 12);
                sViewsWithIds.put(R.id.event_duration_tv, 13);
                sViewsWithIds.put(R.id.event_menu_image, 14);
                sViewsWithIds.put(R.id.event_group_collapse_header_tv, 15);
                sViewsWithIds.put(R.id.event_thumbnail_image, 16);
                sViewsWithIds.put(R.id.event_shadow_view, 17);
                sViewsWithIds.put(R.id.group_collapse_msg_tv, 18);
                sViewsWithIds.put(R.id.cr_intro_menu_hint_anchor, 19);
                sViewsWithIds.put(R.id.cr_intro_menu_hint_image, 20);
                sViewsWithIds.put(R.id.event_group_photo_ll, 21);
                    }
        /**
         * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2.
         * Every read and write in this class happens inside synchronized(this).
         */
        public long mDirtyFlags = -1L;
        @NonNull
        public final LinearLayout rootLayout;

        public EventItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
                // 22 is the array length, one slot for each index 0 through 21, so it has to stay
                // above the highest index in sViewsWithIds.
                this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
            }
            public EventItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                    // The 0 says the base class tracks no observable fields. The casts follow the
                    // base constructor's parameter order, not index order, so each index must hold
                    // the view type that parameter expects or a ClassCastException is thrown.
                    super(bindingComponent, root, 0
,(android.view.View) bindings[19]
,(android.widget.ImageView) bindings[20]
,(android.widget.TextView) bindings[13]
,(android.widget.TextView) bindings[15]
,(android.widget.LinearLayout) bindings[21]
,(android.widget.LinearLayout) bindings[11]
,(android.widget.ImageView) bindings[8]
,(androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
,(android.widget.TextView) bindings[7]
,(android.widget.ImageView) bindings[14]
,(android.widget.ImageView) bindings[1]
,(android.view.View) bindings[17]
,(android.widget.ImageView) bindings[16]
,(android.view.View) bindings[9]
,(android.widget.TextView) bindings[6]
,(android.widget.TextView) bindings[12]
,(androidx.constraintlayout.widget.Guideline) bindings[3]
,(android.widget.TextView) bindings[18]
,(android.widget.LinearLayout) bindings[4]
,(android.widget.TextView) bindings[5]
,(androidx.cardview.widget.CardView) bindings[10]
                            );
                    // Clears the layout tag that let mapBindings place playImage at slot 1; the
                    // root's tag is cleared the same way just below.
                    this.playImage.setTag(null);
                    this.rootLayout = (android.widget.LinearLayout) bindings[0];
                        this.rootLayout.setTag(null);
                setRootTag(root);
                // Schedules the first pass with only 0x2 set, so playImage gets a drawable before
                // any event arrives; with a null event that is the play icon.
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
                // 4 is the binding id of the event variable
                if (4 == variableId) {
                        // Only id 4 is accepted. Null passes the cast, a value of another type
                        // throws ClassCastException, and any other id returns false with nothing
                        // stored.
                        setEvent((com.ixvonor.elvoro.data.data_object.SoldeNorEvent) variable);
                }
                    else {
                        variableSet = false;
                    }
                    return variableSet;
            }

            @Override
            public void setEvent(@Nullable com.ixvonor.elvoro.data.data_object.SoldeNorEvent Event) {
                // The event is stored before its bit is raised under the lock, so a pass that sees
                // 0x1 also sees this event.
                this.mEvent = Event;
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(4);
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
                // Copying and zeroing the flags in one locked step means a setEvent that arrives
                // during this pass sets a fresh bit and schedules another pass instead of being
                // lost.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            com.ixvonor.elvoro.data.data_object.SoldeNorEvent event = this.mEvent;

                    android.graphics.drawable.Drawable eventPlayImageAndroidDrawableIcPlayScreenReplayEventPlayImageAndroidDrawableIcPlayScreenPlay = null;
                    boolean eventIsPlayed = false;

                    // Worked case: an event whose isRead() is true gives ic_play_screen_replay;
                    // false, or no event at all, gives ic_play_screen_play.
                    if ((dirtyFlags & 0x3L) != 0) {



                                    // read event != null ? event.isRead : false
                                    eventIsPlayed = (event != null) ? event.isRead() : false;
                            if((dirtyFlags & 0x3L) != 0) {
                                if(eventIsPlayed) {
                                            dirtyFlags |= 0x8L;
                                }
                                else {
                                            dirtyFlags |= 0x4L;
                                }
                            }



                                            // read event.isPlayed ? @drawable/ic_play_screen_replay : @drawable/ic_play_screen_play
                                            eventPlayImageAndroidDrawableIcPlayScreenReplayEventPlayImageAndroidDrawableIcPlayScreenPlay = ((eventIsPlayed) ? (AppCompatResources.getDrawable(playImage.getContext(), R.drawable.ic_play_screen_replay)) : (AppCompatResources.getDrawable(playImage.getContext(), R.drawable.ic_play_screen_play)));
                    }
            if ((dirtyFlags & 0x3L) != 0) {

                    // Sets the background rather than the image source. The drawable is only
                    // computed under the same 0x3 mask, so its null default is never applied.
                    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.playImage, eventPlayImageAndroidDrawableIcPlayScreenReplayEventPlayImageAndroidDrawableIcPlayScreenPlay);
            }
        }
}
