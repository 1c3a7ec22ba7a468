/*
 * Wraps a PushMessage with what the message list needs to show it: the icon resource for its type,
 * the displayed timestamp, a selection flag and the visibility of the unread dot. Sorting a list
 * of these through compareTo puts higher push message ids first.
 */
package com.zaldefen.ulifeplus.entity;

/** One row of the message centre: the push message and how it is shown. Newest (highest id) first. */
public class MessageData implements Comparable<MessageData> {
    private PushMessage pushMessage;
    private int messageTypeDrawableId;
    private String timestamp;
    /**
     * Whether the row is checked. Only the list sets and reads this, and it is never stored with
     * the message.
     */
    private boolean selected;
    private int messageIsReadImageVisible;

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(PushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    public int getMessageTypeDrawableId() {
        return messageTypeDrawableId;
    }

    public void setMessageTypeDrawableId(int messageTypeDrawableId) {
        this.messageTypeDrawableId = messageTypeDrawableId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** View.VISIBLE for an unread message's dot, View.INVISIBLE once read. */
    public int getMessageIsReadImageVisible() {
        return messageIsReadImageVisible;
    }

    public void setMessageIsReadImageVisible(int messageIsReadImageVisible) {
        this.messageIsReadImageVisible = messageIsReadImageVisible;
    }

    @Override
    public int compareTo(MessageData other) {
        // Compares the other row's id against this one's, which reverses the natural order: ids 7
        // and 9 sort as 9, then 7. setPushMessage must have been called on both rows, or this line
        // dereferences null.
        return Integer.compare(other.pushMessage.id, pushMessage.id);
    }
}
