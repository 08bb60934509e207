package com.velridex.client.ui.fiftytones;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.ui.fiftytones.fiftyPractice.FiftyWordPracticeActivity;
import com.velridex.client.ui.fiftytones.fiftyStudyList.FiftyStudyListActivity;
import com.velridex.client.ui.fiftytones.fiftyWordStudy.FiftyWordStudyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The plain Application until common/MyApplication (the manifest's) compiles; then drop the @Config.
@Config(application = Application.class)
@RunWith(AppTestRunner.class)
public class FiftyStudyTest {

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void studyListShowsTheRowsAndOpensPracticeAndStudy() throws InterruptedException {
        FiftyStudyListActivity activity = Robolectric.buildActivity(FiftyStudyListActivity.class).setup().get();
        AppTestRunner.waitFor(() -> activity.adapter.getItemCount() == 27);
        View ka = row(activity.rvStudyList, 1);
        assertEquals("か", text(ka, R.id.tv_word));
        assertEquals("か-き-く-け-こ", text(ka, R.id.tv_words_detail));
        assertEquals("去测验", text(ka, R.id.tv_go_practice));

        ka.findViewById(R.id.tv_go_practice).performClick();
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(FiftyWordPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(2, practice.getIntExtra("lineId", -1));
        assertEquals("か", practice.getStringExtra("title"));

        ka.findViewById(R.id.tv_go_learn).performClick();
        Intent study = shadowOf(activity).getNextStartedActivity();
        assertEquals(FiftyWordStudyActivity.class.getName(), study.getComponent().getClassName());
        assertEquals(2, study.getIntExtra("id", -1));
    }
}
