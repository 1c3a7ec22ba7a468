package com.zaldefen.ulifeplus.data.store.event;

/** Receives PushMessageStore results on the main thread. */
public interface DataListener {
    void onDataEvent(DataResult result);
}
