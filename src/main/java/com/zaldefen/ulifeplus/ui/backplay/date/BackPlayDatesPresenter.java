/*
 * Requests the days of the month that hold playback files and turns the device's reply into what
 * the date screen shows. loadDates sends the request. When the getFileForMonth reply
 * arrives in onDevEvent, loading is hidden and the response code chooses the outcome: sorted,
 * non-empty days on success; a toast for codes 1, 2 or unknown codes; a dialog when there is no SD
 * card.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.entity.FileListResult;
import com.gos.platform.device.result.DevResult;
import com.gos.platform.device.result.GetFileForMonthResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.DateUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.haojingled.HomeLight.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BackPlayDatesPresenter extends BasePresenter<BackPlayDatesContract.BackPlayDatesView> {

    //region ==========================Override父类方法==============================

    @Override
    public void onPlatformEvent(AccountResult resultObj) {
    }

    @Override
    public void onDevEvent(final String uid, DevResult resultObj) {
        switch (resultObj.getDevCmd()) {
            // Only month file replies are handled; every other device command is ignored.
            case getFileForMonth://获取某月中含有的录像及图片文件
                // Loading is hidden before the code is checked, so it is cleared on every outcome,
                // including errors.
                hideLoading();
                handleResult(resultObj);
                break;
            default:
                break;
        }
    }
    //endregion

    //region ==========================自定义空间方法==============================
    public void loadDates() {
        // Open dialogs are dismissed before the new request is sent.
        showLoading();
        // Passes 0 to the month request, and the reply arrives asynchronously in onDevEvent.
        deviceData.getFileForMonth(0);
    }

    private void handleResult(DevResult resultObj) {
        if (resultObj != null) {
            int returnCode = resultObj.getResponseCode();
            switch (returnCode) {
                // Code 1 shows the result object's own text as the toast.
                case 1:
                    showToast(resultObj.toString());
                    break;

                case 0://成功
                    GetFileForMonthResult filesForMonthResultObj = (GetFileForMonthResult) resultObj;
                    //判断filesForMonthResultObj对象是否为null
                    if (filesForMonthResultObj != null) {
                        List<FileListResult.DayInfo> list = filesForMonthResultObj.getFileForMonth().dayList;
                        // Sorted newest first, so the list shows the latest day at the top.
                        Collections.sort(list, new DateComparator());
                        // The removal goes through the iterator because removing from the list
                        // inside a for-each loop would throw a ConcurrentModificationException.
                        Iterator<FileListResult.DayInfo> it = list.iterator();//使用集合迭代器删除数据。符合条件就删除一条数据
                        while (it.hasNext()) {
                            FileListResult.DayInfo next = it.next();
                            //删除空文件
                            if (next.fileCount < 1) {
                                it.remove();
                            }
                        }
                        view.showDates(list);
                    }
                    break;

                case 2://没有数据
                    showToast(activity.getString(R.string.no_data));
                    break;
                case 3://SD卡不存在
                    // A missing card shows the dialog, whose button also closes the date screen.
                    view.showNoSdDialog();
                    break;
                default://失败
                    // Any code other than 0 to 3 is mapped to text by ErrorMessages.
                    showToast(ErrorMessages.getMessage(returnCode));
                    break;
            }
        }
    }
    //endregion

    //region ==========================按日期降序排列==============================
    class DateComparator implements Comparator {
        /**
         * Parses both yyyyMMdd strings and orders later dates first. For "20180305" against
         * "20180301", the first is after the second, so it returns -1 and March 5 sorts ahead.
         */
        @Override
        public int compare(Object d1, Object d2) {
            FileListResult.DayInfo date1 = (FileListResult.DayInfo) d1;
            FileListResult.DayInfo date2 = (FileListResult.DayInfo) d2;
            //降序排列
            Date date3 = DateUtils.parse(date1.date, new SimpleDateFormat("yyyyMMdd"));
            Date date4 = DateUtils.parse(date2.date, new SimpleDateFormat("yyyyMMdd"));
            boolean after = date3.after(date4);
            return after ? -1 : 1;
        }
    }
    //endregion

}
