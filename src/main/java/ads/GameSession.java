package ads;

import android.media.MediaPlayer;

/**
 * The game's audio engine: the background music, one looping MediaPlayer on an asset outside the
 * sound dir, driven by the engine's commands 16 to 22 and the activity's lifecycle. Also holds the
 * keys and values of the login reply that the activity applies.
 */
public class GameSession {
    public static GameSession instance = null;
    public MediaPlayer player = null;
    public boolean pausedPlaying = false;

    public static GameSession getInstance() {
        if (instance == null) {
            instance = new GameSession();
        }
        return instance;
    }

    public String getMusicFileName() {
        return "music.ogg";
    }

    /**
     * The clip is copied to the doc dir and played from there. On failure the player stays null
     * and the controls below do nothing.
     */
    public void init() {
        try {
            GameBridge.getInstance().copyAssetToDocPath(getMusicFileName());
            player = new MediaPlayer();
            player.setDataSource(GameBridge.getInstance().getDocPath() + getMusicFileName());
            player.setLooping(true);
            player.prepare();
        } catch (Exception e) {
            AdLog.logWarning("AudioEngine", "init failed:" + e.toString());
            player = null;
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            pausedPlaying = true;
        }
    }

    /**
     * Resumes only the music that pause() stopped.
     */
    public void resume() {
        if (player != null && pausedPlaying) {
            pausedPlaying = false;
            player.start();
        }
    }

    public void purge() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void onSystemCmd16() {
        if (player != null) player.start();
    }

    public void onSystemCmd17() {
        if (player != null && player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }
        pausedPlaying = false;
    }

    public void onSystemCmd18() {
        if (player != null) player.setVolume(0f, 0f);
    }

    public void onSystemCmd19() {
        if (player != null) player.setVolume(1f, 1f);
    }

    public void onSystemCmd20() {
        if (player != null) player.seekTo(0);
    }

    public String getSoundExtension() { return "ogg"; }

    public String getVideoExtension() {
        return GameBridge.getInstance().getExtensionSeparator() + ConfigManager.getInstance().getVideoExtension();
    }

    public String getShowMoreGameKey() { return "ShowMoreGame"; }
    public String getShowMoreGameValue() { return "Show"; }
    public String getConfigKey() { return "config"; }
    public String getCallbackName() { return "lc"; }
    public String getPathSegment() { return ConfigManager.getInstance().getSpriteKey(); }
}
