package com.zaldefen.ulifeplus.event;

/** EventBus events. */
public final class Events {

    private Events() {
    }

    /** The phone has a connection again; state 1 = connected. */
    public static class NetworkChanged {
        public final int state;

        public NetworkChanged(int state) {
            this.state = state;
        }
    }

    /** The account's device list has changed. */
    public static class DeviceListChanged {
    }
}
