// Stand-in for the Tencent push service's notification click: its action type and custom content.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final int actionType;
    private final String customContent;

    XGPushClickedResult(int actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public int getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }
}
