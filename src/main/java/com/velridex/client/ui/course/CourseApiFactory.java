/*
 * Builds the mid banner request for a position id on the cached Retrofit for the current base URL
 * and applies the RxSchedulers.ioMain() transformer; the call is made only when the result is
 * subscribed.
 */
package com.velridex.client.ui.course;

import com.velridex.client.net.ApiClient;
import com.velridex.client.module.course.MidBannerData;
import com.velridex.client.net.HttpUrl;
import com.client.ytkorean.library_base.utils.RxSchedulers;

import io.reactivex.Observable;

public class CourseApiFactory {

    // 中部banner
    public static Observable<MidBannerData> fetchMidBanner(int positionId) {
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(CourseService.class)
                .getMidBanner(positionId)
                .compose(RxSchedulers.ioMain());
    }

}
