/*
 * Builds ready-to-subscribe Observables for the fifty-tones feature. Image recognition and its
 * token fetch go to the recognition host in AI_HOST, while the rank list, prize odds and level
 * list go to the main base URL. Each method creates a FiftyService from ApiClient.getRetrofit and
 * applies RxSchedulers.ioMain(), so callers only subscribe.
 */
package com.velridex.client.ui.fiftytones;

import com.client.ytkorean.library_base.utils.DataPreferences;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.fifty.BaiDuAiResult;
import com.velridex.client.module.fifty.BaiDuAiToken;
import com.velridex.client.module.fifty.FiftyLevelBean;
import com.velridex.client.module.fifty.FiftyMagicKingBean;
import com.velridex.client.module.fifty.PrizeInfoBean;
import com.velridex.client.module.netBody.BaiDuAiImageBody;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

import io.reactivex.Observable;

public class FiftyApiFactory {

    /**
     * The recognition host, read once: the system property velridex.recognition (set by the tests
     * and the start command to the server stand-in, stubs/server) or the real host.
     */
    private static final String AI_HOST = System.getProperty("velridex.recognition", "https://aip.baidubce.com/");

    /**
     * 识别图片
     */
    public static Observable<BaiDuAiResult> recognizeImage(BaiDuAiImageBody baiDuAiImageBody) {
        // The token is read from DataPreferences when this method runs, not when the Observable is
        // subscribed, so it must already be stored before the call.
        return ApiClient.getRetrofit(AI_HOST)
                .create(FiftyService.class)
                .recognizeImage(baiDuAiImageBody, DataPreferences.getInstance().getBaiduAiToken())
                .compose(RxSchedulers.ioMain());
    }

    /**
     * 获取百度ai token
     */
    public static Observable<BaiDuAiToken> getAccessToken() {
        // A client_credentials grant trades the API key and secret for an access token; this
        // method returns the token without storing it.
        return ApiClient.getRetrofit(AI_HOST)
                .create(FiftyService.class)
                .getAccessToken("client_credentials", "YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY")
                .compose(RxSchedulers.ioMain());
    }


    /**
     * Reads the getReviewList endpoint from the main base URL.
     */
    public static Observable<FiftyMagicKingBean> getMagicKingList(){
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(FiftyService.class)
                .getReviewList()
                .compose(RxSchedulers.ioMain());
    }

    public static Observable<PrizeInfoBean> getPrizeInfo(){
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(FiftyService.class)
                .getUserPrizeInfos()
                .compose(RxSchedulers.ioMain());
    }

    /**
     * Reads the getCorpsAllList endpoint, which returns the level data for the game.
     */
    public static Observable<FiftyLevelBean> getLevelList(){
        return ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl)
                .create(FiftyService.class)
                .getCorpsAllList()
                .compose(RxSchedulers.ioMain());
    }
}
