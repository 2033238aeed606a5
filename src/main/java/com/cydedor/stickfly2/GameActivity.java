/*
 * Base game activity that loads the native library when the class loads and links Android
 * lifecycle events to the GameSession, GameBridge and AppHost singletons. A subclass calls
 * initGame (native setup, then config load) and then startGame, which hands assets, document path,
 * language and package name to native code before starting the consent check. Pause and resume go
 * to GameSession and the GL view. Destroy purges the session, clears the static instance and calls
 * exitApp. Many methods return fixed defaults for a subclass to override.
 */
package com.cydedor.stickfly2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.AdLog;
import ads.AdManager;
import ads.AppHost;
import ads.ConfigManager;
import ads.GameBridge;
import ads.GameSession;

import com.cydedor.utils.JNIUtils;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.reflect.Field;
import java.util.Locale;

public class GameActivity extends Activity {
	static {
		System.loadLibrary("native-lib");
	}

	/**
	 * Set in onCreate and cleared in releaseResources, so getInstance returns null before creation
	 * and after destroy.
	 */
	public static GameActivity instance = null;
	/**
	 * Starts true and turns false only through markStopped; showAd checks it and does nothing once
	 * it is false.
	 */
	public boolean m_active = true;
	/**
	 * Each lifecycle method checks this for null, so they skip the view while none is set.
	 */
	public GL2JNIView m_glView = null;
	public boolean m_ready = false;
	/**
	 * Empty unless something assigns it; MyGame sends it as the "AndroidID" login value.
	 */
	public String m_userId="";
	public AssetManager assetManager=null;
	public EditText inputBox = null;
	public ConsentInformation gdprHelper;

	public static void logGdprError(FormError formError) {
		// The consent form callback passes null when no error occurred, so only real errors are
		// logged.
		if (formError != null) {
			AdLog.logInfo("GDPR", String.format("%s: %s", formError.getErrorCode(),
					formError.getMessage()));
		}
	}

	/**
	 * Used only as the failure callback of requestConsentInfoUpdate, which supplies an error, so
	 * there is no null check.
	 */
	public static void logGdprInfo(FormError formError) {
		AdLog.logInfo("GDPR", formError.getMessage());
	}

	public static GameActivity getInstance() {
		return instance;
	}

	public boolean isAdmobInitialized() {
		AdLog.logWarning("IAB",
				"MainActivity.isAdmobInitialized, should override in CustomMainActivity");
		return true;
	}

	public boolean isCalledLogin() {
		AdLog.logWarning("LIFE",
				"MainActivity.isCalledLogin, should override in CustomMainActivity");
		return false;
	}

	public boolean isOnlineMode() {
		return false;
	}

	public boolean isRequestAllowed(int code) {
		return true;
	}

	public boolean isPurchaseEnabled() {
		return false;
	}

	public boolean isKeyAllowed(int button) {
		return true;
	}

	public boolean isReady() {
		return m_ready;
	}

	public final void requestGdprConsent() {
		// Shows the form only when the consent state requires it; the outcome is only logged.
		UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> {
			logGdprError(formError);
		});
	}

	public void playVideo(String filename) {
		AdLog.logWarning("Video", "should not come here");
	}

	public void initGame() {
		initNative();
		ConfigManager.getInstance().loadConfig();
	}

	public final void releaseResources() {
		// A purge failure is caught so that the static instance and view reference are still
		// cleared.
		try {
			GameSession.getInstance().purge();
		} catch (Exception e) {
			AdLog.logWarning("MainActivity", "AudioEngine.purge exception");
		}
		instance = null;
		m_glView = null;
		System.gc();
	}

	public void initConsent() {
		// Consent requests are sent with the under-age tag set to false.
		ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false)
				.build();

		gdprHelper = UserMessagingPlatform.getConsentInformation(this);
		// The form request is made only from the success callback, so consent info is always
		// updated before a form is considered.
		gdprHelper.requestConsentInfoUpdate(
				this,
				params,
				() -> requestGdprConsent(),
				formError -> logGdprInfo(formError));
	}


	public void startGame() {
		assetManager = getAssetManager();
		String doc = GameBridge.getInstance().getDocPath();
		// Native code receives assets, document path, language and package name before the icons
		// folder is made, the build is checked and consent starts.
		JNIUtils.sam(assetManager, doc, getLanguageCode(),getApplicationContext().getPackageName());

		GameBridge.getInstance().createDocDir("icons");
		GameBridge.getInstance().checkForNewBuild();

		initConsent();
	}

	public void onGameStarted() {
	}

	public void markReady() {
		m_ready = true;
	}

	public void onInterstitialAdFailed(int type) {
	}
	public void showInputBox(final String txt){
		AdLog.logInfo("Input", "showInputBox "+txt);
		// The EditText is built once and pinned to the top of the game layout; later calls only
		// show it again.
		if(inputBox ==null){
			inputBox = new EditText(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					 RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			inputBox.setLayoutParams(params);
			inputBox.setWidth(3000);
			inputBox.setMaxLines(1);
			getInstance().getGameLayout().addView(inputBox);
		}
		else{

			inputBox.setVisibility(View.VISIBLE);
		}
		inputBox.setCursorVisible(true); //let cursor to be visible
		inputBox.bringToFront();
		inputBox.setText( txt);
		// Focus and cursor placement are deferred 50 ms instead of done at once, which gives a
		// newly added box time to attach; the cursor goes to the end of txt.
		inputBox.postDelayed(new Runnable(){
			@Override
			public void run() {
				inputBox.requestFocus();
				inputBox.setSelection( inputBox.getText().length());
			}
		}, 50);
		// A new listener replaces the old one on each call. On Done the text goes to GameBridge
		// and the box hides; returning false keeps the default IME handling.
		inputBox.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE) {
					AdLog.logInfo("Input", "OnKeyboardDone:"+ inputBox.getText().toString());

					GameBridge.getInstance().onInputBoxDone(inputBox.getText().toString());


					inputBox.setVisibility(View.INVISIBLE);

				}
				return false;
			}
			});

	}
	public void showAd(){
		// Interstitials are skipped after markStopped; reward ads below are not gated.
		if(!isActive()){

			return;
		}

		AdManager.getInstance().showInterstitial( );
	}
	public void showRewardAd(){
		AdManager.getInstance().showReward( );

	}

	public int checkAppPermission(String permission, String packageName) {
		return getPackageManager().checkPermission(permission, packageName);
	}

	public AssetManager getAssetManager() {
		return getAssets();
	}

	public void markStopped() {
		m_active = false;
	}

	public final void resumeRender() {
		if (m_glView != null) {
			m_glView.onResume();
		}
	}

	public void handleBackPress() {
		// Calls Activity's own back handling directly, so an onBackPressed override in a subclass
		// is bypassed.
		super.onBackPressed();
	}

	public final void enableHardwareAcceleration() {
		// -1 marks a failed reflective lookup; then no window flag is set.
		int hardwareAccelerated = -1;
		try {
			Field hardwareAcceleratedField = WindowManager.LayoutParams.class
					.getField("FLAG_HARDWARE_ACCELERATED");
			hardwareAccelerated = hardwareAcceleratedField.getInt(null);
		} catch (Exception e) {
			AdLog.logWarning("MainActivity",
					"enableHardwareAcceleration exception");
		}
		if (hardwareAccelerated != -1) {
			// Passing the flag as both value and mask turns on just that bit.
			getWindow().setFlags(hardwareAccelerated, hardwareAccelerated);
		}
	}

	public String getAppPackageName() {
		return getApplicationContext().getPackageName();
	}

	public String getChooserTitle() {
		return "select broswer";
	}

	public String getLanguageCode() {
		String code = Locale.getDefault().getLanguage();
		// Example: locale "zh" with a country code containing "TW" gives "tw"; "zh" elsewhere
		// stays "zh"; "en" gives "en".
		if (code.equals("zh")) {
			if (GameBridge.getInstance().getCountryCode().contains("TW"))
				code = "tw";
		}
		
		AdLog.logWarning("FUCK", "fuck lang "+code);
		return code.toLowerCase();
	}

	public GL2JNIView getGlView() {
		return m_glView;
	}

	public RelativeLayout getGameLayout() {
		return findViewById(R$id.gameLayout);
	}

	// Not getUserId: the platform's Context has a hidden int getUserId().
	public String getUserIdString(){
		return m_userId;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		instance = this;
		AppHost.getInstance().setActivity(this);
	}

	@Override
	public void onDestroy() {
		// Resources are released before the platform teardown, and exitApp runs last; its failure
		// is only logged.
		releaseResources();
		super.onDestroy();
		try {
			GameBridge.getInstance().exitApp();
		} catch (Exception e) {
			AdLog.logWarning("MainActivity", "killSelf exception");
		}
	}

	public String getLeaderboardId() {
		AdLog.logWarning(
				"IAB",
				"MainActivity.getLeaderboardID, should override in CustomMainActivity");
		return "";
	}

	@Override
	public void onPause() {
		AdLog.logInfo("TFF", "onPause");
		// Separate try blocks let the GL view pause even when the session pause throws.
		if (m_glView != null) {
			try {
				GameSession.getInstance().pause();
			} catch (Exception e) {
				AdLog.logWarning("MainActivity", "pause exception");
			}
			try {
				m_glView.onPause();
			} catch (Exception e) {
				AdLog.logWarning("MainActivity", "m_glView.onPause exception");
			}
		}
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		// The platform resume comes first, then rendering and the session are resumed.
		super.onResume();
		resumeRender();
		GameSession.getInstance().resume();
	}

	@Override
	public void onStart() {
		if (m_glView != null) {
			GameBridge.getInstance().onResume();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		AdLog.logInfo("TFF", "onStop");
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Rendering is also resumed whenever the window gains focus again.
		if (m_glView != null && hasFocus)
			resumeRender();
	}

	public String getVersionString() {
		return Integer.toString(AppHost.getInstance().getMajor()) + GameBridge.getInstance().getExtensionSeparator()
				+ Integer.toString(AppHost.getInstance().getMinor()) + GameBridge.getInstance().getExtensionSeparator()
				+ Integer.toString(AppHost.getInstance().getPatch()) + GameBridge.getInstance().getExtensionSeparator()
				+ Integer.toString(AppHost.getInstance().getBuild());
	}

	public String getInfoPath() {
		return "/getinfo";
	}

	public int getServerPort() {
		return 8081;
	}

	/**
	 * The key getters below name the parameters in MyGame's login request.
	 */
	public String getAndroidIdKey() {
		return "AndroidID";
	}

	public String getGameNameKey() {
		return "gameName";
	}

	public String getPlatformKey() {
		return "platform";
	}

	public void handleCommand(int command) {
		return;
	}
	public void hideInputBox() {
		if(inputBox !=null)
			inputBox.setVisibility(View.INVISIBLE);
	}

	public final void initNative() {
		// Order: native init, session init, GL view, volume keys mapped to the music stream, then
		// hardware acceleration.
		JNIUtils.init();
		GameSession.getInstance().init();
		GameBridge.addGLView();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		enableHardwareAcceleration();
	}

	public boolean isActive() {
		return m_active;
	}

}
