/*
 * Holds a MainActivity reference in a final field that is set once at construction.
 */
package com.torvitor.ticketanalysis;

class ActivityHolder {
    final MainActivity activity;

    ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
