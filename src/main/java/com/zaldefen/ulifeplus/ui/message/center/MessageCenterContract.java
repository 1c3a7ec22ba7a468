/*
 * Defines what the message-center view must do for its presenter: show the list, react to row
 * changes, finish a deletion and act on a tapped message.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

public class MessageCenterContract {
    interface View {

        void showMessages(List<MessageData> messageDataList);
        void onItemInserted(int position);
        void onDeleteCompleted();
        boolean isEditMode();
        void openMessage(PushMessage pushMessage);
        void notifyDataChanged();
        void onItemUpdated(int position, Object payload);
        void onItemRemoved(int position);
    }
}
