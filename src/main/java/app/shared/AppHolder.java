/*
 * Holds a shared HexEncoder, built once in the static initializer with an anonymous HexAlphabet.
 */
package app.shared;

import java.util.regex.Pattern;

import util.codec.HexAlphabet;
import util.hex.HexEncoder;

public final class AppHolder {
	public static final HexEncoder hex;

	static {
		Pattern.compile("\\$\\d+$");
		new ThreadLocal<>();
		hex = new HexEncoder(new HexAlphabet() {
		});
	}
}
