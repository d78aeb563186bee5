/*
 * Wires the login, more and website buttons of HomeFragment to its click methods through
 * debouncing listeners. It keeps each button so that unbind can detach its listener and drop the
 * reference.
 */
package com.ralrolor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Each button view is kept only so that unbind can remove its listener.
     */
    private View viewBtnLogin;

    private View viewBtnMore;

    private View viewBtnWebsite;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the fragment's view, and the quoted
        // text names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'clickLogin'");
        viewBtnLogin = view;
        // The debouncing listener filters rapid repeated clicks before doClick forwards to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_more, "method 'clickMore'");
        viewBtnMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_website, "method 'clickWebsite'");
        viewBtnWebsite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickWebsite();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Unbinding works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewBtnMore.setOnClickListener(null);
        viewBtnMore = null;
        viewBtnWebsite.setOnClickListener(null);
        viewBtnWebsite = null;
    }
}
