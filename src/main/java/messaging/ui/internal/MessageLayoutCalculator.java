/*
 * Derives layout values for each row of a message list from the row's neighbours.
 * buildLayoutStates slides a window of previous, current and next items over the list.
 * createLayoutState turns each window into an ItemViewVisibility using getPadding, getSpacing and
 * getGroupingFlags, all of which classify items with getMessageType. The two spacing sizes come
 * from dimension resources read once at construction.
 */
package messaging.ui.internal;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import messaging.MessagingActivityScope;
import util.CollectionUtils;
import zendesk.classic.messaging.MessagingItem;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@MessagingActivityScope
public class MessageLayoutCalculator {

    public enum MessageType {
        QUERY, RESPONSE, NONE
    }

    public final int largeSpacing;
    public final int smallSpacing;

    @Inject
    public MessageLayoutCalculator(@NonNull Resources resources) {
        this.largeSpacing = resources.getDimensionPixelSize(zendesk.classic.messaging.p_2.g_2.u7);
        this.smallSpacing = resources.getDimensionPixelSize(zendesk.classic.messaging.p_2.g_2.v7);
    }

    /**
     * Returns one state per item, in order; when CollectionUtils reports the list empty, it
     * returns an immutable empty list.
     */
    public List<ItemViewVisibility> buildLayoutStates(@NonNull List<MessagingItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            return Collections.emptyList();
        }
        List<ItemViewVisibility> itemViewVisibilities = new ArrayList<ItemViewVisibility>(items.size());
        for (int i = 0; i < items.size(); i++) {
            MessagingItem previous = i > 0 ? items.get(i - 1) : null;
            MessagingItem current = items.get(i);
            MessagingItem next = i + 1 < items.size() ? items.get(i + 1) : null;
            itemViewVisibilities.add(createLayoutState(previous, current, next));
        }
        return itemViewVisibilities;
    }

    /**
     * getPadding returns 0 or 8, which is stored as primaryVisibility and later passed to
     * setVisibility by ItemViewVisibility.apply; 0 and 8 are the values of View.VISIBLE and
     * View.GONE.
     */
    public final ItemViewVisibility createLayoutState(@Nullable MessagingItem previous, @NonNull MessagingItem current, @Nullable MessagingItem next) {
        int topPadding = getPadding(current, previous);
        int bottomMargin = getSpacing(current, next);
        int messageGroupingFlags = getGroupingFlags(current, next);
        return new ItemViewVisibility(topPadding, bottomMargin, messageGroupingFlags);
    }

    @VisibleForTesting
    public int getPadding(@NonNull MessagingItem current, @Nullable MessagingItem previous) {
        MessageType currentMessageType = getMessageType(current);
        if (currentMessageType == MessageType.QUERY || previous == null) {
            return 0;
        }
        if (currentMessageType != getMessageType(previous)) {
            return 0;
        }

        if (current instanceof MessagingItem.i_2 && previous instanceof MessagingItem.i_2) {
            MessagingItem.i_2 currentSdkMessage = (MessagingItem.i_2) current;
            MessagingItem.i_2 previousSdkMessage = (MessagingItem.i_2) previous;
            return currentSdkMessage.b().a().equals(previousSdkMessage.b().a()) ? 8 : 0;
        }

        return 8;
    }

    @VisibleForTesting
    public int getSpacing(@NonNull MessagingItem current, @Nullable MessagingItem next) {
        if (next == null) {
            return largeSpacing;
        }
        if (next instanceof MessagingItem.j_2) {
            return smallSpacing;
        }
        return getMessageType(current) == getMessageType(next) ? smallSpacing : largeSpacing;
    }

    // INVISIBLE when the next item continues the same group (or for queries), VISIBLE when a group ends.
    @VisibleForTesting
    public int getGroupingFlags(@NonNull MessagingItem current, @Nullable MessagingItem next) {
        MessageType currentMessageType = getMessageType(current);
        if (currentMessageType == MessageType.QUERY) {
            return View.INVISIBLE;
        }
        if (next == null) {
            return View.VISIBLE;
        }
        if (currentMessageType != getMessageType(next)) {
            return View.VISIBLE;
        }

        if (current instanceof MessagingItem.i_2 && next instanceof MessagingItem.i_2) {
            MessagingItem.i_2 currentSdkMessage = (MessagingItem.i_2) current;
            MessagingItem.i_2 nextSdkMessage = (MessagingItem.i_2) next;
            return currentSdkMessage.b().a().equals(nextSdkMessage.b().a()) ? View.INVISIBLE : View.VISIBLE;
        }

        return View.INVISIBLE;
    }

    /**
     * Every item type other than i_2, Query and h_2 is NONE, and NONE items match each other in
     * the comparisons above.
     */
    public static MessageType getMessageType(@NonNull MessagingItem item) {
        if (item instanceof MessagingItem.i_2) {
            return MessageType.RESPONSE;
        }
        if (item instanceof MessagingItem.Query || item instanceof MessagingItem.h_2) {
            return MessageType.QUERY;
        }
        return MessageType.NONE;
    }
}
