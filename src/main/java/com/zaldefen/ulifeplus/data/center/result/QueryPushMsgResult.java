package com.zaldefen.ulifeplus.data.center.result;

import com.zaldefen.ulifeplus.data.store.event.DataResult;
import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

/** The stored push messages a query found, oldest first. */
public class QueryPushMsgResult extends DataResult {
    private final List<PushMessage> pushMessages;

    public QueryPushMsgResult(int code, List<PushMessage> pushMessages) {
        super(Action.queryForAllPushMsg, code);
        this.pushMessages = pushMessages;
    }

    public List<PushMessage> getPushMessages() {
        return pushMessages;
    }
}
