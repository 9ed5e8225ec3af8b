/*
 * Inflates one page per quote from a list that the caller refills in place. Because the pages are
 * rebuilt on every data change, instantiateItem runs again. When it builds the last page, it asks
 * the listener for more quotes at most once for each list size.
 */
package app.subjects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import latest.ncert.hindi.books.R;
import letest.ncertbooks.model.QuoteData;

/**
 * One page per quote (text and author). Reaching the last page asks the listener for more, once
 * per list size.
 */
public class QuotePagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<QuoteData> quotes;
    private final OnQuoteClickListener listener;
    /**
     * Holds the list size at which load-more last fired. It starts at -1, so a list of any size
     * can fire once.
     */
    private int loadMoreSize = -1;

    public QuotePagerAdapter(Context context, ArrayList<QuoteData> quotes, OnQuoteClickListener listener) {
        this.context = context;
        this.quotes = quotes;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    /**
     * The list is refilled in place, so every page is rebuilt on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_quote, container, false);
        QuoteData quote = quotes.get(position);
        ((TextView) page.findViewById(R.id.tv_quote)).setText(quote.getQuote());
        ((TextView) page.findViewById(R.id.tv_quote_author)).setText(quote.getAuthor());
        // The page must be added to the container and returned, because isViewFromObject matches a
        // view only to itself.
        container.addView(page);
        // With 10 quotes, building page 9 fires once and stores 10. Revisiting page 9 does nothing
        // until the list grows, for example to 20. If a fetch adds nothing, the size stays the
        // same and no further request is made.
        if (position == quotes.size() - 1 && loadMoreSize != quotes.size() && listener != null) {
            loadMoreSize = quotes.size();
            listener.onCustomLoadMore();
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnQuoteClickListener {
        void onCustomLoadMore();
    }
}
