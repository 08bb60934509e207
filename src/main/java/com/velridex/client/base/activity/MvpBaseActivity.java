/*
 * Base activity that ties a presenter and a main-thread handler to the activity lifecycle and adds
 * small navigation and toast helpers. onCreate builds the handler, asks the subclass for a
 * presenter through createPresenter and attaches this activity as its view. onDestroy detaches the
 * presenter, empties the handler and nulls both. The nested handler holds the activity only weakly
 * and passes each message to onHandlerMessage, which subclasses override. Pause and resume are
 * reported to MobclickAgent, and permission results are passed on to PermissionHelper.
 */
package com.velridex.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.velridex.client.base.presenter.MvpPresenter;
import com.velridex.client.base.view.IMvpBaseView;
import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.velridex.client.utils.ToastUtil;

import java.lang.ref.WeakReference;

public abstract class MvpBaseActivity<T extends MvpPresenter> extends AppCompatActivity implements IMvpBaseView {
    /**
     * Null before onCreate and after onDestroy, and also null whenever createPresenter returned
     * null.
     */
    public T presenter;
    public MyHandler handler;


    public abstract T createPresenter();


    /**
     * 使用Handler避免内存泄漏
     */
    public static class MyHandler extends Handler {

        /**
         * Weak so that a message waiting on the main looper does not keep a finished activity
         * reachable.
         */
        public final WeakReference<MvpBaseActivity> activityRef;

        public MyHandler(MvpBaseActivity activity) {
            // Bound to the main looper, so onHandlerMessage runs on the UI thread whichever thread
            // sends the message.
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MvpBaseActivity activity = activityRef.get();
            if (activity == null) {
                // The activity was already collected, so the message is dropped.
                return;
            }
            activity.onHandlerMessage(msg);
        }
    }

    /**
     * No-op by default; subclasses override it to react to messages sent through handler.
     */
    public void onHandlerMessage(Message msg) {

    }

    public void openActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public void replaceActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        // finish() after startActivity takes this activity off the back stack, so Back from the
        // new screen does not return here.
        finish();
    }

    public void replaceActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        finish();
    }

    public void showToast(String message) {
        ToastUtil.showToastShort(this, message);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MyHandler(this);
        presenter = createPresenter();
        // A null presenter is allowed; attachView is then skipped.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (handler != null) {
            // Passing null removes every pending message and callback, so none reaches the
            // activity after it is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super, so PermissionHelper sees every result this activity receives.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
