/*
 * Lets the user pick a sex and send it to the server through SexChoosePresenter. The boy and girl
 * rows each check the network, then request an update with code 1 or 2. The presenter reports back
 * through onSexChosen, which stores the result in Constants.User and closes the page, or
 * onSexChooseError, which shows a toast.
 */
package com.velridex.client.ui.login.sexchoose;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.tu.loadingdialog.LoadingDialog;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.constants.Constants;
import com.velridex.client.R;
import com.velridex.client.module.user.UserInfo;

public class SexChooseActivity extends BaseActivity<SexChoosePresenter> implements SexChooseConstract.View {

    public LinearLayout llBoy;
    public LinearLayout llGirl;
    public ImageView ivBack;

    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sex_choose;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Backs showLoading and hideLoading, so it must exist before any update request starts.
        loadingDialog = createLoadingDialog();

        ivBack.setOnClickListener(v -> finish());

        llBoy.setOnClickListener(v -> {
            // When checkNetwork returns false, no request is sent and the page stays open.
            if (BaseApplication.checkNetwork(getContext())) {
                // Code 1 is sent for llBoy, and the girl row below sends 2.
                presenter.updateSex(1);
            }
        });

        llGirl.setOnClickListener(v -> {
            if (BaseApplication.checkNetwork(getContext())) {
                presenter.updateSex(2);
            }
        });
    }

    @Override
    public SexChoosePresenter createPresenter() {
        return new SexChoosePresenter(this);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onSexChosen(UserInfo userInfo, int sex) {
        // The icon is only replaced when the response has data. The sex is always stored and the
        // page always closes.
        if (userInfo.getData() != null) {
            Constants.User.icon = userInfo.getData().getIcon();
        }
        Constants.User.sex = sex;
        finish();
    }

    @Override
    public void onSexChooseError(String errorMsg) {
        // Only a toast is shown, and the page stays open for another choice.
        showToast(errorMsg);
    }
}
