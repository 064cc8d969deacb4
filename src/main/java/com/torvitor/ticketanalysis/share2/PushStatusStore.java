/*
 * Stores a single push status integer in the private preferences file "xgpush", reusing one editor
 * for every write.
 */
package com.torvitor.ticketanalysis.share2;

import android.content.Context;
import android.content.SharedPreferences;

public class PushStatusStore {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PushStatusStore(Context context) {

        prefs = context.getSharedPreferences("xgpush", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public int getPushStatus() {
        // Reads 1 until setPushStatus stores another value.
        return prefs.getInt("xg_push_status", 1);
    }

    public void setPushStatus(int status) {
        editor.putInt("xg_push_status", status);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }
}
