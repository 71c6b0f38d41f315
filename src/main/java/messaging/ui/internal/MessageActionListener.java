/*
 * Callback for actions chosen on a message; MessageActionPopup passes the same string to copy,
 * retry and delete.
 */
package messaging.ui.internal;

public interface MessageActionListener {
    void copy(String text);

    void retry(String item);
    void delete(String item);
}
