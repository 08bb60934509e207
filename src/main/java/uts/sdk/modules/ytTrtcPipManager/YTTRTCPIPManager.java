package uts.sdk.modules.ytTrtcPipManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * YTTRTCPIPManager 画中画管理接口
 */
public interface YTTRTCPIPManager {
    /**
     * 启动画中画
     *
     * @param options 画中画配置
     */
    void startPictureInPicture(@NotNull YTPIPManagerStartPictureInPictureOptions options);

    /**
     * 停止画中画
     */
    void stopPictureInPicture();

    /**
     * 更新画中画
     * 
     * @param options 画中画配置
     */
    void updatePictureInPicture(@NotNull YTPIPManagerStartPictureInPictureOptions options);

    /**
     * 是否启动了画中画
     * @return 画中画是否启动
     */
    boolean isPictureInPictureActive();

    /**
     * 启用后台视频解码
     */
    void enableBackgroundDecoding();

    /**
     * 实时监听画中画的状态变化
     * @param callback 回调函数
     */
    void onChange(@NotNull Function1<? super YTPIPManagerOnChangeListenerResult, Unit> callback);

    /**
     * 取消监听画中画状态变化
     */
    void off();
}
