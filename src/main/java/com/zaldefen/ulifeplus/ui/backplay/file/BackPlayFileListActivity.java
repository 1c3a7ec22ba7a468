/*
 * Shows one day's photo or video files from a device and lets the user open, download or delete
 * them. The activity renders rows from the presenter's list and sends every action to the
 * presenter. Results come back as refreshView, onItemChanged, onItemRemoved, updateProgress and
 * dismissDownloadDialog calls. The adapter mode controls behavior: in NORMAL, a tap opens or
 * downloads a file. In EDIT, a tap toggles selection, the select menu is visible, and refresh and
 * load-more are blocked. Scrolling to the bottom asks the presenter for more files.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.adapter.base.ItemClickAdapter;
import com.zaldefen.ulifeplus.entity.BackPlayData;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.NetworkType;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.haojingled.HomeLight.R;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import lib.log.debug.util.Logger;

/**
 * name : BackPlayFileListActivity<br/>
 * 图片视频文件列表界面<br/>
 * 1.点击已下载过的文件,跳转到指定界面<br/>
 * 2.显示ListMode.NORMAL和ListMode.EDIT两种模式<br/>
 * 3.点击操作界面右则的编辑按钮切换模式<br/>
 * 4.加载更多<br/>
 */
public class BackPlayFileListActivity extends BaseActivity<BackPlayFileListPresenter> implements BackPlayFileListContract.BackPlayFileListView {

    //region ==========================private成员变量==============================

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.left_text)
    TextView mLeftText;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.right_text)
    TextView mRightText;
    /**
     * Holds the select-all and delete buttons; visible only while in edit mode.
     */
    @BindView(R.id.rl_select_menu)
    RelativeLayout mSelectMenu;
    @BindView(R.id.swipeRefreshLay)
    SwipeRefreshLayout mSwipeRefreshLay;
    @BindView(R.id.lrv_file_list)
    GosSwipeMenuRecyclerView mLrvFileList;
    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    /**
     * Shown by refreshView only when the list is empty and the caller asks for it.
     */
    @BindView(R.id.tv_no_files_tip)
    TextView mTvNoFilesTip;
    /**
     * Replaced on each download; updateProgress and dismissDownloadDialog act on whichever dialog
     * was created last.
     */
    private Dialog downloadDialog;

    //菜单创建器。在Item要创建菜单的时候调用。
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            //右侧菜单
            rightMenu.setOrientation(SwipeMenu.VERTICAL);

            // The single delete item sits at menu position 0, which is the only position the click
            // listener handles. A height of 0 with weight 1 lets it fill the row height in the
            // vertical menu.
            SwipeMenuItem deleteItem = new SwipeMenuItem(BackPlayFileListActivity.this)
                    .setBackground(android.R.color.holo_red_dark)
                    .setText(R.string.message_delete)
                    .setTextColor(Color.WHITE)
                    .setWidth(
                            getResources()
                                    .getDimensionPixelSize(R.dimen.w_136px))
                    .setHeight(0)
                    .setWeight(1);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    //RecyclerView的Item的Menu点击监听。
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before acting, so it does not stay open over a row that may be
            // removed.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                // Swipe delete reuses the selection-based delete path, so the row is marked
                // selected first.
                presenter.setItemSelected(adapterPosition, true);
                presenter.deleteSelectedFile();
            }
        }
    };
    /**
     * In NORMAL mode a tap opens a downloaded file or starts a download, checking the network
     * first. In any other mode the tap toggles that row's selection.
     */
    private ItemClickAdapter.ItemClickListener itemClickListener = new ItemClickAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v, RecyclerView.ViewHolder holder, final int position) {
            final BackPlayFileListAdapter.ListMode mode = adapter.getMode();
            // The position indexes the presenter's list, the same list the adapter was built from
            // in initData.
            final BackPlayData backPlayData = presenter.getBackPlayDataList().get(position);
            if (mode == BackPlayFileListAdapter.ListMode.NORMAL) {
                Logger.log("BackPlayFileListPresenter", "onItemClick >>> backPlayData.isDownloaded()=" + backPlayData.isDownloaded());
                if (backPlayData.isDownloaded()) {
                    //本地已存在
                    presenter.openFile(position);
                } else {
                    // Mobile data asks for confirmation with the not-Wi-Fi message, Wi-Fi downloads
                    // at once, and -1 shows the no-connection toast. Any other value does nothing.
                    int networkType = NetworkType.getType(BackPlayFileListActivity.this);
                    if (networkType == ConnectivityManager.TYPE_MOBILE) {
                        //region ==========================弹出警告框==============================
                        final Dialog confirmDialog = new Dialog(BackPlayFileListActivity.this, R.style.loading_dialog);
                        confirmDialog.setContentView(R.layout.item_confirm_cancel_dialog);

                        TextView tv_msg = (TextView) confirmDialog.findViewById(R.id.tv_msg);
                        tv_msg.setText(R.string.not_wifi_download_file);

                        View btn_sure = confirmDialog.findViewById(R.id.btn_sure);
                        btn_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                                showDownloadDialog(backPlayData, position);
                            }
                        });

                        View btn_cancel = confirmDialog.findViewById(R.id.btn_cancel);
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();

                            }
                        });
                        confirmDialog.show();
                        //endregion
                    } else if (networkType == ConnectivityManager.TYPE_WIFI) {
                        showDownloadDialog(backPlayData, position);
                    } else if (networkType == -1) {
                        showToast(getString(R.string.net_un_connect));
                    }
                }
            } else {
                // The selection flag is toggled in the presenter's data, and then only this row is
                // redrawn.
                presenter.setItemSelected(position, !backPlayData.isSelected());
                onItemChanged(position);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder view_holder, int position) {
            // Returns false so long presses are not consumed.
            return false;
        }

        @Override
        public void onChildClick(View v, int pos) {

        }
    };
    //下拉刷新
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh is refused in edit mode, and the spinner is stopped right away so it does
            // not stay visible.
            if (adapter.getMode() == BackPlayFileListAdapter.ListMode.EDIT) {
                // 编辑模式下不能刷新
                mSwipeRefreshLay.setRefreshing(false);
                showToast(getString(R.string.refresh_in_edit_model_tips));
                return;
            }

            //重新加载文件
            presenter.refreshFile(false);
            // The spinner stops as soon as the request is made, not when data returns. Here
            // refreshFile is passed false, while initData passes true.
            mSwipeRefreshLay.setRefreshing(false);
        }
    };
    //上拉加载
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Logger.log("BackPlayFileListPresenter", "onScrollStateChanged >>> newState=" + newState);
            // Acts only when scrolling stops. If the list cannot scroll further down, it has
            // reached the bottom.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 1. 手指放开屏幕
                boolean canScrollDown = ViewCompat.canScrollVertically(recyclerView, 1);
                if (canScrollDown == false) {
                    // 2. 证明没有滑动了，说明到底了
                    if (presenter != null) {
                        // Load-more needs at least one row loaded and NORMAL mode; the presenter's
                        // loadMore fetches the next files.
                        if (presenter.getBackPlayDataList().size() > 0) {
                            if (adapter.getMode() == BackPlayFileListAdapter.ListMode.EDIT) {
                                // 编辑模式，不做加载更多操作
                                return;
                            }

                            presenter.loadMore();
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    /**
     * Created in initData, so the listeners above that read its mode assume initData has run.
     */
    private BackPlayFileListAdapter adapter;
    //endregion

    //region ==========================public静态成员==============================

    /**
     * 启动BackPlayFileListActivity,type小于0或day为空时不启动
     *
     * @param type      文件类型
     * @param day       某天日期
     * @param deviceUid 设备UID
     */
    public static void start(int type, String day, String deviceUid, Activity contextAct) {
        if (type < 0 || TextUtils.isEmpty(day)) {
            return;
        }

        // Type and day are read back by handleIntent; type 1 shows the photo title.
        Intent intent = new Intent(contextAct, BackPlayFileListActivityCM.class);
        intent.putExtra("EXTRA_FILE_TYPE", type);
        intent.putExtra("EXTRA_FILE_DAY", day);
        intent.putExtra("EXTRA_DEVICE_ID", deviceUid);
        contextAct.startActivity(intent);
    }
    //endregion

    //region ==========================Override父类方法===============================

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_file_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // File type 1 gets the photo title, and any other type the video title.
        if (presenter.getFileType() == 1) {
            mTextTitle.setText(R.string.photo);
        } else {
            mTextTitle.setText(R.string.video);
        }
        // The right text doubles as the edit toggle and switches between edit and exit edit
        // labels.
        mRightText.setText(R.string.edit);

        //region ==========================Refresh==============================
        mSwipeRefreshLay.setOnRefreshListener(refreshListener);
        //endregion

        //region ==========================设置布局==============================
        mLrvFileList.setLongPressDragEnabled(false);
        mLrvFileList.setLayoutManager(new LinearLayoutManager(this));
        //endregion

        //region ==========================侧滑菜单==============================
        mLrvFileList.setSwipeMenuCreator(menuCreator);
        mLrvFileList.setSwipeMenuItemClickListener(menuItemClickListener);
        //endregion

        //region ==========================高度确定==============================
        mLrvFileList.setHasFixedSize(true);
        //endregion

        //region ==========================扩展方法滑动监听==============================
        mLrvFileList.addOnScrollListener(scrollListener);
        //endregion

        adapter = new BackPlayFileListAdapter(presenter.getBackPlayDataList(), presenter.getEmptyIconRes());
        // Rows come from the presenter's list, so changes there appear only after one of the
        // notify calls below.
        adapter.setItemClickListener(itemClickListener);
        mLrvFileList.setAdapter(adapter);

        //初始化数据
        presenter.refreshFile(true);
    }

    @Override
    protected void handleIntent(Intent intent) {
        //region ==========================获取某天文件=============
        String day = intent.getStringExtra("EXTRA_FILE_DAY");
        // Defaults to 1, the photo type, when the extra is missing.
        int type = intent.getIntExtra("EXTRA_FILE_TYPE", 1);
        presenter.setDay(day);
        presenter.setFileType(type);
        //endregion
    }

    //endregion

    //region ==========================自定义控件方法==============================

    /**
     * 下载文件弹窗
     *
     * @param backPlayData 文件定义
     * @param pos          文件列表位置
     */
    public void showDownloadDialog(BackPlayData backPlayData, final int pos) {
        // A new dialog is made for each download and stored so progress updates reach it.
        downloadDialog = new Dialog(BackPlayFileListActivity.this);
        downloadDialog.setContentView(R.layout.item_file_down_load);

        TextView tv_file_name = (TextView) downloadDialog.findViewById(R.id.tv_file_name);
        tv_file_name.setText(backPlayData.getFileName());


        // The icon is chosen by the file name's ending, ignoring case. For example, "A.JPG" gets
        // the picture icon and "a.mp4" the video icon.
        ImageView iv_file_type_tag = (ImageView) downloadDialog.findViewById(R.id.iv_file_type_tag);

        //匹配图标
        iv_file_type_tag.setImageResource(backPlayData.getFileName().toLowerCase().endsWith("jpg") ? R.drawable.ic_picture :  R.drawable.ic_video);

        View btn_cancel_download = downloadDialog.findViewById(R.id.btn_cancel_download);
        btn_cancel_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the dialog and stops the download for the same list position.
                downloadDialog.dismiss();
                presenter.stopDownload(pos);
            }
        });

        View pb_load_progress = downloadDialog.findViewById(R.id.pb_load_progress);
        btn_cancel_download = downloadDialog.findViewById(R.id.btn_cancel_download);

        // The dialog cannot be cancelled, so it closes only through the cancel button or
        // dismissDownloadDialog.
        downloadDialog.setCancelable(false);//不允许点击返回键
        // The dialog is shown before the download starts, so updateProgress can find its progress
        // bar.
        downloadDialog.show();
        //开始下载文件
        presenter.downloadFile(pos);
    }

    /**
     * 进入"编辑"模式
     *
     * @param needRefresh 是否需要刷新更新View
     */
    public void enterEditModel(boolean needRefresh) {
        Logger.log("BackPlayFileListPresenter", "enterEditModel >>>  needRefresh=" + needRefresh);
        mRightText.setText(R.string.message_exit_edit);
        // The mode is set before the notify call, so every row rebinds in its edit appearance.
        adapter.setMode(BackPlayFileListAdapter.ListMode.EDIT);
        mSelectMenu.setVisibility(View.VISIBLE);

        if (needRefresh) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismissDownloadDialog() {
        // Does nothing if no download dialog was ever created or it is already closed.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    @Override
    public void onItemRemoved(int pos) {
        adapter.notifyItemRemoved(pos);
    }

    @Override
    public void onItemChanged(int pos) {
        adapter.notifyItemChanged(pos);
    }

    /**
     * 进入"不可编辑"模式
     *
     * @param needRefresh 是否需要视图更新
     */
    @Override
    public void exitEditModel(boolean needRefresh) {
        // Besides switching the mode, this clears every selection through the presenter, which
        // receives needRefresh to decide whether to redraw.
        Logger.log("BackPlayFileListPresenter", "enterUnableEditModel >>>  needRefresh=" + needRefresh);
        mRightText.setText(R.string.edit);
        adapter.setMode(BackPlayFileListAdapter.ListMode.NORMAL);
        mSelectMenu.setVisibility(View.GONE);
        presenter.setAllItemSelected(false, needRefresh);
    }

    @Override
    public void updateProgress(int progress) {
        Logger.log("BackPlayFileListPresenter", "progress=" + progress);
        // Only values from 1 to 100 reach the bar; 0 or out-of-range values are ignored. It reads
        // downloadDialog, so showDownloadDialog must have run first.
        if (progress > 0 && progress <= 100) {
            ProgressBar pb_load_progress = (ProgressBar) downloadDialog.findViewById(R.id.pb_load_progress);
            pb_load_progress.setProgress(progress);
        }
    }

    @Override
    public void refreshView(boolean needNotify) {
        Logger.log("BackPlayFileListPresenter", "refreshView >>> mPresenter.getFiles().size()=" + presenter.getBackPlayDataList().size());

        // The whole list is redrawn every time; only the empty tip depends on the flag.
        adapter.notifyDataSetChanged();

        if (presenter.getBackPlayDataList().size() > 0) {
            mTvNoFilesTip.setVisibility(View.GONE);
        } else {
            // When the list is empty and needNotify is false, the tip keeps its previous
            // visibility.
            if (needNotify) {
                mTvNoFilesTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        BackPlayFileListAdapter.ListMode listMode = adapter.getMode();
        Logger.log("BackPlayFileListPresenter", "onBackPressed >>>  listModel=" + listMode.toString());
        // In edit mode, back leaves edit mode and clears selections instead of closing the screen.
        if (listMode == BackPlayFileListAdapter.ListMode.EDIT) {
            // 编辑界面
            exitEditModel(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 界面按钮监听
     */
    @OnClick({R.id.btn_selectAll, R.id.btn_delete, R.id.back_img, R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_selectAll:
                //全选、取消全选
                presenter.setAllItemSelected(!presenter.isAllSelected(), true);
                break;
            case R.id.btn_delete:
                //删除选中项目
                presenter.deleteSelectedFile();
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            // Toggles between NORMAL and EDIT, redrawing the rows either way.
            case R.id.right_text:
                //点击"编辑"按钮
                if (adapter.getMode() == BackPlayFileListAdapter.ListMode.NORMAL) {
                    //只有在普通模式下才能进入编辑模式
                    enterEditModel(true);
                } else {
                    exitEditModel(true);
                }
                break;
        }
    }
    //endregion

}
