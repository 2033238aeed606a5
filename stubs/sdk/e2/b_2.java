/* Stand-in for the Google Mobile Ads (AdMob) SDK, under the names this app calls: not the real SDK. */
package e2;

/** An ad error. */
public class b_2 {
    public final String message;

    public b_2(String message) {
        this.message = message;
    }
}
