/*
 * Declares three public static final int constants, which Java treats as compile-time constants.
 */
package n7;

public final class StringIds {

    public static final int   firstStringId = 0x7f120077;
    public static final int    secondStringId = 0x7f120078;
    public static final int    thirdStringId = 0x7f1201ed;
}
