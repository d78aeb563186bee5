/*
 * Shows the sound list: reads names and links from two string-array resources, builds a
 * SoundAdapter over them and attaches it to a RecyclerView with a vertical linear layout. When the
 * fragment is destroyed, the adapter releases its players.
 */
package com.ralrolor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.List;

public class SoundFragment extends Fragment {

    @BindView(R.id.recyclerSound)
    RecyclerView recyclerView;
    private SoundAdapter adapter;

    private List<String> soundNames;
    private List<String> soundLinks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two arrays are paired by index. The adapter sizes the list from the names and reads
        // the link at the same position, so the links array needs at least as many entries.
        soundNames = Arrays.asList(getResources().getStringArray(R.array.soundsNames));
        soundLinks = Arrays.asList(getResources().getStringArray(R.array.soundLinks));

        // The adapter is created before the view is inflated, and its constructor already starts
        // loading a rewarded ad.
        adapter = new SoundAdapter(getContext(),getActivity(),soundNames, soundLinks);

        View view = inflater.inflate(R.layout.fragment_sound, container, false);
        // Binding must come before recyclerView is used, since it assigns that field.
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's current player and releases its players when the fragment is destroyed.
        adapter.onDestroy();
    }
}
