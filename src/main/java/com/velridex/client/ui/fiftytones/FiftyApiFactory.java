package com.velridex.client.ui.fiftytones;

import com.client.ytkorean.library_base.net.ApiClient;
import com.client.ytkorean.library_base.net.BaseHttpUrl;
import com.client.ytkorean.library_base.utils.DataPreferences;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.module.fifty.BaiDuAiResult;
import com.velridex.client.module.fifty.BaiDuAiToken;
import com.velridex.client.module.fifty.FiftyLevelBean;
import com.velridex.client.module.fifty.FiftyMagicKingBean;
import com.velridex.client.module.fifty.PrizeInfoBean;
import com.velridex.client.module.netBody.BaiDuAiImageBody;

import io.reactivex.Observable;

public class FiftyApiFactory {

    /**
     * 识别图片
     */
    public static Observable<BaiDuAiResult> recognizeImage(BaiDuAiImageBody baiDuAiImageBody) {
        // Baidu calls use their own host, not BASE_URL. The token is read from DataPreferences on
        // every call, and this class never stores it, so it must be saved there before
        // recognizing.
        return ApiClient.getRetrofit("https://aip.baidubce.com/")
                .create(FiftyService.class)
                .recognizeImage(baiDuAiImageBody, DataPreferences.getInstance().getBaiduAiToken())
                .compose(RxSchedulers.ioMain());
    }

    /**
     * 获取百度ai token
     */
    public static Observable<BaiDuAiToken> getAccessToken() {
        // OAuth 2.0 client credentials grant, with key and secret sent as query parameters.
        return ApiClient.getRetrofit("https://aip.baidubce.com/")
                .create(FiftyService.class)
                .getAccessToken("client_credentials", "YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY")
                .compose(RxSchedulers.ioMain());
    }


    /**
     * Backed by getReviewList, the word ranking endpoint.
     */
    public static Observable<FiftyMagicKingBean> getMagicKingList(){
        return ApiClient.getRetrofit(BaseHttpUrl.BaseURL.BASE_URL)
                .create(FiftyService.class)
                .getReviewList()
                .compose(RxSchedulers.ioMain());
    }

    public static Observable<PrizeInfoBean> getPrizeInfo(){
        return ApiClient.getRetrofit(BaseHttpUrl.BaseURL.BASE_URL)
                .create(FiftyService.class)
                .getUserPrizeInfos()
                .compose(RxSchedulers.ioMain());
    }

    /**
     * Backed by corpsAllList, the level data.
     */
    public static Observable<FiftyLevelBean> getLevelList(){
        return ApiClient.getRetrofit(BaseHttpUrl.BaseURL.BASE_URL)
                .create(FiftyService.class)
                .getCorpsAllList()
                .compose(RxSchedulers.ioMain());
    }
}
