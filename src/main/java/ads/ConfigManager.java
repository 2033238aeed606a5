/*
 * Reads an ad configuration asset, reverses a character-wise XOR against the last segment of the
 * package name, and parses the result as a flat JSON object into a string map. The ID getters look
 * up fixed keys in that map and flag configError when a value is missing or empty. The remaining
 * getters return fixed file names and keys used elsewhere. The JSON helpers return defaults
 * instead of throwing.
 */
package ads;

import android.util.JsonReader;

import com.cydedor.stickfly2.GameActivity;

import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    public static ConfigManager instance = null;
    /**
     * Null until loadConfig runs. getConfig dereferences it, so every ID getter, and every ad load
     * in AdManager, needs loadConfig first.
     */
    public HashMap<String, String> config;
    /**
     * Set when loading throws or when an ID getter finds an empty value; nothing here clears it.
     */
    public boolean configError = false;
    /**
     * Grows by 2 on each getUnityInterstitialId call, including the lookups made by AdManager's
     * Unity listeners.
     */
    public int missingCount = 0;

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public String getAdmobInterstitialId() {
        String interstitialId = getConfig("AAPI");
        if (interstitialId.isEmpty()) {
            AdLog.logInfo("AD","NoInterstitialAD");
            configError = true;
        }
        return interstitialId;
    }

    public String getAdmobRewardId() {
        String rewardId = getConfig("AR");
        if (rewardId.isEmpty()) {
            configError = true;
        }
        return rewardId;
    }

    public final String getConfig(String key) {
        // A missing key yields the empty string, so the getters' isEmpty checks catch both an
        // absent key and an empty value.
        if (config.containsKey(key)) {
            return config.get(key);
        }
        else {
            AdLog.logWarning("Error", "can not find config " + key);
            return "";
        }
    }

    public String getConfigFileName() {
        return "conf2.dat";
    }

    public String getCustomParamIntKey() {
        return "CustomParamInt";
    }

    public String getCpi2Key() { return "CPI2"; }

    public String getGameBinFileName() {
        return "game.bin";
    }

    public String getEnableAdsKey() {
        return "EnableADS";
    }

    public String getVideoExtension() {
        return "mp4";
    }

    public String getNotShowKey() {
        return "NotShow";
    }

    public String getSpriteKey() {
        return "sprite";
    }

    public String getVideoDir() {
        return "/video/";
    }

    public String getResourcePath() {
        // Joins three pieces from AppHost and GameSession without adding any separator.
        return AppHost.getInstance().getPathPrefix() + GameSession.getInstance().getPathSegment() + AppHost.getInstance().getPathSuffix();
    }

    public String getUnityGameId() {
        String unityGameId = getConfig("UG");
        if (unityGameId.isEmpty()) {
            configError = true;
        }
        return unityGameId;
    }

    public String getUnityInterstitialId() {
        String unityInterstitialId = getConfig("UI");
        if (unityInterstitialId.isEmpty()) {
            configError = true;
        }
        missingCount += 2;
        return unityInterstitialId;
    }

    /**
     * Unlike the other ID getters, an empty value here does not set configError.
     */
    public String getUnityRewardId() {
        return getConfig("UR");
    }

    public void loadConfig() {
        AdLog.logWarning("GameConfigManager", "try loadConfig");
        config = new HashMap<>();
        //load from Assets
        try {
            InputStream inputStream = GameActivity.getInstance().getAssetManager().open(getConfigFileName());
            // available() sizes the buffer and a single read fills it. The bytes become a String
            // in the platform default charset.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String contentInFile = new String(buffer);

            //用包名最后一段逐字符异或解密
            String packageName = AppHost.getInstance().getContext().getPackageName();
            // The key is the package name after its last dot, or the whole name if there is no
            // dot. Example: with a 4-character key, file characters 0, 4 and 8 are XORed with key
            // character 0, and characters 1, 5 and 9 with key character 1.
            String keywordStr = packageName.substring(packageName.lastIndexOf(".") + 1);
            String content = "";
            int keyIndex = 0;
            for (int i = 0; i < contentInFile.length(); i++) {
                char c = (char)(contentInFile.charAt(i) ^ keywordStr.charAt(keyIndex));
                content += c;
                if (++keyIndex >= keywordStr.length()) {
                    keyIndex = 0;
                }
            }

            // Expects one flat JSON object. nextString accepts strings and numbers, and any other
            // value type throws, which ends parsing.
            JsonReader jsonReader = new JsonReader(new StringReader(content));
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String key = jsonReader.nextName();
                String value = jsonReader.nextString();
                config.put(key, value);
            }
            jsonReader.endObject();
        } catch (Exception e) {
            AdLog.logWarning("GameConfigManager", "loadConfig exception:" + e.toString());
            configError = true;
        }

        Iterator<Map.Entry<String, String>> iterator = config.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            AdLog.logWarning("GameConfigManager", key + ":" + value);
        }
    }

    /**
     * org.json getters throw when the key is missing or holds the wrong type, so these three
     * helpers fall back to an empty array, false or 0.
     */
    public JSONArray getJsonArray(JSONObject jsonObject, String key) {
        JSONArray result = new JSONArray();
        try {
            result = jsonObject.getJSONArray(key);
        } catch (Exception ignore) {
        }
        return result;
    }

    public boolean getJsonBoolean(JSONObject jsonObject, String key) {
        boolean result = false;
        try {
            result = jsonObject.getBoolean(key);
        } catch (Exception ignore) {
        }

        return result;
    }

    public int getJsonInt(JSONObject jsonObject, String key) {
        int result = 0;
        try {
            result = jsonObject.getInt(key);
        } catch (Exception ignore) {
        }
        return result;
    }
}
