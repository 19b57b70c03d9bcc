/*
 * Converts between bytes and standard Base64 text using the 64-character alphabet with '='
 * padding. encode writes four characters for every three bytes and adds a space after every 15
 * groups. decodeTo skips whitespace between groups, so that output decodes again, and decode
 * collects the result into a byte array.
 */
package app.common;

import com.st.app.common.entity.MyRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base64编解码.
 */
public final class Base64 {

    /**
     * Base64的64个字符
     */
    public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * 根据Base64编码表获取字符的原数值
     *
     * @param srcChar 字符
     * @return int
     */
    @SuppressWarnings({"PMD.UselessParentheses"})
    public static int decodeChar(char srcChar) {
        // Maps a character back to its alphabet index, e.g. 'a' gives 26 + 0 = 26 and '5' gives 52
        // + 5 = 57; '=' counts as 0 so padded groups still combine, and any other character throws
        // MyRuntimeException.
        if (srcChar >= 'A' && srcChar <= 'Z') {
            return srcChar - 'A';
        }

        if (srcChar >= 'a' && srcChar <= 'z') {
            return 26 + srcChar - 'a';
        }

        if (srcChar >= '0' && srcChar <= '9') {
            return 52 + srcChar - '0';
        }

        switch (srcChar) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
            default:
                throw new MyRuntimeException("unexpected code: " + srcChar);
        }
    }


    /**
     * 解码Base64字符串
     *
     * @param encodedString Base64字符串
     * @param outputStream  output stream
     * @throws IOException IO异常
     */
    public static void decodeTo(String encodedString, ByteArrayOutputStream outputStream) throws IOException {
        int char4;
        int i;
        int char2;
        int char1;
        int char3;

        int len = encodedString.length();
        int index = 0;

        // Each pass decodes one group of four characters. Whitespace is skipped only before a
        // group, so a space inside a group reaches decodeChar and throws, and a last group shorter
        // than four characters makes charAt throw StringIndexOutOfBoundsException.
        while (true) {
            // 过滤空白字符
            while (index < len && encodedString.charAt(index) <= ' ') {
                index++;
            }

            if (index == len) {
                return;
            }

            // 读取第一个字符
            char1 = encodedString.charAt(index++);
            char1 = decodeChar((char) char1);

            // 读取第二个字符
            char2 = encodedString.charAt(index++);
            char2 = decodeChar((char) char2);

            // 读取第三个字符
            char3 = encodedString.charAt(index++);
            char3 = decodeChar((char) char3);

            // 读取第四个字符
            char4 = encodedString.charAt(index++);
            char4 = decodeChar((char) char4);

            // 将4个字符合成24位整数
            i = (char1 << 18) + (char2 << 12) + (char3 << 6) + char4;
            // 获取第一个字节
            char1 = (i >> 16) & 0xFF;

            outputStream.write(char1);
            // Example: "TQ==" gives values 19, 16, 0, 0, so i = 19<<18 + 16<<12 = 5046272 and the
            // first byte is 5046272 >> 16 = 77; the third character is '=', so decoding stops
            // after that one byte.
            if (encodedString.charAt(index - 2) == '=') {
                return;
            }

            // 获取第2个字节
            char2 = (i >> 8) & 0xFF;

            outputStream.write(char2);
            // A '=' only in the fourth position means the group holds two bytes, so the third byte
            // is not written.
            if (encodedString.charAt(index - 1) == '=') {
                return;
            }

            // 获取第3个字节
            char3 = (i >> 0) & 0xFF;

            outputStream.write(char3);
        }
    }

    /**
     * Base64解码
     *
     * @param encodedString Base64字符串
     * @return byte[]
     */
    public static byte[] decode(String encodedString) {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();

        try {
            // decodeTo's IOException is rethrown as MyRuntimeException; exceptions from decodeChar
            // and charAt pass through unchanged.
            decodeTo(encodedString, byteArray);
        } catch (IOException e) {
            throw new MyRuntimeException("解析错误");
        }

        byte[] arrayOfByte = byteArray.toByteArray();

        try {
            byteArray.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return arrayOfByte;
    }

    /**
     * Base64编码
     *
     * @param bytes 需要编码的字节数组
     * @return String
     */
    public static String encode(byte[] bytes) {
        int len = bytes.length;

        StringBuilder result = new StringBuilder((len * 3) / 2);

        // Full three-byte groups are encoded while at least three bytes remain. With 5 bytes, last
        // is 2, so one group is encoded and i ends at 3 = len - 2, which gives one padded group
        // with a single '='. An empty array runs no branch and gives an empty string.
        int last = len - 3;

        int i = 0;
        // 每输出15组后插入一个空格
        int wordsofline = 0;
        while (i <= last) {
            int d = ((bytes[i] & 0xff) << 16) | ((bytes[i + 1] & 0xff) << 8) | (bytes[i + 2] & 0xff);
            result.append(ALPHABET[(d >> 18) & 0x3f]);
            result.append(ALPHABET[(d >> 12) & 0x3f]);
            result.append(ALPHABET[(d >> 6) & 0x3f]);
            result.append(ALPHABET[d & 0x3f]);
            i += 3;

            wordsofline++;
            // The space follows every fifteenth group even when it is the last one, so a 45-byte
            // input ends with a trailing space.
            if (wordsofline >= 15) {
                wordsofline = 0;
                result.append(" ");
            }
        }

        // 处理剩余的1或2个字节
        if (i == len - 2) {
            int d = ((bytes[i] & 0xff) << 16) | ((bytes[i + 1] & 0xff) << 8);
            result.append(ALPHABET[(d >> 18) & 0x3f]);
            result.append(ALPHABET[(d >> 12) & 0x3f]);
            result.append(ALPHABET[(d >> 6) & 0x3f]);
            result.append("=");
        } else if (i == len - 1) {
            int d = ((bytes[i] & 0xff) << 16);
            result.append(ALPHABET[(d >> 18) & 0x3f]);
            result.append(ALPHABET[(d >> 12) & 0x3f]);
            result.append("=");
            result.append("=");
        }
        return result.toString();
    }
}
