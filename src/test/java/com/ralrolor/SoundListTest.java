/*
 * Tests of the sound list as login reaches it, covering preparation, playback, progress and the
 * ad-gated download. A create listener records every MediaPlayer in creation order, and tests read
 * players.get(i) as row i's player; Start.launch gives each link a 65000 ms length and a 500 ms
 * preparation. Time moves only as the main looper is idled or advanced, and downloads are checked
 * through the shadow DownloadManager's recorded requests.
 */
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
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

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
        // Idling runs the fragment commit, so recyclerSound exists before it is looked up.
        idle();
        list = activity.findViewById(R.id.recyclerSound);
        // names and links are read as parallel arrays: index i is row i's title and its download
        // address.
        names = activity.getResources().getStringArray(R.array.soundsNames);
        links = activity.getResources().getStringArray(R.array.soundLinks);
    }

    /** Opens the list again through the drawer, with a new adapter and new players. */
    private void reopenList() {
        // Cleared so the new list's players are indexed from 0 again; the new list sees whatever
        // the test changed before calling this.
        players.clear();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_sounds, 0);
        idle();
        list = activity.findViewById(R.id.recyclerSound);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and this
        // then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position, int view) {
        row(position).findViewById(view).performClick();
        idle();
    }

    private int icon(int position) {
        ImageView play = row(position).findViewById(R.id.play_sound);
        // The shadow reports the drawable resource the icon was set from.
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
        // No idle follows, so callers choose when the ad's posted callbacks run.
        button.performClick();
    }

    private void assertDownloaded(long id, int position) {
        DownloadManager.Request request = downloads().getRequest(id);
        assertEquals(links[position], shadowOf(request).getUri().toString());
        String saved = shadowOf(request).getDestination().getPath();
        // Only the prefix under getExternalFilesDir(null) and the ending of the row's name plus
        // .mp3 are checked, not the folders between them.
        assertTrue(saved, saved.startsWith(activity.getExternalFilesDir(null).getPath() + "/"));
        assertTrue(saved, saved.endsWith("/" + names[position] + ".mp3"));
    }

    @Test
    public void listShowsEachNameAndItsDurationOncePrepared() {
        assertEquals(names.length, list.getChildCount());
        // Before the 500 ms preparation has passed, the play button is still hidden.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.play_sound).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Start.PREPARATION));
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) row(i).findViewById(R.id.title_sound)).getText().toString());
            // 01:05 is SOUND_LENGTH: 65000 ms is 65 seconds, one minute and five.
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

        // Row 0 is playing again when row 1 is tapped, so switching rows must pause row 0 and
        // reset its icon.
        tap(0, R.id.play_sound);
        tap(1, R.id.play_sound);
        assertFalse(players.get(0).isPlaying());
        assertEquals(R.drawable.ic_play, icon(0));
        assertTrue(players.get(1).isPlaying());
        assertEquals(R.drawable.ic_pause, icon(1));

        // Leaving for home destroys the list, which must release every player, leaving each in
        // END.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        idle();
        for (MediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void rowsBoundAgainKeepTheirPlayerAndPauseChangesThePlayingRowsIcon() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Start.PREPARATION));
        tap(0, R.id.play_sound);
        list.getAdapter().notifyDataSetChanged(); // as scrolling binds rows again
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The count staying at names.length shows that binding rows again created no new players;
        // the next tap must still pause row 0's playing player.
        assertEquals(names.length, players.size());
        tap(0, R.id.play_sound);
        assertFalse(players.get(0).isPlaying());
        assertEquals(R.drawable.ic_play, icon(0));
    }

    @Test
    public void aLinkThatCannotBeOpenedLeavesTheOtherRowsTheirOwnPlayers() {
        // The exception applies when a player is given link 1's data source, so the list is
        // reopened to create players after it is registered.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.parse(links[1])), new IOException());
        reopenList();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Start.PREPARATION));
        // Row 1 never prepares and keeps its play button hidden, yet row 2 still plays with
        // players.get(2).
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.play_sound).getVisibility());
        tap(2, R.id.play_sound);
        assertTrue(players.get(2).isPlaying());
    }

    @Test
    public void barRisesWhilePlayingAndGoesBackAtTheEnd() throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Start.PREPARATION));
        tap(0, R.id.play_sound);
        ProgressBar bar = row(0).findViewById(R.id.viewProgress);
        // Thirty seconds of looper time puts playback partway into the 65-second sound.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        // the player's position is read on a background thread, every millisecond of real time
        for (int i = 0; i < 100 && bar.getProgress() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(bar.getProgress() > 0);

        // A further SOUND_LENGTH passes the end, so completion must reset both the bar and the
        // icon.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Start.SOUND_LENGTH));
        assertEquals(0, bar.getProgress());
        assertEquals(R.drawable.ic_play, icon(0));
    }

    @Test
    public void yesShowsTheAdWhoseRewardDownloadsTheRow() {
        askDownload(2, "Yes");
        // Idling runs the ad's load, reward and dismissal callbacks, which RewardedAd posts to the
        // main looper.
        idle();
        assertEquals(1, downloads().getRequestCount());
        assertDownloaded(0, 2);
        assertEquals("Download has started", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdThatFailsToLoadClosesTheProgressDialog() {
        // With no active network, RewardedAd's load reports failure; the list is reopened after
        // the change.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reopenList();
        askDownload(0, "Yes");
        // The progress dialog shows while the load is pending; once idling delivers the failure it
        // must be closed and nothing enqueued.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, downloads().getRequestCount());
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
        // Yes is clicked directly, without idling, so the ad's posted callbacks stay queued.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Yes alone: the ad shows and is rewarded; its dismissal downloads, drops it and reloads
        shadowOf(getMainLooper()).runOneTask();
        // Two tasks run just the reward and the dismissal, leaving the reloaded ad's load queued,
        // so the next Yes finds no ad ready.
        shadowOf(getMainLooper()).runOneTask();
        askDownload(1, "Yes");
        idle();
        AlertDialog waited = (AlertDialog) ShadowDialog.getLatestDialog();
        // A ProgressBar view marks this as the wait dialog, which must be closed once the ad
        // arrives and the download is enqueued.
        assertTrue(shadowOf(waited).getView() instanceof ProgressBar);
        assertFalse(waited.isShowing());
        assertEquals(2, downloads().getRequestCount());
        // Ids follow enqueue order, so row 0 was downloaded first, then row 1.
        assertDownloaded(0, 0);
        assertDownloaded(1, 1);
    }
}
