/*
 * Exercises each app feature end to end through the launched game. Most tests send engine commands
 * with cmd and let queued main-looper work and HTTP threads finish. They then check what the
 * engine received via engineGot, the ad, audio and view state, files in the doc dir, or the
 * activities started. Every test begins from the fresh launch GameTestBase makes, so recorded
 * calls at index 0 and 1 are the launch's own.
 */
package com.cydedor.stickfly2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import ads.AdManager;
import ads.ConfigManager;
import ads.GameBridge;
import ads.GameSession;

import com.cydedor.utils.ShadowJNIUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.ads.UnityAds;

import java.io.File;

import org.junit.Test;

import server.GameServer;

/** One test per feature of the app, each from its start. */
public class FeaturesTest extends GameTestBase {
    String doc() {
        return GameBridge.getInstance().getDocPath();
    }

    @Test
    public void launchStartsTheEngineWithConfigAndConsent() {
        // The launch must call init before sam. The record is cleared before the activity is
        // built, so these are its first two entries.
        assertEquals("init", ShadowJNIUtils.calls.get(0));
        assertEquals("sam AssetManager " + doc() + " en com.cydedor.stickfly2", ShadowJNIUtils.calls.get(1));
        assertTrue(game.getGameLayout().getChildAt(0) instanceof GL2JNIView);
        assertEquals("1000001", ConfigManager.getInstance().getUnityGameId());
        assertFalse(ConfigManager.getInstance().configError);
        assertNotNull(GameSession.getInstance().player);
        // The launch creates the icons directory in the doc dir before any icon is fetched.
        assertTrue(new File(doc() + "icons").isDirectory());
        assertNotNull(game.gdprHelper);
    }

    @Test
    public void gameStartedLoadsAdsCopiesGameDataAndSchedulesLogin() throws Exception {
        // Command 7 starts ad loading and copies game.bin. The login is only called after ten
        // seconds of looper time, as the false-then-true check around passSeconds shows.
        cmd(7, "");
        assertNotNull(AdManager.getInstance().admobInterstitial);
        assertNotNull(AdManager.getInstance().admobReward);
        assertTrue(new File(doc() + "game.bin").length() > 0);
        assertFalse(game.isCalledLogin());
        passSeconds(10);
        assertTrue(game.isCalledLogin());
    }

    @Test
    public void loginReplyReachesTheEngine() throws Exception {
        // The local server must be up before the login fires. It is stopped in finally so a
        // failing step cannot leave the port bound for the next test.
        HttpServer server = GameServer.start(game.getServerPort(), game.getInfoPath(), GameServer.DEFAULT_DATA);
        try {
            cmd(7, "");
            passSeconds(10);
        } finally {
            server.stop(0);
        }
        assertTrue(engineGot("cagp"));
        assertTrue(engineGot("agp 1 Other game 2 market://details?id=example.other"));
        assertTrue(engineGot("agp 3 Racing game 1 market://details?id=example.racing"));
        assertTrue(engineGot("csc 14 "));
        assertTrue(engineGot("sas 3 5"));
        assertTrue(engineGot("csc 8 Show"));
        assertTrue(engineGot("csc 20 9"));
        assertTrue(engineGot("csc 15 7"));
        // The reply leaves the reward order as 4 then 1. Only icon 1 ends up as a local .splocal
        // file.
        assertArrayEquals(new int[] {4, 1}, AdManager.getInstance().rewardOrder);
        assertTrue(new File(doc() + "icons/icon_1.splocal").exists());
        assertFalse(new File(doc() + "icons/icon_3.splocal").exists());
    }

    @Test
    public void adsShowAndReload() throws Exception {
        cmd(7, "");
        assertTrue(cmd(1, ""));
        assertTrue(engineGot("csc 18 "));
        cmd(2, "");
        assertTrue(engineGot("csc 7 "));
        // With both loaded ads cleared, command 12 reports false. Command 13 then loads both
        // again.
        AdManager.getInstance().admobInterstitial = null;
        AdManager.getInstance().admobReward = null;
        assertFalse(cmd(12, ""));
        cmd(13, "");
        assertNotNull(AdManager.getInstance().admobInterstitial);
        assertNotNull(AdManager.getInstance().admobReward);
        // An interstitial whose show reports failure at once must be replaced by a fresh load,
        // which assertNotSame checks.
        InterstitialAd failing = new InterstitialAd("stale") {
            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError("not shown"));
            }
        };
        AdManager.getInstance().admobInterstitial = failing;
        cmd(1, "");
        assertNotSame(failing, AdManager.getInstance().admobInterstitial);
        // With no loaded reward and an order of only code 1, command 2 tells the engine no ad was
        // shown (csc 6). A Unity show failure must do the same, so the record is cleared first to
        // tell the two apart.
        AdManager.getInstance().admobReward = null;
        AdManager.getInstance().setRewardOrder(new int[] {1});
        cmd(2, "");
        assertTrue(engineGot("csc 6 "));
        ShadowJNIUtils.calls.clear();
        AdManager.getInstance().unityShowListener.onUnityAdsShowFailure(ConfigManager.getInstance().getUnityRewardId(),
                UnityAds.UnityAdsShowError.NOT_READY, "not loaded");
        Launcher.settle();
        assertTrue(engineGot("csc 6 "));
    }

    @Test
    public void openUrlStartsAView() throws Exception {
        cmd(4, "market://details?id=x");
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=x", intent.getDataString());
    }

    @Test
    public void inputBoxSendsTheTextOnDone() throws Exception {
        cmd(11, "hello");
        assertEquals("hello", game.inputBox.getText().toString());
        game.inputBox.setText("world");
        // Done sends the box's current text, not the text the command opened it with, and hides
        // the box.
        game.inputBox.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Launcher.settle();
        assertTrue(engineGot("csc 2 world"));
        assertEquals(View.INVISIBLE, game.inputBox.getVisibility());
    }

    @Test
    public void videoPausesTheGameUntilItEnds() throws Exception {
        // Music is started first, so the checks can show that the video paused it and that its
        // completion brought it back.
        cmd(16, "");
        cmd(14, "intro");
        assertTrue(game.videoPlaying);
        assertTrue(engineGot("csc 3 "));
        assertFalse(GameSession.getInstance().player.isPlaying());
        shadowOf(game.videoView).getOnCompletionListener().onCompletion(null);
        Launcher.settle();
        assertTrue(engineGot("csc 4 "));
        assertFalse(game.videoPlaying);
        assertEquals(View.INVISIBLE, game.videoView.getVisibility());
        assertTrue(GameSession.getInstance().player.isPlaying());
    }

    @Test
    public void leaderboardAndScoreSignInFirst() throws Exception {
        // The first command 8 only signs in and starts nothing; the second opens the leaderboard.
        // Score submission is checked through what is printed.
        assertTrue(printedBy(8, "").contains("Play Games: signed in"));
        assertNull(nextStarted());
        cmd(8, "");
        assertEquals("YOUR_LEADERBOARD_ID", nextStarted().getStringExtra("leaderboardId"));
        assertTrue(printedBy(9, "1234").contains("score 1234 submitted to YOUR_LEADERBOARD_ID"));
    }

    @Test
    public void customEventAudioAndQueries() throws Exception {
        // Command 10 is refused until command 15 has run.
        assertFalse(cmd(10, "lvl^stage^3"));
        cmd(15, "");
        assertTrue(cmd(10, "lvl^stage^3"));
        // Command 16 returns false yet starts the music. Command 22 pauses it, 21 restarts it, and
        // 17 stops it.
        assertFalse(cmd(16, ""));
        assertTrue(GameSession.getInstance().player.isPlaying());
        cmd(22, "");
        assertFalse(GameSession.getInstance().player.isPlaying());
        cmd(21, "");
        assertTrue(GameSession.getInstance().player.isPlaying());
        cmd(17, "");
        assertFalse(GameSession.getInstance().player.isPlaying());
        assertTrue(cmd(3, ""));
        assertFalse(cmd(5, "1"));
        assertTrue(cmd(6, "2"));
        assertFalse(cmd(23, ""));
        // Command 24 is true for INTERNET and false for CAMERA.
        assertTrue(cmd(24, "android.permission.INTERNET"));
        assertFalse(cmd(24, "android.permission.CAMERA"));
        cmd(25, "");
        assertTrue(engineGot("csc 17 1"));
        // Command 27 is true for game.bin and false for none.bin.
        assertTrue(cmd(27, "game.bin"));
        assertFalse(cmd(27, "none.bin"));
    }

    @Test
    public void backKeyAndLifecycle() throws Exception {
        // Back reaches the engine as csc 12 and does not finish the activity.
        game.onBackPressed();
        Launcher.settle();
        assertTrue(engineGot("csc 12 "));
        assertFalse(game.isFinishing());
        cmd(16, "");
        controller.pause();
        assertFalse(GameSession.getInstance().player.isPlaying());
        controller.resume();
        assertTrue(GameSession.getInstance().player.isPlaying());
        // Destroying the activity clears its singleton and releases the music player.
        controller.pause().stop().destroy();
        assertNull(GameActivity.getInstance());
        assertNull(GameSession.getInstance().player);
    }

    @Test
    public void engineFacingCalls() {
        assertArrayEquals(new int[] {1, 2}, GameBridge.getInstance().getSoundList());
        assertEquals("1.0.0.1", game.getVersionString());
        assertEquals("en", game.getLanguageCode());
        assertTrue(game.isAdmobInitialized());
    }
}
