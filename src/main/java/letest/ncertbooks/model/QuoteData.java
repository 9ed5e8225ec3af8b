/*
 * Immutable quote built by NetworkUtil.fetchHomeQuotes from the server's id, quote and author
 * fields before they are saved.
 */
package letest.ncertbooks.model;

/**
 * A quote of the home pager.
 */
public class QuoteData {
    private final int id;
    private final String quote;
    private final String author;

    public QuoteData(int id, String quote, String author) {
        this.id = id;
        this.quote = quote;
        this.author = author;
    }

    public int getId() { return id; }

    public String getQuote() { return quote; }

    public String getAuthor() { return author; }
}
