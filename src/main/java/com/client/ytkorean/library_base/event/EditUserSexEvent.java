package com.client.ytkorean.library_base.event;

/**
 * A sex was chosen in the sex dialog: 1 male, 2 female.
 */
public class EditUserSexEvent {
    public int sex;

    public EditUserSexEvent(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }
}
