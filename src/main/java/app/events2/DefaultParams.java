/*
 * A HashMap from String to Object whose constructor seeds its entries, each key and each value
 * produced by XorCodec.xorToString.
 */
package app.events2;

import java.util.HashMap;

import app.util2.XorCodec;

final class DefaultParams extends HashMap<String, Object> {
	DefaultParams() {
		this.put(XorCodec.xorToString(new byte[] {},""), XorCodec.xorToString(new byte[] {},""));
		this.put(XorCodec.xorToString(new byte[] {},""), XorCodec.xorToString(new byte[] {},""));
	}
}
