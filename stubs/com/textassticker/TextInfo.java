/*
 * Replacement for the outside text sticker library (no registry serves it): what a text sticker
 * shows and where, as the text watermark screen fills it in. Only the members the app and
 * TextStickerView use.
 */
package com.textassticker;

public class TextInfo {
    private float posX;
    private float posY;
    private int width;
    private int height;
    private String text;
    private String fontName;
    private int textColor;
    private int textAlpha;
    private int shadowColor;
    private int shadowProg;
    private int bgColor;
    private String bgDrawable;
    private String textGradientImage;
    private int bgAlpha;
    private float rotation;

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

    public void setText(String text) {
        this.text = text;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Percent, 0 to 100. */
    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowProg(int shadowProg) {
        this.shadowProg = shadowProg;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /** Asset path of the background image, "0" for none. */
    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    /** Asset path of the texture ("textures/...") or gradient ("gradient/..."), "0" for none. */
    public void setTextGradientImage(String textGradientImage) {
        this.textGradientImage = textGradientImage;
    }

    /** 0 to 255. */
    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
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

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowProg() {
        return shadowProg;
    }

    public int getBgColor() {
        return bgColor;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    public String getTextGradientImage() {
        return textGradientImage;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public float getRotation() {
        return rotation;
    }
}
