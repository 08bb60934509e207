/*
 * Fetches the user's booked slots once in onCreate and fills a plain ListView with one formatted
 * time line per slot. The subscription is kept in disposable and cut in onDestroy, so no answer
 * reaches a destroyed screen.
 */
package com.client.ytkorean.netschool.ui.my.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.client.ytkorean.netschool.R;
import com.client.ytkorean.netschool.module.exclusive.TeacherTimeBean;
import com.client.ytkorean.netschool.ui.ExclusiveCourse.ExcService;
import com.client.ytkorean.netschool.utils.ShowDialogUtils;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

/**
 * All the signed-in user's 1-to-1 bookings, one line per booked slot.
 */
public class AllMyOneByOneCourseActivity extends AppCompatActivity {
    public ArrayAdapter<String> adapter;
    public Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_my_one_by_one_course);
        findViewById(R.id.mClose).setOnClickListener(v -> finish());
        // Rows use item_select_tag, whose root must be a TextView for ArrayAdapter to bind the
        // strings.
        adapter = new ArrayAdapter<>(this, R.layout.item_select_tag);
        ListView list = findViewById(R.id.mList);
        // The empty view shows while the adapter has no rows, including before the answer arrives.
        list.setEmptyView(findViewById(R.id.mEmpty));
        list.setAdapter(adapter);
        disposable = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(ExcService.class).getMyCourses()
                .compose(RxSchedulers.ioMain())
                .subscribe(bean -> {
                    // Only the message "success" counts as a good answer; any other message is
                    // shown as a toast and nothing is listed.
                    if ("success".equals(bean.getMsg())) {
                        for (TeacherTimeBean.DataBean slot : bean.getData()) {
                            adapter.add(ShowDialogUtils.timeText(slot, "yyyy/MM/dd HH:mm"));
                        }
                    } else {
                        ToastUtil.showToastShort(this, bean.getMsg());
                    }
                }, e -> ToastUtil.showToastShort(this, e.getMessage()));
    }

    @Override
    protected void onDestroy() {
        // disposable is set in onCreate, so it exists by the time onDestroy runs.
        disposable.dispose();
        super.onDestroy();
    }
}
