// Stand-in for the EaseUI emoji helper (com.hyphenate.easeui.widget.emojiUtils.EmojiParser). The
// emoji set is a fixed list: each key is the emoji's Unicode code point in hex, and its picture is
// the drawable named "emoji_" + key. Texts keep the Unicode emoji; convertToEmoji shows the pictures.
package com.hyphenate.easeui.widget.emojiUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiParser {
    private static final List<String> PEOPLE = Arrays.asList(
            "1f600", "1f601", "1f602", "1f603", "1f604", "1f605", "1f606", "1f609", "1f60a", "1f60b",
            "1f60d", "1f60e", "1f618", "1f61c", "1f621", "1f622", "1f62d", "1f631", "1f44d", "1f44f");
    private static final Pattern URL = Pattern.compile("(https?://|www\\.)[^\\s\\u4e00-\\u9fa5]+");
    private static EmojiParser instance;
    private final Context context;
    private final Map<String, List<String>> emoMap = new HashMap<>();

    private EmojiParser(Context context) {
        this.context = context.getApplicationContext();
        emoMap.put("people", new ArrayList<>(PEOPLE));
    }

    public static synchronized EmojiParser getInstance(Context context) {
        if (instance == null) instance = new EmojiParser(context);
        return instance;
    }

    /** The emoji keys by group; the one group is "people". */
    public Map<String, List<String>> getEmoMap() {
        return emoMap;
    }

    /** The Unicode text of an emoji key, e.g. "1f604" -> the character U+1F604. */
    public String convertToUnicode(String key) {
        return new String(Character.toChars(Integer.parseInt(key, 16)));
    }

    /** text with each emoji of the set shown as its picture, size sp high. */
    public SpannableStringBuilder convertToEmoji(String text, int size) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text == null ? "" : text);
        int px = (int) (size * context.getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < ssb.length(); ) {
            int codePoint = Character.codePointAt(ssb, i);
            int length = Character.charCount(codePoint);
            String key = Integer.toHexString(codePoint);
            if (PEOPLE.contains(key)) {
                int resId = context.getResources().getIdentifier("emoji_" + key, "drawable", context.getPackageName());
                if (resId != 0) {
                    Drawable d = context.getResources().getDrawable(resId);
                    d.setBounds(0, 0, px, px);
                    ssb.setSpan(new ImageSpan(d), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            i += length;
        }
        return ssb;
    }

    /** text with each web address replaced by the link icon and "网页链接", a link to that address. */
    public SpannableStringBuilder convertUrl(SpannableStringBuilder text, Drawable linkIcon) {
        if (linkIcon.getBounds().isEmpty()) {
            linkIcon.setBounds(0, 0, linkIcon.getIntrinsicWidth(), linkIcon.getIntrinsicHeight());
        }
        List<MatchResult> found = new ArrayList<>();
        Matcher matcher = URL.matcher(text.toString());
        while (matcher.find()) {
            found.add(matcher.toMatchResult());
        }
        for (int k = found.size() - 1; k >= 0; k--) {
            MatchResult match = found.get(k);
            String url = match.group().startsWith("www.") ? "http://" + match.group() : match.group();
            String label = " 网页链接";
            text.replace(match.start(), match.end(), label);
            text.setSpan(new ImageSpan(linkIcon), match.start(), match.start() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new URLSpan(url), match.start(), match.start() + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
