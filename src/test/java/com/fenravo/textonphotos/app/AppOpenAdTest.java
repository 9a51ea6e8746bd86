/*
 * Runs the application's real AppOpenManager under Robolectric. It checks that bringing an
 * activity to the foreground shows the preloaded ad and that a different ad is loaded after
 * dismissal. Each test starts with the process up and one activity created but not started. The
 * After step moves the app to the background again.
 */
package com.fenravo.textonphotos.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    private AppOpenManager manager;
    private ActivityController<SavedChatsActivity> controller;

    @Before
    public void startProcess() {
        // The host creates lifecycle-process's initializer from its manifest before any activity.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The application built this manager in its onCreate, so its first load has already begun.
        manager = ((TextOnPhotosApplication) RuntimeEnvironment.getApplication()).appOpenManager;
        // Running the queued main-thread work lets the first load deliver its ad.
        shadowOf(Looper.getMainLooper()).idle();
        controller = Robolectric.buildActivity(SavedChatsActivity.class).create();
    }

    @After
    public void goToBackground() {
        controller.pause().stop();
        // ProcessLifecycleOwner reports ON_STOP only after a delay, so the clock is advanced a
        // full second; without this, the next start would not count as a new foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Comes to the foreground and checks that the loaded ad is shown on the activity, then replaced. */
    private void showsTheLoadedAdOnStart() {
        AppOpenAd loaded = manager.appOpenAd;
        assertNotNull(loaded);
        controller.start();
        // Right after the start, the show callback has set the flag; once the queued work runs,
        // dismissal has cleared it and fetched a new ad.
        assertTrue(manager.isShowingAd);
        assertSame(controller.get(), manager.currentActivity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isShowingAd);
        assertNotSame(loaded, manager.appOpenAd);
        assertNotNull(manager.appOpenAd);
        controller.resume();
    }

    @Test
    public void firstForegroundShowsTheAdLoadedEarlier() {
        showsTheLoadedAdOnStart();
    }

    @Test
    public void comingBackShowsTheNextAd() {
        showsTheLoadedAdOnStart();
        goToBackground();
        showsTheLoadedAdOnStart();
    }
}
