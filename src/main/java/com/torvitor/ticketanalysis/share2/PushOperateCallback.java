/*
 * Registration result callback for XGPushManager whose two methods are empty, so neither success
 * nor failure changes anything.
 */
package com.torvitor.ticketanalysis.share2;

import com.tencent.android.tpush.XGIOperateCallback;

final class PushOperateCallback implements XGIOperateCallback {
    @Override
    public void onSuccess(Object data, int flag) {

    }

    @Override
    public void onFail(Object data, int errCode, String msg) {

    }
}
