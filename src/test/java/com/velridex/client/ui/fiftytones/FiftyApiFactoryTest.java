/*
 * Tests of the fifty-tones network calls against the server data. The level list is read through
 * FiftyApiFactory, and the review endpoints are checked through their counters, which change after
 * each save. Every call goes through answer, which subscribes and then polls until the value or
 * the error arrives.
 */
package com.velridex.client.ui.fiftytones;


import com.client.ytkorean.library_base.module.BaseData;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.AppTestRunner;
import com.velridex.client.module.fifty.FiftyLevelBean;
import com.velridex.client.module.fifty.UserPracticeBean;
import com.velridex.client.module.netBody.SaveReviewResultsBody;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class FiftyApiFactoryTest {

    /**
     * The value and the error go into one box, and waitFor polls until the box is filled. This
     * suits calls that emit once: a later emission would overwrite the box.
     */
    private static <T> T answer(Observable<T> call) throws InterruptedException {
        AtomicReference<Object> box = new AtomicReference<>();
        call.subscribe(box::set, box::set);
        AppTestRunner.waitFor(() -> box.get() != null);
        // An error is told apart by its type and rethrown as an AssertionError, so the test fails
        // with the original cause attached.
        if (box.get() instanceof Throwable) throw new AssertionError((Throwable) box.get());
        @SuppressWarnings("unchecked") T value = (T) box.get();
        return value;
    }

    @Test
    public void levelListComesFromTheServerData() throws InterruptedException {
        // In the expected data only the first of the five levels is unlocked, and that first level
        // holds 3 items.
        FiftyLevelBean levels = answer(FiftyApiFactory.getLevelList());
        assertEquals("success", levels.getMsg());
        assertEquals(5, levels.getData().size());
        assertEquals("清音一军团", levels.getData().get(0).name);
        assertFalse(levels.getData().get(0).isLock);
        assertTrue(levels.getData().get(1).isLock);
        assertEquals(3, levels.getData().get(0).allNum);
    }

    @Test
    public void savedReviewAnswersChangeTheCounts() throws InterruptedException {
        FiftyService service = ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(FiftyService.class);
        // The study record and the wrong answer for "ka" must be saved before the counts are read.
        // Each of them brings its counter to 1.
        answer(service.recordUserStudy(12).compose(RxSchedulers.ioMain()));
        answer(service.saveMistakeResult(List.of(new SaveReviewResultsBody(false, "ka", 12))).compose(RxSchedulers.ioMain()));
        UserPracticeBean.DataBean counts = answer(service.getReviewCount().compose(RxSchedulers.ioMain())).getData();
        assertEquals(1, counts.getStudyCount());
        assertEquals(1, counts.getAppReviewCount());
        assertEquals(1, counts.getMistake());

        // the same question answered right leaves the mistakes; an unknown kana is an error answer
        answer(service.saveMistakeResult(List.of(new SaveReviewResultsBody(true, "ki", 12))).compose(RxSchedulers.ioMain()));
        counts = answer(service.getMistakeInfo().compose(RxSchedulers.ioMain())).getData();
        assertEquals(0, counts.getMistake());
        assertEquals(1, counts.getCorrect());
        // An unknown kana does not raise an error. It comes back as a normal BaseData with code
        // 400, which is why answer returns it instead of throwing.
        BaseData unknown = answer(service.saveMistakeResult(List.of(new SaveReviewResultsBody(true, "?", 99))).compose(RxSchedulers.ioMain()));
        assertEquals(400, unknown.getCode());
    }
}
