/*
 * Stand-in for the vendor player's recording events (see README, "Stand-ins"): progress while a
 * recording runs, and the end of a recording.
 */
package com.gos.avplayer.type;

public enum RecordEventType {
    AVRetPlayRecTime, AVRetPlayRecRecordFinish
}
