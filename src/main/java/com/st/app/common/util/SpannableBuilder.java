/*
 * Turns plain text into a SpannableStringBuilder styled by a list of SpannableTextBean entries,
 * each holding a map from style keys to values. buildSpannable styles the first literal occurrence
 * of each bean's target text, while buildSpannableRange applies every bean to one range the caller
 * gives. In both, each key present adds one span, each value is cast to the type that span needs,
 * and a "textStyleClick" key adds a SpannableUrl that reports the bean's list index through the
 * listener.
 */
package com.st.app.common.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;

import com.st.app.common.R;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.SpannableTextBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpannableBuilder {

    /**
     * 自定义SpannableString
     */
    public static SpannableStringBuilder buildSpannable(Context context, String content,
                                                        ArrayList<SpannableTextBean> richTextBeans,
                                                        SpannableUrl.SpanClickListener listener){
        // Matching runs on content itself, so the offsets found index this builder directly.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        for (int i = 0;i < richTextBeans.size();i++){
            SpannableTextBean bean = richTextBeans.get(i);
            // The target text is matched literally, so characters like '.', '(' or '+' match
            // themselves. Only the first match is styled.
            Pattern pattern = Pattern.compile(bean.getTargetText(), Pattern.LITERAL);
            // Example: in "Price (USD)" the target "(USD)" gives start 6 and end 11, where a regex
            // would read the parentheses as a group.
            Matcher matcher = pattern.matcher(content);
            // 未匹配到时默认作用于第一个字符
            int start = 0, end = 1;
            // The fallback range of 0 to 1 needs content of at least one character.
            if (matcher.find()){
                start = matcher.start();
                end = matcher.end();
            }
            HashMap<String,Object> richTextMap = bean.getRichTextMap();
            // The map holds Objects, so this value must be an Integer; any other type throws
            // ClassCastException at the cast.
            if (richTextMap.containsKey("textColor")){
                //字体颜色
                int textColor = (int) richTextMap.get("textColor");
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking on
                // the style.
                builder.setSpan(new ForegroundColorSpan(textColor),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (richTextMap.containsKey("textSize")){
                //字体大小
                int textSize = (int) richTextMap.get("textSize");
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // Converts sp to pixels, rounding to nearest: 15 at scaledDensity 1.5 gives 22.5 +
                // 0.5 = 23.
                textSize = (int) (textSize * dm.scaledDensity + 0.5f);
                builder.setSpan(new AbsoluteSizeSpan(textSize),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Only the key's presence counts; its value is never read, and the same goes for
            // textSubscript.
            if (richTextMap.containsKey("textDeleteLine")){
                //字体删除线
                builder.setSpan(new StrikethroughSpan(),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (richTextMap.containsKey("textBackground")){
                //文字背景色
                int textBackground = (int)richTextMap.get("textBackground");
                builder.setSpan(new BackgroundColorSpan(textBackground),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The value must be a boxed Float; a Double stored in the map fails the cast.
            if (richTextMap.containsKey("textScale")){
                //缩放倍数
                float textScale = (float)richTextMap.get("textScale");
                builder.setSpan(new ScaleXSpan(textScale),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (richTextMap.containsKey("textSubscript")){
                //字体底标
                builder.setSpan(new SubscriptSpan(),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (richTextMap.containsKey("textFontType")){
                //字体样式
                String textFontType = (String) richTextMap.get("textFontType");
                // TypefaceSpan takes a font family name.
                builder.setSpan(new TypefaceSpan(textFontType),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (richTextMap.containsKey("textStyleType")){
                //字体样式2
                int textStyleType = (int) richTextMap.get("textStyleType");   //例如字体加粗、倾斜
                // The value is a Typeface style constant passed straight to StyleSpan.
                builder.setSpan(new StyleSpan(textStyleType),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (richTextMap.containsKey("textStyleClick")){
                //字体设置可点击
                int color;
                // The click span reuses textColor when given, so the link and its
                // ForegroundColorSpan share one color; otherwise the main_blue resource is used.
                if (richTextMap.containsKey("textColor")){
                    color = (int) richTextMap.get("textColor");
                }else {
                    color = context.getResources().getColor(R.color.main_blue);
                }
                String textStyleClick = (String) richTextMap.get("textStyleClick");
                // The key's string becomes the span's URL and i its position, so the listener
                // learns which bean was tapped; with a null listener a tap does nothing.
                builder.setSpan(new SpannableUrl(textStyleClick,color,i,listener),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * 自定义SpannableString，所有样式作用于 start 到 end 范围
     */
    public static SpannableStringBuilder buildSpannableRange(BaseApplication context, String content, int start, int end,
                                                             ArrayList<SpannableTextBean> richTextBeans) {
        // The target text is ignored here: every bean styles the same start to end range, so spans
        // from later beans stack on earlier ones, and the range must lie within content or setSpan
        // throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        for (int i = 0; i < richTextBeans.size(); i++) {
            SpannableTextBean bean = richTextBeans.get(i);
            HashMap<String, Object> richTextMap = bean.getRichTextMap();
            if (richTextMap.containsKey("textColor")) {
                //字体颜色
                int textColor = (int) richTextMap.get("textColor");
                builder.setSpan(new ForegroundColorSpan(textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (richTextMap.containsKey("textSize")) {
                //字体大小
                int textSize = (int) richTextMap.get("textSize");
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // The same sp-to-pixel rounding as in buildSpannable.
                textSize = (int) (textSize * dm.scaledDensity + 0.5f);
                builder.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (richTextMap.containsKey("textDeleteLine")) {
                //字体删除线
                builder.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (richTextMap.containsKey("textBackground")) {
                //文字背景色
                int textBackground = (int) richTextMap.get("textBackground");
                builder.setSpan(new BackgroundColorSpan(textBackground), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (richTextMap.containsKey("textScale")) {
                //缩放倍数
                float textScale = (float) richTextMap.get("textScale");
                builder.setSpan(new ScaleXSpan(textScale), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (richTextMap.containsKey("textSubscript")) {
                //字体底标
                builder.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (richTextMap.containsKey("textFontType")) {
                //字体样式
                String textFontType = (String) richTextMap.get("textFontType");
                builder.setSpan(new TypefaceSpan(textFontType), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (richTextMap.containsKey("textStyleType")) {
                //字体样式2
                int textStyleType = (int) richTextMap.get("textStyleType");   //例如字体加粗、倾斜
                builder.setSpan(new StyleSpan(textStyleType), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (richTextMap.containsKey("textStyleClick")) {
                //字体设置可点击
                int color;
                if (richTextMap.containsKey("textColor")) {
                    color = (int) richTextMap.get("textColor");
                } else {
                    // The same color fallback as in buildSpannable.
                    color = context.getResources().getColor(R.color.main_blue);
                }
                String textStyleClick = (String) richTextMap.get("textStyleClick");
                // No listener is passed, so these click spans only draw their color and ignore
                // taps.
                builder.setSpan(new SpannableUrl(textStyleClick, color, i, null), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
