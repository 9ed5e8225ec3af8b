/*
 * Holds the numeric item types stored in the history table's item_type column and used by the
 * filter, the adapter and PDF recording. hasRowCount picks the types whose rows show an open
 * count.
 */
package w8;

/**
 * The item types of the history list.
 */
public final class ItemTypes {
    public static final int PDF = 2;
    public static final int MCQ = 3;
    public static final int ARTICLE = 5;
    public static final int VIDEO = 6;

    /**
     * Rows of these types count how often the item was opened; an MCQ test is not reopened from
     * the history.
     */
    public static boolean hasRowCount(int itemType) {
        // True for PDF, article and video; false for MCQ and for any other number.
        return itemType == PDF || itemType == ARTICLE || itemType == VIDEO;
    }
}
