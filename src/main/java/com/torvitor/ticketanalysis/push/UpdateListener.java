/*
 * Listener handed to the update check started in PushActivity; its one callback does nothing.
 */
package com.torvitor.ticketanalysis.push;

class UpdateListener implements com.baidu.autoupdatesdk.i {
    final PushActivity activity;

    UpdateListener(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }
}
