/*
 * Keeps the message-center list of push messages for one screen, turning each PushMessage into a
 * MessageData row and telling the view which rows changed. Loading starts with a query to the data
 * center. The reply, and later push, update and delete events, arrive through onDataEvent, which
 * passes the list work to BackgroundExecutor. Every read or change of messageDataList happens
 * while holding that list's monitor, and two background paths park on it with wait() until
 * notifyListChanged calls notifyAll. When deviceId is set, messages whose non-empty uid differs
 * from it are left out.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.core.BackgroundExecutor;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.data.center.result.AddPushMsgEvent;
import com.zaldefen.ulifeplus.data.store.event.DataResult;
import com.zaldefen.ulifeplus.data.center.result.PushMessageUpdateEvent;
import com.zaldefen.ulifeplus.data.center.result.QueryPushMsgResult;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.NotificationHelper;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.haojingled.HomeLight.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import lib.log.debug.util.Logger;

public class MessageCenterPresenter extends BasePresenter<MessageCenterContract.View> {
    private final String TAG = "MessageCenterPresenter";
    /**
     * Rows in display order; also the object every method here locks, and the monitor used for
     * wait and notifyAll.
     */
    private List<MessageData> messageDataList = new ArrayList<>();

    /**
     * Formats each row's display time from tsDisplay, which is read as milliseconds since the
     * epoch.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Builds one row: picks an icon by alarmType, formats the display time and sets the unread dot
     * from isRead. Types not listed keep the default icon, so alarmType 5 gets
     * message_type1_image.
     */
    private MessageData convertToMessageData(PushMessage pushMessage) {
        int drawableId = R.drawable.message_type1_image;

        Logger.log("SharePresenter", "推送类型：" + pushMessage.alarmType);
        switch (pushMessage.alarmType) {
            case 22:
                drawableId = R.drawable.ic_alerm_doobell_calling;
                break;
            case 20:
                drawableId = R.drawable.ic_alerm_battery_power_low;
                break;
            // Type 0 is rewritten to 1 on the PushMessage itself, so later checks on that same
            // object, such as in updatePushMsgReadStatus, see 1.
            case 0:
                pushMessage.alarmType = 1;
                drawableId = R.drawable.message_type1_image;
                break;
            case 2:
            case 3:
                drawableId = R.drawable.message_type2_image;
                break;
            case 4:
                drawableId = R.drawable.message_type3_image;
                break;
            case 6:
            case 7:
                drawableId = R.drawable.ic_setting_temperature;
                break;
            case 8:
            case 9:
                drawableId = R.drawable.ic_setting_humidity;
                break;
            case 10:
            case 11:
                drawableId = R.drawable.ic_setting_wbgt;
                break;
            case 1000:      //套餐
            case 1001:
                drawableId = R.drawable.ic_setting_cloud;
                break;
        }

        MessageData messageData = new MessageData();
        messageData.setPushMessage(pushMessage);
        messageData.setMessageTypeDrawableId(drawableId);
        messageData.setTimestamp(dateFormat.format(new Date(pushMessage.tsDisplay)));
        messageData.setSelected(false);
        // Unread messages show the dot (VISIBLE); read ones keep its space but hide it
        // (INVISIBLE).
        messageData.setMessageIsReadImageVisible(pushMessage.isRead ? View.INVISIBLE : View.VISIBLE);
        return messageData;
    }

    /**
     * Shows the loading indicator and asks the data center for every stored push message. The
     * reply comes back as queryForAllPushMsg in onDataEvent, which calls loadMessages, and that
     * hides the indicator again.
     */
    public void queryAllMessages() {
        showLoading();
        dataCenter.queryAllPushMessages(this);
    }

    @Override
    public void onPlatformEvent(AccountResult result) {

    }

    @Override
    public void onDataEvent(DataResult dataResult) {
        super.onDataEvent(dataResult);

        Logger.log("MessageCenterPresenter", "onDataEvent >>> dataResult.getCmd()=" + dataResult.getCmd());
        // Code 0 means success. Any other code, whatever the command, is turned into a message,
        // shown as a toast, and ends the loading state; a failed delete's waiting thread is woken.
        int status = dataResult.getCode();
        if (status == 0) {
            switch (dataResult.getCmd()) {
                case queryForAllPushMsg:    //查询所有消息
                    QueryPushMsgResult allPushMsgResult = (QueryPushMsgResult) dataResult;
                    loadMessages(allPushMsgResult.getPushMessages());

                    break;
                case updatePushMsg:         //更新消息已读状态

                    final PushMessageUpdateEvent updateEvent = (PushMessageUpdateEvent) dataResult;
                    // Events marked as local are ignored here; only the other update events change
                    // a row.
                    if (updateEvent.isFromLocal()) {
                        return;
                    }

                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (messageDataList) {
                                PushMessage pushMessage = updateEvent.getPushMessage();

                                // Device filter, the same as in loadMessages: a message is skipped
                                // only when deviceId and its uid are both non-empty and differ.
                                // For example, deviceId "A" with an empty uid is still handled.
                                if (!TextUtils.isEmpty(deviceId))
                                    if (!TextUtils.isEmpty(pushMessage.uid))
                                        if (!deviceId.equals(pushMessage.uid))
                                            return;

                                MessageData newDate = convertToMessageData(pushMessage);
                                // Compares ids in descending order, so a larger id sorts first,
                                // and the search only finds the row when the list is kept in that
                                // order. A miss gives a negative index; getMessageData turns it
                                // into null, and markItemAsRead then does nothing.
                                int index = Collections.binarySearch(messageDataList, newDate, new Comparator() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        MessageData messageData1 = (MessageData) o1;
                                        MessageData messageData2 = (MessageData) o2;

                                        if (messageData1.getPushMessage().id < messageData2.getPushMessage().id)
                                            return 1;
                                        else if (messageData1.getPushMessage().id > messageData2.getPushMessage().id)
                                            return -1;
                                        return 0;
                                    }
                                });
                                Logger.log(TAG, "onDataEvent >>> updatePushMsg >>> position=" + index);

                                markItemAsRead(index);
                            }
                        }
                    });
                    break;

                // Ends the delete started by deleteSelectedPushMsg: the view leaves its delete
                // state, loading is hidden, and the background thread waiting on the list is
                // woken.
                case deletePushMsgList:     //删除消息
                    view.onDeleteCompleted();
                    hideLoading();
                    notifyListChanged();
                    break;

                case addPushMsg:            //收到推送消息
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (messageDataList) {
                                AddPushMsgEvent addEvent = (AddPushMsgEvent) dataResult;
                                PushMessage pushMessage = addEvent.getPushMessage();

                                if (!TextUtils.isEmpty(deviceId))
                                    if (!TextUtils.isEmpty(pushMessage.uid))
                                        if (!deviceId.equals(pushMessage.uid))
                                            return;

                                Logger.log(TAG, "onDataEvent >>> addPushMsg 111  >>> mMessagesDataList.size()=" + messageDataList.size());
                                // New pushes go to index 0, the top of the list, and the view is
                                // told that one row was inserted there.
                                messageDataList.add(0, convertToMessageData(pushMessage));
                                Logger.log(TAG, "onDataEvent >>> addPushMsg 222 >>> mMessagesDataList.size()=" + messageDataList.size());

                                if (view != null) {
                                    view.onItemInserted(0);
                                }
                                Logger.log(TAG, "onDataEvent >>> addPushMsg 333 >>> mMessagesDataList.size()=" + messageDataList.size());

                                try {
                                    // wait() releases the list monitor, so UI calls can lock the
                                    // list meanwhile. This thread resumes only after
                                    // notifyListChanged runs.
                                    messageDataList.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                    break;
            }
        } else {
            String errMsg = ErrorMessages.getMessage(status);
            showToast(errMsg);
            hideLoading();
            notifyListChanged();
        }
    }

    @Override
    public void onDevEvent(String uid, DevResult devResult) {

    }

    /**
     * load messages
     *
     * @param messages 查询到的消息列表，可能为null
     */
    protected synchronized void loadMessages(final List<PushMessage> messages) {
        // Converts on the background executor. Entries are added to what the list already holds
        // and do not replace it; they are then sorted by MessageData's own ordering. A null or
        // empty result leaves the list unchanged, but the view still receives the list and loading
        // is hidden.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (messageDataList) {
                    if (messages != null && messages.size() > 0) {
                        for (PushMessage pushMessage : messages) {
                            if (!TextUtils.isEmpty(deviceId))
                                if (!TextUtils.isEmpty(pushMessage.uid))
                                    if (!deviceId.equals(pushMessage.uid))
                                        continue;
                            messageDataList.add(convertToMessageData(pushMessage));
                        }

                        Collections.sort(messageDataList);
                    }

                    Logger.log(TAG, "deletePushMsg >>> mMessagesDataList.size()=" + messageDataList.size());
                    if (view != null) {
                        view.showMessages(messageDataList);
                    }
                    hideLoading();
                }
            }
        });
    }

    /**
     * Bounds-checked lookup. It returns null for any index below 0 or at or past the size,
     * including the negative result of a failed binary search.
     */
    private MessageData getMessageData(int messageDataListIndex) {

        MessageData messageData = null;
        if (messageDataListIndex >= 0 && messageDataListIndex < messageDataList.size()) {
            messageData = messageDataList.get(messageDataListIndex);
        }
        return messageData;
    }

    /**
     * Deletes one row at once: removes it, cancels the notification for its uid with id 0, asks
     * the data center to delete the stored message, and tells the view the row is gone. position
     * must be a valid index, because List.remove throws otherwise.
     */
    public void deletePushMsg(int position) {
        synchronized (messageDataList) {
            Logger.log(TAG, "deletePushMsg >>> position=" + position);
            MessageData messageData = messageDataList.remove(position);
            PushMessage pushMessage = messageData.getPushMessage();
            NotificationHelper.getInstance().cancelNotification(pushMessage.uid, 0);

            dataCenter.deletePushMessage(pushMessage);

            view.onItemRemoved(position);
        }
    }

    /**
     * Deletes all selected rows in the background, then keeps that background thread blocked until
     * the deletePushMsgList event, or a failed result, arrives.
     */
    public void deleteSelectedPushMsg() {
        showLoading();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (messageDataList) {
                    List<PushMessage> list = new ArrayList<PushMessage>();
                    MessageData messageData;
                    Logger.log(TAG, "deleteSelectedPushMsg >>> mMessagesDataList.size()=" + messageDataList.size());
                    // Walks from the end so a removal does not shift rows still to be visited.
                    // With rows 1 and 2 selected in a list of 4, index 2 is removed first, and
                    // index 1 still points at the right row.
                    for (int index = messageDataList.size() - 1; index >= 0; index--) {
                        if (messageDataList.get(index).isSelected()) {
                            messageData = messageDataList.remove(index);
                            PushMessage pushMessage = messageData.getPushMessage();
                            NotificationHelper.getInstance().cancelNotification(pushMessage.uid, 0);
                            list.add(pushMessage);
                        }
                    }
                    Logger.log(TAG, "deleteSelectedPushMsg >>> list.size()=" + list.size());
                    // The list is sent even when it is empty. The view hears of these removals
                    // only through onDeleteCompleted, not row by row.
                    dataCenter.deletePushMessages(list);

                    // released by notifyListChanged() on deletePushMsgList or a failed result
                    try {
                        messageDataList.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sets every row's selection flag. Passing isNeedRefreshUI as false changes the data without a
     * redraw and leaves the refresh to the caller.
     */
    public void setAllItemSelectStatus(boolean isSelected, boolean isNeedRefreshUI) {
        Logger.log(TAG, "setAllItemSelectStatus >>> mMessagesDataList.size()=" + messageDataList.size());
        synchronized (messageDataList) {
            for (int index = 0; index < messageDataList.size(); index++) {
                messageDataList.get(index).setSelected(isSelected);
            }
            if (isNeedRefreshUI) {
                view.notifyDataChanged();
            }
        }
    }

    /**
     * Toggles one row's selection and sends the new Boolean as the update payload; the adapter's
     * bindPayload uses it to change only that row's checkbox. Positions out of range do nothing.
     */
    public void setItemSelectStatus(int position) {
        synchronized (messageDataList) {
            Logger.log(TAG, "setItemSelectStatus >>> position=" + position);
            MessageData messageData = getMessageData(position);
            if(messageData!=null) {
                messageData.setSelected(!messageData.isSelected());
                if (view != null) {
                    view.onItemUpdated(position, messageData.isSelected());
                }
            }
        }
    }

    public boolean isAllSelected() {
        synchronized (messageDataList) {
            // An empty list never counts as all selected.
            if(messageDataList.size()==0 )return false;
            for (int index = 0; index < messageDataList.size(); index++) {
                if (!messageDataList.get(index).isSelected()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Wakes every thread parked in wait() on the list, both in the selected-delete path and in the
     * push-insert path.
     */
    public void notifyListChanged() {
        synchronized (messageDataList) {
            messageDataList.notifyAll();
        }
    }

    /**
     * Handles a tap on a row: marks it read, stores the read state through the data center, then
     * routes the message. The device is looked up after refreshDevices, and an unknown uid gives a
     * toast. Types 1000 and 1001 open the package order screen for this presenter's deviceId, not
     * the message uid. Other types go to the view in edit mode and to the detail screen otherwise.
     */
    public void updatePushMsgReadStatus(final int position) {
        synchronized (messageDataList) {
            Logger.log(TAG, "updatePushMsgReadStatus >>> position=" + position);
            PushMessage pushMessage = markItemAsRead(position);
            if(pushMessage != null) {

                // Runs for rows that were already read too, because markItemAsRead returns the
                // message either way.
                dataCenter.updatePushMessage(pushMessage, true);

                DeviceManager deviceManager = DeviceManager.getInstance();
                deviceManager.refreshDevices();
                Device device = deviceManager.getDevice(pushMessage.uid);
                if (device == null) {
                    ToastUtils.show(activity, activity.getString(R.string.error_code_10093), Toast.LENGTH_SHORT);
                } else if(pushMessage.alarmType ==1001 || pushMessage.alarmType ==1000 ){
                    PackageOrderActivityCM.start(activity, deviceId);
                }
                else {
                    if (view.isEditMode()) {
                        view.openMessage( pushMessage);
                    } else {
                        NotificationDetailActivityCM.start(activity, pushMessage);
                    }
                }
            }
        }
    }

    /**
     * Returns the message at position, or null when out of range. Only an unread message is
     * changed: it becomes read, its dot is hidden, and the view gets an Integer payload
     * (View.INVISIBLE) that the adapter applies to the unread icon alone.
     */
    private PushMessage markItemAsRead(int position) {

        MessageData messageData = getMessageData(position);
        PushMessage pushMessage = null;

        if (messageData != null) {
            pushMessage = messageData.getPushMessage();

            Logger.log(TAG, "setItemReadStatus >>> pushMessage=" + pushMessage);
            if (!pushMessage.isRead) {
                pushMessage.isRead = true;
                messageData.setMessageIsReadImageVisible(View.INVISIBLE);
                if(view!=null) {
                    view.onItemUpdated(position, messageData.getMessageIsReadImageVisible());
                }
            }
        }
        return pushMessage;
    }

}
