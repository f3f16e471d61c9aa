package app.ads;

/**
 * One dial backdrop in the chooser, by drawable resource.
 */
public class BackgroundItem {
    public int imageRes;

    public BackgroundItem(int imageRes) {
        this.imageRes = imageRes;
    }
}
