/*
 * Wraps Play Games leaderboard actions for the game activity. showLeaderboard and submitScore
 * first ask the sign-in client whether the player is authenticated, then continue in an IfSignedIn
 * method once that task completes. A signed-in player gets the leaderboard intent or a score
 * submit for the activity's leaderboard ID; otherwise sign-in is started and the action is not
 * repeated. Play Games requires initGMS's PlayGamesSdk.initialize before the other calls.
 */
package ads;

import com.cydedor.stickfly2.GameActivity;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.Task;

public abstract class GameService {

    public static void showLeaderboard() {
        AdLog.logInfo("GameService", "showLeaderboard");

        final GamesSignInClient playGamesClient = PlayGames.getGamesSignInClient(GameActivity.getInstance());

        playGamesClient.isAuthenticated().addOnCompleteListener(task -> showLeaderboardIfSignedIn(playGamesClient, task));
    }

    /**
     * The leaderboard intent arrives asynchronously, and ShowLeaderboardCallback starts it.
     */
    public static void showLeaderboardIfSignedIn(GamesSignInClient playGamesClient, Task<AuthenticationResult> task) {
        if (task.isSuccessful() && task.getResult().isAuthenticated()) {
            AdLog.logInfo("GameService", "try to showLeaderboard");

            GameActivity activity = GameActivity.getInstance();
            PlayGames.getLeaderboardsClient(activity)
                    .getLeaderboardIntent(activity.getLeaderboardId())
                    .addOnSuccessListener(new ShowLeaderboardCallback());
        } else {
            AdLog.logInfo("GameService", "Try resignin");
            // A failed check and a player who is not signed in both end here.
            playGamesClient.signIn();
        }
    }

    public static void submitScore(final int score) {
        AdLog.logInfo("GameService", "submitScore:" + score);

        final GamesSignInClient playGamesClient = PlayGames.getGamesSignInClient(GameActivity.getInstance());

        playGamesClient.isAuthenticated().addOnCompleteListener((task) -> submitScoreIfSignedIn(score, playGamesClient, task));
    }

    /**
     * submitScore is fire-and-forget: no listener is added, so a failed submit is not reported.
     */
    public static void submitScoreIfSignedIn(int score, GamesSignInClient playGamesClient, Task<AuthenticationResult> task) {
        if (task.isSuccessful() && task.getResult().isAuthenticated()) {
            AdLog.logInfo("GameService", "do submit socre:" + score);

            GameActivity activity = GameActivity.getInstance();
            PlayGames.getLeaderboardsClient(activity).submitScore(activity.getLeaderboardId(), score);
        } else {
            AdLog.logInfo("GameService", "Try resignin");
            playGamesClient.signIn();
        }
    }

    public static void initGMS() {
        AdLog.logInfo("GameService", "initGMS");
        PlayGamesSdk.initialize(GameActivity.getInstance());
    }
}
