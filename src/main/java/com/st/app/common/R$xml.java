/*
 * Holds one static final int identifier, inlined into each class that reads it.
 */
package com.st.app.common;

public final class R$xml {
  public static final int jz_network_security_config = 0x7f150001;

  private R$xml() {}
}
