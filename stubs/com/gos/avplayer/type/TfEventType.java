/*
 * Stand-in for the vendor player's SD-card (TF) stream events (see README, "Stand-ins").
 */
package com.gos.avplayer.type;

public enum TfEventType {
    TF_CACHE_BUF_IDLE, TF_CACHE_BUF_FULL, REC_LOADING, REC_LOAD_SUCCESS, TF_RECORD_FINISH
}
