/*
 * Concrete game activity. onCreate sets the layout, calls initGame and startGame (which first
 * stores the package name on AppHost), then starts game services. onGameStarted sets up ads,
 * copies the game binary file and schedules a login request ten seconds later. lc reads the JSON
 * login reply into promotion, ad-order and custom settings, and may call markStopped, which stops
 * interstitials. playVideo shows a muted full-screen video and keeps the game paused until it
 * ends.
 */
package com.cydedor.stickfly2;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import ads.AdLog;
import ads.AdManager;
import ads.AppHost;
import ads.ConfigManager;
import ads.GameBridge;
import ads.GameService;
import ads.GameSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyGame extends GameActivity{

    /**
     * Set just before the login request is posted, regardless of the reply; isCalledLogin reports
     * it.
     */
    public boolean loggedIn = false;

    @Override
    public boolean isAdmobInitialized() {
        return true;
    }

    @Override
    public boolean isCalledLogin() {
        return loggedIn;
    }

    // Video play
    public boolean videoPlaying = false;
    public VideoView videoView = null;
    public MediaController mediaController = null;

    @Override
    public void playVideo(final String video) {
        AdLog.logInfo("VideoPlayer", "playvideo:" + video);
        // The path joins doc path, video directory, name and extension; with "/d/", "v/", "intro"
        // and ".mp4" it would be "/d/v/intro.mp4".
        String path = GameBridge.getInstance().getDocPath()+ConfigManager.getInstance().getVideoDir()+video+ GameSession.getInstance().getVideoExtension();

        try {
            // The view is built once, sized to the display's pixel size, put on top of the game
            // layout, and reused on later calls.
            if (videoView == null) {
                videoView = new VideoView(this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT);
                DisplayMetrics metrics = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                param.width = metrics.widthPixels;
                param.height = metrics.heightPixels;

                videoView.setLayoutParams(param);
                mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);

                // 綁定播放控制器
                videoView.setMediaController(mediaController);
                AppHost.getInstance().getActivity().getGameLayout().addView(videoView);
                videoView.setZOrderOnTop(true);
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        // Playback is always muted.
                        player.setVolume(0f, 0f);
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        AdLog.logInfo("Video", "onVideoComplete");
                        videoView.stopPlayback();
                        videoView.setVisibility(View.INVISIBLE);
                        videoPlaying = false;
                        GameBridge.getInstance().resumeGame(getApplicationContext().getPackageName());
                    }
                });
                videoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        AdLog.logInfo("Video","YPos:"+event.getY());
                        // Touches above y = 100 px are consumed; lower ones reach the VideoView's
                        // own handling, which toggles the controller.
                        return (event.getY() < 100);
                    }
                });
            }

            videoPlaying = true;
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(path);
            videoView.start();
            GameBridge.getInstance().pauseGame(getApplicationContext().getPackageName());
        } catch (Exception e) {
            AdLog.logWarning("VideoPlayer", e.toString());
        }
    }
    @Override
    public void startGame() {
        AppHost.getInstance().setPackageName(getApplicationContext().getPackageName());
        super.startGame();
    }

    @Override
    public void onGameStarted() {
        super.onGameStarted();
        AdManager.getInstance().initializeAds(this);
        initGameInfo();
        // Run on the UI thread because scheduleLogin builds a Handler on the calling thread, which
        // needs a Looper.
        AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scheduleLogin();
            }
        });
    }

    public String getShortName()
    {
        return getString( R$string.shortname ) ;
    }
    public void initGameInfo() {
        AdLog.logInfo("Lift", "initGameCustomInfo:" + getString(R$string.shortname));
        GameBridge.getInstance().copyAssetToDocPath(ConfigManager.getInstance().getGameBinFileName());
    }

    public void scheduleLogin()
    {
        Runnable loginRequest = new Runnable() {
            @Override
            public void run() {

                // Keys come from the getters, e.g. "platform" maps to AppHost's platform and
                // "gameName" to the shortname string.
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put(getInstance().getPlatformKey(), AppHost.getInstance().getPlatform());// "platform"
                paramMap.put(getInstance().getGameNameKey(),getShortName() );// gameName
                String id = getUserIdString();
                paramMap.put(getAndroidIdKey(), id);//"AndroidID"

                String language = getLanguageCode();
                String country =GameBridge.getInstance(). getCountryCode() ;

                paramMap.put(AppHost.getInstance().getLanguageKey(), language);
                paramMap.put(AppHost.getInstance().getCountryKey(), country);

                paramMap.put(AppHost.getInstance().getVersionCodeKey(), Integer.toString(GameBridge.getInstance().getVersionCode()));
                loggedIn=true;
                AdLog.logInfo("AD", "loginToServer "+id +","+getString(R$string.shortname));
                // The request gets this activity and GameSession's callback name for the reply.
                AppHost.getInstance().postRequest(AppHost.getInstance().getServerUrl(),
                        paramMap, GameActivity.getInstance(), GameSession.getInstance().getCallbackName());
            }
        };
        Handler handler= new Handler();
        // The login runs 10000 ms after scheduling.
        handler.postDelayed(loginRequest, 10000);
    }

    // Login response handler, reached by name
    public void lc(String result) {
        AdLog.logDebug(GameBridge.getInstance().getActivityName(),result);
        try {
            JSONObject obj = new JSONObject(result);
            JSONArray list = obj.getJSONArray(AppHost.getInstance().getGameListKey());
            JSONObject config = obj.getJSONObject(GameSession.getInstance().getConfigKey());
            AdLog.logInfo("AD", "list len "+list.length());
            JSONArray array = ConfigManager.getInstance().getJsonArray(config,AdLog.getStepKey() );
            // The step array must hold at least [firstT, step], e.g. [3, 5] gives setAdStepInfo(3,
            // 5); a shorter one returns before anything is stored, including the game list.
            if(array.length()<2) {
                AdLog.logInfo("AD", "login callback error"+array.length());
                return;
            }

            int firstT= array.getInt(0);
            int step=array.getInt(1);
            GameBridge.getInstance().setPromotionGameList(list);
            GameBridge.getInstance().setAdStepInfo(firstT,step);
            GameBridge.getInstance().enableShowMoreGame(ConfigManager.getInstance().getJsonBoolean(config, GameSession.getInstance().getShowMoreGameKey()));

            JSONArray interstitialArray = ConfigManager.getInstance().getJsonArray(config, AdLog.getOrderIndexKey() );
            JSONArray rewardArray = ConfigManager.getInstance().getJsonArray(config, AdLog.getOrderRewardKey() );

            // An empty order array leaves the current AdManager order in place.
            if (interstitialArray.length() > 0) {
                int interstitialOrder[] = new int[interstitialArray.length()];
                for (int index = 0; index < interstitialArray.length(); index++) {
                    interstitialOrder[index] = interstitialArray.getInt(index);
                }
                AdManager.getInstance().setInterstitialOrder(interstitialOrder);
            }

            if (rewardArray.length() > 0) {
                int rewardOrder[] = new int[rewardArray.length()];
                for (int index = 0; index < rewardArray.length(); index++) {
                    rewardOrder[index] = rewardArray.getInt(index);
                }
                AdManager.getInstance().setRewardOrder(rewardOrder);
            }
            boolean enableAds=ConfigManager.getInstance().getJsonBoolean(config,ConfigManager.getInstance().getEnableAdsKey());
            int custom1 = ConfigManager.getInstance().getJsonInt(config,ConfigManager.getInstance().getCustomParamIntKey()) ;
            int custom2 =  ConfigManager.getInstance().getJsonInt(config,ConfigManager.getInstance().getCpi2Key()) ;
            // With ads disabled and a config version equal to the app's version code (e.g. 12 and
            // 12), the activity is stopped, so showAd returns early; 11 against 12 leaves it
            // active.
            if (!enableAds) {
                int v=ConfigManager.getInstance().getJsonInt(config, AppHost.getInstance().getVersionKey());

                if(v==GameBridge.getInstance().getVersionCode())
                    markStopped();
            }
            GameBridge.getInstance().setCustomIntAlt(custom2);
            GameBridge.getInstance().setCustomInt(custom1);
        } catch (Exception e) {
            // A missing key or bad value lands here; settings applied before the failure stay in
            // effect.
            AdLog.logInfo("Login", "login callback error"+e.toString());
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only logs the result.
        AdLog.logInfo("TFF","onActivityResult("+requestCode+","+resultCode+","+data);
    }
    @Override
    public void onBackPressed() {

        // The back key goes to GameBridge as a game event; the activity is not finished here.
        GameBridge.getInstance().notifyGameEvent12( );

    }

    @Override
    public String getLeaderboardId(){
        return "YOUR_LEADERBOARD_ID";
    }


    @Override
    public  void onCreate(Bundle savedInstanceState) {
        AdLog.logInfo("LIFE", "CustomMainActivity.onCreate");
        super.onCreate(savedInstanceState);
        // The layout is set before initGame and startGame, so getGameLayout can find gameLayout
        // from then on.
        setContentView(R$layout.activity_main);
        super.initGame();
        startGame();
        GameService.initGMS();

    }

    @Override
    public  void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        AdLog.logInfo("CustomActivity","onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
