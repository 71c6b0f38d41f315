/*
 * Query row model that adds the query text to the state held by its Analytics superclass and
 * includes that text in equality and hashing.
 */
package messaging.ui.internal;

import zendesk.classic.messaging.MessagingItem;

public class QueryMessageItem extends Analytics {

    public final String queryText;

    public QueryMessageItem(String localId, ItemViewVisibility visibility, MessagingItem.Query.Status itemStatus, MessageActionListener actionListener, String queryText) {
        super(localId, visibility, itemStatus, actionListener);
        this.queryText = queryText;
    }

    public String getQueryText() {
        return queryText;
    }

    /**
     * Equal only when the classes match exactly, the superclass state is equal, and both texts are
     * equal or both null. hashCode mixes the same values with the 31 multiplier, so equal items
     * hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        QueryMessageItem that = (QueryMessageItem) o;

        return queryText != null ? queryText.equals(that.queryText) : that.queryText == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (queryText != null ? queryText.hashCode() : 0);
        return result;
    }
}
