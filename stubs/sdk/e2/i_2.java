/* Stand-in for the Google Mobile Ads (AdMob) SDK, under the names this app calls: not the real SDK. */
package e2;

/** The full-screen content callback: c(error) failed to show, b() dismissed, e() shown. */
public abstract class i_2 {
    public void c(b_2 adError) {
    }

    public void b() {
    }

    public void e() {
    }
}
