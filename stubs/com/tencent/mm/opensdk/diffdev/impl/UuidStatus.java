// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk): the QR-login uuid status codes the polling server
// answers with, used by the project's QrLoginTask.
package com.tencent.mm.opensdk.diffdev.impl;

enum UuidStatus {
    UUID_SCANED(404),
    UUID_CONFIRM(405),
    UUID_KEEP_CONNECT(408);

    private final int code;

    UuidStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
