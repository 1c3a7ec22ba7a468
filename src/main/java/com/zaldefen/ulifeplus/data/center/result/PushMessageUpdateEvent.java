package com.zaldefen.ulifeplus.data.center.result;

import com.zaldefen.ulifeplus.data.store.event.DataResult;
import com.zaldefen.ulifeplus.entity.PushMessage;

/** A stored push message changed; fromLocal when the screen that shows it made the change. */
public class PushMessageUpdateEvent extends DataResult {
    private final PushMessage pushMessage;
    private final boolean fromLocal;

    public PushMessageUpdateEvent(int code, PushMessage pushMessage, boolean fromLocal) {
        super(Action.updatePushMsg, code);
        this.pushMessage = pushMessage;
        this.fromLocal = fromLocal;
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public boolean isFromLocal() {
        return fromLocal;
    }
}
