/*
 * Parses chat message text for a leading quote marked by "[Reply]". It also turns the inline tags
 * "[Matches]", "[Dates]" and "[Me]" into bold blue clickable words. getQuote and getRealMsg split
 * a message at the quote marker. getString first strips the quote with getRealMsg, then scans for
 * tags, replacing each with its bare word and recording where that word landed in the shared
 * operations list. It then attaches spans at those recorded offsets, and each clickable word posts
 * a BaseEvent with code 1, 2 or 3 on the default greenrobot EventBus.
 */
package com.melbedex.lovestruckpremium.chat.holder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import com.melbedex.lovestruckpremium.event.BaseEvent;
public class ChatUtil {

    static ClickableSpan clickableSpan_match = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {

            EventBus.getDefault().post(new BaseEvent(1));
        }
    };

    static ClickableSpan clickableSpan_date = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {

            EventBus.getDefault().post(new BaseEvent(2));
        }
    };
    static ClickableSpan clickableSpan_me = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {

            EventBus.getDefault().post(new BaseEvent(3));
        }
    };
    static ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);
    static URLSpan linkDemoSpan = new URLSpan("http://www.baidu.com") {
        @Override
        public void onClick(View widget) {
        }
    };

    /**
     * Marker that separates a quoted passage, which comes before it, from the actual message,
     * which comes after it.
     */
    public static String QuoteTag = "[Reply]";
    static String matchTag = "[Matches]";
    /**
     * Regex form of matchTag with escaped brackets, because replaceFirst treats its first argument
     * as a regular expression and an unescaped "[Matches]" would be read as a character class.
     */
    static String matchTagRe = "\\[Matches\\]";
    /**
     * Visible word left in place of "[Matches]"; its length sets the length of the spans applied
     * over it.
     */
    static String match = "Matches";

    /**
     * Escaped for the same reason as matchTagRe.
     */
    static String dateTagRe = "\\[Dates\\]";

    static String dateTag = "[Dates]";

    static String date = "Dates";

    static String meTag = "[Me]";
    static String meTagRe = "\\[Me\\]";
    static String me = "Me";

    /**
     * Every tag starts with this bracket, so getString only has to inspect the text from one
     * bracket to the next.
     */
    static String tag = "[";
    static StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

    /**
     * Scratch list reused by getString. Each entry is a tag followed by the decimal offset of its
     * replacement word, e.g. "[Dates]7". The list is shared between calls, which is why getString
     * is synchronized.
     */
    static List<String> operations = new ArrayList<>();

    /**
     * Returns the text before the first "[Reply]", e.g. "hi[Reply]there" gives "hi". Returns null
     * for null text, for text without the marker, and when the marker sits at offset 0, so an
     * empty quote is reported as null rather than "".
     */
    public static String getQuote(String text) {
        if (text != null) {
            if (text.contains(QuoteTag)) {
                int i = text.indexOf(QuoteTag);
                if (i > 0) {
                    return text.substring(0, i);
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Returns what follows the first "[Reply]", e.g. "hi[Reply]there" gives "there". Text without
     * the marker, or with it at offset 0, comes back unchanged with the marker included. The text
     * must not be null.
     */
    public static String getRealMsg(String text) {
        if (text.contains(QuoteTag)) {
            int i = text.indexOf(QuoteTag);
            if (i > 0) {
                return text.substring(i + QuoteTag.length());
            } else {
                return text;
            }
        } else {
            return text;
        }
    }

    /**
     * Builds the display string for a message. Empty or null text gives an empty SpannableString;
     * otherwise the quote is dropped and each recognised tag becomes a bold blue clickable word,
     * while unrecognised brackets stay as they are.
     */
    public synchronized static SpannableString getString(String text) {
        if (TextUtils.isEmpty(text)) return new SpannableString("");

        // 先把引用去掉
        text = getRealMsg(text);

        // Clears entries left by the previous call, since recorded offsets are only valid for the
        // text built in this call.
        operations.clear();
        int startIndex = 0;
        while (text.indexOf(tag, startIndex) >= 0) {
            int i = text.indexOf(tag, startIndex);
            // Resumes the search after this bracket so an unrecognised "[" is not found again,
            // which would repeat the loop on the same position forever.
            startIndex = i + 1;
            // The length check keeps substring from running past the end when a bracket sits near
            // the end of the text.
            if (text.length() >= i + matchTag.length() && text.substring(i, i + matchTag.length()).equals(matchTag)) {
                // replaceFirst hits the tag at i because every earlier tag of this kind has
                // already been replaced. Offsets are taken in the progressively shortened text, so
                // they match the final string: "[Me] and [Dates]" becomes "Me and [Dates]" with
                // "[Me]0", then "Me and Dates" with "[Dates]7".
                text = text.replaceFirst(matchTagRe, match);
                operations.add(matchTag + i);
            } else if (text.length() >= i + dateTag.length() && text.substring(i, i + dateTag.length()).equals(dateTag)) {
                text = text.replaceFirst(dateTagRe, date);
                operations.add(dateTag + i);
            } else if (text.length() >= i + meTag.length() && text.substring(i, i + meTag.length()).equals(meTag)) {
                text = text.replaceFirst(meTagRe, me);
                operations.add(meTag + i);
            }
        }

        // Spans can only be set once the text is final, since every replacement shifts the
        // characters after it.
        SpannableString ssb = new SpannableString(text);

        for (String op : operations) {
            if (op.startsWith(matchTag)) {

                // Fresh span objects are made per occurrence, because setting a span object that
                // is already attached moves it instead of adding another; shared instances would
                // leave only the last word styled.
                ClickableSpan clickableSpan_match = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                        EventBus.getDefault().post(new BaseEvent(1));
                    }
                };
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);

                // Stripping the tag prefix recovers the offset, e.g. "[Matches]12" gives 12, and
                // the spans then cover the seven characters of "Matches".
                int index = Integer.valueOf(op.replace(matchTag, ""));
                ssb.setSpan(clickableSpan_match, index, index + match.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(foregroundColorSpan, index, index + match.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(boldSpan, index, index + match.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (op.startsWith(dateTag)) {

                ClickableSpan clickableSpan_date = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                        EventBus.getDefault().post(new BaseEvent(2));
                    }
                };

                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);

                // Same scheme as the match case, spanning the five characters of "Dates"; a click
                // posts code 2.
                int index = Integer.valueOf(op.replace(dateTag, ""));
                ssb.setSpan(clickableSpan_date, index, index + date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(foregroundColorSpan, index, index + date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(boldSpan, index, index + date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (op.startsWith(meTag)) {

                ClickableSpan clickableSpan_me = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                        EventBus.getDefault().post(new BaseEvent(3));
                    }
                };

                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);

                // Spans the two characters of "Me"; a click posts code 3.
                int index = Integer.valueOf(op.replace(meTag, ""));
                ssb.setSpan(clickableSpan_me, index, index + me.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(foregroundColorSpan, index, index + me.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(boldSpan, index, index + me.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ssb;
    }

}
