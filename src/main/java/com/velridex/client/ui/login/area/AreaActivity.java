/*
 * Lists the phone_areas string array and, on a tap, posts the tapped entry's code on the default
 * EventBus and closes. No presenter is used, so createPresenter returns null.
 */
package com.velridex.client.ui.login.area;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.client.ytkorean.library_base.base.activity.BaseActivity;
import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.event.ChangePhoneAreaEvent;
import com.velridex.client.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The area-code picker of the phone login: a tapped area's code goes back as ChangePhoneAreaEvent.
 */
@Route(path = "/main/Area")
public class AreaActivity extends BaseActivity<BasePresenter<?>> {

    public ListView lvArea;

    @Override
    public BasePresenter<?> createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area;
    }

    @Override
    public void initView() {
        String[] areas = getResources().getStringArray(R.array.phone_areas);
        lvArea = findViewById(R.id.lv_area);
        lvArea.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, areas));
        lvArea.setOnItemClickListener((parent, view, position, id) -> {
            // "中国大陆 +86": the code follows the plus
            String area = areas[position];
            // For "中国大陆 +86" the plus is at index 5, substring(6) is "86", and parseInt gives 86.
            // An entry without a plus would be parsed whole, and a non-digit tail makes parseInt
            // throw NumberFormatException.
            EventBus.getDefault().post(new ChangePhoneAreaEvent(Integer.parseInt(area.substring(area.lastIndexOf('+') + 1))));
            finish();
        });
    }
}
