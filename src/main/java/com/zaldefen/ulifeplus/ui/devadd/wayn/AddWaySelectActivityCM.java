package com.zaldefen.ulifeplus.ui.devadd.wayn;

public class AddWaySelectActivityCM extends AddWaySelectActivity {
}
