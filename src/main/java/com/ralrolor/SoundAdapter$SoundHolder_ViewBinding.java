/*
 * Fills a SoundAdapter row holder's title, play, download, time and progress-bar fields by id, and
 * nulls them on unbind.
 */
package com.ralrolor;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SoundAdapter$SoundHolder_ViewBinding implements Unbinder {
    private SoundAdapter.SoundHolder target;

    /**
     * Each lookup throws if the id is missing or the view is of another type, so the sound_item
     * layout must contain all five ids.
     */
    public SoundAdapter$SoundHolder_ViewBinding(SoundAdapter.SoundHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title_sound, "field 'title'", TextView.class);
        target.play = Utils.findRequiredViewAsType(source, R.id.play_sound, "field 'play'", ImageView.class);
        target.download = Utils.findRequiredViewAsType(source, R.id.play_downlaod, "field 'download'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time_sound, "field 'time'", TextView.class);
        target.viewProgress = Utils.findRequiredViewAsType(source, R.id.viewProgress, "field 'viewProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SoundAdapter.SoundHolder target = this.target;
        // Unbinding works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.play = null;
        target.download = null;
        target.time = null;
        target.viewProgress = null;
    }
}
