/*
 * Lets the user edit their nickname. The field starts with the "username" extra, and the save
 * button sends the trimmed text through MeApiFactory.updateNickName. On success the new name is
 * stored in Constants.User.nickName and the screen closes. The pending request is disposed in
 * onDestroy.
 */
package com.velridex.client.ui.my.username;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.constants.Constants;
import com.velridex.client.R;
import com.velridex.client.base.presenter.MvpPresenter;
import com.velridex.client.ui.my.MeApiFactory;

import io.reactivex.disposables.Disposable;

/**
 * Edits the nickname (extra "username" is the current one) and saves it on the server.
 */
public class EditNameActivity extends BaseActivity {
    public EditText etName;
    /**
     * The latest save request, kept so onDestroy can dispose it. Each save replaces it.
     */
    public Disposable saving;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_name;
    }

    @Override
    public MvpPresenter createPresenter() {
        // This screen has no presenter, and save calls MeApiFactory directly.
        return null;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("修改昵称");
        etName = findViewById(R.id.et_name);
        etName.setText(getIntent().getStringExtra("username"));
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    public void save() {
        // Trimmed before the check, so input of only spaces, such as "   ", becomes "" and is
        // rejected.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            // Shows a toast saying the nickname can't be empty (Chinese).
            showToast("昵称不能为空");
            return;
        }
        saving = MeApiFactory.updateNickName(name).subscribe(userInfo -> {
            if ("success".equals(userInfo.getMsg())) {
                // Stored globally so that code reading Constants.User.nickName sees the new name
                // without reloading the profile.
                Constants.User.nickName = name;
                // Shows a success toast (Chinese for "Nickname changed") and then closes the
                // screen.
                showToast("修改昵称成功");
                finish();
            } else {
                showToast(userInfo.getMsg());
            }
        }, e -> showToast(e.getMessage()));
    }

    @Override
    public void onDestroy() {
        // Disposing the request stops its callbacks from showing toasts or calling finish on a
        // destroyed activity. saving is null when nothing was ever saved.
        if (saving != null) {
            saving.dispose();
        }
        super.onDestroy();
    }
}
