package app.ads;

/**
 * One key skin in the chooser, by drawable resource.
 */
public class ButtonItem {
    public int imageRes;

    public ButtonItem(int imageRes) {
        this.imageRes = imageRes;
    }
}
