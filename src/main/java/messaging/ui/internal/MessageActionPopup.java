/*
 * Static helpers that show a popup menu of copy, retry and delete actions for a message.
 * showMessageMenu builds a click listener that routes the chosen item to a MessageActionListener.
 * It then inflates menu resource m_2.a anchored to the given view, hides the items whose action is
 * not in the given set, and shows the menu.
 */
package messaging.ui.internal;

import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.MenuRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import java.util.Set;

public class MessageActionPopup {
    /**
     * These are positions in the inflated menu, not item ids; they assume menu m_2.a lists copy,
     * retry and delete in that order.
     */
    public static final int COPY_ITEM_INDEX = 0;
    public static final int RETRY_ITEM_INDEX = 1;
    public static final int DELETE_ITEM_INDEX = 2;

    public enum MessageAction {
        COPY,
        RETRY,
        DELETE
    }

    /**
     * Returns null when actionListener is null, which leaves the menu without a click handler.
     * Item ids o7, n7 and x7 map to copy, delete and retry, each receiving text.
     */
    @Nullable
    public static PopupMenu.OnMenuItemClickListener createMenuListener(final MessageActionListener actionListener, final String text) {
        if (actionListener == null) {
            return null;
        }
        return new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == zendesk.classic.messaging.p_2.i_2.o7) {
                    actionListener.copy(text);
                    return true;
                } else if (item.getItemId() == zendesk.classic.messaging.p_2.i_2.n7) {
                    actionListener.delete(text);
                    return true;
                } else if (item.getItemId() == zendesk.classic.messaging.p_2.i_2.x7) {
                    actionListener.retry(text);
                    return true;
                }
                // Any other id reports the click as not handled.
                return false;
            }
        };
    }

    public static PopupMenu createPopupMenu(View v, @MenuRes int menuRes, PopupMenu.OnMenuItemClickListener listener) {
        final PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
        popupMenu.inflate(menuRes);
        popupMenu.setOnMenuItemClickListener(listener);
        popupMenu.setGravity(Gravity.END);
        return popupMenu;
    }

    public static void showMessageMenu(View v, Set<MessageAction> actions, MessageActionListener actionListener, String text) {
        PopupMenu.OnMenuItemClickListener listener = createMenuListener(actionListener, text);
        PopupMenu popupMenu = createPopupMenu(v, zendesk.classic.messaging.p_2.m_2.a, listener);
        // Each item is visible only if its action is in actions; an empty set still shows the
        // menu, with every item hidden.
        popupMenu.getMenu().getItem(COPY_ITEM_INDEX).setVisible(actions.contains(MessageAction.COPY));
        popupMenu.getMenu().getItem(RETRY_ITEM_INDEX).setVisible(actions.contains(MessageAction.RETRY));
        popupMenu.getMenu().getItem(DELETE_ITEM_INDEX).setVisible(actions.contains(MessageAction.DELETE));
        popupMenu.show();
    }
}
