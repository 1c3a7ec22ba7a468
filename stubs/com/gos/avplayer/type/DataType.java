/*
 * Stand-in for the vendor player's decoded-data type (see README, "Stand-ins").
 */
package com.gos.avplayer.type;

public enum DataType {
    AUDIO, YUV420
}
