/*
 * Holds one shared Whitelist reached through getInstance. isKnown tests membership in a set that
 * starts empty. isDisabled returns false, and each allows… method returns true for every argument.
 * stripMarker removes every occurrence of the string that XorCodec.xorToString yields from its
 * input.
 */
package filter;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.util2.XorCodec;

public class Whitelist {

    private static final Whitelist INSTANCE = new Whitelist();

    private static final int FLAG_A = 0x1;
    private static final int FLAG_B = 0x2;

    private final Set<String> allowed = new HashSet<>();

    private Whitelist() {}

    public static Whitelist getInstance() {
        return INSTANCE;
    }

    /**
     * A null value throws NullPointerException.
     */
    public static String stripMarker(String value) {
        return value.replace(XorCodec.xorToString(new byte[]{}, ""), "");
    }

    public boolean isKnown(String value) {
        return allowed.contains(value);
    }

    public boolean isDisabled() {
        return false;
    }

    public boolean allowsPair(String name, String value) {
        return true;
    }

    public boolean allowsValue(String name, String value) {
        return true;
    }

    public boolean allowsParams(String name, Map<String, Object> params) {
        return true;
    }

    public boolean allowsCode(String name, int code) {
        return true;
    }
}
