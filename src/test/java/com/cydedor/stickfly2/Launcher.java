/*
 * Runs the app interactively under Robolectric. main runs the session test through JUnit, which
 * starts MyGame and starts the local game server unless something already listens on its port. It
 * then turns each input line into an engine command or a player or lifecycle action, printing the
 * result and any activities started. settle is shared with the tests to wait out main-looper work
 * and the app's HTTP threads.
 */
package com.cydedor.stickfly2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import ads.GameBridge;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.GameServer;

/**
 * Starts the app as the host would (MyGame under Robolectric) and reads standard input line by
 * line, acting as the engine and the player. See the README's Run section.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public static void main(String[] args) {
        // Robolectric needs its runner, so the session runs as a test. Failures are printed, and
        // the exit code is 1 unless every test passed.
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Idles the main looper until no HTTP call of the app is left running. */
    public static void settle() throws InterruptedException {
        // Idling can start HTTP threads, and their replies can post more looper work. So the loop
        // repeats until a round finds no thread named AppHost., for at most 20 rounds, with each
        // join waiting up to 5 s.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean waited = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("AppHost.")) {
                    thread.join(5000);
                    waited = true;
                }
            }
            if (!waited) return;
        }
    }

    @Test
    public void session() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<MyGame> controller = Robolectric.buildActivity(MyGame.class).setup();
        MyGame game = controller.get();
        HttpServer server = null;
        // A successful connect means a server already listens, so none is started here and none is
        // stopped at the end. A refused connect starts one.
        try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), game.getServerPort())) {
            System.out.println("launcher: a server already listens on port " + game.getServerPort());
        } catch (IOException e) {
            server = GameServer.start(game.getServerPort(), game.getInfoPath(), GameServer.DEFAULT_DATA);
        }
        report();
        System.out.println("launcher: MyGame started; commands: <id> [args], type <text>, video-done, back, pause, resume, wait <s>, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // End of input or a quit line ends the session. The activity is then taken through pause,
        // stop and destroy.
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            try {
                run(controller, game, line);
                report();
            } catch (Exception e) {
                System.out.println("launcher: " + e);
            }
        }
        controller.pause().stop().destroy();
        report();
        if (server != null) server.stop(0);
    }

    static void run(ActivityController<MyGame> controller, MyGame game, String line) throws Exception {
        // Splits only on the first space, so arguments may hold spaces: "5 a b" gives id 5 and
        // args "a b".
        String[] parts = line.split(" ", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "type":
                game.inputBox.setText(rest);
                game.inputBox.onEditorAction(EditorInfo.IME_ACTION_DONE);
                break;
            case "video-done":
                shadowOf(game.videoView).getOnCompletionListener().onCompletion(null);
                break;
            case "back":
                game.onBackPressed();
                break;
            case "pause":
                controller.pause();
                break;
            case "resume":
                controller.resume();
                break;
            case "wait":
                settle();
                // Seconds may be fractional: "wait 1.5" settles first, then idles 1500 ms of
                // looper time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(rest) * 1000)));
                break;
            default:
                // Any other first word must be a number. Otherwise parseInt throws, and the
                // session prints the error and reads on.
                System.out.println("-> " + GameBridge.getInstance().handleSystemCmd(Integer.parseInt(parts[0]), rest));
        }
    }

    /** Lets what the line started run, then prints the activities it started. */
    static void report() throws InterruptedException {
        settle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("activity started: " + intent.getAction() + " " + intent.toUri(0));
        }
        System.out.flush();
    }
}
