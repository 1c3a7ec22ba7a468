/*
 * The view callbacks BackPlayFileListPresenter calls while listing, downloading and deleting files.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

public class BackPlayFileListContract {
    interface BackPlayFileListView {
        void dismissDownloadDialog();

        void onItemRemoved(int pos);

        void onItemChanged(int pos);

        void exitEditModel(boolean needRefresh);

        void updateProgress(int progress);

        void refreshView(boolean needNotify);
    }
}
