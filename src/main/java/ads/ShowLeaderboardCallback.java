package ads;

import android.content.Intent;

import com.cydedor.stickfly2.GameActivity;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Raw OnSuccessListener, so the leaderboard result arrives as Object and is cast to Intent.
 */
public class ShowLeaderboardCallback implements OnSuccessListener
{
    @Override
    public void onSuccess(Object o)
    {
        startLeaderboardIntent((Intent) o);
    }

    public void startLeaderboardIntent(Intent intent)
    {
        AdLog.logInfo("GameService", "do showLeaderboard");
        // The activity may have been destroyed before the intent arrived.
        if (GameActivity.getInstance() == null) return;
        GameActivity.getInstance().startActivityForResult(intent, 9004);
    }
}
