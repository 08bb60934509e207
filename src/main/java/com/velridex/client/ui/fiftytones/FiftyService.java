/*
 * Declares the Retrofit endpoints of the fifty-tones course: lessons and the study plan,
 * single-character and per-line tests, the game's corps levels and prize draw, mistake review, and
 * image recognition with its token call. Paths are relative, so the base URL passed to
 * ApiClient.getRetrofit decides the host. FiftyApiFactory points recognizeImage and getAccessToken
 * at AI_HOST and the other endpoints it uses at HttpUrl.BaseURL.baseUrl. Each method returns a
 * cold Observable that makes a new HTTP call for each subscription.
 */
package com.velridex.client.ui.fiftytones;

import com.client.ytkorean.library_base.module.BaseData;
import com.velridex.client.module.fifty.BaiDuAiResult;
import com.velridex.client.module.fifty.BaiDuAiToken;
import com.velridex.client.module.fifty.FiftyGameMainBean;
import com.velridex.client.module.fifty.FiftyGameMainListBean;
import com.velridex.client.module.fifty.FiftyGamePracticeBean;
import com.velridex.client.module.fifty.FiftyGameResourceBean;
import com.velridex.client.module.fifty.FiftyGameTestBean;
import com.velridex.client.module.fifty.FiftyLegionListBean;
import com.velridex.client.module.fifty.FiftyLevelBean;
import com.velridex.client.module.fifty.FiftyMagicKingBean;
import com.velridex.client.module.fifty.FiftyTonesBean;
import com.velridex.client.module.fifty.FiftyWordDetailBean;
import com.velridex.client.module.fifty.FiftyWordPracticeBean;
import com.velridex.client.module.fifty.FinishCorpsPkBean;
import com.velridex.client.module.fifty.FinishVocabularyTestBean;
import com.velridex.client.module.fifty.FinishVocabularyTestListBean;
import com.velridex.client.module.fifty.LuckDrawBean;
import com.velridex.client.module.fifty.PrizeInfoBean;
import com.velridex.client.module.fifty.UserIsPrizeBean;
import com.velridex.client.module.fifty.UserPracticeBean;
import com.velridex.client.module.fifty.UserStudyPlanBean;
import com.velridex.client.module.netBody.BaiDuAiImageBody;
import com.velridex.client.module.netBody.LinePracticeBody;
import com.velridex.client.module.netBody.OneWordPracticeBody;
import com.velridex.client.module.netBody.SaveReviewResultsBody;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FiftyService {

    /**
     * 五十音课程
     */
    @GET("api/vocabularyHierarchy/allList")
    Observable<FiftyTonesBean> getHierarchyAllList();

    /**
     * 获取用户学习计划
     */
    @GET("api/vocabulary/userStudyPlan")
    Observable<UserStudyPlanBean> getUserStudyPlan();

    /**
     * 获取用户复习数据
     */
    @GET("api/vocabularyUserReview/getReviewCount")
    Observable<UserPracticeBean> getReviewCount();

    /**
     * Lists the characters of one hierarchy; the int id is always sent as the hierarchyId query
     * value.
     */
    @GET("api/vocabulary/listByHierarchyId")
    Observable<FiftyWordDetailBean> getWordDetail(@Query("hierarchyId") int hierarchyId);

    /**
     * 获取单个字测试题目
     */
    @POST("api/vocabulary/getTestTopic")
    Observable<FiftyWordPracticeBean> getTestTopic(@Body OneWordPracticeBody bodyWrap);

    /**
     * 完成单个字测试
     */
    @GET("api/vocabulary/testFinish")
    Observable<BaseData> finishTest(@Query("id") int id);

    /**
     * 百度Ai返回图片识别结果
     *
     * @param baiDuAiImageBody 图片
     * @param access_token  token
     */
    @POST("rpc/2.0/ai_custom/v1/classification/fiftycheck")
    Observable<BaiDuAiResult> recognizeImage(@Body BaiDuAiImageBody baiDuAiImageBody, @Query("access_token") String access_token);


    /**
     * 获取百度ai token
     *
     * @param client_id     应用的API Key
     * @param client_secret 应用的Secret Key
     */
    @POST("oauth/2.0/token")
    Observable<BaiDuAiToken> getAccessToken(@Query("grant_type") String grant_type, @Query("client_id") String client_id, @Query("client_secret") String client_secret);

    /**
     * 获取线路（一行）测试题目
     */
    @GET("api/vocabulary/getOneLineTestTopic")
    Observable<FiftyWordPracticeBean> getVocabularyOneLineTestTopic(@Query("hierarchyId") int hierarchyId);

    /**
     * 提交线路（一行）测试成绩
     */
    @POST("api/vocabularyUserTest/submitScore")
    Observable<ResponseBody> submitLineScore(@Body LinePracticeBody bodyWrap);

    /**
     * 记录用户学习入口
     */
    @GET("api/vocabulary/recordUserStudy")
    Observable<ResponseBody> recordUserStudy(@Query("vocabularyId") int vocabularyId);

    /**
     * 保存复习测试结果
     *
     * @return BaseData
     */
    @POST("api/game/saveReviewResult")
    Observable<BaseData> saveReviewResult(@Body List<SaveReviewResultsBody> list);

    /**
     * 获取闯关数据
     */
    @GET("api/game/corpsAllList")
    Observable<FiftyLevelBean> getCorpsAllList();

    /**
     * 完成单词测试题
     */
    @GET("api/game/finishCorpsTest")
    Observable<BaseData> finishCorpsTest(@Query("id") String id);

    /**
     * 获取单词游戏资源
     */
    @GET("api/game/getCorpsArrayList")
    Observable<FiftyGameMainBean> getCorpsArrayList(@Query("gcaId") String id);

    /**
     * 获取游戏单词课程
     */
    @GET("api/game/getGameResources")
    Observable<FiftyGameResourceBean> getGameResources();

    /**
     * 获取军团信息
     */
    @GET("api/game/getCorpsArrayByGcId")
    Observable<FiftyLegionListBean> getCorpsArrayByGcId();

    /**
     * 获取单词关卡练习题
     */
    @GET("api/game/getCorpsArrayTopic")
    Observable<FiftyGamePracticeBean> getCorpsArrayTopic(@Query("id") String id);

    /**
     * 闯关中获取关卡信息
     */
    @GET("api/game/getCorpsArrayInfo")
    Observable<FiftyGameMainListBean> getCorpsArrayInfo(@Query("gcaId") String id);

    /**
     * 单词完成关卡闯关
     */
    @GET("api/game/finishCorpsPk")
    Observable<FinishCorpsPkBean> finishCorpsPk(@Query("id") String id);

    /**
     * 获取单词线路测试
     */
    @GET("api/game/getOneLineTestTopic")
    Observable<FiftyGameTestBean> getGameOneLineTestTopic(@Query("id") String id);

    /**
     * 五十音挑战赛线路测试
     */
    @GET("api/game/getOneLinePracticeTopic")
    Observable<FiftyGamePracticeBean> getOneLinePracticeTopic(@Query("id") String id);

    /**
     * 完成单词线路测试
     */
    @GET("api/game/finishHierarchyTest")
    Observable<BaseData> finishHierarchyTest(@Query("id") String id);

    /**
     * 获取轮播视频
     */
    @GET("api/game/getCorpsVideos")
    Observable<FiftyGameMainListBean> getCorpsVideos(@Query("id") String id);

    /**
     * 完成所有测试题后生成单词一行测试
     */
    @GET("api/game/finishVcabulayTest")
    Observable<FinishVocabularyTestBean> finishVocabularyTest(@Query("id") String id);

    /**
     * 五十音闯关赛
     */
    @GET("api/game/getTestTopicById")
    Observable<FiftyGamePracticeBean> getTestTopicById(@Query("id") String id);

    /**
     * 用户输入关卡记录
     */
    @GET("api/game/saveUserInputRecord")
    Observable<BaseData> saveUserInputRecord();

    /**
     * 五十音闯关赛
     */
    @GET("api/game/getGameInputTopics")
    Observable<FiftyGamePracticeBean> getGameInputTopics();

    /**
     * 用户输入关卡线路测试
     */
    @GET("api/game/getReviewTest")
    Observable<FiftyGamePracticeBean> getReviewTest();

    /**
     * 获取闯关赛单词排行榜
     */
    @GET("api/game/getReviewList")
    Observable<FiftyMagicKingBean> getReviewList();

    /**
     * 获取抽奖奖品
     */
    @GET("api/game/getPrize")
    Observable<LuckDrawBean> getPrize();

    /**
     * 完成五十音课程后生成所有线路测试
     */
    @GET("api/game/finishVcabulayLineTest")
    Observable<FinishVocabularyTestListBean> finishVocabularyLineTest(@Query("id") String id);

    /**
     * 获取奖品概率
     */
    @GET("api/game/queryUserPrizeInfos")
    Observable<PrizeInfoBean> getUserPrizeInfos();

    /**
     * 五十音闯关赛单词线路测试
     */
    @GET("api/game/lastCombatTest")
    Observable<FiftyGameTestBean> getLastCombatTest();

    /**
     * 查询用户是否可以抽奖
     */
    @GET("api/game/queryUserIsPrize")
    Observable<UserIsPrizeBean> isUserPrize();

    /**
     * Returns the mistake list typed only as BaseData, with no bean specific to this feature.
     */
    @GET("api/vocabularyUserMistake")
    Observable<BaseData> getMistakeList();

    /**
     * Fetches mistake statistics into UserPracticeBean, the same type that getReviewCount uses.
     */
    @GET("api/vocabularyUserMistake/info")
    Observable<UserPracticeBean> getMistakeInfo();

    /**
     * Asks for a new round of test topics drawn from mistakes; filter and type are both sent as
     * query values and left out when null.
     */
    @GET("api/vocabularyUserMistake/reloadTestTopic")
    Observable<FiftyWordPracticeBean> reloadTestTopic(@Query("filter") String filter, @Query("type") String type);

    /**
     * Posts the mistake answers as the request body, in the same SaveReviewResultsBody list shape
     * that saveReviewResult uses for review results.
     */
    @POST("api/vocabularyUserMistake/saveResult")
    Observable<BaseData> saveMistakeResult(@Body List<SaveReviewResultsBody> list);

    /**
     * 清除复习记录
     */
    @GET("api/vocabularyUserReview/clearReview")
    Observable<BaseData> clearReview();
}
