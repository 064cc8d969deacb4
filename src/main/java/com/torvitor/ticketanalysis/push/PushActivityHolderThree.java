/*
 * Keeps a final reference to the PushActivity it was built with and has no behavior of its own.
 */
package com.torvitor.ticketanalysis.push;

class PushActivityHolderThree {

    final PushActivity activity;

    PushActivityHolderThree(PushActivity activity) {
        this.activity = activity;
    }
}
