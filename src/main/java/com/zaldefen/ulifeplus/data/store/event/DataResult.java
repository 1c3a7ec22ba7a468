package com.zaldefen.ulifeplus.data.store.event;

/** The outcome of one PushMessageStore operation: what was done and its code (0 success). */
public class DataResult {
    public enum Action {
        queryForAllPushMsg, updatePushMsg, addPushMsg, deletePushMsgList, deleteDevicePushMsg
    }

    private final Action cmd;
    private final int code;

    public DataResult(Action cmd, int code) {
        this.cmd = cmd;
        this.code = code;
    }

    public Action getCmd() {
        return cmd;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return cmd + " (code " + code + ")";
    }
}
