/*
 * Lists sounds in a RecyclerView, one row per name/link pair at the same index. Each row gets a
 * lazily created SoundPlayer, and a play/pause control lets only one player run at a time. A
 * download tap asks for confirmation, then shows a rewarded ad; if none is loaded yet, it shows a
 * progress dialog and loads one, and the load callback shows the ad when it arrives. The ad's
 * dismiss callback starts a Downloader for the pair held in currentitem only if the reward was
 * earned, then loads the next ad. onDestroy, called by the fragment, stops and releases the
 * players.
 */
package com.ralrolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.SoundHolder>
        {
    private final String EXTENSION = ".mp3";

    private List<String> soundNames;
    private List<String> soundLinks;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Context context;
    private SoundPlayer currentSoundPlayer;
    private ImageView currentBtnPlayer;
    /**
     * Stays -1 until the first play tap. After that it is the position of the current row, which
     * the play handler compares with the tapped row to choose between pausing and switching.
     */
    private int currentPositionPlayer = -1;
    /**
     * Holds one slot per sound at the same index as soundNames. Slots start null and are filled on
     * a row's first bind.
     */
    private List<SoundPlayer> soundPlayerList;
    /**
     * Width in pixels of the last tapped row. It is used as the progress bar maximum so that
     * percent progress maps to pixels.
     */
    private int maxProgress;
    Activity activity;
    private ArrayList<ImageView> downloadButtons;
    AlertDialog.Builder builder;
    Dialog dialog;
     /**
      * Null while no ad is loaded and after one has been shown. Download taps check it to choose
      * between showing the ad and waiting on the progress dialog.
      */
     private RewardedAd mRewardedVideoAd;
    private String rewardedId;

    /**
     * Index 0 holds the latest requested title and index 1 its link; the download handler shows
     * how older entries shift back.
     */
    private ArrayList currentitem;
    /**
     * Set only by the reward callback, then read and cleared by the dismiss callback.
     */
    Boolean Rewarded = false;
    AlertDialog.Builder confirmBuilder;

    public SoundAdapter(Context context, Activity activity, List<String> soundNames, List<String> soundLinks) {
        this.soundNames = soundNames;
        this.soundLinks = soundLinks;
        this.context = context;
        this.activity = activity;
        rewardedId = context.getString(R.string.rewarded_id);
        loadRewardedVideoAd();
        // Pre-sized with nulls so that set(position, ...) works for any row. For example, three
        // sounds give [null, null, null].
        soundPlayerList = new ArrayList<>(Collections.<SoundPlayer>nCopies(soundNames.size(), null));
       builder = new AlertDialog.Builder(context);
        currentitem=new ArrayList<>();
        confirmBuilder = new AlertDialog.Builder(context);

        // Title and message are set once here; each download tap adds the buttons and shows a new
        // dialog from this builder.
        confirmBuilder.setTitle("Note").setMessage("You should see the ads to Audio " +
                "download").create();
    }

    /**
     * Requests one rewarded ad. On success it stores the ad and attaches the full-screen callback;
     * on failure it leaves the field null. Each dismiss calls this again, so a fresh ad is
     * requested after every showing.
     */
    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(
                context, rewardedId, adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        mRewardedVideoAd = rewardedAd;
                         mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // Closes the progress dialog if one was opened while waiting for
                                // this ad.
                                if (dialog != null) dialog.dismiss();
                                if (Rewarded) {
                                    Toast.makeText(context, "Download has started", Toast.LENGTH_LONG).show();
                                    Log.d("d", currentitem.get(0) + "====\n" + currentitem.get(1));
                                    // Downloader takes the URL before the name, hence index 1 then index 0.
                                    new Downloader(context, currentitem.get(1) + "", currentitem.get(0) + "");
                                } else {
                                    Toast.makeText(context, "you must see the ads ", Toast.LENGTH_LONG).show();
                                }
                                Rewarded = false;
                                mRewardedVideoAd = null;
                                // Drops the shown ad and requests the next one for later download
                                // taps.
                                loadRewardedVideoAd();
                            }

                        });
                        // show the ad at once if the user is waiting on the progress dialog, and
                        // close that, so that the loads still on their way show no second ad
                        if(dialog != null && dialog.isShowing()){   dialog.dismiss(); showRewardedVideoAd();  }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Closes the progress dialog that waited for this load. Null sends the next
                        // download tap down the progress-dialog path, which retries the load.
                        if (dialog != null) dialog.dismiss();
                        mRewardedVideoAd = null;
                    }
                });
    }
    /**
     * Needs a loaded ad. Both callers here either check the field for null first or call this
     * right after assigning it.
     */
    public void showRewardedVideoAd(){
        mRewardedVideoAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem reward) {
                // The dismiss callback, which follows, starts the download and resets this.
                Rewarded = true;
            }
        });
    }

    @Override
    public SoundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sound_item, parent, false);

        return new SoundHolder(view);
    }

    @Override
    public void onBindViewHolder(final SoundHolder holder, final int position) {

        final String soundTitle = soundNames.get(position);
        final String soundLink = soundLinks.get(position);
        holder.title.setText(soundTitle);
   holder.download.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {



            // The confirmation's "Yes" sits on the negative button, while "No", on the positive
            // one, just closes the dialog.
            confirmBuilder.setPositiveButton("No", null)
                    .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if(mRewardedVideoAd != null){

                                showRewardedVideoAd();
                                // These calls insert rather than replace. After one tap the list
                                // is [t1, l1]; after a second it is [t2, l2, t1, l1]; so indexes 0
                                // and 1 hold the newest pair.
                                currentitem.add(0, soundTitle);
                                currentitem.add(1, soundLink);
                            }else {
                                // No ad yet: show the progress dialog and request an ad; the load
                                // callback sees the dialog showing and shows the ad.
                                setDialog(true);
                                //show progress dialog
                                currentitem.add(0, soundTitle);
                                currentitem.add(1, soundLink);
                                loadRewardedVideoAd();
                            }

                        }
                    }).show();

    }
});
        try {
            // A row's first bind creates its player, at the row's index; later binds keep it. The
            // player prepares its link asynchronously, and the play button is made visible once the
            // duration arrives.
            if (soundPlayerList.get(position) == null) {
                SoundPlayer soundPlayer = new SoundPlayer(context, soundLink, new SoundPlayer.OnMediaListener() {
                    @Override
                    public void onGetDuration(int duration) {
                        String time = durationToString(duration);
                        holder.time.setText(time);
                        holder.play.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Scales SoundPlayer's percent to the bar's pixel maximum. For example,
                        // 50% of a 1080 px row sets the bar to 540.
                        holder.viewProgress.setProgress((progress * maxProgress) / 100);
                    }

                    @Override
                    public void onComplete() {
                        holder.viewProgress.setProgress(0);
                        // currentBtnPlayer is the button of the row last started, which is the one
                        // whose player was playing.
                        currentBtnPlayer.setImageResource(R.drawable.ic_play);
                    }
                });
                soundPlayerList.set(position, soundPlayer);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Makes the first bound row's player current, so the play handler's isPlaying() check has
        // a player before any tap.
        if (currentSoundPlayer == null) {
            currentSoundPlayer = soundPlayerList.get(position);
        }

        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maxProgress = holder.itemView.getWidth();
                holder.viewProgress.setMax(maxProgress);
                // Nothing is playing: start this row's player, which resumes it if it was paused,
                // and make it the current one.
                if (!currentSoundPlayer.isPlaying()) {
                    currentBtnPlayer = holder.play;
                    currentSoundPlayer = soundPlayerList.get(position);
                    currentSoundPlayer.start();
                    currentPositionPlayer = position;
                    currentBtnPlayer.setImageResource(R.drawable.ic_pause);
                } else {
                    // A tap on the playing row pauses it. A tap on another row pauses the old
                    // player, resets its icon and starts this one, so only one sound plays at a
                    // time.
                    if (position == currentPositionPlayer) {
                        currentSoundPlayer.pause();
                        currentBtnPlayer.setImageResource(R.drawable.ic_play);
                    } else {
                        currentBtnPlayer.setImageResource(R.drawable.ic_play);
                        currentSoundPlayer.pause();
                        currentBtnPlayer = holder.play;
                        currentSoundPlayer = soundPlayerList.get(position);
                        currentSoundPlayer.start();
                        currentPositionPlayer = position;
                        currentBtnPlayer.setImageResource(R.drawable.ic_pause);
                    }
                }
            }
        });


    }

    @Override
    public void onViewRecycled(SoundHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return soundNames.size();
    }

    /**
     * Splits milliseconds into minutes and leftover seconds. For example, 125000 ms gives 2
     * minutes and 125 - 120 = 5 seconds, shown as 02:05.
     */
    private String durationToString(int duration) {
        return String.format(Locale.getDefault(), "%02d:%02d"
                , TimeUnit.MILLISECONDS.toMinutes(duration)
                , TimeUnit.MILLISECONDS.toSeconds(duration)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );
    }

    /**
     * The current player is stopped, then every player is released.
     */
    public void onDestroy() {
        if (currentSoundPlayer != null) {
            currentSoundPlayer.stop();
        }
        for (SoundPlayer soundPlayer : soundPlayerList) {
            if (soundPlayer != null) soundPlayer.release();
        }
        compositeDisposable.clear();
    }
    /**
     * Each call builds a new dialog from the progress layout and stores it in dialog, the field
     * the ad callbacks check and dismiss.
     */
    private void setDialog(boolean show) {

        builder.setView(LayoutInflater.from(context).inflate(R.layout.progress, null));
        dialog = builder.create();
        if (show) dialog.show();
        else dialog.dismiss();

    }

    /**
     * Each position gets its own view type, and RecyclerView reuses a holder only for a matching
     * type. A holder therefore comes back only to its own row, which keeps the holder captured in
     * that row's player listener correct.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Row views, filled by ButterKnife.bind through SoundAdapter$SoundHolder_ViewBinding.
     */
    protected class SoundHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_sound)
        public TextView title;
        @BindView(R.id.play_sound)
        public ImageView play;
        @BindView(R.id.play_downlaod)
        public ImageView download;
        @BindView(R.id.time_sound)
        public TextView time;
        @BindView(R.id.viewProgress)
        public ProgressBar viewProgress;

        public SoundHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
