/*
 * Checks the rules underneath the features: config lookups and JSON fallbacks, and how an ad order
 * is walked. It also covers when a login reply is applied or stops ads, and when stale doc data is
 * cleared. Sound-list and language edge cases, the market link fallback, icon caching and input
 * box reuse are tested too. Each test starts from the GameTestBase launch and works on its
 * singletons directly.
 */
package com.cydedor.stickfly2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;

import ads.AdManager;
import ads.AppHost;
import ads.ConfigManager;
import ads.GameBridge;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import server.GameServer;

/** The rules the features rest on: config, the ad order walk, the login reply, files and the UI. */
public class RulesTest extends GameTestBase {
    Path doc(String name) {
        return Path.of(GameBridge.getInstance().getDocPath() + name);
    }

    @Test
    public void configMissingKeyGivesEmptyAndFlagsError() {
        ConfigManager config = ConfigManager.getInstance();
        // A removed config key gives an empty string, not null, and sets configError.
        config.config.remove("AAPI");
        assertEquals("", config.getAdmobInterstitialId());
        assertTrue(config.configError);
    }

    @Test
    public void configJsonHelpersFallBackToDefaults() throws Exception {
        ConfigManager config = ConfigManager.getInstance();
        // Each value has the wrong JSON type (a string for Step, a number for EnableADS) or is
        // absent (CPI2). Each helper returns its empty default.
        JSONObject json = new JSONObject("{\"Step\":\"3,5\",\"EnableADS\":1}");
        assertEquals(0, config.getJsonArray(json, "Step").length());
        assertFalse(config.getJsonBoolean(json, "EnableADS"));
        assertEquals(0, config.getJsonInt(json, "CPI2"));
    }

    @Test
    public void orderWalkFallsBackToTheNextNetwork() throws Exception {
        AdManager ads = AdManager.getInstance();
        ads.initializeAds(game);
        ads.admobInterstitial = null;
        // With code 1's ad cleared, the walk still returns true by moving on to code 4. The engine
        // gets csc 21, and a code-1 interstitial is loaded again.
        assertTrue(ads.showInterstitialByOrder(new int[] {1, 4}));
        Launcher.settle();
        assertTrue(engineGot("csc 21 "));
        assertNotNull(ads.admobInterstitial);
    }

    @Test
    public void orderWalkSkipsUnusedDisabledAndUnknownCodes() throws Exception {
        AdManager ads = AdManager.getInstance();
        ads.initializeAds(game);
        // Codes 2, 9 and 3 are skipped and the interstitial walk reaches 1. The reward walk has
        // nothing after them, so it returns false, and no csc 21 is sent.
        assertTrue(ads.showInterstitialByOrder(new int[] {2, 9, 3, 1}));
        assertFalse(ads.showRewardByOrder(new int[] {2, 9, 3}));
        Launcher.settle();
        assertFalse(engineGot("csc 21 "));
    }

    @Test
    public void emptyOrderTellsTheEngineNoAdWasShown() throws Exception {
        // An empty order shows nothing, so command 1 sends csc 6 and never csc 18.
        AdManager.getInstance().setInterstitialOrder(new int[0]);
        cmd(1, "");
        assertTrue(engineGot("csc 6 "));
        assertFalse(engineGot("csc 18 "));
    }

    @Test
    public void stoppedActivityShowsNoAd() throws Exception {
        cmd(7, "");
        // Once stopped, command 1 neither shows an ad nor reports a failed one.
        game.markStopped();
        cmd(1, "");
        assertFalse(engineGot("csc 18 "));
        assertFalse(engineGot("csc 6 "));
    }

    @Test
    public void replyWithAShortStepArrayAppliesNothing() throws Exception {
        // A one-element Step is not applied: the promotion list is not cleared and the game stays
        // active.
        game.lc("{\"games\":[],\"config\":{\"Step\":[3],\"EnableADS\":false,\"version\":1}}");
        Launcher.settle();
        assertFalse(engineGot("cagp"));
        assertTrue(game.isActive());
    }

    @Test
    public void adsStopOnlyWhenDisabledForThisVersion() throws Exception {
        // EnableADS false with version 2 leaves the game active. Only a reply with version 1 makes
        // it inactive.
        game.lc("{\"games\":[],\"config\":{\"Step\":[3,5],\"EnableADS\":false,\"version\":2}}");
        assertTrue(game.isActive());
        game.lc("{\"games\":[],\"config\":{\"Step\":[3,5],\"EnableADS\":false,\"version\":1}}");
        assertFalse(game.isActive());
    }

    @Test
    public void onlyAFirstRunOrAHigherBuildClearsStaleData() throws Exception {
        GameBridge bridge = GameBridge.getInstance();
        Path bin = doc("game.bin");
        Path saved = doc("gameConfig.sav");
        // The launch saved 1, and with 1 saved, game.bin stays. With 0 saved, game.bin is deleted
        // and 1 written back. With no saved file, both game.bin and the sprite folder go.
        assertEquals("1", Files.readString(saved));
        Files.writeString(bin, "data");
        bridge.checkForNewBuild();
        assertTrue(Files.exists(bin));
        Files.writeString(saved, "0");
        bridge.checkForNewBuild();
        assertFalse(Files.exists(bin));
        assertEquals("1", Files.readString(saved));
        Files.delete(saved);
        Files.writeString(bin, "data");
        Files.createDirectories(doc("sprite/a"));
        bridge.checkForNewBuild();
        assertFalse(Files.exists(bin));
        assertFalse(Files.exists(doc("sprite")));
        assertEquals("1", Files.readString(saved));
    }

    @Test
    public void soundNameWithoutUnderscoreGivesNoList() {
        AppHost assetRoot = new AppHost() {
            @Override
            public String getSoundDir() {
                // Listing the asset root finds no sound name with an underscore, so the list is
                // null.
                return "";
            }
        };
        assetRoot.setActivity(game);
        AppHost.instance = assetRoot;
        assertNull(GameBridge.getInstance().getSoundList());
    }

    @Test
    public void chineseInTaiwanIsTw() {
        Locale before = Locale.getDefault();
        try {
            // Only zh with region TW maps to tw, while zh in CN stays zh. The default locale is
            // restored in finally.
            Locale.setDefault(new Locale("zh", "TW"));
            assertEquals("tw", game.getLanguageCode());
            Locale.setDefault(new Locale("zh", "CN"));
            assertEquals("zh", game.getLanguageCode());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void marketLinkFallsBackToTheWebStore() throws Exception {
        // checkActivities makes starting an unresolvable intent fail. With only a chooser
        // registered, the market link falls back to a chooser around the web store link, and an
        // unknown scheme starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(game.getPackageManager());
        ComponentName chooser = new ComponentName("android", "Chooser");
        packages.addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(chooser, filter);
        cmd(4, "market://details?id=x");
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent web = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=x", web.getDataString());
        cmd(4, "nowhere://x");
        assertNull(nextStarted());
    }

    @Test
    public void iconInTheDocDirIsNotDownloaded() throws Exception {
        Path icon = doc("icons/icon_1.splocal");
        // An icon already cached in icons must not be fetched again, so its contents stay as
        // written even with the server up.
        Files.writeString(icon, "local");
        HttpServer server = GameServer.start(game.getServerPort(), game.getInfoPath(), GameServer.DEFAULT_DATA);
        try {
            GameBridge.getInstance().checkAndLoadGameIcon(1);
            Launcher.settle();
        } finally {
            server.stop(0);
        }
        assertEquals("local", Files.readString(icon));
    }

    @Test
    public void inputBoxIsReusedOnTheNextCall() throws Exception {
        cmd(11, "a");
        EditText box = game.inputBox;
        // The second call reuses the hidden box: the same view, no extra child, visible again with
        // the new text.
        int views = game.getGameLayout().getChildCount();
        game.hideInputBox();
        cmd(11, "b");
        assertSame(box, game.inputBox);
        assertEquals(views, game.getGameLayout().getChildCount());
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("b", box.getText().toString());
    }
}
