package com.androidnetworking.common;

/** Stand-in for Fast Android Networking's request priority (the app only asks for HIGH). */
public enum Priority {
    /**
     * The library also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
