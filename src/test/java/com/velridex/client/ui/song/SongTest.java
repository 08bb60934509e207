/*
 * Song list and search tests, plus helpers that SceneLearningTest reuses. openSongList waits for
 * the first page of 10 songs; row lays a list out so its view holders exist; pickSection taps a
 * section and returns the scene download intent. Section choices and collects are sent to the
 * server, and later searches and the song list's continue tip reflect them.
 */
package com.velridex.client.ui.song;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velridex.client.AppTestRunner;
import com.velridex.client.R;
import com.velridex.client.event.NextSceneEvent;
import com.velridex.client.module.song.SongDataBean;
import com.velridex.client.module.song.SongDetailDataBean;
import com.velridex.client.net.ApiClient;
import com.velridex.client.net.HttpUrl;
import com.velridex.client.ui.scene.detail.SceneDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class SongTest {

    /** The row view of a list, laid out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // this the lookup below gives null. The 1080 by 4000 px size fits the rows the tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a section button of a song row; the scene download opens 500 ms later. */
    public static Intent pickSection(RecyclerView list, int position, int section) {
        ViewGroup sections = row(list, position).findViewById(R.id.ll_sections);
        sections.getChildAt(section).performClick();
        // 600 ms covers the 500 ms delay before the download screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static SingSongActivity openSongList() throws InterruptedException {
        // Write storage is granted before the list opens, as the section downloads it leads to
        // need it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SingSongActivity songs = Robolectric.buildActivity(SingSongActivity.class).setup().get();
        AppTestRunner.waitFor(() -> songs.adapter.getData().size() == 10);
        return songs;
    }

    @Test
    public void songListShowsTheServerSongsAndSearchFindsOneByName() throws InterruptedException {
        SingSongActivity songs = openSongList();
        assertEquals("さくら", songs.adapter.getData().get(0).getName());
        assertEquals("新歌上线：夜に駆ける", songs.tvNewSongName.getText().toString());
        // One header row, so data index i sits at adapter position i + 1.
        assertEquals(1, songs.adapter.getHeaderLayoutCount());

        songs.bt_search_song.performClick();
        SearchSongActivity search = Robolectric.buildActivity(SearchSongActivity.class,
                shadowOf(songs).getNextStartedActivity()).setup().get();
        search.et_search.setText("ふるさと");
        search.bt_search.performClick();
        AppTestRunner.waitFor(() -> search.rv_song.getVisibility() == View.VISIBLE);
        assertEquals(1, search.adapter.getData().size());
        assertEquals(2, search.adapter.getData().get(0).getId());
    }

    @Test
    public void locatingThePlayingSongOfPageTwoLoadsThatPageAndScrollsToIt() throws InterruptedException {
        // Song 111 is loaded through the service and waited for before the list opens, so the song
        // the locate button looks for lies on page two.
        ApiClient.getRetrofit(HttpUrl.BaseURL.baseUrl).create(SingSongService.class).loadSong(111).blockingFirst();
        SingSongActivity songs = openSongList();
        songs.findViewById(R.id.bt_position).performClick();
        // Page two adds 2 songs to the first 10. Data index 10 is the located song: it is spread
        // open (spread 1) and scrolled to adapter position 10 plus the header.
        AppTestRunner.waitFor(() -> songs.adapter.getData().size() == 12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, songs.adapter.getData().get(10).getSpread());
        assertEquals(10 + songs.adapter.getHeaderLayoutCount(),
                ((LinearLayoutManager) songs.rv_song.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void searchWishesCollectsAndOpensASection() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SearchSongActivity search = Robolectric.buildActivity(SearchSongActivity.class).setup().get();
        search.et_search.setText("未知的歌");
        search.bt_search.performClick();
        // A search with no match shows the empty view, whose add button opens the wish dialog.
        AppTestRunner.waitFor(() -> search.ll_empty.getVisibility() == View.VISIBLE);

        search.findViewById(R.id.bt_add_song).performClick();
        search.wishSongDialog.etSongName.setText("未知的歌");
        search.wishSongDialog.findViewById(R.id.tv_submit).performClick();
        String wished = search.getString(R.string.home_add_song_success);
        AppTestRunner.waitFor(() -> wished.equals(ShadowToast.getTextOfLatestToast()));

        search.et_search.setText("糸");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        search.bt_search.performClick();
        AppTestRunner.waitFor(() -> search.rv_song.getVisibility() == View.VISIBLE);
        TextView collect = row(search.rv_song, 0).findViewById(R.id.tv_collect);
        collect.performClick();
        // The collect text changes as soon as the tap is handled.
        assertEquals("已收藏", collect.getText().toString());

        // The search list has no header, so position 0 is the first result. Section button 1 is
        // its second section, work 82.
        Intent download = pickSection(search.rv_song, 0, 1);
        assertEquals(SceneDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(82, download.getLongExtra("workId", -1));
        assertEquals("糸 第二节", download.getStringExtra("chapterName"));

        // the collect and the section reached the server: a new search shows both
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        search.bt_search.performClick();
        // The new search is waited on until the first result comes back spread open and marked as
        // collected.
        AppTestRunner.waitFor(() -> search.adapter.getData().get(0).spread == 1);
        assertTrue(search.adapter.getData().get(0).collected);

        // the song list offers to continue that section
        SingSongActivity songs = openSongList();
        // The tip names the last section opened, and the continue button starts a download intent
        // for that same work 82 and chapter.
        assertEquals("上次进行到糸 第二节", songs.tvTip.getText().toString());
        songs.btContinue.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent again = shadowOf(songs).getNextStartedActivity();
        assertEquals(82, again.getLongExtra("workId", -1));
        assertEquals("糸 第二节", again.getStringExtra("chapterName"));
    }

    @Test
    public void pagesWithoutSongsOrSectionsEndTheListCalmly() throws InterruptedException {
        SingSongActivity songs = openSongList();
        SongDataBean page = new SongDataBean(); // a page whose song list is null
        songs.showSongData(page);
        page.songPath = List.of(new SongDetailDataBean()); // then a song without sections
        songs.showSongData(page);
        // The first page's 10 songs plus the one song without sections make 11. The page with a
        // null list added nothing and did not fail.
        assertEquals(11, songs.adapter.getData().size());
        // the next section after the tenth song's last one
        songs.findNextSection(new NextSceneEvent(102, SingSongActivity.class.getSimpleName()));
        // Looking for the section after work 102, the tenth song's last one, finds none and shows
        // the last-song toast.
        assertEquals("已是最后一首", ShadowToast.getTextOfLatestToast());
    }
}
