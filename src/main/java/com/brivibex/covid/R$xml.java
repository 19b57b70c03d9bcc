/*
 * Holds one int resource ID for an XML resource, and the class cannot be instantiated.
 */
package com.brivibex.covid;

public final class R$xml {
    public static final int jz_network_security_config = 2132082689;

    private R$xml() {
    }
}
