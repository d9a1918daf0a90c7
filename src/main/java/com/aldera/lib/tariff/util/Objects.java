/*
 * Static null-check helpers: firstNotNull returns first when non-null, else second, throwing
 * NullPointerException with the message when both are null.
 */
package com.aldera.lib.tariff.util;

public class Objects {
	
	private Objects() {
	}
	
	public static <V> V firstNotNull(V first, V second, String message) {
		if (first != null) {
			return first;
		}
		return requireNotNull(second, message);
	}
	
	public static <V> V requireNotNull(V value, String message) {
		return java.util.Objects.requireNonNull(value, message);
	}

}
