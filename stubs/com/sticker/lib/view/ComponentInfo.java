/*
 * Replacement for the outside sticker library (no registry serves it): what a sticker shows and
 * where, as the watermark screens fill it in. Only the members the app and StickerView use.
 */
package com.sticker.lib.view;

import android.graphics.Bitmap;

public class ComponentInfo {
    private float posX;
    private float posY;
    private int width;
    private int height;
    private float rotation;
    private int color;
    private int resourceId;
    private Bitmap bitmap;
    private String colorType;
    private String type;

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getColorType() {
        return colorType;
    }
}
