/*
 * Holds the running activity and package name as a lazily created singleton, supplies fixed
 * request keys, local server URLs and version numbers, and runs HTTP requests off the UI thread.
 * setActivity must come first: every getter that reads the activity throws NullPointerException
 * until it has been called. postRequest and downloadFile each start their own thread, copy the
 * reply through GameBridge.copyFile, and hand the result to callBack. callBack then returns to the
 * activity's UI thread and calls a method found by name through reflection.
 */
package ads;

import android.content.Context;

import com.cydedor.stickfly2.GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * App-wide singleton: the running activity, the package name, the keys of the login request and
 * reply, and the HTTP calls to the game's server. Replies reach the activity by method name.
 */
public class AppHost {
    public static AppHost instance = null;
    public GameActivity activity = null;
    public String packageName = "";

    public static AppHost getInstance() {
        if (instance == null) {
            instance = new AppHost();
        }
        return instance;
    }

    public void setActivity(GameActivity activity) {
        this.activity = activity;
    }

    public GameActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppPackageName() {
        return activity.getAppPackageName();
    }

    /**
     * The parts of the manifest's versionName "major.minor.patch"; a missing part gives 0.
     */
    public int getVersionPart(int index) {
        // A versionName of "1.4" asked for index 2 throws ArrayIndexOutOfBoundsException and gives
        // 0. So does a non-numeric part such as "2b", or a null PackageInfo.
        try {
            String name = GameBridge.getInstance().getPackageInfo().versionName;
            return Integer.parseInt(name.split("\\.")[index]);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getMajor() { return getVersionPart(0); }
    public int getMinor() { return getVersionPart(1); }
    public int getPatch() { return getVersionPart(2); }
    /**
     * Unlike the other three parts, the build comes from the package's version code, not from
     * versionName.
     */
    public int getBuild() { return GameBridge.getInstance().getVersionCode(); }

    public String getPlatform() { return "android"; }

    public String getLanguageKey() { return "language"; }
    public String getCountryKey() { return "country"; }
    public String getVersionCodeKey() { return "versionCode"; }
    public String getVersionKey() { return "version"; }
    public String getGameListKey() { return "games"; }
    public String getGameIdKey() { return "gid"; }
    public String getIconCountKey() { return "iconCount"; }
    public String getUrlKey() { return "url"; }
    public String getNameKey() { return "name"; }

    /**
     * An ad unit or game id equal to this turns that ad network off.
     */
    public String getNoneValue() { return "none"; }

    public String getIconBaseUrl() {
        return "http://localhost:" + activity.getServerPort() + "/";
    }

    public String getServerUrl() {
        // The info path is appended right after the port with no separator added.
        return "http://localhost:" + activity.getServerPort() + activity.getInfoPath();
    }

    public String getMarketWebPrefix() { return "https://play.google.com/store/apps/details?"; }

    public String getSoundDir() { return "sounds"; }

    public String getPathPrefix() { return GameBridge.getInstance().getDocPath(); }

    public String getPathSuffix() { return "/"; }

    /**
     * POSTs params form-encoded on a background thread, then calls the activity's public method
     * callbackName with the reply's body on the UI thread.
     */
    public void postRequest(final String url, final Map<String, String> params, final GameActivity target, final String callbackName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Entries are joined in the map's iteration order. For example, {a="1 2",
                    // b="x&y"} becomes "a=1+2&b=x%26y". A null key or value makes encode throw, so
                    // the request is never sent and no callback runs.
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (form.length() > 0) form.append('&');
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // The body is written and closed before getInputStream, which sends the
                    // request and reads the reply. An HTTP error status makes getInputStream
                    // throw, so only the warning is logged.
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    InputStream in = connection.getInputStream();
                    // copyFile catches its own read errors, so a partly read body can still reach
                    // the callback.
                    GameBridge.getInstance().copyFile(in, body);
                    in.close();
                    callBack(target, callbackName, body.toString("UTF-8"));
                } catch (Exception e) {
                    AdLog.logWarning(AdLog.getHttpConnectionTag(), "postRequest failed:" + e);
                }
            }
        }, "AppHost.postRequest").start();
    }

    /**
     * GETs url into the doc dir under key on a background thread. The callback, given the key, is
     * called only when a name is given.
     */
    public void downloadFile(final String url, final String key, final GameActivity target, final String callbackName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = connection.getInputStream();
                    // key is relative to the doc path, which ends in "/". Its parent directories
                    // must already exist, or FileOutputStream throws and only a warning is logged.
                    // For example, "icons/icon_7.splocal" needs Doc/icons.
                    FileOutputStream out = new FileOutputStream(GameBridge.getInstance().getDocPath() + key);
                    GameBridge.getInstance().copyFile(in, out);
                    // The file is closed before the callback, so the callback sees the complete
                    // file.
                    out.close();
                    in.close();
                    if (callbackName != null) {
                        callBack(target, callbackName, key);
                    }
                } catch (Exception e) {
                    AdLog.logWarning(AdLog.getHttpConnectionTag(), "downloadFile failed:" + url + " " + e);
                }
            }
        }, "AppHost.downloadFile").start();
    }

    /**
     * Calls the activity's public method of that name with value, on the UI thread.
     */
    public void callBack(final GameActivity target, final String callbackName, final String value) {
        target.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getMethod finds only public methods, inherited ones included, that take
                    // exactly one String. A wrong name, or an exception thrown inside the method,
                    // is logged and not rethrown.
                    target.getClass().getMethod(callbackName, String.class).invoke(target, value);
                } catch (Exception e) {
                    AdLog.logWarning(AdLog.getHttpConnectionTag(), "callback " + callbackName + " failed:" + e);
                }
            }
        });
    }
}
