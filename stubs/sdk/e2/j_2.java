/* Stand-in for the Google Mobile Ads (AdMob) SDK, under the names this app calls: not the real SDK. */
package e2;

/** A load error. */
public class j_2 extends b_2 {
    public j_2(String message) {
        super(message);
    }
}
