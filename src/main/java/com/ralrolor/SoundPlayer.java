/*
 * Wraps MediaPlayer for one remote sound. The constructor sets the data source and prepares it
 * asynchronously, and onPrepared reports the duration to the listener. start begins polling the
 * position and reporting percent progress to the listener on the main thread. Pause, stop, reset
 * and completion each clear that polling, and completion also notifies the listener.
 */
package com.ralrolor;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class SoundPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Context context;
    /**
     * Stays zero until onPrepared runs; the progress consumer skips updates while it is zero.
     */
    private int duration;
    private OnMediaListener mediaListener;
    public SoundPlayer(Context context, String url, OnMediaListener mediaListener) throws IOException {
        this.context = context;
        this.mediaListener = mediaListener;
        // setDataSource can throw IOException, which leaves the constructor and is caught by the
        // adapter.
        setDataSource(context, Uri.parse(url));
        prepareAsync();
        setOnPreparedListener(this);
        setOnCompletionListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The duration in milliseconds lets the row show the sound's length and reveal its play
        // button.
        duration = getDuration();
        mediaListener.onGetDuration(duration);
    }

    @Override
    public void start() throws IllegalStateException {
        super.start();
        // poll the playback position and report it as a percentage
        Disposable disposable = Flowable.defer(new Callable<Publisher<Integer>>() {
            @Override
            public Publisher<Integer> call() throws Exception {
                return Flowable.just(getCurrentPosition());
            }
        })
                .onBackpressureDrop()
                .repeatWhen(new Function<Flowable<Object>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Flowable<Object> objectFlowable) throws Exception {
                        return objectFlowable.delay(1, TimeUnit.MILLISECONDS);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer value) throws Exception {
                        // Computes an integer percent of the duration. For example, 30000 ms into
                        // a 120000 ms sound gives 25. The guard avoids dividing by zero before
                        // preparation.
                        if(duration > 0){
                            int progress = (value * 100 / duration);
                            mediaListener.onProgress(progress);
                        }
                    }

                });
        // Kept so that pause, stop, reset and completion can end the polling.
        compositeDisposable.add(disposable);
    }

    @Override
    public void reset() {
        super.reset();
        compositeDisposable.clear();
    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        compositeDisposable.clear();
    }

    @Override
    public void pause() throws IllegalStateException {
        super.pause();
        compositeDisposable.clear();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        compositeDisposable.clear();
        mediaListener.onComplete();
    }

    public interface OnMediaListener{
        void onGetDuration(int duration);
        void  onProgress(int value);
        void onComplete();
    }
}
