package com.client.ytkorean.library_base.event;

/**
 * The area code the user picked for the phone number.
 */
public class ChangePhoneAreaEvent {
    public int code;

    public ChangePhoneAreaEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
