/*
 * Sets the contract between the settings screen and its presenter. The view side has callbacks for
 * toasts, the updated avatar, the changed sex, the result of a version check and the downloaded
 * APK body. The presenter side declares nothing.
 */
package com.velridex.client.ui.my;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.CheckVersionData;
import com.velridex.client.module.user.UserInfo;

import okhttp3.ResponseBody;

public class SysSettingConstract {

    public interface View extends IBaseView {
        void showMessage(String message);

        void showErrorMessage(String message);

        void onIconUpdated(UserInfo userInfo);

        /**
         * sex is the value the caller asked for, passed through next to the server's answer.
         */
        void updateSex(UserInfo userInfo, int sex);

        void onVersionChecked(CheckVersionData checkVersionData);

        /**
         * Receives the server's message when a version check does not answer "success".
         */
        void showLatestVersion(String message);

        void saveAndInstallApk(ResponseBody responseBody);

        void showProgressMessage(String message);
    }

    public interface Presenter {
    }
}
