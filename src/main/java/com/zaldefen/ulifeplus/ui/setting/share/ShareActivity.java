/*
 * Shows the sharing screen for one device: a QR code for it and a list of the users it is shared
 * with, each row carrying a delete button. The device id comes from the launching intent, and
 * handleIntent hands it to the presenter to build the QR code and fetch the list; results come
 * back through the ShareView callbacks. Pull-to-refresh and every successful removal reload the
 * list, and each delivered list or failed load stops the refresh spinner.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.BaseViewHolder;
import com.zaldefen.ulifeplus.adapter.base.ItemClickAdapter;
import com.zaldefen.ulifeplus.util.ApkInstaller;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity<SharePresenter> implements SwipeRefreshLayout.OnRefreshListener, ShareContract.ShareView {
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    /**
     * Backing list handed to the adapter when it is created; later lists are set on the adapter
     * through showUserList.
     */
    List<String> userList = new ArrayList<>();

    private String deviceId;
    private BaseRecyclerAdapter<String> adapter;

    /**
     * Launches the ShareActivityCM subclass rather than this class, passing the device id under
     * the same extra key that handleIntent reads.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ShareActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, manager.getOrientation()));
        adapter = new BaseRecyclerAdapter<String>(this, R.layout.item_delete_share, userList) {
            @Override
            protected void convert(BaseViewHolder holder, String s, int position) {
                holder.setText(R.id.user_id_tv, "ID:" + s);
            }
        };
        // Only taps on the row's delete button reach onChildClick; plain row clicks and long
        // clicks do nothing.
        adapter.addChildClickViewId(R.id.delete_share_btn);
        adapter.setOnItemClickListener(new ItemClickAdapter.ItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onChildClick(View view, int position) {
                // The uid is read from the adapter's current data by position, so it matches the
                // row shown when the list was last set.
                String uid = adapter.getData().get(position);
                presenter.removeUser(uid, deviceId);
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = getIntent().getStringExtra("EXTRA_DEVICE_ID");
        // The QR bitmap is requested at 1.5 times this dimension, and the loading indicator stays
        // up until it is built.
        presenter.createQrcode(deviceId, getResources().getDimensionPixelOffset(R.dimen.w_416px));
        presenter.loadShareUsers(deviceId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.share_page_title));
        mRefreshView.setOnRefreshListener(this);
        setupRecyclerView();
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showUserList(List list) {
        if (mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }
        // The list from the presenter replaces the adapter's data as a whole.
        adapter.setData(list);
    }

    @Override
    public void showQrcode(boolean success, Bitmap mQRCodeBitmap) {
        ApkInstaller.setAlpha(this, 255);
        // On failure the image view keeps whatever it showed before.
        if (success) {
            mIvQrcode.setImageBitmap(mQRCodeBitmap);
        }
    }

    @Override
    public void stopRefreshing() {
        mRefreshView.setRefreshing(false);
    }

    @Override
    public void refreshUserList() {
        // Called by the presenter after a user is removed, so the full list is reloaded instead of
        // the row being deleted locally.
        presenter.loadShareUsers(deviceId);
    }

    @Override
    public void onRefresh() {
        presenter.loadShareUsers(deviceId);
    }
}
