/*
 * Declares one public static final int constant, which Java treats as a compile-time constant.
 */
package app.res.ids;

public final class ResourceIds {

    public static final int resourceId = 0x7f090605;
}
