/*
 * Stand-in for the vendor player's cache kinds (see README, "Stand-ins").
 */
package com.gos.avplayer.type;

public enum BufferType {
    StreamCache
}
