/*
 * Holds a query's messages and the listener that asked; PushMessageStore hands it only to that
 * listener, matched by identity, and every other listener skips it.
 */
package com.zaldefen.ulifeplus.data.center.result;

import com.zaldefen.ulifeplus.data.store.event.DataListener;
import com.zaldefen.ulifeplus.data.store.event.DataResult;
import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

/** The stored push messages a query found, oldest first, for the listener that asked. */
public class QueryPushMsgResult extends DataResult {
    private final List<PushMessage> pushMessages;
    /**
     * Public and final so the store's delivery loop can compare it with == against each registered
     * listener.
     */
    public final DataListener requester;

    public QueryPushMsgResult(int code, List<PushMessage> pushMessages, DataListener requester) {
        super(Action.queryForAllPushMsg, code);
        this.pushMessages = pushMessages;
        this.requester = requester;
    }

    public List<PushMessage> getPushMessages() {
        return pushMessages;
    }
}
