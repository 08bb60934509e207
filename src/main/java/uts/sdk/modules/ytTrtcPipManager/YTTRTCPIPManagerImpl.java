package uts.sdk.modules.ytTrtcPipManager;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.os.Build;
import android.util.Rational;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.uts.UTSAndroid;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** YTTRTCPIPManager over the platform's picture-in-picture (API 26+) of the page activity on top. */
public class YTTRTCPIPManagerImpl implements YTTRTCPIPManager {
    private final List<Function1<? super YTPIPManagerOnChangeListenerResult, Unit>> listeners = new ArrayList<>();

    @Override
    public void startPictureInPicture(YTPIPManagerStartPictureInPictureOptions options) {
        Activity activity = activity();
        if (activity != null && activity.enterPictureInPictureMode(params(options))) {
            changed(true);
        }
    }

    /** Back to the full page: the activity comes to the front again. */
    @Override
    public void stopPictureInPicture() {
        Activity activity = activity();
        if (isPictureInPictureActive()) {
            activity.startActivity(new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            changed(false); // the activity leaves picture-in-picture only once it is in front again
        }
    }

    @Override
    public void updatePictureInPicture(YTPIPManagerStartPictureInPictureOptions options) {
        Activity activity = activity();
        if (activity != null) {
            activity.setPictureInPictureParams(params(options));
        }
    }

    @Override
    public boolean isPictureInPictureActive() {
        Activity activity = activity();
        return activity != null && activity.isInPictureInPictureMode();
    }

    /** The page's own player keeps decoding while its activity is in the background: nothing to switch on. */
    @Override
    public void enableBackgroundDecoding() {
    }

    @Override
    public void onChange(Function1<? super YTPIPManagerOnChangeListenerResult, Unit> callback) {
        listeners.add(callback);
    }

    @Override
    public void off() {
        listeners.clear();
    }

    private void changed(boolean active) {
        YTPIPManagerOnChangeListenerResult result = new YTPIPManagerOnChangeListenerResult(active);
        for (Function1<? super YTPIPManagerOnChangeListenerResult, Unit> listener : new ArrayList<>(listeners)) {
            listener.invoke(result);
        }
    }

    /** The page activity on top, where the platform has picture-in-picture. */
    private static Activity activity() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? UTSAndroid.getUniActivity() : null;
    }

    private static PictureInPictureParams params(YTPIPManagerStartPictureInPictureOptions options) {
        boolean sized = options.width != null && options.height != null;
        return new PictureInPictureParams.Builder()
                .setAspectRatio(sized ? new Rational(options.width.intValue(), options.height.intValue()) : new Rational(16, 9))
                .build();
    }
}
