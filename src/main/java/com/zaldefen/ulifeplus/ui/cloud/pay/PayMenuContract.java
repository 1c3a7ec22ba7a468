/*
 * View callbacks for a package menu screen: show CloudSetMenuInfo items or hide the menu.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.List;

public class PayMenuContract {

    interface View{
        void showMenuItems(List<CloudSetMenuInfo> list);
        void hideMenu();

    }
}
