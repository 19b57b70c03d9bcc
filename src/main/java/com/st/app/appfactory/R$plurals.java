/*
 * One plurals resource ID, at index 0 of type 0x10.
 */
package com.st.app.appfactory;

/**
 * 复数字符串资源 ID
 */
public final class R$plurals {
    public static final int mtrl_badge_content_description = 0x7f100000;

    private R$plurals() {}
}
