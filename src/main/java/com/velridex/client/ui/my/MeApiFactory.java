/*
 * Builds MeService for HttpUrl.BaseURL.baseUrl on each call and exposes the sex change, nickname
 * change and "my" data requests, composed with RxSchedulers.ioMain().
 */
package com.velridex.client.ui.my;

import com.client.ytkorean.library_base.module.BaseDataT;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.user.UserInfo;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

import io.reactivex.Observable;

public class MeApiFactory {

    /**
     * Public, so callers can reach MeService calls that this class does not wrap.
     */
    public static MeService service() {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(MeService.class);
    }

    /**
     * 修改性别: the changed user
     */
    public static Observable<UserInfo> fetchUserInfo(int sex) {
        return service().updateSex(sex).compose(RxSchedulers.ioMain());
    }

    /**
     * 修改昵称: the changed user
     */
    public static Observable<UserInfo> updateNickName(String nickName) {
        return service().updateNickName(nickName).compose(RxSchedulers.ioMain());
    }

    /**
     * type is passed through as the query parameter, and the data comes back untyped as Object.
     */
    public static Observable<BaseDataT<Object>> getMeData(int type) {
        return service().getMeData(type).compose(RxSchedulers.ioMain());
    }
}
