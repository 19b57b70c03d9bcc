/*
 * Groups text-field input filters, parsing of hex text frames, date helpers and thin wrappers over
 * shared helpers. The public filterXxx methods forward to private checkXxx ones. The getXxx,
 * loginNameFilter and inputLetterNumber methods hand these back as InputFilter method references,
 * so an EditText drops a whole insertion when the check returns "" and keeps it when it returns
 * null. Frame helpers cut fixed character ranges out of hex strings, test the "ff88" prefix and a
 * two-character type at chars 6–8, and parse fields in base 16. The class holds no mutable state.
 */
package com.brivibex.bp.util;

import android.annotation.SuppressLint;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.brivibex.bp.R;

import app.common.LogUtils;
import com.st.app.common.CommonConstant;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * textview 验证工具
 */
@SuppressWarnings("ALL")
public class CommonUtils {
    private static final String TIME_FORMAT = "yyyy-MM-dd";
    /**
     * This is also the length cap in getInputFilters; an eleven-digit number is what
     * isCurrentPhoneNumer's pattern accepts.
     */
    public static final int PHONE_MAX_LENGTH = 11;
    public static final int ID_CARD_MAX_LENGTH = 18;

    private CommonUtils() {
    }

    public static CharSequence filterDisallowChinese(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return checkDisallowChinese(source, start, end, dest, dstart, dend);
    }


    public static String addOneDay(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(formatter.parse(time));
            c.add(Calendar.DAY_OF_YEAR, -1);
        } catch (ParseException e) {
            // If parsing fails the calendar keeps the current moment, so the current date is
            // formatted and returned instead of an error.
            LogUtils.e(e.getMessage());
        }
        return formatter.format(c.getTime());
    }

    /**
     * 过滤字母
     */
    public static CharSequence filterDisallowLetter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return checkDisallowLetter(source, start, end, dest, dstart, dend);
    }

    /**
     * Turns a signed byte into 0–255: (byte) 0x90 is -112 and comes back as 144.
     */
    public static int byteInt(byte b) {
        return b & 0xFF;
    }

    public static CharSequence filterEmojiSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return checkEmojiSpecialChars(source, start, end, dest, dstart, dend);
    }

    public static CharSequence filterLetterNumber(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return checkLetterNumber(source, start, end, dest, dstart, dend);
    }

    /**
     * Keeps only the date part of "yyyy-MM-dd HH:mm:ss" text. Empty input, or text that doesn't
     * start in that form, gives "".
     */
    public static String decodeDate(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date time = null;
        try {
            time = dateFormat.parse(data);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            data = dateFormat.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        return data;
    }

    /**
     * time chooses whether the result keeps hours, minutes and seconds. The result is null when
     * date is empty or any of the parse steps fails.
     */
    public static String decodeDateFormat(String date, boolean time) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
        SimpleDateFormat sf = null;
        Date dt = null;
        SimpleDateFormat sdf = null;
        try {
            dt = df.parse(date);
            sf = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK);
            Date d = sf.parse(dt.toString());
            if (time) {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            } else {
                sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            }
            return sdf.format(d);
        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
        }
        return null;
    }

    public static CharSequence filterSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return checkSpecialChars(source, start, end, dest, dstart, dend);
    }

    /**
     * 只允许字母和汉字
     */
    public static CharSequence filterPatientName(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return checkPatientName(source, start, end, dest, dstart, dend);
    }

    public static float formatTime(float time) {
        // Divides by 60 without rounding, so 90 gives 1.5.
        return time / 60;
    }

    /**
     * 过滤数字
     */
    public static CharSequence filterDisallowNumber(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return checkDisallowNumber(source, start, end, dest, dstart, dend);
    }

    /**
     * 添加患者名字过滤器
     */
    public static InputFilter getAddPatientNameFilters() {
        // The method reference fits because InputFilter has a single filter method with this exact
        // parameter list.
        return CommonUtils::filterPatientName;
    }

    /**
     * Returns "0" unless the frame has at least 40 characters and type "87" at chars 6–8. Chars
     * 34–38 are read as a 16-bit hex value, returned as decimal text (the callers hand it on as
     * text).
     */
    public static String getBatteryValue(String data) {
        // Chars 6–8 are cut before the length test, so data needs at least 8 characters or
        // substring throws.
        String sub = data.substring(6, 8);
        if (data.length() < 40 || !"87".equals(sub))
            return "0";
        sub = data.substring(34, 38);
        // The four hex characters form the value, so for example "0E10" parses to 3600 and is
        // returned as "3600".
        int rawData = Integer.parseInt(sub, 16);
        return String.valueOf(rawData);
    }

    /**
     * Only 12-character strings qualify: the result is the last two characters (10–12) and the
     * type is the four before them (6–10). Other lengths give null.
     */
    public static String getCertificationResult(String str) {
        if (str.length() == 12) {
            return str.substring(10, 12);
        }
        return null;
    }

    public static String getCertificationType(String str) {
        if (str.length() == 12) {
            return str.substring(6, 10);
        }
        return null;
    }

    public static String getDateString(Calendar c) {
        int y = c.get(Calendar.YEAR);
        int mm = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, hence mm + 1; month and day are zero padded to two digits.
        return String.format(Locale.getDefault(), "%d-%02d-%02d", y, mm + 1, d);
    }

    public static InputFilter getDisallowChinese() {
        return CommonUtils::filterDisallowChinese;
    }

    public static InputFilter getDisallowLetter() {
        return CommonUtils::filterDisallowLetter;
    }

    public static InputFilter getDisallowNumber() {
        return CommonUtils::filterDisallowNumber;
    }

    public static InputFilter getEditTextInhibitInputSpeChat() {
        return CommonUtils::filterSpecialChars;
    }

    public static InputFilter getEmjTextSpeChat() {
        return CommonUtils::filterEmojiSpecialChars;
    }

    /**
     * Reads str as two-hex-digit fields and appends each as a decimal number after a "20" prefix,
     * padding values below 10 to two digits; a field 0C adds "12" and 05 adds "05". str needs an
     * even length, or the last substring runs past the end and throws.
     */
    public static String getHistoryDate(String str) {
        StringBuilder stringBuilder = new StringBuilder("20");
        int index = 0;
        while (index < str.length()) {
            int next = index + 2;
            long value = Long.parseLong(str.substring(index, next), 16);
            if (value < 10)
                stringBuilder.append("0").append(value);
            else
                stringBuilder.append(value);
            index = next;
        }
        return stringBuilder.toString();
    }

    public static long getHistoryDateTime(String data) {
        // Needs more than 22 characters. The 12 hex digits at 10–22 are at most 48 bits, so they
        // fit in a long; shorter data gives 0.
        if (data.length() > 22) {
            String str = getHistoryStr(data);
            return Long.parseLong(str, 16);
        }
        return 0;
    }

    public static String getHistoryStr(String data) {
        // 取出时间
        return data.substring(10, 22);
    }

    public static int getHistoryTime(String str) {

        String substring = str.substring(16, 18);
        String substring2 = str.substring(18, 20);
        String substring3 = str.substring(20, 22);
        // Seconds since midnight from hex hour, minute and second bytes at chars 16–18, 18–20 and
        // 20–22. For example 0A, 1E and 05 give 36000 + 1800 + 5 = 37805.
        int i = 3600 * Integer.parseInt(substring, 16);
        return (i + (Integer.parseInt(substring2, 16) * 60)) + Integer.parseInt(substring3, 16);
    }

    /**
     * Splits the value by 60 into a leading count with "h " and a remainder with "min". 125 gives
     * "2h 5min", 45 gives "45min", and 120 gives "2h " with its trailing space.
     */
    public static String getHourAndMin(int seconds) {
        StringBuilder sb = new StringBuilder();
        int hour = seconds / 60;
        int min = seconds % 60;
        if (hour == 0) {
            sb.append(min).append("min");
        } else {
            sb.append(hour).append("h ");
            if (min != 0) {
                sb.append(min).append("min");
            }
        }
        return sb.toString();
    }

    public static InputFilter[] getInputFilters() {
        InputFilter inhibitSpeChat = getEditTextInhibitInputSpeChat();
        // Android applies filters in array order: the emoji check first, then special characters,
        // then the 11-character cap.
        return new InputFilter[]{getEmjTextSpeChat(), inhibitSpeChat, new InputFilter.LengthFilter(PHONE_MAX_LENGTH)};
    }

    /**
     * Needs at least 34 characters and returns the four hex characters at 30–34 unparsed, next to
     * getSectorNumber's 26–30.
     */
    public static String getLineNumber(String data) {
        return data.substring(30, 34);
    }

    public static String getNumFromString(String string) {
        if (TextUtils.isEmpty(string))
            return null;
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(string);
        // Removes every non-digit, so "a1-2 b3" becomes "123"; text with no digits yields ""
        // rather than null.
        string = matcher.replaceAll("");
        // 去除首尾空格
        return string.trim();
    }

    public static int getPressure(String data) {
        // Needs more than 26 characters. Chars 24–26 are one hex byte, so the result is 0–255;
        // shorter data gives 0.
        if (data.length() > 26) {
            String realPressure = data.substring(24, 26);
            return Integer.parseInt(realPressure, 16);
        }
        return 0;
    }

    public static String getRealDate(String data) {
        // 取出时间
        return data.substring(8, 14);
    }

    /**
     * Same arithmetic as getHistoryTime, but the hour, minute and second bytes sit two characters
     * earlier, at 14–16, 16–18 and 18–20.
     */
    public static int getRealTime(String str) {

        String substring = str.substring(14, 16);
        String substring2 = str.substring(16, 18);
        String substring3 = str.substring(18, 20);
        int i = 3600 * Integer.parseInt(substring, 16);
        return (i + (Integer.parseInt(substring2, 16) * 60)) + Integer.parseInt(substring3, 16);
    }

    public static String getSectorNumber(String data) {
        return data.substring(26, 30);
    }

    public static int getWeek(String pTime) {

        int Week = 0;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
        }
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Unparseable text leaves
        // the calendar at now, so today's weekday comes back.
        Week = c.get(Calendar.DAY_OF_WEEK);


        return Week;
    }

    public static CharSequence filterLoginName(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return checkLoginName(source, start, end, dest, dstart, dend);

    }

    public static String historyRecordDate(String data) {
        return data.substring(18, 30);
    }

    public static String historyTransformStatus(String data) {
        // 取出数据状态
        return data.substring(8, 10);
    }

    /**
     * Positions 0 and 1 both give "00:00". Otherwise position − 1 is split into minutes and
     * seconds, so 61 gives "01:00" and 125 gives "02:04"; minutes above 99 print with three
     * digits.
     */
    public static String index2ShortTime(int position) {
        StringBuilder timeText = new StringBuilder();
        if (position == 0) {
            return "00:00";
        }
        int mins = (position - 1) / 60;
        if (mins < 10) {
            timeText.append(0);
        }
        timeText.append(mins).append(":");
        int sec = (position - 1) % 60;
        if (sec < 10) {
            timeText.append(0);
        }
        timeText.append(sec);
        return timeText.toString();
    }

    /**
     * @param maxTime 往前推的天数，eg：4，则为 time 之前 4 天的时间
     * @param time    现在的时间
     */
    public static String index2Time(Date time, int maxTime) {
        long a = time.getTime();
        long b = time.getTime();
        // 24L makes the product a long, so large day counts don't overflow int: 30 days is
        // 2,592,000,000 ms, beyond Integer.MAX_VALUE.
        long c = maxTime * 24L * 60 * 60 * 1000;
        // Debug log of the original and shifted millisecond values; the returned text is computed
        // again the same way on the next line.
        Log.d("TEST", "   data:   " + a + "     new:       " + (b - c) + "    time  " + LogUtils.formatDate(new Date(time.getTime() - (maxTime * 24L * 60 * 60 * 1000))));
        return LogUtils.formatDate(new Date(time.getTime() - (maxTime * 24L * 60 * 60 * 1000)));

    }

    /**
     * Null or empty text.
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Password and account text as the user centre expects it: AES (ECB, PKCS5 padding) under the
     * unified-login key, Base64 encoded.
     */
    public static String encrypt(String text) {
        return crypt(Cipher.ENCRYPT_MODE, CommonConstant.ENCRYPT_KEY_UNIFIED_LOGIN, text);
    }

    /**
     * Reverses the monitor server's encryption of a response body (AES under the monitor key,
     * Base64); "" when the text can't be decrypted.
     */
    public static String decode(String text) {
        return crypt(Cipher.DECRYPT_MODE, CommonConstant.ENCRYPT_KEY_MONITOR, text);
    }

    /**
     * The key is the first 16 UTF-8 bytes of the key text, zero padded.
     */
    private static String crypt(int mode, String key, String text) {
        try {
            // ECB takes no IV, so the same key and text always encrypt to the same output.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return app.common.Base64.encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            // Decryption runs the steps in reverse: Base64 text to bytes, then decrypt, then read
            // as UTF-8.
            return new String(cipher.doFinal(app.common.Base64.decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return "";
        }
    }

    public static InputFilter inputLetterNumber() {
        return CommonUtils::filterLetterNumber;
    }

    public static boolean isCertificationCommand(String data) {
        String sub = data.substring(6, 8);
        // Type "20" at chars 6–8; unlike the other frame checks, this one doesn't test the "ff88"
        // prefix.
        return "20".equals(sub);
    }

    public static boolean isCurrentPhoneNumer(String text) {
        // Eleven digits: a 1, then a second digit from 2 to 9, then nine more.
        Pattern pattern = Pattern.compile("^1(2|3|4|5|6|7|8|9)\\d{9}$");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    public static boolean isCurrentVerify(String text) {
        // Exactly four digits.
        Pattern pattern = Pattern.compile("^\\d{4}$");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * Matches real-time frames (type 87) whose command at chars 20–22 is "01"; isNormalMode is the
     * same test with "03". data needs at least 22 characters.
     */
    public static boolean isDebugMode(String data) {
        String type = data.substring(6, 8);
        String cmd = data.substring(20, 22);
        return data.startsWith("ff88") && "87".equals(type) && "01".equals(cmd);
    }

    public static boolean isHistoryData(String data) {
        String sub = data.substring(6, 8);
        // 88 ，历史数据
        return data.startsWith("ff88") && "88".equals(sub);
    }

    public static boolean isIDCard(String str) {

        // Only the first 17 characters must be digits; the 18th isn't checked, so a trailing X
        // passes. str needs at least 17 characters.
        return isNumber(str.substring(0, 17));

    }

    /**
     * Accepts six two-digit hex pairs whose five separators are all colons or all dashes; mixed
     * separators fail. The anchors make find() act as a full match.
     */
    public static boolean isMacAdress(String str) {
        // 判断mac地址
        Pattern p = Pattern
                .compile("^((([a-fA-F0-9]{2}:){5})|(([a-fA-F0-9]{2}-){5}))[a-fA-F0-9]{2}$");
        Matcher m = p.matcher(str);

        return m.find();
    }

    public static boolean isMatchCorner(String a) {
        // Accepts 0, or a number from 1 to 999 without leading zeros, with an optional point and
        // up to two decimals. "12.5" and "0." pass; "1000", "05" and "0.123" fail.
        Pattern pattern = Pattern.compile("^(([1-9][0-9]{0,2}){1}(\\.[0-9]{0,2})?$)|(^0(\\.\\d{0,2})?)$");
        Matcher matcher = pattern.matcher(a);
        return matcher.find();
    }

    public static boolean isNormalMode(String data) {
        String type = data.substring(6, 8);
        String cmd = data.substring(20, 22);
        return  data.startsWith("ff88") && "87".equals(type) && "03".equals(cmd);
    }

    public static boolean isNumber(String str) {
        if (str.length() > 0) {
            // With the empty case handled above, matches() on [0-9]* means every character is an
            // ASCII digit.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(str);
            return isNum.matches();
        } else {
            return false;
        }
    }

    public static boolean isRamData(String data) {
        String type = data.substring(6, 8);
        // 89，Ram数据
        return data.startsWith("ff88") && "89".equals(type);
    }

    public static boolean isRealTimeTransform(String data) {
        String type = data.substring(6, 8);
        // Any type-87 frame with the prefix, including the debug-mode and normal-mode ones.
        return data.startsWith("ff88") && "87".equals(type);
    }

    public static boolean isSwitchSetFailed(String data) {
        // Whole-frame comparison: only this exact lower-case string counts.
        return data.equals("ff8802220121");
    }

    public static boolean isSwitchSetSuccess(String data) {
        return data.equals("ff8802220020");
    }

    public static boolean isToday(String data) {
        String nowStr = getHistoryStr(data);
        // 获取当前 的时间
        Calendar pre = Calendar.getInstance();
        String preStr = "" + pre.get(Calendar.YEAR) + (pre.get(Calendar.MONTH) + 1) + pre.get(Calendar.DAY_OF_MONTH);
        return nowStr.equals(preStr);
    }

    private static CharSequence checkLoginName(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Allows ASCII letters and digits, CJK ideographs U+4E00–U+9FA5, space and hyphen. The
        // whole source is tested, not just start..end, and any other character drops the entire
        // insertion and shows a toast.
        String speChat = "[^a-zA-Z0-9\u4E00-\u9FA5 \\-]";
        Pattern pattern = Pattern.compile(speChat);
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            BpToastUtils.showToast(R.string.bp_do_not_support_emoji_or_special_characters);
            return "";
        } else {
            return null;
        }
    }

    private static CharSequence checkPatientName(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Letters and CJK ideographs only; digits, spaces and punctuation drop the insertion
        // without a message.
        String speChat = "[^a-zA-Z\u4E00-\u9FA5]";
        Pattern pattern = Pattern.compile(speChat);
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            return "";
        } else {
            return null;
        }
    }

    private static CharSequence checkDisallowChinese(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String speChat = "[\u4E00-\u9FA5]";
        Pattern pattern = Pattern.compile(speChat);
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            return "";
        } else {
            return null;
        }
    }

    private static CharSequence checkDisallowLetter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String speChat = "[a-zA-Z]";
        Pattern pattern = Pattern.compile(speChat);
        Matcher matcher = pattern.matcher(source.toString());

        if (matcher.find()) {
            return "";
        } else {
            return null;
        }
    }

    private static CharSequence checkDisallowNumber(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String speChat = "[0-9]";
        Pattern pattern = Pattern.compile(speChat);
        Matcher matcher = pattern.matcher(source.toString());

        if (matcher.find()) {
            // Unlike the letter and Chinese checks, this one tells the user why the input was
            // refused.
            BpToastUtils.showToast(R.string.bp_can_not_input_number);
            return "";
        } else {
            return null;
        }
    }

    private static CharSequence checkSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Covers ASCII and full-width punctuation plus a space.
        String speChat = "[`~!@#$%^&*()-+=|{}':;',\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？ ]";
        Pattern pattern = Pattern.compile(speChat);
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            return "";
        } else {
            return null;
        }
    }

    private static CharSequence checkEmojiSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Unlike the regex checks, only the inserted range start..end is scanned, and one matching
        // character drops the whole insertion.
        for (int i = start; i < end; i++) {
            int type = Character.getType(source.charAt(i));
            // 19: Character.SURROGATE，28: Character.OTHER_SYMBOL，即表情符号
            if (type == byteInt((byte) 19) || type == byteInt((byte) 28)) {
                return "";
            }
        }
        return null;
    }

    private static CharSequence checkLetterNumber(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Letters and digits only.
        String speChat = "[^a-zA-Z0-9]";
        Pattern pattern = Pattern.compile(speChat);
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            return "";
        } else {
            return null;
        }
    }

    public static InputFilter loginNameFilter() {
        return CommonUtils::filterLoginName;
    }

    public static String replaceDate(String date) {
        if (TextUtils.isEmpty(date))
            return "";
        // Swaps every "-" for "/"; empty input gives "" rather than null.
        date = date.replace("-", "/");
        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public static String subDateTime(String time) {
        if (TextUtils.isEmpty(time))
            return null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String s = null;
        try {
            Date date = formatter.parse(time);
            if (date != null)
                s = formatter.format(date);
        } catch (ParseException e) {
            LogUtils.e(e.getMessage());
        }
        return s;

    }

    // ------------------------------------------------------------------ shared with the other modules

    /** Text that holds something: not null, not empty and not the JSON "null". */
    public static boolean isNotEmpty(String text) {
        return LogUtils.isNotEmpty(text);
    }

    /** Digits only (at least one). */
    public static boolean isNumeric(String text) {
        return LogUtils.isNumeric(text);
    }

    /** The user-centre password rule: 6 to 16 letters and digits with at least one of each. */
    public static boolean isPasswordValid(String password) {
        return LogUtils.isValidPassword(password);
    }

    /** A password as the user centre expects it (see encrypt). */
    public static String encryptPassword(String password) {
        return encrypt(password);
    }

    /** The XOR check byte of a recorder frame, as two lower-case hex digits. */
    public static String checksum(String hex) {
        return LogUtils.xorChecksum(hex);
    }

    public static String calcChecksum(String hex) {
        return LogUtils.xorChecksum(hex);
    }

    /** The current time in the given pattern. */
    public static String formatNow(String pattern) {
        return LogUtils.formatNow(pattern);
    }

    /** A date and time as "yyyy-MM-dd HH:mm". */
    public static String formatDateTimeMinutes(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /** Appends the parts to the builder and returns the whole text. */
    public static String concat(StringBuilder builder, Object first, Object second) {
        return LogUtils.concat(builder, first, second);
    }

    /** The element fromEnd places from the end of the list: 1 is the last. */
    public static Object getElement(java.util.List<?> list, int fromEnd) {
        // A fromEnd of 0, or one greater than the size, throws IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    /** The bytes of a hex string, two digits a byte. */
    public static byte[] hexToBytes(String hex) {
        return androidx.activity.j_2.j0(hex);
    }

    /** Asks the user to let the app run without battery optimisation (the system's own screen). */
    @SuppressLint("BatteryLife")
    public static void requestIgnoreBatteryOptimizations(android.app.Activity activity) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The "package:" URI names this app as the one the system screen asks about.
        intent.setData(android.net.Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LogUtils.e(e.getMessage());
        }
    }

    /** True while the device has a connected network. */
    public static boolean isNetworkAvailable(android.content.Context context) {
        return LogUtils.isNetworkAvailable(context);
    }

    // Preferences, stored with the app's other settings (app.common.PrefsUtil).

    public static String getString(android.content.Context context, String key, String def) {
        return app.common.PrefsUtil.getString2(context, key, def);
    }

    public static void putString(android.content.Context context, String key, String value) {
        app.common.PrefsUtil.putString(context, key, value);
    }

    public static void putBoolean(android.content.Context context, String key, boolean value) {
        app.common.PrefsUtil.putBoolean(context, key, value);
    }

    // Logging.

    /** A line for the app's log file (CertainLog), as androidx.activity.j_2.o0. */
    public static void writeLog(String message) {
        androidx.activity.j_2.o0(message);
    }

    public static void logDebug(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d("CommonUtils", String.valueOf(message));
    }

    // MD5 digests, 32 lower-case hex digits.

    /** The MD5 of the file; "" when it can't be read. */
    public static String md5(java.io.File file) {
        return LogUtils.digest(file);
    }

    public static String md5OfFile(java.io.File file) {
        return LogUtils.digest(file);
    }

    public static String fileMd5(java.io.File file) {
        return LogUtils.digest(file);
    }

    /** The MD5 of the text's UTF-8 bytes. */
    public static String md5(String text) {
        try {
            return md5OfString(text);
        } catch (java.security.NoSuchAlgorithmException e) {
            LogUtils.e(e.getMessage());
            return "";
        }
    }

    public static String md5OfString(String text) throws java.security.NoSuchAlgorithmException {
        java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
        return toHex(md.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The MD5 of a file given by path or content: URI (read through the context's resolver). */
    public static String md5OfPath(android.content.Context context, String path)
            throws java.io.IOException, java.security.NoSuchAlgorithmException {
        java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
        // A content resolver can return null for a URI. Try-with-resources skips closing a null
        // resource, so the check below turns that case into FileNotFoundException.
        try (java.io.InputStream in = path.startsWith("content:")
                ? context.getContentResolver().openInputStream(android.net.Uri.parse(path))
                : new java.io.FileInputStream(path)) {
            if (in == null) {
                throw new java.io.FileNotFoundException(path);
            }
            // The file is read in 8 KB chunks, so a large file is never held in memory whole.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
        }
        return toHex(md.digest());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF keeps each byte in 0–255, so it prints as exactly two digits; a
            // 16-byte MD5 digest gives 32.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
