/*
 * Gives each test a freshly launched MyGame. Singletons are dropped and the call record cleared
 * before the activity is built, so nothing carries over between tests. Helpers run a command,
 * advance time, or read what happened, each settling the looper and HTTP threads afterwards.
 */
package com.cydedor.stickfly2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import ads.AdManager;
import ads.AppHost;
import ads.ConfigManager;
import ads.GameBridge;
import ads.GameSession;

import com.cydedor.utils.ShadowJNIUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Launches MyGame as the host does, with fresh singletons and the engine's record cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    ActivityController<MyGame> controller;
    MyGame game;

    @Before
    public void launch() throws Exception {
        // These instances are static, so without nulling them the previous test's ads, config and
        // player would be reused.
        AdManager.instance = null;
        AppHost.instance = null;
        ConfigManager.instance = null;
        GameBridge.instance = null;
        GameSession.instance = null;
        ShadowJNIUtils.calls.clear();
        // The shadow MediaPlayer needs media info for every data source, or preparing the music
        // fails and leaves the player null. This gives a 1000 ms clip.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MyGame.class).setup();
        game = controller.get();
        Launcher.settle();
    }

    boolean cmd(int id, String args) throws Exception {
        boolean result = GameBridge.getInstance().handleSystemCmd(id, args);
        Launcher.settle();
        return result;
    }

    void passSeconds(int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Launcher.settle();
    }

    boolean engineGot(String call) {
        return ShadowJNIUtils.calls.contains(call);
    }

    Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** What the stand-ins print while the command runs. */
    String printedBy(int id, String args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // System.out is swapped and restored in finally, so output from a failing command does not
        // stay captured.
        System.setOut(new PrintStream(buffer, true));
        try {
            cmd(id, args);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }
}
