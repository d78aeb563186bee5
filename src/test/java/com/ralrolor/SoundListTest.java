package com.ralrolor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 6 to 8: the sound list as HomeActivity's Login opens it, playing, and downloading. */
@RunWith(RobolectricTestRunner.class)
public class SoundListTest {
    private HomeActivity activity;
    private RecyclerView list;
    private String[] names;
    private String[] links;
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void openList() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Start.launch();
        activity.findViewById(R.id.btn_login).performClick();
        idle();
        list = activity.findViewById(R.id.recyclerSound);
        names = activity.getResources().getStringArray(R.array.soundsNames);
        links = activity.getResources().getStringArray(R.array.soundLinks);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position, int view) {
        row(position).findViewById(view).performClick();
        idle();
    }

    private int icon(int position) {
        ImageView play = row(position).findViewById(R.id.play_sound);
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Taps a row's download, checks the question, and answers it: "No" is positive, "Yes" negative. */
    private void askDownload(int position, String answer) {
        row(position).findViewById(R.id.play_downlaod).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You should see the ads to Audio download", shadowOf(ask).getMessage().toString());
        Button button = ask.getButton(answer.equals("No") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
        assertEquals(answer, button.getText().toString());
        button.performClick();
    }

    private void assertDownloaded(long id, int position) {
        DownloadManager.Request request = downloads().getRequest(id);
        assertEquals(links[position], shadowOf(request).getUri().toString());
        String saved = shadowOf(request).getDestination().getPath();
        assertTrue(saved, saved.startsWith(activity.getExternalFilesDir(null).getPath() + "/"));
        assertTrue(saved, saved.endsWith("/" + names[position] + ".mp3"));
    }

    @Test
    public void listShowsEachNameAndItsDurationOncePrepared() {
        assertEquals(names.length, list.getChildCount());
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.play_sound).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Start.PREPARATION));
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(i).findViewById(R.id.title_sound)).getText().toString());
            assertEquals("01:05", ((TextView) row(i).findViewById(R.id.time_sound)).getText().toString());
            assertEquals(View.VISIBLE, row(i).findViewById(R.id.play_sound).getVisibility());
        }
    }

    @Test
    public void playPausesAndSwitchesRowsAndDestroyingTheListStopsIt() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Start.PREPARATION));
        tap(0, R.id.play_sound);
        assertTrue(players.get(0).isPlaying());
        assertEquals(R.drawable.ic_pause, icon(0));

        tap(0, R.id.play_sound);
        assertFalse(players.get(0).isPlaying());
        assertEquals(R.drawable.ic_play, icon(0));

        tap(0, R.id.play_sound);
        tap(1, R.id.play_sound);
        assertFalse(players.get(0).isPlaying());
        assertEquals(R.drawable.ic_play, icon(0));
        assertTrue(players.get(1).isPlaying());
        assertEquals(R.drawable.ic_pause, icon(1));

        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        idle();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(players.get(1)).getState());
    }

    @Test
    public void barRisesWhilePlayingAndGoesBackAtTheEnd() throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Start.PREPARATION));
        tap(0, R.id.play_sound);
        ProgressBar bar = row(0).findViewById(R.id.viewProgress);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        // the player's position is read on a background thread, every millisecond of real time
        for (int i = 0; i < 100 && bar.getProgress() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(bar.getProgress() > 0);

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Start.SOUND_LENGTH));
        assertEquals(0, bar.getProgress());
        assertEquals(R.drawable.ic_play, icon(0));
    }

    @Test
    public void yesShowsTheAdWhoseRewardDownloadsTheRow() {
        askDownload(2, "Yes");
        idle();
        assertEquals(1, downloads().getRequestCount());
        assertDownloaded(0, 2);
    }

    @Test
    public void noDownloadsNothing() {
        askDownload(2, "No");
        idle();
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void yesBeforeTheReloadedAdArrivesWaitsOnTheProgressDialogThenDownloads() {
        tap(0, R.id.play_downlaod);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).runOneTask(); // Yes alone: the ad shows; its reward drops it and reloads
        askDownload(1, "Yes");
        idle();
        AlertDialog waited = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(waited).getView() instanceof ProgressBar);
        assertFalse(waited.isShowing());
        assertEquals(2, downloads().getRequestCount());
        assertDownloaded(0, 0);
        assertDownloaded(1, 1);
    }
}
