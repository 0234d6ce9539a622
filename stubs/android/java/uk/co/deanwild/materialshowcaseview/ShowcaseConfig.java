// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview), which Maven Central does
// not serve: the settings shared by the items of a sequence.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    /** Milliseconds to wait before each item is shown. */
    private long delay = 0;

    public void setDelay(long delayInMillis) {
        this.delay = delayInMillis;
    }

    public long getDelay() {
        return delay;
    }
}
