/*
 * Declares two public static final int constants, which Java treats as compile-time constants.
 */
package n7;

public final class LayoutIds {

    public static final int firstLayoutId = 0x7f0c0078;

    public static final int secondLayoutId = 0x7f0c0079;
}
