/*
 * Each test launches HomeActivity through Start.launch and inspects the fragment in R.id.container
 * after a toolbar, drawer or button action. Fragment commits run later on the main looper, so
 * actions are followed by idling it before anything is checked.
 */
package com.ralrolor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.core.view.GravityCompat;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 to 5: the start, the drawer and the home screen's three buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;

    @Before
    public void launch() {
        activity = Start.launch();
    }

    private Object shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void click(int button) {
        activity.findViewById(button).performClick();
        // replace().commit() only schedules the transaction; idling runs it before shown() looks
        // at the container.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startShowsToolbarAsActionBarAndHome() {
        // Reading the title back from the toolbar shows setSupportActionBar made it the action
        // bar; the navigation icon comes from the drawer toggle.
        activity.getSupportActionBar().setTitle("Sounds");
        assertEquals("Sounds", activity.toolbar.getTitle());
        assertNotNull(activity.toolbar.getNavigationIcon());
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void drawerItemsShowTheirFragmentAndCloseTheDrawer() {
        // Opening without animation leaves the drawer fully open at once, so the later close is
        // the only slide.
        activity.drawer.openDrawer(GravityCompat.START, false);
        // This runs the selection listener as a tap would, so HomeActivity swaps the fragment and
        // starts closing the drawer.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_sounds, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawer.computeScroll(); // the host draws no frames: this one ends the drawer's slide
        shadowOf(getMainLooper()).idle();
        assertTrue(shown() instanceof SoundFragment);
        assertFalse(activity.drawer.isDrawerOpen(GravityCompat.START));

        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        shadowOf(getMainLooper()).idle();
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void loginOpensTheSoundList() {
        click(R.id.btn_login);
        assertTrue(shown() instanceof SoundFragment);
    }

    private void assertOpens(int button, int link) {
        click(button);
        // The shadow records the intent given to startActivity, so its action and address are
        // checked without another app opening.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(activity.getString(link), started.getDataString());
    }

    @Test
    public void moreOpensTheStorePage() {
        assertOpens(R.id.btn_more, R.string.more_apps_link);
    }

    @Test
    public void websiteOpensTheWebsite() {
        assertOpens(R.id.btn_website, R.string.website_link);
    }
}
