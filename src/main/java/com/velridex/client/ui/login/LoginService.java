package com.velridex.client.ui.login;

import com.client.ytkorean.library_base.module.InterWebToken;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface LoginService {

    /**
     * The course school's token for the signed-in user.
     */
    @GET("api/user/interWebToken")
    Observable<InterWebToken> getInterWebToken();
}
