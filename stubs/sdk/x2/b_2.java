/* Stand-in for the Google Mobile Ads (AdMob) SDK, under the names this app calls: not the real SDK. */
package x2;

/** A reward item. */
public class b_2 {
    public final String type;
    public final int amount;

    public b_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
