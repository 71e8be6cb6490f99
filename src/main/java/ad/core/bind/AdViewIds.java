package ad.core.bind;

/**
 * Ids of the views in the app's layout for a native ad.
 */
public class AdViewIds {
    public int layoutId;
    public int titleId;
    public int descId;
    public int iconId;
    public int imageId;
    public int containerId;
}
