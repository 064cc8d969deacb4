/*
 * Implements the callback interface with an empty a(), so the callback has no effect.
 */
package com.torvitor.ticketanalysis;

class UpdateCallback implements com.baidu.autoupdatesdk.i {
    final MainActivity activity;

    UpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }
}
