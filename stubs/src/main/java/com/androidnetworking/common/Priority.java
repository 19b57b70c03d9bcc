// Stand-in for Fast Android Networking's Priority: the order in which queued requests are taken
// by the request executor (IMMEDIATE first, LOW last).
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
