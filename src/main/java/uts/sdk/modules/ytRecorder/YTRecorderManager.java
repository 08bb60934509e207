package uts.sdk.modules.ytRecorder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * YTRecorderManager 接口
 */
public interface YTRecorderManager {

    /**
     * 开始录音
     */
    void start(@Nullable YTRecorderManagerStartOption options);

    /**
     * 主动调用停止录音。
     */
    void stop();

    /**
     * 取消录音
     */
    void cancel();

    /**
     * 监听录音错误事件。
     */
    void onError(@NotNull Function1<? super GeneralCallbackResult, Unit> callback);

    /**
     * 监听录音开始事件。
     */
    void onStart(@NotNull Function1<? super YTRecorderManagerOnStartListenerResult, Unit> callback);

    /**
     * 监听录音取消事件。
     */
    void onCancel(@NotNull Function1<? super GeneralCallbackResult, Unit> callback);

    /**
     * 监听录音停止事件。
     */
    void onStop(@NotNull Function1<? super YTRecorderManagerOnStopListenerResult, Unit> callback);

    /**
     * 监听已录制完指定帧大小的文件事件
     */
    void onFrameRecorded(@NotNull Function1<? super YTRecorderManagerOnFrameRecordedListenerResult, Unit> callback);

    /**
     * 取消监听录音错误事件。
     */
    void offError(@NotNull Function1<? super GeneralCallbackResult, Unit> callback);

    /**
     * 取消监听录音开始事件。
     */
    void offStart(@NotNull Function1<? super YTRecorderManagerOnStartListenerResult, Unit> callback);

    /**
     * 取消监听录音取消事件。
     */
    void offCancel(@NotNull Function1<? super GeneralCallbackResult, Unit> callback);

    /**
     * 取消监听录音停止事件。
     */
    void offStop(@NotNull Function1<? super YTRecorderManagerOnStopListenerResult, Unit> callback);

    /**
     * 取消监听已录制完指定帧大小的文件事件。
     */
    void offFrameRecorded(@NotNull Function1<? super YTRecorderManagerOnFrameRecordedListenerResult, Unit> callback);

    /**
     * 取消全部监听。
     */
    void off();
}
