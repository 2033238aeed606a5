/*
 * Connects the Java host to the native game layer in both directions. Outgoing calls such as
 * pause, resume, ad results, input text and promotion data are posted through runOnGameThread and
 * handed to JNIUtils.csc or related native entry points as a numeric code plus a string. Incoming
 * requests arrive in handleSystemCmd as a numeric ID and a string argument, and most are forwarded
 * to the host activity on its UI thread. A small file layer keeps a "Doc/" folder under the app's
 * files directory for copied assets, downloaded icons and a saved version code, which
 * checkForNewBuild uses to delete stale data after an upgrade.
 */
package ads;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;

import androidx.core.content.pm.PackageInfoCompat;

import com.cydedor.stickfly2.GL2JNIView;
import com.cydedor.stickfly2.GameActivity;
import com.cydedor.utils.JNIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameBridge 
{
	/**
	 * Creates the GL view and adds it to the game layout; runOnGameThread posts to the activity's
	 * GL view, so this needs to run before any call that posts work.
	 */
	public static void addGLView()
	{
		GameActivity.getInstance().m_glView = new GL2JNIView(GameActivity.getInstance(), false);	
		GameActivity.getInstance().getGameLayout().addView(GameActivity.getInstance().m_glView);
	}
	
	public static GameBridge instance;
	/**
	 * Created lazily on the first call; later calls return the same object.
	 */
	public static GameBridge getInstance()
	{
		if(instance == null)
		{
			instance = new GameBridge();
		}
		
		return instance;
	}
	
	/**
	 * Checks existence by trying to open the asset: a successful open means it exists, an
	 * IOException means it does not, and any opened stream is closed before returning.
	 */
	public boolean assetExists(String key)
	{
		AssetManager am = GameActivity.getInstance().getAssets();
		boolean result = false;
		InputStream istr = null;
		try
		{
			istr = am.open(key);
			if(istr != null)
			{
				result = true;
			}
		}
		catch(IOException e)
		{	
			result = false;
		}
		finally
		{
			if(istr != null)
			{
				try
				{
					istr.close();
				}catch(Exception e)
				{
					
				}
				istr = null;
			}
		}
		
		return result;
	}
	
	public GameBridge()
	{	
	}


	
	public String getPathSeparator()
	{
		return "/";
	}
	public String getExtensionSeparator()
	{
		return ".";
	}
	
	/**
	 * Builds the sound suffix from the extension separator and the session's extension, so an
	 * extension "ogg" gives ".ogg"; getSoundList compares file names against this value.
	 */
	public String getSoundFileSuffix()
	{
		return getExtensionSeparator() + GameSession.getInstance().getSoundExtension();
	}
	
	public String getActivityName()
	{
		return "Activity";
	}

	/**
	 * View.post adds the runnable to the message queue of the view's UI thread, so runnables
	 * posted here run in the order they were posted and never inside the caller's stack.
	 */
	public void runOnGameThread(Runnable runnable)
	{
		GameActivity.getInstance().getGlView().post(runnable);
	}

	/**
	 * Returns null when the lookup throws, and getVersionCode passes that result straight to
	 * PackageInfoCompat.
	 */
	public PackageInfo getPackageInfo()
	{
		try
		{
			return AppHost.getInstance().getActivity().getPackageManager().getPackageInfo(AppHost.getInstance().getActivity().getAppPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e)
		{
			e.printStackTrace();
		}	

		return null;
	}

	public String getCountryCode()
	{
		return Locale.getDefault().getCountry();
	}

	/**
	 * The long version code is cast to int, and the log shows both values so a truncated cast is
	 * visible.
	 */
	public int getVersionCode()
	{
		//Get currentversion code
		long iV = PackageInfoCompat.getLongVersionCode(getPackageInfo());
		AdLog.logInfo("Lift", "getVersionCode " + iV +", iV:" + (int)iV);
		return (int)iV;
	}
		
	/**
	 * The intent is started later from the posted runnable, so this returns before any activity
	 * launch and a failure never reaches the caller.
	 */
	public void openURL(final String url)
	{
		AdLog.logInfo("GameUtils", "openURL: " + url);
		
		runOnGameThread(new Runnable() {
			
			@Override
			public void run()
			{
				try
				{
					Uri uri = Uri.parse(url);
					Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
					AppHost.getInstance().getActivity().startActivity(webIntent);
				} catch (Exception e)
				{
					if (url.indexOf("market://") != -1)
					{
						// no store app: rebuild the link on the web store prefix
						String marketUrl = AppHost.getInstance().getMarketWebPrefix() + url.substring(17);
						Uri uri = Uri.parse(marketUrl);
						Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
						AppHost.getInstance().getActivity().startActivity(Intent.createChooser(webIntent, AppHost.getInstance().getActivity().getChooserTitle()));
					} else
					{
						AdLog.logWarning("OpenURL", "OpenURL error:" + url);
					}
				}				
			}
		});

	}

	

	/**
	 * Empty here; custom events parsed by system command 10 end up in this call with the country
	 * code added.
	 */
	public void onCustomEvent(String event, Map args){
	}


	
	/**
	 * The session is paused at once on the caller's thread, while native code 3 is only queued.
	 */
	public void pauseGame(String packageName)
	{
		AdLog.logInfo("GameUtil","pauseGame ");
		GameSession.getInstance().pause();
		runOnGameThread(new Runnable() {		
			@Override
			public void run()
			{		
				AdLog.logInfo("AD", "run callSystemCommand2 3 ");
				JNIUtils.csc(3, "");	
			}
		});
	}
	
	public void resumeGame(String packageName)
	{
		AdLog.logInfo("GameUtil","resumeGame ");
		GameSession.getInstance().resume();

		runOnGameThread(new Runnable() {		
			@Override
			public void run()
			{		
				JNIUtils.csc(4, "");	
			}
		});
	}

	
	public void setIsCracked()
	{
		AdLog.logInfo("AD", "setIsCracked");
		
		runOnGameThread(new Runnable() {
			
			@Override
			public void run()
			{
				AdLog.logInfo("AD", "run callSystemCommand2 5 ");
				JNIUtils.csc(5, "");
			}
		});
	}
	
	public void onShowInterstitialAdFailed()
	{
		AdLog.logInfo("AD","onShowInterstitialADFailed ");
		runOnGameThread(new Runnable() {

			@Override
			public void run()
			{		
				AdLog.logInfo("AD", "run callSystemCommand2 6 ");
				JNIUtils.csc(6, "");	
			}
		});
	}
	
	public void onRewardVideoDone()
	{
		AdLog.logInfo("RewardVideo", "onRewardVideoDone ");
		runOnGameThread(new Runnable() {

			@Override
			public void run()
			{		
				AdLog.logInfo("AD", "run callSystemCommand2 7 ");
				JNIUtils.csc(7, "");	
			}
		});
	}
	
	public void onInputBoxDone(final String value)
	{
		AdLog.logInfo("AD","onInputBoxDone ");
		runOnGameThread(new Runnable() {
			
			@Override
			public void run()
			{		
				AdLog.logInfo("AD", "run callSystemCommand2 2 " + value);
				JNIUtils.csc(2, value);
			}
		});
	}
	
	public void onResume()
	{
		AdLog.logInfo("LIFE", "onResume ");
		runOnGameThread(new Runnable() {
			
			@Override
			public void run()
			{		
				AdLog.logInfo("AD", "run callSystemCommand2 10 ");
				JNIUtils.csc(10, "");
			}
		});
	}
	
	public void enableShowMoreGame(Boolean enable)
	{	
		AdLog.logInfo("AD", "enableShowMoreGame " + enable);
		final String value =  GameSession.getInstance().getShowMoreGameValue();
		
		// The Boolean is unboxed here, so a null argument throws; true passes the session's value
		// and false passes the config's not-show key under code 8.
		final String showValue = enable?value:ConfigManager.getInstance().getNotShowKey();
		
		runOnGameThread(new Runnable() {
			
			@Override
			public void run()
			{	
				AdLog.logInfo("AD", "run callSystemCommand2 8 " + showValue);
    			JNIUtils.csc(8, showValue);
			}
		});
	}
	
	public void setCustomInt(int value)
	{	
		AdLog.logInfo("AD", "setCustomInt:" + value);
		final String showValue = Integer.toString(value); 
		runOnGameThread(new Runnable() {
			
			@Override
			public void run()
			{	
				AdLog.logInfo("AD", "run callSystemCommand2 15 " + showValue);
    			JNIUtils.csc(15, showValue);
			}
		});
	}
	public void setCustomIntAlt(int value)
	{	
		AdLog.logInfo("AD", "setCustomInt:" + value);
		final String showValue = Integer.toString(value); 
		runOnGameThread(new Runnable() {
			
			@Override
			public void run()
			{	
				AdLog.logInfo("AD", "run callSystemCommand2 20 " + showValue);
    			JNIUtils.csc(20, showValue);
			}
		});
	}
	
    public void setAdStepInfo( final int key, final int value )
    {
    	AdLog.logInfo("GameUtil","setAdStepInfo "+ key + "," + value);
		runOnGameThread(new Runnable() {		
			@Override
			public void run()
			{		
				JNIUtils.sas(key, value);		
			}		
		});
    }
    
	/**
	 * Runs as one posted task: it clears the native promotion list, then adds each entry with its
	 * id, name, icon count and URL, read by the keys AppHost provides.
	 */
	public void setPromotionGameList(final JSONArray gameList)
	{
		AdLog.logInfo("GameUtil","setPromotionGameList " + gameList.length());
		
		runOnGameThread(new Runnable() {
			
			@Override
			public void run()
			{		
				try
				{
					AdLog.logInfo("GameUtil", "doClearGamePromotion");
					// Clearing first means a repeated call replaces the list rather than adding
					// duplicates.
					JNIUtils.cagp();

					for (int i = 0; i < gameList.length(); i++)
					{
						JSONObject tmpObj = gameList.getJSONObject(i);
						int gid 	= tmpObj.getInt(AppHost.getInstance().getGameIdKey());
						int icnt 	= tmpObj.getInt(AppHost.getInstance().getIconCountKey());
						String 	url = tmpObj.getString(AppHost.getInstance().getUrlKey());
						String 	ln  = tmpObj.getString(AppHost.getInstance().getNameKey());

						// The icon check may start a download, but the entry is still added to
						// native code whether or not the icon is local yet.
						checkAndLoadGameIcon(gid);
						JNIUtils.agp(gid, ln, icnt, url);
					}

					// A missing key or wrong type stops the loop, keeps the entries added so far
					// and skips this sort; when reached, the sort is posted as a new runnable, so
					// it runs after the task that added the entries.
					sortGamePromotionList();
				} catch (Exception e)
				{
					AdLog.logInfo("GameUtil", "setPromotionGameList exception");
				}
			}
		});	
	}
	
	public void sortGamePromotionList()
	{
		AdLog.logInfo("AD","sortGamePromotionList");
		runOnGameThread(new Runnable() {
			
			@Override
			public void run()
			{
				AdLog.logInfo("AD", "run callSystemCommand2 14 ");
				JNIUtils.csc(14, "");
			}
		});
	}
	
	/**
	 * The exiting flag lets only the first call kill the process; later calls return without doing
	 * anything.
	 */
	public void exitApp()
	{
		if (!exiting)
		{
			exiting = true;
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	public boolean exiting = false;

	/**
	 * Takes a path relative to the Doc directory, creates all missing parent folders, and leaves
	 * an existing directory untouched.
	 */
	public void createDocDir( String path )
	{
    	String dirPath = getDocPath() + path;
	    AdLog.logInfo( "IO", "addDocPathDir" + dirPath);

	    try
	    {
	    	File f = new File( dirPath );
	
	    	if ( f.exists() )
	    	{
	    		AdLog.logInfo( "IO", "dir exsit:" +  f.toString());
	    		return;
	    	}
	    	else
	    	{
	    		f.mkdirs();
	    	}
	    }
	    catch ( Exception e)
	    {
	    	AdLog.logWarning( "IO", "construct doc dir failed" + e.toString());
	    }
	}
	
	/**
	 * Copies an asset to the same relative path under Doc only once; an existing file at that
	 * path, even an empty one, makes this return early.
	 */
	public void copyAssetToDocPath( String key )
	{
    	String outFileName = getDocPath() + key;

    	AdLog.logInfo( "LifeCircle", "copyAssertFileToDocPath:" + key + ",outpath:"+ outFileName);
    	File f = new File( outFileName );
    	if ( f.exists() )
    	{
    		AdLog.logWarning( "IO", "copyAssertFileToDocPath is exist: " + outFileName);
    		return;
    	}
    			
    	try
    	{
	    	// createNewFile needs the parent folder to exist, so an asset key with subfolders
	    	// needs createDocDir for that folder first.
	    	f.createNewFile();
	
	    	InputStream istr = AppHost.getInstance().getActivity().getAssetManager().open( key );
	    	FileOutputStream ostr = new FileOutputStream(f, false);
			copyFile(istr, ostr );
	    			
			istr.close();
			ostr.flush();
			ostr.close();
    	}
    	catch ( Exception e)
    	{
    		AdLog.logWarning( "IO", "copyAssertFileToDocPath failed 0 "
    				+ e.toString());
    		// Deleting the file on failure keeps a half-written copy from being skipped by the
    		// existence check on the next call.
    		f.delete();
    	}
	}
	
	/**
	 * Returns filesDir + "/Doc/" with a trailing slash, so callers append a relative name
	 * directly; the folder is created on demand, and the path is returned even when creation
	 * fails.
	 */
	public String getDocPath()
	{
	    String dirPath = AppHost.getInstance().getActivity().getFilesDir() + "/" + "Doc/";

	    try
	    {
	    	File f = new File( dirPath );
	
	    	if ( f.exists() )
	    	{
	    		AdLog.logInfo( "IO", "dir exsit:" +  f.toString());
	    		return dirPath;
	    	}
	    	else
	    	{
	    		f.mkdirs();
	    	}
	    }
	    catch ( Exception e)
	    {
	    	AdLog.logWarning( "IO", "construct doc dir failed" + e.toString());
	    }

		return dirPath;
	}

	/**
	 * Runs the request named by systemCmdID with args as its string argument; work queued with
	 * runOnUiThread only happens later, so its boolean result only reports the immediate answer.
	 */
	public boolean handleSystemCmd(final int systemCmdID, final String args)
	{
		AdLog.logInfo("GameUtilsImpl", "handleSystemCmd " + systemCmdID + args);

		// Unknown IDs and branches without their own return fall through to the final true.
		if(systemCmdID == 1)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					AppHost.getInstance().getActivity().showAd();
				}
			});
			return true;
		}
		else if (systemCmdID == 2)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					AppHost.getInstance().getActivity().showRewardAd();
				}
			});
			return true;
		}
		else if (systemCmdID == 23)
		{
			return AppHost.getInstance().getActivity().isCalledLogin();
		}
		else if (systemCmdID == 27)
		{
			return assetExists(args);
		}
		else if (systemCmdID == 3)
		{
			return true;
		}
		else if (systemCmdID == 4)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					openURL(args);
				}
			});
		}

		else if (systemCmdID == 5)
		{
			// Codes 5, 6 and 9 need args to be a decimal integer; otherwise parseInt throws to the
			// caller before anything is queued.
			final int iCracked = Integer.parseInt(args);
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					AppHost.getInstance().getActivity().handleCommand( iCracked);
				}
			});
			// Returns the config's configError flag, read now, not a result of the queued
			// handleCommand.
			return ConfigManager.getInstance().configError;
		}
		else if (systemCmdID == 6)
		{
			final int type = Integer.parseInt(args);
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					AppHost.getInstance().getActivity().onInterstitialAdFailed( type);
				}
			});
			return true;
		}
		else if(systemCmdID == 11)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run()
				{
					AppHost.getInstance().getActivity().showInputBox(args);				
				}
			});
		}
		else if (systemCmdID == 7)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					AppHost.getInstance().getActivity().onGameStarted();
				}
			});		
		}
		else if(systemCmdID == 8)
		{
			GameService.showLeaderboard();
		}
		else if(systemCmdID == 9)
		{
			int score = Integer.parseInt(args);
			GameService.submitScore(score);
		}
		else if( systemCmdID == 10)
		{	
			AdLog.logInfo("TalkingDataCustomEvent", "args: " + args);

			// args is split on '^': the first field is the event name and the rest are key-value
			// pairs, so "level^stage^3^result^win" gives the event "level" with stage=3 and
			// result=win, plus the country code.
			final String[] parts = args.split("\\^");
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run()
				{
					String eventName= parts[0];

					Map map = new HashMap();

					// start from 1, 2 key-val pairs for each step
					for (int i=1; i < parts.length; i += 2)
					{
						// This reads parts[i+1], so the number of fields after the name has to be
						// even; an odd count throws on the UI thread.
						map.put(parts[i], parts[i+1]);
					}
					
					String ctyCode = getCountryCode();
					map.put( AppHost.getInstance().getCountryKey(), ctyCode);

					onCustomEvent(eventName, map);		
				}
			});	
			// The result reports the activity's ready state, not whether the event was sent.
			return GameActivity.getInstance().isReady();
		}
		else if ( systemCmdID == 12)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					AdManager.getInstance().checkReloadInterstitialAds();
				}
			});
			return false;
			
		}
		else if ( systemCmdID == 13)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					AdManager.getInstance().checkReloadRewardAds();
				}
			});
		}
		else if ( systemCmdID == 14)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					AppHost.getInstance().getActivity().playVideo(args);
				}
			});		
		}
		else if ( systemCmdID == 15)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					AppHost.getInstance().getActivity().markReady();
				}
			});		
		}
		else if ( systemCmdID == 24)
		{
			return GameBridge.getInstance().checkHasPermission(args);		
		}
		else if ( systemCmdID == 25)
		{
			GameBridge.getInstance().notifyGameEvent16And17();		
		}
		else if ( systemCmdID == 16)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					GameSession.getInstance().onSystemCmd16();
				}
			});
			return false;		
		}
		else if ( systemCmdID == 17)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					GameSession.getInstance().onSystemCmd17();
				}
			});		
		}
		else if ( systemCmdID == 18)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					GameSession.getInstance().onSystemCmd18();
				}
			});
			return false;		
		}
		else if ( systemCmdID == 19)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					GameSession.getInstance().onSystemCmd19();
				}
			});
			return false;		
		}
		else if ( systemCmdID == 20)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					GameSession.getInstance().onSystemCmd20();
				}
			});		
		}
		else if ( systemCmdID == 21)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					GameSession.getInstance().resume();
				}
			});		
		}
		else if ( systemCmdID == 22)
		{
			AppHost.getInstance().getActivity().runOnUiThread(new Runnable() {
				public void run()
				{
					GameSession.getInstance().pause();
				}
			});		
		}
		
		// Reached by unknown IDs and by 4, 7, 8, 9, 11, 13, 14, 15, 17, 20, 21, 22 and 25.
		return true;
	}
		
	public boolean checkHasPermission( String permissionName )
	{
		boolean hasPermission = AppHost.getInstance().getActivity().getPackageManager().checkPermission(permissionName,
				AppHost.getInstance().getPackageName()) == PackageManager.PERMISSION_GRANTED;
		
		AdLog.logInfo("Utils",  "checkHasPermission:" + permissionName + "," + hasPermission);
		return hasPermission;
	}

	public boolean checkOverlayPermission()
	{
		String permission = Manifest.permission.SYSTEM_ALERT_WINDOW;
		String packageName = AppHost.getInstance().getAppPackageName();
		
		int res = AppHost.getInstance().getActivity().checkAppPermission( permission, packageName);
		
		return res == PackageManager.PERMISSION_GRANTED;
	}

	public void checkForNewBuild()
	{
		// Compares the version code saved in Doc against the installed one so stale data is
		// cleared once per upgrade.
		String configFilePathName = getDocPath() + getConfigFileName();
		File configFile = new File(configFilePathName);

		boolean getLastBuild = false;
		int lastVersionCode = 0;

		if( configFile.exists())
		{
			// saveCurrentVersionCode writes the number as plain decimal text, which
			// Scanner.nextInt reads back; an unreadable file returns here without saving or
			// deleting anything.
			try (FileInputStream fis = new FileInputStream(configFile))
			{
				Scanner scanner = new Scanner(fis);
				lastVersionCode = scanner.nextInt();
				getLastBuild = true;
			}
			catch (Exception e)
			{
				AdLog.logWarning("IO","checkNewBuild failed" + e.toString() );
				return;
			}
		}

		// With no saved file, as on a first launch, the current code is saved and stale files are
		// deleted.
		if( !getLastBuild )
		{
			saveCurrentVersionCode();
			deleteStaleFiles();
			return;
		}

		int curVersionCode = getVersionCode();

		AdLog.logWarning( "IO", String.format( "checkNewBuild, %d, %d",
				lastVersionCode, curVersionCode) );

		// Only a higher installed code counts as a new build: a saved 41 and an installed 42
		// deletes, while equal or lower codes leave everything.
		if( curVersionCode > lastVersionCode )
		{
			saveCurrentVersionCode();
			deleteStaleFiles();
		}
	}

	public void notifyGameEvent18()
	{
		runOnGameThread(new Runnable() {		
			@Override
			public void run()
			{		
				JNIUtils.csc(18, "");	
			}
		});
	}

	public void notifyGameEvent21()
	{
		runOnGameThread(new Runnable() {		
			@Override
			public void run()
			{		
				JNIUtils.csc(21, "");	
			}
		});
	}

	/**
	 * Country code and version code are read on the calling thread, then posted as two runnables;
	 * the queue runs them in order, so code 16 reaches native before code 17.
	 */
	public void notifyGameEvent16And17()
	{
		final String ctyCode = getCountryCode();
		runOnGameThread(new Runnable() {		
			@Override
			public void run()
			{		
				JNIUtils.csc(16, ctyCode );	
			}
		});

		final String verCode = Integer.toString(getVersionCode());
		runOnGameThread(new Runnable() {		
			@Override
			public void run()
			{		
				JNIUtils.csc(17, verCode );	
			}
		});
	}

	public void notifyGameEvent12()
	{
		runOnGameThread(new Runnable() {		
			@Override
			public void run()
			{		
				JNIUtils.csc(12, ""); 	
			}
		});
	}

	/**
	 * Overwrites the config file with the version code as decimal text and no newline, which is
	 * the format checkForNewBuild reads.
	 */
	public final void saveCurrentVersionCode()
	{
		int curVersionCode = getVersionCode();

		AdLog.logWarning("IO","saveCurrentVersionCode " + Integer.toString(curVersionCode) );
		
		String configFilePathName = getDocPath() + getConfigFileName();
		File configFile = new File(configFilePathName);

		try (FileOutputStream fos = new FileOutputStream(configFile, false))
		{
	    	String version = String.valueOf(curVersionCode);
	    	fos.write(version.getBytes());
			
			AdLog.logWarning( "IO", "saveCurrentVersionCode: " +  version.getBytes());
		}
		catch ( Exception e)
		{
			AdLog.logWarning( "IO", "saveCurrentVersionCode failed" + e.toString() );
		}
	}

	public final String getConfigFileName()
	{
		return "gameConfig.sav";
	}

	/**
	 * Returns one entry per item in the sound folder, in listing order: a matching file gives its
	 * parsed number and any other entry gives -1.
	 */
	public int[] getSoundList()
	{
		AdLog.logInfo( "AudioEngine", "getSoundList");
		AssetManager am = AppHost.getInstance().getActivity().getAssetManager();
		int iLen = 0,i = 0;
		
		String files[] = null;
		try
		{
			files = am.list(AppHost.getInstance().getSoundDir() );
			
			iLen = files.length;
			int[] soundList = new int[iLen];
			String str,str1;
			
			for ( i =0; i < iLen; ++i )
			{
				str = files[i];

				// Takes the last four characters, so the match only works when the sound suffix is
				// four characters long; a name shorter than four characters throws and the method
				// returns null.
				str1 = str.substring(str.length()-4);
				
				if( str1.equals( getSoundFileSuffix() ) )
				{
					// The number is the text after the first underscore minus the four-character
					// suffix: with suffix ".ogg", "snd_12.ogg" gives 12.
					str1 = str.split("_")[1];
					str1 = str1.substring(0, str1.length()-4);
					soundList[i] = Integer.parseInt(str1);
				}
				else
				{
					soundList[i] = -1;
				}
			}
			
			return soundList;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;		
	}

	/**
	 * Looks for the icon first as a bundled asset "icons/icon_<gid>.sp", then as a downloaded
	 * "icons/icon_<gid>.splocal" under Doc; with gid 7 these are icons/icon_7.sp and
	 * Doc/icons/icon_7.splocal.
	 */
	public final void checkAndLoadGameIcon(int gid)
	{
		String assetKey = "icons/icon_" + gid + ".sp";
		if (assetExists(assetKey))
		{
			AdLog.logInfo("GameUtil", "checkAndLoadGameIcon  " + gid + "exist in asset dir");
			return;
		}

		String key = "icons/icon_" + gid + ".splocal";
		String iconPath = getDocPath() + key;
		File iconFile = new File(iconPath);
		if (iconFile.exists())
		{
			AdLog.logInfo("GameUtil", "checkAndLoadGameIcon  " + gid + "exist in doc dir:" + iconPath);
			return;
		}

		AdLog.logInfo("GameUtil", "checkAndLoadGameIcon  " + gid + "can not found in local");
		// The remote name uses the asset key, so the URL ends in ".sp", while the local target
		// uses the ".splocal" key that the check above looks for.
		AppHost.getInstance().downloadFile(AppHost.getInstance().getIconBaseUrl() + assetKey, key, GameActivity.getInstance(), null);
	}

	/**
	 * Removes the game bin file and the sprite path under Doc; the sprite path may be a folder, so
	 * it goes through deleteRecursive.
	 */
	public final void deleteStaleFiles()
	{
		String binFilePathName = getDocPath()
				+ ConfigManager.getInstance().getGameBinFileName();
		File binFile = new File(binFilePathName);
		if(binFile.exists())
		{
			binFile.delete();
		}

		String spritePathName = getDocPath() + ConfigManager.getInstance().getSpriteKey();
		File spriteFile = new File(spritePathName);
		if(spriteFile.exists())
		{
			deleteRecursive(spriteFile);
		}
	}

	/**
	 * Copies in 64 KiB chunks until read returns -1; neither stream is closed here, so the caller
	 * closes both.
	 */
	public final void copyFile(InputStream istr, OutputStream ostr )
	{
		try
		{
	       byte[] buffer = new byte[65536];
	    	
	       for ( int len = istr.read(buffer); 
	    		   len != -1;
	    		   len = istr.read(buffer) )
	    	{
	    		ostr.write(buffer, 0, len );
	    	}
		}
		catch ( Exception e)
		{
			AdLog.logWarning( "IO" , "copyFile failed" );
		}
	}
	
	/**
	 * Deletes depth-first because File.delete fails on a directory that still has entries.
	 */
	public void deleteRecursive(File fileOrDirectory) {
	    if(!fileOrDirectory.exists())
	    	return;
	    
	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            deleteRecursive(child);

	    fileOrDirectory.delete();
	}
}
