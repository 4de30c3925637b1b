package avalon.watermark.batch;

/**
 * Position in a batch of images being saved. Nothing in the app starts a batch, so the count
 * stays 0 and savers show the one-image message.
 */
public class BatchInfo {
    static int count = 0;
    static int currentIndex = 0;

    public static int getCount() {
        return count;
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }
}
