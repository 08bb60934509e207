/*
 * Contract pairing the user-info screen's presenter and view. The presenter side declares nothing,
 * while the view receives results and error messages for user info, version checks, APK downloads
 * and avatar uploads.
 */
package com.velridex.client.ui.my.userinfo;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.CheckVersionData;
import com.velridex.client.module.user.UserInfo;

import okhttp3.ResponseBody;

public class UserInfoConstract {


    public interface Presenter {


    }

    public interface View extends IBaseView {
        void showDownloadError(String msg);

        void showDownloadedApk(ResponseBody responseBody);

        void showUserInfo(UserInfo userInfo);

        void showUserInfoWithCode(UserInfo userInfo, int code);

        void showUserInfoError(String msg);

        void showVersionError(String msg);

        void showVersionInfo(CheckVersionData checkVersionData);

        void showUploadError(String message);
    }
}
