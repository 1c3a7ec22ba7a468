package com.zaldefen.ulifeplus.callback;

public interface PickerDismissListener {
    /** picker: the BasePickerView that was dismissed. */
    void onDismiss(Object picker);
}
