/*
 * Carries a newly stored push message, with the id the database gave it, to data listeners under
 * the addPushMsg action; PushMessageStore sends code 0 on success.
 */
package com.zaldefen.ulifeplus.data.center.result;

import com.zaldefen.ulifeplus.data.store.event.DataResult;
import com.zaldefen.ulifeplus.entity.PushMessage;

/** A new push message was stored. */
public class AddPushMsgEvent extends DataResult {
    private final PushMessage pushMessage;

    public AddPushMsgEvent(int code, PushMessage pushMessage) {
        super(Action.addPushMsg, code);
        this.pushMessage = pushMessage;
    }

    public PushMessage getPushMessage() {
        return pushMessage;
    }
}
