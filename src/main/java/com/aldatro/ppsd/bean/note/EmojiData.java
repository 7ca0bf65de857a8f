/*
 * Describes one emoji by its name and type, optionally with a drawable resource decoded into a
 * bitmap, and renders it as text tokens. The bitmap is transient, so Java serialization keeps the
 * name, type, drawable id and url but drops the image.
 */
package com.aldatro.ppsd.bean.note;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.aldatro.ppsd.PPApplication;
import com.aldatro.ppsd.utils.Utils;

import java.io.Serializable;

public class EmojiData implements Serializable {
    private Integer emojiDrawable;
    private String emojiType = "default"; //表情类型用于区别Emoji和其它表情
    private String emojiName; //表情名称
    private transient Bitmap emojiBitmap; //表情Bitmap格式

    private String emojiUrl; //表情url地址

    public EmojiData(String emojiName) { //类型为默认类型
        this.emojiName = emojiName;
    }

    public EmojiData(String emojiName, Integer emojiDrawable) { //由资源图片生成20dp的Bitmap
        this.emojiName = emojiName;
        this.emojiDrawable = emojiDrawable;
        // Needs the application instance to exist, since the resources come from it; the full-size
        // decoded bitmap is then scaled down to a square.
        Bitmap bitmap = BitmapFactory.decodeResource(PPApplication.Companion.getInstance().getResources(), emojiDrawable);
        this.emojiBitmap = Bitmap.createScaledBitmap(bitmap, Utils.dpToPx(20), Utils.dpToPx(20), true);
    }

    public EmojiData(String emojiName, String emojiType) {
        this.emojiName = emojiName;
        this.emojiType = emojiType;
    }

    /**
     * Unboxes the stored id, so it only works for instances built with a drawable; the other
     * constructors leave it null.
     */
    public int getEmojiDrawable() {
        return emojiDrawable;
    }

    public String getEmojiType() {
        return emojiType;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public Bitmap getEmojiBitmap() {
        return emojiBitmap;
    }

    /**
     * With type default and name smile this yields ⎨default|smile⎬.
     */
    public String formatEmojiStr() {
        return "⎨" + emojiType + "|" + emojiName + "⎬";
    }

    /**
     * With name smile this yields 表情-smile; the type is left out.
     */
    public String formatFlutterEmojiStr() {
        return "表情-" + emojiName;
    }
}
