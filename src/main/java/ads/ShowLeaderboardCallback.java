package ads;

import android.content.Intent;

import com.cydedor.stickfly2.GameActivity;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Starts the leaderboard intent that Play Games hands over.
 */
public class ShowLeaderboardCallback implements OnSuccessListener<Intent>
{
    @Override
    public void onSuccess(Intent intent)
    {
        startLeaderboardIntent(intent);
    }

    public void startLeaderboardIntent(Intent intent)
    {
        AdLog.logInfo("GameService", "do showLeaderboard");
        // The activity may have been destroyed before the intent arrived.
        if (GameActivity.getInstance() == null) return;
        GameActivity.getInstance().startActivityForResult(intent, 9004);
    }
}
