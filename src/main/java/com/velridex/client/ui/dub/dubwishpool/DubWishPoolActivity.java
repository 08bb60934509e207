/*
 * Runs a form where the user enters a work, a role and a scene, plus an optional note, and submits
 * them as a wish through DubWishPoolPresenter. The screen has two states held in the state field:
 * 1 shows the editable form and 2 shows the success panel. updateView maps that field onto the two
 * layouts, and onWishSuccess moves it from 1 to 2. Text watchers recolour the submit button as the
 * required fields fill. onClick validates again before it shows the loading dialog and calls
 * submitWish, and the presenter's callbacks dismiss that dialog.
 */
package com.velridex.client.ui.dub.dubwishpool;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.android.tu.loadingdialog.LoadingDialog;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.event.SaveUserOperationEvent;
import com.client.ytkorean.library_base.module.AppConfig;
import com.client.ytkorean.library_base.utils.AppConfigUtils;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.utils.WxShareUtil;
import com.client.ytkorean.library_base.utils.WxUtil;
import com.velridex.client.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.LogMessageBuilder;

/**
 * 配音愿望池
 */
public class DubWishPoolActivity extends BaseActivity<DubWishPoolPresenter> implements DubWishPoolConstract.View {

    /**
     * Filled from the app config in initView; in onClick, miniProgramPath decides which action the
     * copy button takes.
     */
    public String wxId, wxMsg, miniProgramPath;
    /**
     * Created in initView and shown only after validation passes; each presenter callback
     * dismisses it.
     */
    public LoadingDialog loadingDialog;
    // 1：填写中，2：提交成功
    public int state = 1;
    public ImageView ivLeft, ivRight;
    public ImageView ivCopyWx;
    public LinearLayout llContainer;
    public TextView tvTitle, tvWxNum;
    public TextView tvGoWish;
    public TextView tvBackHome;
    public FrameLayout layoutCommitSucc;
    public NestedScrollView layoutEdit;
    public LinearLayout headAll;
    public TextView tvHeadback;
    public EditText etName, etRole, etScene, etOther;
    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_wish_pool;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {


        tvTitle.setText("配音许愿池");
        loadingDialog = createLoadingDialog();

        // Runs before any submit, so with state still 1 it shows the form and hides the success
        // panel.
        updateView();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llContainer.getLayoutParams();
        // The top margin scales with screen width: on a 1080-pixel-wide screen, 1080 * 0.42666668
        // = 460.8, which the cast cuts to 460.
        params.topMargin = (int) (DensityUtil.getScreenWidth(this) * 0.42666668f);
        llContainer.setLayoutParams(params);
        // The lookup may return null; then all three values become empty strings, so tvWxNum shows
        // nothing and the copy button falls back to WxUtil.copyWxAndOpen.
        AppConfig.DataBean.AllWindowData wechatBean = AppConfigUtils.getAllWindowByType("winType4");
        wxId = wechatBean == null ? "" : wechatBean.getWinWeixin();
        wxMsg = wechatBean == null ? "" : wechatBean.getWinMsg();
        miniProgramPath = wechatBean == null ? "" : wechatBean.getMiniprogramPath();

        tvWxNum.setText(wxMsg);
        
        // etOther is not watched, so the optional note never affects the button's look.
        watchInput(etName);
        watchInput(etRole);
        watchInput(etScene);
    }

    /**
     * Each watcher checks all three required fields, not just its own, so typing in any one of
     * them reflects the state of the whole form.
     */
    public final void watchInput(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // trim() makes a whitespace-only entry count as empty, which matches the checks in
                // onClick.
                boolean isNameComplete = etName.getText().toString().trim().length() != 0;
                boolean isRoleComplete = etRole.getText().toString().trim().length() != 0;
                boolean isSceneComplete = etScene.getText().toString().trim().length() != 0;
                // Only the background changes; the button stays clickable either way, and onClick
                // does the real validation.
                if (isNameComplete && isRoleComplete && isSceneComplete){
                    tvGoWish.setBackgroundResource(R.drawable.shape_dub_wish_pool_btn_choose_bg);
                }else {
                    tvGoWish.setBackgroundResource(R.drawable.shape_dub_wish_pool_btn_normal_bg);
                }
            }
        });
    }


    @Override
    public DubWishPoolPresenter createPresenter() {
        return new DubWishPoolPresenter(this);
    }

    public final void updateView() {
        // A state other than 1 or 2 leaves both layouts as they are.
        if (state == 1) {
            layoutEdit.setVisibility(View.VISIBLE);
            layoutCommitSucc.setVisibility(View.GONE);
        }

        if (state == 2) {
            layoutEdit.setVisibility(View.GONE);
            layoutCommitSucc.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Dispatches on view id; the back arrow and the back-home button both close the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
            case R.id.tv_back_home:
                finish();
                break;
            case R.id.iv_copy_wx:
                // TextUtils.isEmpty is true for null as well as for empty, so a missing mini
                // program path also falls back to copying the id.
                if (!TextUtils.isEmpty(miniProgramPath)) {
                    EventBus.getDefault().post(new SaveUserOperationEvent("counselor"));
                    WxShareUtil.openMiniProgram(miniProgramPath);
                } else {
                    WxUtil.copyWxAndOpen(this, wxId);
                }
                break;
            case R.id.tv_go_wish:

                boolean isNameCompleted = etName.getText().toString().trim().length() != 0;
                boolean isRoleCompleted = etRole.getText().toString().trim().length() != 0;
                boolean isSceneCompleted = etScene.getText().toString().trim().length() != 0;
                boolean isValid = true;

                // The else-if chain reports only the first missing field, in the order name, role,
                // scene. For example, with the name filled and both role and scene blank, only the
                // role prompt appears.
                if (!isNameCompleted){
                    isValid = false;
                    showToast("请输入作品名");
                }else if (!isRoleCompleted){
                    isValid = false;
                    showToast("请输入作品角色名");
                }else if (!isSceneCompleted){
                    isValid = false;
                    showToast("请输入具体片段");
                }

                if (isValid){
                    loadingDialog.show();
                    String name = LogMessageBuilder.getText(etName);
                    String role = LogMessageBuilder.getText(etRole);
                    String scene = LogMessageBuilder.getText(etScene);
                    String other = LogMessageBuilder.getText(etOther);
                    // The result comes back through onWishSuccess or onWishFailed.
                    presenter.submitWish(name, role, scene, other);
                }
                break;
        }
    }

    @Override
    public void onWishSuccess() {
        loadingDialog.dismiss();
        // Set before updateView so that the success panel replaces the form.
        state = 2;
        updateView();
        tvTitle.setText("许愿成功！");
    }

    @Override
    public void onWishFailed(String msg) {
        // On failure state stays 1, so the form keeps its text and the user can submit again.
        loadingDialog.dismiss();
        showToast(msg);
    }

}
