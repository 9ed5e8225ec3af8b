/*
 * Holds two new-book category ids and the ids of subjects that nest subjects.
 */
package letest.ncertbooks.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed category ids of the app.
 */
public class Constants {

    public static final int NCERT_HINDI_NEW_BOOK_Id_2023_2024 = 31566;
    public static final int NCERT_HINDI_NEW_BOOK_Id_2022_2023 = 28687;

    /** Subjects that hold subjects of their own (they open a nested subject list). */
    public static List<Integer> getSubjects() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove ids.
        return Arrays.asList(6501, 6502);
    }
}
