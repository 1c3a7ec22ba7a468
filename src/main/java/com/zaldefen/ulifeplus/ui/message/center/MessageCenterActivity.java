/*
 * The stored push messages, all of them or, with EXTRA_DEVICE_ID, those of one device, newest
 * first. A tap marks a message read and opens it; swiping a row offers delete; edit mode shows
 * check boxes to select messages and delete them together. The presenter calls back from its
 * worker threads too, so list changes are posted to the main thread; a worker that waits after
 * adding a message is released once the row is shown.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.zaldefen.ulifeplus.adapter.base.ItemClickAdapter;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.haojingled.HomeLight.R;

import java.util.List;

public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> implements MessageCenterContract.View {
    /**
     * Its swipe menu and menu click listener are set up in initData, before any messages load.
     */
    private GosSwipeMenuRecyclerView rvMessages;
    /**
     * Null until the first showMessages runs on the main thread. Callbacks that may come earlier
     * check for it, and isEditMode reports false in the meantime.
     */
    private CenterRecyclerViewAdapter adapter;
    /**
     * Title-bar text that toggles edit mode; its label names the mode a tap switches to.
     */
    private TextView tvEdit;
    /**
     * Holds the select-all and delete buttons; visible only in edit mode.
     */
    private View editBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // An empty presenter deviceId, or one DeviceManager cannot find, gives the generic
        // messages title instead of a device name.
        Device device = TextUtils.isEmpty(presenter.deviceId) ? null : DeviceManager.getInstance().getDevice(presenter.deviceId);
        setTitleText(device != null ? device.deviceName : getString(R.string.messages));
        editBar = findViewById(R.id.ll_edit_bar);
        tvEdit = findViewById(R.id.right_text);
        tvEdit.setText(R.string.edit);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first list arrives, setEditMode ignores this, so the button does
                // nothing until messages are shown.
                setEditMode(!isEditMode());
            }
        });
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selects every message unless all are already selected, in which case it clears
                // them. setEditMode passes false as the second argument when leaving edit mode.
                presenter.setAllItemSelectStatus(!presenter.isAllSelected(), true);
            }
        });
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteSelectedPushMsg();
            }
        });
        rvMessages = findViewById(R.id.rv_messages);
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        rvMessages.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // A single red delete item on the right side of each row, w_136px wide and as tall
                // as the row.
                rightMenu.addMenuItem(new SwipeMenuItem(MessageCenterActivity.this)
                        .setBackgroundColorResource(android.R.color.holo_red_dark)
                        .setText(R.string.message_delete)
                        .setTextColor(Color.WHITE)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.w_136px))
                        .setHeight(RecyclerView.LayoutParams.MATCH_PARENT));
            }
        });
        rvMessages.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                closeable.smoothCloseMenu();
                // adapterPosition is used as the message index, so the adapter's rows and the
                // presenter's list must stay in the same order.
                presenter.deletePushMsg(adapterPosition);
            }
        });
        // Runs last so the list view is ready. Results come back through the View callbacks,
        // possibly from worker threads.
        presenter.queryAllMessages();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only the next press closes the screen.
        if (isEditMode()) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Notifies the presenter as onItemInserted does, so a worker waiting for that call is not
        // left waiting after the screen is gone.
        if (presenter != null) {
            presenter.notifyListChanged();
        }
        super.onDestroy();
    }

    /**
     * Does nothing without an adapter or when already in the requested mode. Leaving clears every
     * selection first, so the next edit mode starts with nothing selected.
     */
    private void setEditMode(boolean edit) {
        if (adapter == null || edit == isEditMode()) {
            return;
        }
        if (edit) {
            adapter.enterSelectionMode();
        } else {
            presenter.setAllItemSelectStatus(false, false);
            adapter.exitSelectionMode();
        }
        editBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        tvEdit.setText(edit ? R.string.message_exit_edit : R.string.edit);
    }

    private void updateEmpty() {
        // The empty text shows both before any list arrives and when the list has no rows.
        findViewById(R.id.tv_empty).setVisibility(adapter == null || adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessages(final List<MessageData> messageDataList) {
        // The first call wraps the given list in a new adapter. Later calls ignore their argument
        // and only redraw the adapter's data, so the presenter must keep changing that first list.
        // A tap toggles the selection in edit mode; otherwise it goes to the presenter to mark the
        // message read.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    adapter = new CenterRecyclerViewAdapter(messageDataList);
                    adapter.setItemClickListener(new ItemClickAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            if (isEditMode()) {
                                presenter.setItemSelectStatus(position);
                            } else {
                                presenter.updatePushMsgReadStatus(position);
                            }
                        }
                    });
                    rvMessages.setAdapter(adapter);
                } else {
                    adapter.refreshList();
                }
                updateEmpty();
            }
        });
    }

    @Override
    public void onItemInserted(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without an adapter no row is inserted, yet the presenter is still notified, so a
                // waiting worker is released either way.
                if (adapter != null) {
                    adapter.notifyItemInserted(position);
                    updateEmpty();
                }
                if (presenter != null) {
                    presenter.notifyListChanged();
                }
            }
        });
    }

    @Override
    public void onDeleteCompleted() {
        // Unlike the posted callbacks, this touches views directly, so it must be called on the
        // main thread.
        setEditMode(false);
        if (adapter != null) {
            adapter.refreshList();
        }
        updateEmpty();
    }

    @Override
    public boolean isEditMode() {
        // Part of the View contract, so the presenter can also ask which mode is active.
        return adapter != null && adapter.isSelectionMode();
    }

    @Override
    public void openMessage(PushMessage pushMessage) {
        // Edit mode ends before the detail screen opens, so coming back shows the normal list.
        setEditMode(false);
        NotificationDetailActivityCM.start(this, pushMessage);
    }

    @Override
    public void notifyDataChanged() {
        // A posted redraw of all rows; dropped if no list has been shown yet.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.refreshList();
                }
            }
        });
    }

    @Override
    public void onItemUpdated(final int position, final Object payload) {
        // The payload is handed to the adapter so that it can rebind just part of the row.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyItemChanged(position, payload);
                }
            }
        });
    }

    @Override
    public void onItemRemoved(int position) {
        // Neither posted nor null-checked, so it expects the main thread and an adapter that is
        // already built.
        adapter.notifyItemRemoved(position);
        updateEmpty();
    }
}
