/*
 * Builds the Wi-Fi list for the network picker. It takes the system's latest scan results, orders
 * them strongest first, filters them with SsidUtils and hands the result to the view's
 * showWifiList. The device and account result callbacks are empty.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.gos.platform.api.result.AccountResult;
import com.gos.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.SsidUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SetWifiPresenter extends BasePresenter<SetWifiContract.View> {

  // 按信号强度排序（由强到弱）
  public void showSortedScanResults(WifiManager manager) {
    List<ScanResult> list = manager.getScanResults();

    // Sorts the list returned by WifiManager in place.
    Collections.sort(list, new Comparator<ScanResult>() {
      @Override
      public int compare(ScanResult result1, ScanResult result2) {
        return compareBySignal(result1, result2);
      }

      private int compareBySignal(ScanResult result1, ScanResult result2) {
        // Levels are negative dBm values, so subtracting in reverse sorts them descending. For -40
        // and -70 this gives -70 - (-40) = -30, which puts -40 first.
        return result2.level - result1.level;
      }
    });
    view.showWifiList(SsidUtils.filterScanResults(list));
  }

  @Override
  public void onDevEvent(String s, DevResult devResult) {

  }

  @Override
  public void onPlatformEvent(AccountResult accountResult) {

  }

}
