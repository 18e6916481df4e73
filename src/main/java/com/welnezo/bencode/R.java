package com.welnezo.bencode;

public final class R {

    private R() {
        // empty
    }
}
