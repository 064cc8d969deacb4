// Stand-in for the QQ SDK's UI error: why a QQ request failed.
package com.tencent.tauth;

public class UiError {

    /**
     * The fields are private with no getters in this stub, unlike the QQ SDK's public errorCode,
     * errorMessage and errorDetail.
     */
    private final int errorCode;
    private final String errorMessage;

    UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
