/*
 * The device's photos and videos saved on the phone. A tap opens a file in a viewer app, a long
 * press offers to delete it.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.haojingled.HomeLight.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's saved files by name and lets the user open or delete them. initData sets up
 * the list and calls presenter.loadFiles, and the presenter answers through showFiles. showFiles
 * refills both the File list and the adapter's names, so the two stay in the same order. A tap
 * sends a file to open. A long press asks for confirmation and then calls presenter.delete, which
 * reloads the list and calls showFiles again.
 */
public class GalleryActivityCM extends BaseActivity<GalleryPresenter> implements GalleryContract.View {
    /**
     * Same order as the adapter's rows, because the click handlers index this list by row
     * position; it must be refilled whenever the adapter is.
     */
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, GalleryActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    /**
     * Does the same as start, for callers that hold an Activity.
     */
    public static void launch(Activity activity, String deviceId) {
        start(activity, deviceId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleResId(R.string.set_gallery);
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        ListView list = (ListView) findViewById(R.id.lv_gallery);
        // The empty view shows when the adapter has no rows, for example for a device with no
        // saved files.
        list.setEmptyView(findViewById(R.id.tv_gallery_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(files.get(position)));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            final File file = files.get(position);
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.gallery_delete_confirm, file.getName()))
                    .setPositiveButton(R.string.delete, (dialog, which) -> presenter.delete(file))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            // Returning true consumes the long press, so the tap handler does not also open the
            // file.
            return true;
        });
        presenter.loadFiles();
    }

    @Override
    public void showFiles(List<File> newFiles) {
        files.clear();
        files.addAll(newFiles);
        adapter.clear();
        for (File file : files) {
            adapter.add(file.getName());
        }
    }

    private void open(File file) {
        // The content URI's authority is the package name followed by the file_provider_auth
        // string, and the flag below grants the receiving app read access.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + getString(R.string.file_provider_auth), file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "videos".equals(file.getParentFile().getName()) ? "video/*" : "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.no_app_for_file));
        }
    }
}
