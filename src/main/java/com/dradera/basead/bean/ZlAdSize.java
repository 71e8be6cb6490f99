package com.dradera.basead.bean;

/**
 * Sizes of one ad request: the ad view's layout size, the size asked of SDK-rendered (express)
 * ads and the image size asked of native ads, all in pixels.
 */
public class ZlAdSize {

    private int width;
    private int height;
    private int csjWidth;
    private int csjHeight;
    private int imageWidth;
    private int imageHeight;

    /**
     * One size for all three.
     */
    public ZlAdSize(int width, int height) {
        this(width, height, width, height, width, height);
    }

    public ZlAdSize(int width, int height, int csjWidth, int csjHeight, int imageWidth, int imageHeight) {
        this.width = width;
        this.height = height;
        this.csjWidth = csjWidth;
        this.csjHeight = csjHeight;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCsjWidth() {
        return csjWidth;
    }

    public int getCsjHeight() {
        return csjHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
