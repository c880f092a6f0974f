package com.syrenor.ipc;

public final class R {
    private R() {
    }
}
