/*
 * Result code constants; the class cannot be instantiated.
 */
package com.brivibex.bp.util;

public class ResultCode {
    public static final int RESULT_CODE_ORGAN_SELECT = 2001;

    private ResultCode() {
        throw new IllegalStateException("ResultCode class");
    }

}
