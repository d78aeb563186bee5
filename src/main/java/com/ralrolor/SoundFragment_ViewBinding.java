/*
 * Binds the sound list's RecyclerView into the fragment's recyclerView field when constructed, and
 * keeps the fragment only until unbind clears that field and the held reference.
 */
package com.ralrolor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the sound list's RecyclerView, which must exist in the layout.
 */
public class SoundFragment_ViewBinding implements Unbinder {
    private SoundFragment target;

    public SoundFragment_ViewBinding(SoundFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerSound, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SoundFragment target = this.target;
        // Since target is nulled on the first unbind, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
