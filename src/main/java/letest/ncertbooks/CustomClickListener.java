/*
 * A single-method callback, so a caller can hand an adapter a lambda that takes the row index.
 */
package letest.ncertbooks;

/**
 * Reports a tap on a list row by its position.
 */
public interface CustomClickListener {
    void onCustomClick(int position);
}
