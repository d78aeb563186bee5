/*
 * Inflates the home layout and binds its three buttons through ButterKnife; login asks the hosting
 * HomeActivity to swap in the sound list, while the other two open an address read from a string
 * resource. The Unbinder made in onCreateView is released in onDestroyView.
 */
package com.ralrolor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * The home screen: login opens the sound list, the other two buttons open their addresses.
 */
public class HomeFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The cast requires HomeActivity as the host; any other activity throws ClassCastException
     * here.
     */
    @OnClick(R.id.btn_login)
    void clickLogin() {
        ((HomeActivity) getActivity()).showFragment(new SoundFragment());
    }

    @OnClick(R.id.btn_more)
    void clickMore() {
        openLink(R.string.more_apps_link);
    }

    @OnClick(R.id.btn_website)
    void clickWebsite() {
        openLink(R.string.website_link);
    }

    /**
     * link is a string resource id, resolved by getString before it is parsed.
     */
    private void openLink(int link) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(link))));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
