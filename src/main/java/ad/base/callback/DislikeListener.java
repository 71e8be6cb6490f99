package ad.base.callback;

/**
 * Called when the user picks a "not interested" reason on an ad.
 */
public interface DislikeListener {
    void onDislikeItemClick(String reason);
}
