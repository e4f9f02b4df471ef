package com.vungle.warren.error;

/** Part of the Vungle stand-in (see com.vungle.warren.Vungle). */
public class VungleException extends Exception {

    public VungleException(String message) {
        super(message);
    }
}
