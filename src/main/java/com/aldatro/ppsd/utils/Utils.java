/*
 * Static Android helpers that turn key bytes to and from hex, convert dp and sp to pixels, move
 * images between files, Base64 and bitmaps, and format times, counts, distances and phone numbers
 * as short display strings, many as Chinese labels. The truncation helpers post their work to a
 * TextView so its width is known after layout, cut the text to fit a number of lines and attach a
 * coloured, clickable or resized tail; one of them marks the view's tag to remember a cut. No
 * fields exist, so calls share no state beyond what they set on the views passed in.
 */
package com.aldatro.ppsd.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aldatro.ppsd.Constant;
import com.aldatro.ppsd.R;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public class Utils {

    /**
     * Fills a fresh 64-byte array from a new SecureRandom; printKey turns the result into 128 hex
     * characters and parseHexString turns those back into the same bytes.
     */
    public static byte[] generate64ByteKey() {
        byte[] key = new byte[64];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(key);
        return key;
    }

    /**
     * Hit-test in screen coordinates: the view's on-screen origin plus its measured size gives the
     * box, and the edges count as inside. For a view at (100, 200) measuring 50 by 40, the point
     * (150, 240) is inside and (151, 240) is not. A null view is never hit.
     */
    public static boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * Lowercase hex of the whole array with no separators; an empty array gives an empty string.
     */
    public static String printKey(byte[] key) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : key) {
            // Masking with 0xFF makes the byte unsigned, so -1 becomes 255 and prints as "ff"
            // rather than a sign-extended value; one-digit results such as "5" get a leading zero
            // so every byte takes exactly two characters.
            String hex = Integer.toHexString(0xFF & b);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * Reads the string two characters at a time as high and low nibble, so "0aff" gives {10, -1};
     * the input must have an even number of characters, since each step also reads the character
     * after i.
     */
    public static byte[] parseHexString(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Uses the system Resources' display metrics, so it needs no Context; at density 2.0, 8 dp
     * gives 16.0.
     */
    public static float dpToPx(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Same conversion, but the cast drops the fraction: 3 dp at density 1.5 is 4.5 and returns 4.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Sp also scales with the font-size setting, so at density 2.0 and font scale 1.15, 14 sp is
     * 32.2 and returns 32.
     */
    public static int spToPx(int sp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }

    /**
     * Decodes the file at full size, recompresses it as WebP at quality 85 and Base64-encodes the
     * bytes with NO_WRAP so the text has no line breaks. When the file cannot be decoded,
     * decodeFile returns null, the compress call throws and the catch returns null.
     */
    public static String convertImageToBase64(String path) {
        try {
            Bitmap bm = BitmapFactory.decodeFile(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.WEBP, 85, baos);
            byte[] bitmapdata = baos.toByteArray();
            return Base64.encodeToString(bitmapdata, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike loadBase64Image this expects bare Base64 and catches nothing, so malformed Base64
     * throws; bytes that are not an image give a null bitmap.
     */
    public static Bitmap base64ToBitmap(String s) {
        byte[] decodedBytes = Base64.decode(s, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Accepts a data URL or bare Base64 and returns null instead of throwing; a null argument also
     * ends in the catch.
     */
    public static Bitmap loadBase64Image(String dataUrl) {
        try {
            // Everything up to the last comma is dropped, so "data:image/png;base64,AAAA" yields
            // "AAAA"; with no comma lastIndexOf returns -1 and the whole string is decoded.
            int commaIndex = dataUrl.lastIndexOf(",");
            String base64Data = dataUrl.substring(commaIndex + 1);
            byte[] imageBytes = Base64.decode(base64Data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Callback for the clickable tail that the first toggleEllipsize overload adds in both its
     * collapsed and expanded forms.
     */
    public interface OnTextClickListener {
        void onTextClick();
    }

    /**
     * Callback for toggleEmojiTextEllipsize; it receives the full untruncated text with its spans,
     * so the caller can show all of it.
     */
    public interface OnEmojiTextClickListener {
        void onTextClick(SpannableStringBuilder originText);
    }

    /**
     * Clearing focus first means the field does not keep the cursor once the keyboard closes; the
     * window token tells the input method which window to hide it for.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The view requests focus first because the keyboard is shown for the focused view;
     * SHOW_IMPLICIT marks the request as not explicitly made by the user.
     */
    public static void showSoftKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Puts plain text on the primary clip under the label "ppsd" and, only when whetherToPrompt is
     * true, shows a toast through ToastUtils.
     */
    public static void copyTextToClipboard(Context context, String text, boolean whetherToPrompt) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("ppsd", text);
        clipboard.setPrimaryClip(clip);
        if (whetherToPrompt) {
            ToastUtils.show("已复制到剪贴板~");
        }
    }

    /**
     * The remark wins whenever it is non-null and non-empty; otherwise the nickname is returned as
     * given, even if it is null.
     */
    public static String getNickName(String nickName, String remarks) {
        return remarks != null && !remarks.isEmpty() ? remarks : nickName;
    }

    /**
     * 判断最后一个@是否在特定格式的字符串内部
     *
     * @param input 输入字符串
     * @return boolean
     */
    public static boolean isLastAtInSpecialFormat(String input) {
        // Two passes: the first finds the index of the last '@' anywhere, the second scans each
        // bracketed mention of the form [@...] and reports true if that index lies strictly
        // between the match start and end. In "[@Tom] hi" the last '@' is at 1, inside the match 0
        // to 6, so true; in "[@Tom] @" it is at 7, outside every match, so false.
        String regex = "@";
        String specialRegex = "\\[@[^\\]]+\\]";
        // 使用Pattern和Matcher类查找匹配项
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        int lastMatchStart = -1;
        // 遍历所有匹配项，获取最后一个@的位置
        while (matcher.find()) {
            lastMatchStart = matcher.start();
        }
        // 如果找不到任何匹配项，则返回false
        if (lastMatchStart == -1) {
            return false;
        }
        // 使用Pattern和Matcher类查找特定格式的匹配项
        pattern = Pattern.compile(specialRegex);
        matcher = pattern.matcher(input);
        // 遍历所有特定格式的匹配项，判断最后一个@是否在其中
        while (matcher.find()) {
            if (lastMatchStart > matcher.start() && lastMatchStart < matcher.end()) {
                return true;
            }
        }
        // 如果最后一个@不在特定格式的匹配项中，则返回false
        return false;
    }

    /**
     * Adds up the UTF-16 code values, so "ab" gives 97 + 98 = 195; order does not matter, so
     * anagrams give the same sum, and an empty string gives 0.
     */
    public static int toNumericSum(String str) {
        char[] arr = str.toCharArray();
        int difference = 0;
        for (char c : arr) {
            difference += c;
        }
        return difference;
    }

    /**
     * Returns an unstarted 500 ms animator on translationX, so the caller must call start().
     * Keyframes alternate between -8 dp and +8 dp at fractions 0.1 to 0.9 and pin both ends to 0,
     * so the view comes back to where it was.
     */
    public static ObjectAnimator shake(View view) {
        int movementInPixels = Utils.dpToPx(8);
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                        Keyframe.ofFloat(0f, 0f),
                        Keyframe.ofFloat(.1f, -movementInPixels),
                        Keyframe.ofFloat(.26f, movementInPixels),
                        Keyframe.ofFloat(.42f, -movementInPixels),
                        Keyframe.ofFloat(.58f, movementInPixels),
                        Keyframe.ofFloat(.74f, -movementInPixels),
                        Keyframe.ofFloat(.90f, movementInPixels),
                        Keyframe.ofFloat(1f, 0f)
                )
        ).setDuration(500);
    }

    public static Boolean isValidUrl(String url) {
        if (url == null) return false;
        return url.toLowerCase().startsWith("http:/") || url.toLowerCase().startsWith("https:/");
    }

    /**
     * Pattern.quote makes the search text literal, so characters like '.' or '+' match only
     * themselves. Each non-overlapping occurrence gets its own colour span, parsed from
     * colorPrefix by Color.parseColor (for example "#FF5722"), and a bold span when bold is true.
     */
    public static SpannableString highlight(String text, String search, String colorPrefix, boolean bold) {
        SpannableString spannable = new SpannableString(text);
        Pattern pattern = Pattern.compile(Pattern.quote(search));
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(
                    new ForegroundColorSpan(Color.parseColor(colorPrefix)),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            if (bold) {
                spannable.setSpan(
                        new StyleSpan(Typeface.BOLD), // Bold 样式
                        matcher.start(),
                        matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }
        return spannable;
    }

    /**
     * Reads versionName of the app's own package and falls back to an empty string if the lookup
     * throws NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same lookup reading the integer versionCode, with 0 as the fallback.
     */
    public static Integer getVersionCode(Context context) {
        Integer versionCode = 0;
        try {
            PackageInfo manager = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = manager.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Masks the characters at indices 3 to 6, so "13812345678" becomes "138****5678". Null, empty
     * or input of 6 characters or fewer gives an empty string rather than the input.
     */
    public static String getPhoneNumber(String phoneNumber) {
        StringBuilder result = new StringBuilder();
        // 将字符串转换为字符数组
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 6) {
            char[] chars = phoneNumber.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i >= 3 && i <= 6) {
                    result.append('*');
                } else {
                    result.append(c);
                }
            }
        }
        return result.toString();
    }

    /**
     * Reads the current charge as a percentage through BatteryManager's capacity property.
     */
    public static int getBatteryLevel(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * Minutes are not wrapped into hours: 125000 ms gives "02:05" and 3725000 ms gives "62:05";
     * leftover milliseconds are dropped.
     */
    public static String formatVideoTime(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Relative age measured against the device clock. Each unit applies only when the gap is
     * strictly above it, and the quotient is truncated: a 90-minute gap of 5,400,000 ms gives
     * "1小时前", while exactly 60,000 ms still gives "刚刚". A future timestamp makes the gap negative
     * and also gives "刚刚"; 0 gives an empty string.
     */
    public static String formatLastMsgTime(long time) {
        if (time == 0) return "";
        Date date = new Date();
        long current = date.getTime();
        long dValue = current - time;
        // 年按 12 * 31 天、月按 31 天计算
        if (dValue > 32140800000L) {
            return dValue / 32140800000L + "年前";
        } else if (dValue > 2678400000L) {
            return dValue / 2678400000L + "个月前";
        } else if (dValue > 86400000L) {
            return dValue / 86400000L + "天前";
        } else if (dValue > 3600000L) {
            return dValue / 3600000L + "小时前";
        } else if (dValue > 60000L) {
            return dValue / 60000L + "分钟前";
        } else {
            return "刚刚";
        }
    }

    /**
     * Gaps under a day use the same relative labels as formatLastMsgTime, while older ones become
     * dates through DateUtils.formatData. The day branch counts elapsed whole days, not calendar
     * days: 30 hours gives d = 1 and "昨天 HH:mm", while 50 hours gives d = 2 and a date. Under a
     * year the year is omitted only when it matches the current year, so a post from late last
     * December shows the full date in early January.
     */
    public static String formatTimeTextByComment(long time) {
        if (time == 0) return "";
        String format = "yyyy-MM-dd HH:mm";
        Date date = new Date();
        long current = date.getTime();
        long dValue = current - time;
        // 年按 12 * 31 天、月按 31 天计算
        if (dValue > 32140800000L) {
            return DateUtils.formatData(time, "yyyy-MM-dd HH:mm");
        } else if (dValue > 2678400000L) {
            String year = DateUtils.formatData(time, "yyyy");
            String nowYear = DateUtils.formatData(System.currentTimeMillis(), "yyyy");
            if (year.equals(nowYear)) {
                format = "MM-dd HH:mm";
            } else {
                format = "yyyy-MM-dd HH:mm";
            }
            return DateUtils.formatData(time, format);
        } else if (dValue > 86400000L) {
            long d = dValue / 86400000L;
            if (d == 1) {
                return "昨天" + DateUtils.formatData(time, " HH:mm");
            } else {
                String year = DateUtils.formatData(time, "yyyy");
                String nowYear = DateUtils.formatData(System.currentTimeMillis(), "yyyy");
                if (year.equals(nowYear)) {
                    format = "MM-dd HH:mm";
                } else {
                    format = "yyyy-MM-dd HH:mm";
                }
                return DateUtils.formatData(time, format);
            }
        } else if (dValue > 3600000L) {
            return dValue / 3600000L + "小时前";
        } else if (dValue > 60000L) {
            return dValue / 60000L + "分钟前";
        } else {
            return "刚刚";
        }
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed time: the same day shows
     * HH:mm, the previous day of the same year shows "昨天 " plus HH:mm, other days of the same year
     * show MM/dd HH:mm, and any other year shows yyyy/MM/dd HH:mm. Because only day-of-year within
     * one year is compared, yesterday across New Year gets the full date rather than the yesterday
     * label.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimeTextByChat(long time) {
        if (time == 0) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year1 = calendar.get(Calendar.YEAR);
        int day1 = calendar.get(Calendar.DAY_OF_YEAR);

        calendar.setTimeInMillis(new Date().getTime());
        int year2 = calendar.get(Calendar.YEAR);
        int day2 = calendar.get(Calendar.DAY_OF_YEAR);

        SimpleDateFormat sdf;
        if (year1 != year2) {
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        } else {
            if (day1 != day2) {
                int dValue = day2 - day1;
                if (dValue == 1) {
                    sdf = new SimpleDateFormat("HH:mm");
                    return "昨天 " + sdf.format(new Date(time));
                } else {
                    sdf = new SimpleDateFormat("MM/dd HH:mm");
                }
            } else {
                sdf = new SimpleDateFormat("HH:mm");
            }
        }
        return sdf.format(new Date(time));
    }

    /**
     * One decimal per unit: 999 gives "999", 1234 gives "1.2k", 12345 gives "1.2w" in units of
     * 10,000, and from 100,000,000 up the value is divided by 10,000,000, so 123,456,789 gives
     * "12.3kw". String.format uses the default locale, so the decimal separator follows the
     * device.
     */
    public static String formatNumberDetail(long num) {
        if (num < 1000) {
            return String.valueOf(num);
        } else if (num < 10000) {
            return String.format("%.1fk", num / 1000.0);
        } else if (num < 10000 * 10000) {
            return String.format("%.1fw", num / 10000.0);
        } else {
            return String.format("%.1fkw", num / (10000 * 1000.0));
        }
    }

    /**
     * Like formatNumberDetail without the k step: 9999 gives "9999" and 15000 gives "1.5w".
     */
    public static String formatNumber(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        } else if (num < 10000 * 10000) {
            return String.format("%.1fw", num / 10000.0);
        } else {
            return String.format("%.1fkw", num / (10000 * 1000.0));
        }
    }

    /**
     * Posted to the view so it runs after layout, when getWidth() holds the real width. Collapsed
     * mode reserves 1.5 times the text size per character of endText, subtracts that from the
     * content width times maxLines, and lets TextUtils.ellipsize cut the text to that single-line
     * budget. Only when something was cut does it append endText as a clickable span, enable
     * LinkMovementMethod and set the view's tag; expanded mode adds the "...收起" link only if that
     * tag is present, otherwise it shows the plain text.
     */
    public static void toggleEllipsize(Context context,
                                       TextView tv, final int maxLines, final String originText,
                                       final String endText, final int endColorID, final boolean isExpand, final OnTextClickListener listener) {
        if (TextUtils.isEmpty(originText)) return;
        tv.post(new Runnable() {
            @Override
            public void run() {
                if (isExpand) {
                    if (tv.getTag() != null) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder(originText);
                        ssb.append("...收起");
                        ssb.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                if (null != listener) {
                                    listener.onTextClick();
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // The underline is turned off and the colour comes from the
                                // endColorID resource, so the tail looks like coloured text rather
                                // than a default link.
                                ds.setUnderlineText(false);
                                ds.setColor(context.getResources().getColor(endColorID));
                            }
                        }, originText.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv.setText(ssb);
                    } else {
                        tv.setText(originText);
                    }
                } else {
                    int width = tv.getPaddingLeft() + tv.getPaddingRight();
                    TextPaint paint = tv.getPaint();
                    // Example: 14 px text and a 4-character endText reserve 14 * 4 * 1.5 = 84 px;
                    // with 300 px of content width and 3 lines the budget is 900 - 84 = 816 px.
                    float endWidth = tv.getTextSize() * endText.length() * 1.5f;
                    float avaiWidth = (tv.getWidth() - width) * maxLines - endWidth;
                    CharSequence ellipsizeStr = TextUtils.ellipsize(originText, paint, avaiWidth, TextUtils.TruncateAt.END);
                    // ellipsize returns the text unchanged when it fits, so a shorter result means
                    // part was replaced by the ellipsis and the tail is needed.
                    if (ellipsizeStr.length() < originText.length()) {
                        ellipsizeStr = ellipsizeStr.toString() + endText;
                        SpannableStringBuilder ssb = new SpannableStringBuilder(ellipsizeStr);
                        ssb.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                if (null != listener) {
                                    listener.onTextClick();
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(context.getResources().getColor(endColorID));
                            }
                        }, ellipsizeStr.length() - endText.length(), ellipsizeStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // A transparent highlight keeps a tapped link from painting a background,
                        // and LinkMovementMethod is what delivers taps to the ClickableSpan.
                        tv.setHighlightColor(Color.TRANSPARENT);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(ssb);
                        // The tag marks this view as shortened; the expanded branch reads it to
                        // decide whether to add the collapse link, and nothing in this class
                        // clears it.
                        tv.setTag("ellipsizeStr");
                    } else {
                        tv.setText(originText);
                    }
                }
            }
        });
    }

    /**
     * The spans present before truncation are collected and reattached, with their flags, to a new
     * builder over the ellipsized text, each clamped to the new length. A span over 10 to 20 in a
     * result of length 15 becomes 10 to 15, and one starting at 15 or later is left out.
     */
    public static SpannableStringBuilder ellipsizeSpannable(SpannableStringBuilder builder, TextPaint p, float avail, TextUtils.TruncateAt where) {
        Object[] sDefSpans = builder.getSpans(0, builder.length(), Object.class);
        CharSequence ellsStr = TextUtils.ellipsize(builder, p, avail, where);
        SpannableStringBuilder ellss = new SpannableStringBuilder(ellsStr);
        for (Object span : sDefSpans) {
            int fs = builder.getSpanStart(span);
            int fe = builder.getSpanEnd(span);
            int ff = builder.getSpanFlags(span);
            int min_fs = Math.min(fs, ellsStr.length());
            int min_fe = Math.min(fe, ellsStr.length());
            // Clamping can shrink a span to zero length; those are skipped rather than attached
            // empty.
            if (min_fs < min_fe) {
                ellss.setSpan(span, min_fs, min_fe, ff);
            }
        }
        return ellss;
    }

    /**
     * String variant: it always appends endText, even when nothing was cut, and passes the result
     * to Constant.INSTANCE.linkSpannableString with the color_2A99FF colour before styling the
     * tail. The reserve is endText's measured width plus 20 percent, so a 40 px tail reserves 48
     * px.
     */
    public static void toggleEllipsize(Context context,
                                       TextView textView, final int maxLines, final String originText,
                                       final String endText, final int endColorID, final int size) {
        if (TextUtils.isEmpty(originText)) return;
        textView.post(new Runnable() {
            @Override
            public void run() {
                int width = textView.getPaddingLeft() + textView.getPaddingRight();
                TextPaint paint = textView.getPaint();
                float endWidth = paint.measureText(endText);
                endWidth = endWidth * 1.2f;
                float avaiWidth = (textView.getWidth() - width) * maxLines - endWidth;
                CharSequence ellipsizeStr = TextUtils.ellipsize(originText, paint, avaiWidth, TextUtils.TruncateAt.END);
                ellipsizeStr = ellipsizeStr.toString() + endText;
                SpannableStringBuilder ssb = Constant.INSTANCE.linkSpannableString(ellipsizeStr.toString(), ContextCompat.getColor(context, R.color.color_2A99FF), false, null, null);
                // Both spans cover the last endText.length() characters of the built text, and the
                // true flag makes AbsoluteSizeSpan read size in dp.
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(endColorID)), ssb.length() - endText.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(size, true), ssb.length() - endText.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(ssb);
            }
        });
    }

    /**
     * Spannable variant: the plain ellipsized string and a span-keeping copy from
     * ellipsizeSpannable are computed with the same budget and both handed to linkSpannableString;
     * endText is then appended to the returned builder and styled as in the String variant.
     */
    public static void toggleEllipsize(Context context,
                                       TextView textView, final int maxLines, final SpannableStringBuilder originText,
                                       final String endText, final int endColorID, final int size) {
        if (TextUtils.isEmpty(originText)) return;
        textView.post(new Runnable() {
            @Override
            public void run() {
                int width = textView.getPaddingLeft() + textView.getPaddingRight();
                TextPaint paint = textView.getPaint();
                float endWidth = paint.measureText(endText);
                endWidth = endWidth * 1.2f;
                float avaiWidth = (textView.getWidth() - width) * maxLines - endWidth;
                CharSequence ellipsizeStr = TextUtils.ellipsize(originText, paint, avaiWidth, TextUtils.TruncateAt.END);
                SpannableStringBuilder ellipsizeSpannableStr = ellipsizeSpannable(originText, paint, avaiWidth, TextUtils.TruncateAt.END);
                ellipsizeStr = ellipsizeStr.toString() + endText;
                SpannableStringBuilder ssb = Constant.INSTANCE.linkSpannableString(ellipsizeStr.toString(),
                        ContextCompat.getColor(context, R.color.color_2A99FF),
                        false,
                        ellipsizeSpannableStr, null);

                // The colour and size spans are set after this append, so they land on the endText
                // just added.
                ssb.append(endText);
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(endColorID)), ssb.length() - endText.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(size, true), ssb.length() - endText.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(ssb);
            }
        });
    }

    /**
     * Rough display width where ASCII letters and digits count half and every other character
     * counts one; a surrogate pair, such as many emoji, counts once. The total is rounded up:
     * "ab中" is 0.5 + 0.5 + 1 = 2, and "a1b" is 1.5, returned as 2.
     */
    public static Integer isStringLength(String str) {
        double len = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // 判断是否为中、英文字符
            if (Character.isSurrogate(c)) {// 代理对（如表情）整体按一个字符计
                if (i + 1 < str.length() && Character.isSurrogate(str.charAt(i + 1))) {
                    len += 1;
                    i++;
                } else {
                    len += 1;
                }
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                len += 0.5;
            } else {
                len += 1;
            }
        }
        return (int) Math.ceil(len);
    }

    /**
     * Each step multiplies by 33 through (hash << 5) + hash and adds the unsigned byte, so with
     * seed 538 the string "a" gives 538 * 33 + 97 = 17851. getBytes uses the platform default
     * charset, which decides the bytes of non-ASCII text, and long inputs wrap around in 64 bits.
     */
    public static long hashString(String str) {
        long hash = 538; // 初始哈希值
        byte[] bytes = str.getBytes();

        for (byte b : bytes) {
            hash = ((hash << 5) + hash) + ((long) b & 0xff); // DJB2 算法的哈希值计算
        }

        return hash;
    }

    /**
     * False for null or text shorter than n; for n of 0 or less the loop never runs and any
     * non-null text gives true. "000123" with n = 3 is true, with n = 4 false.
     */
    public static boolean isFirstNCharsAllZero(String text, int n) {
        if (text == null || text.length() < n) {
            return false;
        }
        for (int i = 0; i < n; i++) {
            if (text.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }

    /**
     * 时间戳对应的星期，如 "周一"
     */
    public static String getWeekdayFromTimestamp(long timestamp) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes this
        // array that starts with 周日; the default time zone decides which day a timestamp falls on.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return weekdays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A distance in metres in its shortest form: under 1 km in whole metres ("850m"), else in km
     * with one decimal ("1.2km").
     */
    public static String formatDistanceMin(double meters) {
        // Rounding happens after the 1000 test, so 999.6 prints "1000m"; Locale.CHINA fixes '.' as
        // the decimal point, so 12345 gives "12.3km" on any device.
        if (meters < 1000) return Math.round(meters) + "m";
        return String.format(java.util.Locale.CHINA, "%.1fkm", meters / 1000);
    }

    /**
     * A count (1-99) in Chinese numerals, as in group names "第一组", "第十二组".
     */
    public static String convertToChineseNumber(int number) {
        // Negative numbers are clamped to 0 and give 零, and 100 or more falls back to Arabic
        // digits. Between 10 and 99 the tens digit is left out when it is 1 and the ones digit
        // when it is 0: 12 gives 十二, 20 gives 二十, 35 gives 三十五.
        String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        if (number < 10) return digits[Math.max(0, number)];
        if (number >= 100) return String.valueOf(number);
        int tens = number / 10, ones = number % 10;
        return (tens == 1 ? "" : digits[tens]) + "十" + (ones == 0 ? "" : digits[ones]);
    }

    /**
     * 带表情（ImageSpan）文本的收起：超出 maxLines 时截断（保留表情）并接上 endText，点 endText 把原文交给
     * listener；isExpand 为 true 时显示原文。
     */
    public static void toggleEmojiTextEllipsize(Context context,
                                                TextView tv, final int maxLines, final SpannableStringBuilder originText,
                                                final String endText, final int endColorID, final boolean isExpand, final OnEmojiTextClickListener listener) {
        if (TextUtils.isEmpty(originText)) return;
        tv.post(new Runnable() {
            @Override
            public void run() {
                if (isExpand) {
                    tv.setText(originText);
                    return;
                }
                int width = tv.getPaddingLeft() + tv.getPaddingRight();
                TextPaint paint = tv.getPaint();
                // The reserve is endText's measured width times 1.2; with 320 px of content width,
                // 2 lines and a 50 px tail the budget is 640 - 60 = 580 px. Unlike the first
                // toggleEllipsize, no tag is kept between calls.
                float endWidth = paint.measureText(endText) * 1.2f;
                float avaiWidth = (tv.getWidth() - width) * maxLines - endWidth;
                SpannableStringBuilder ssb = ellipsizeSpannable(originText, paint, avaiWidth, TextUtils.TruncateAt.END);
                // A shorter builder means ellipsizeSpannable cut the text, so only then is the
                // clickable tail added; otherwise the original is shown unchanged.
                if (ssb.length() < originText.length()) {
                    ssb.append(endText);
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (null != listener) {
                                // The listener gets originText itself, not the truncated copy, so
                                // the caller can show it with all its spans.
                                listener.onTextClick(originText);
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(context.getResources().getColor(endColorID));
                        }
                    }, ssb.length() - endText.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv.setHighlightColor(Color.TRANSPARENT);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(ssb);
                } else {
                    tv.setText(originText);
                }
            }
        });
    }

    /**
     * 只留下字母（含汉字）和数字，如 "ab-c 1!" 得 "abc1"
     */
    public static String removeNonAlphanumeric(String text) {
        StringBuilder sb = new StringBuilder();
        // Working on code points keeps or drops a character outside the Basic Multilingual Plane
        // as a whole instead of splitting its surrogate pair.
        text.codePoints().filter(Character::isLetterOrDigit).forEach(sb::appendCodePoint);
        return sb.toString();
    }
}
