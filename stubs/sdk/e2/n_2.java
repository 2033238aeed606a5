/* Stand-in for the Google Mobile Ads (AdMob) SDK, under the names this app calls: not the real SDK. */
package e2;

/** The listener of an earned reward. */
public interface n_2 {
    void d(x2.b_2 rewardItem);
}
