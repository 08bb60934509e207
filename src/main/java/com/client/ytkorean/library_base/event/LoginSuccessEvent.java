package com.client.ytkorean.library_base.event;

import com.client.ytkorean.library_base.module.UserDetailBean;

/**
 * Posted once a login has loaded the user's profile.
 */
public class LoginSuccessEvent {
    public final UserDetailBean userDetailBean;

    public LoginSuccessEvent(UserDetailBean userDetailBean) {
        this.userDetailBean = userDetailBean;
    }
}
