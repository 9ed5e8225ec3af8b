/*
 * Binds a list of category models to RecyclerView rows by filling in the onAbstract create and
 * bind methods of a native-ad list base class. Each row shows the trimmed category name and one of
 * three things: a coloured initial badge, a bundled image resource, or a remote image loaded by
 * Picasso. Row clicks report the adapter position saved at bind time to a listener supplied by the
 * caller.
 */
package app.subjects;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.R;
import com.adssdk.adapter.NativeAdsListAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

import letest.ncertbooks.model.CategoryBeanData;
import letest.ncertbooks.utils.SupportUtil;

/**
 * Adapter for category list.
 */

public class CategoryListAdapter extends NativeAdsListAdapter {
  /**
   * This same list object goes to the base constructor, and the bind method reads from it with the
   * position it receives.
   */
  private ArrayList<CategoryBeanData> categories;
  private CategoryClickListener clickListener;
  /**
   * The caller chooses this layout, so it must contain the item_cat_tv, tv_cat_back and
   * item_cat_iv views that the holder looks up.
   */
  private int itemLayoutId;
  /**
   * When true, rows show a text initial on a random badge colour in place of an image.
   */
  private boolean showInitials = false;
  /**
   * Hex strings handed to Color.parseColor for the initial badge background.
   */
  private String[] badgeColors = {"#add68a", "#64c195",
  "#73bd40", "#03a45e", "#569834", "#00864b",
  "#417729", "#006c3b", "#7dcf51", "#00c26e"};
  public CategoryListAdapter(ArrayList<CategoryBeanData> categories,
      CategoryClickListener clickListener, int itemLayoutId,
      Activity activity) {
    // The base class gets the native ad card layout and no load-more callback.
    super(activity, categories, R.layout.ads_native_unified_card, null);
    this.categories = categories;
    this.clickListener = clickListener;
    this.itemLayoutId = itemLayoutId;
  }
  /**
   * Returns the first character of the first space-separated word. For example, "Science Part 2"
   * splits to "Science" and yields "S"; a name with no space yields its own first character.
   */
  private String getFilterString(String name){
    String[] s = name.split(" ");
    if (name.contains(" ")) {
      name = s[0];
    }
    return name.charAt(0)+"";
  }
  /**
   * nextInt(badgeColors.length - 1) returns 0 to 8, so the index is always inside badgeColors.
   */
  private int getRandomNum(){
    return new Random().nextInt(badgeColors.length - 1);
  }
  @Override protected void onAbstractBindViewHolder(
      RecyclerView.ViewHolder holder, int position) {
    // Rows of other holder types are left untouched here.
    if (holder instanceof CategoryViewHolder) {
      final CategoryViewHolder categoryHolder =
          (CategoryViewHolder)holder;
      CategoryBeanData categoryBean = categories.get(position);
      // Saved so the click handler can report which item was tapped.
      categoryHolder.position = position;
      // Initialize category name
      if (!SupportUtil.isEmptyOrNull(categoryBean.getCategoryName())) {
        categoryHolder.nameText.setText(
            categoryBean.getCategoryName().trim());
      } else {
        categoryHolder.nameText.setText("");
      }
      // Initialize category image
      if (showInitials){
          categoryHolder.imageView.setVisibility(View.GONE);
          categoryHolder.initialText.setVisibility(View.VISIBLE);
          categoryHolder.initialText.setBackgroundColor(Color.parseColor(badgeColors[getRandomNum()]));
          categoryHolder.initialText.setText(getFilterString(categoryBean.getCategoryName()));
      }
      else if (SupportUtil.isEmptyOrNull(categoryBean.getImageUrl())) {
        categoryHolder.imageView.setImageResource(
            categoryBean.getCategoryImage());
      } else {
        // Picasso shows the placeholder until the remote image has loaded into the row's
        // ImageView.
        Picasso.get()
            .load(categoryBean.getImageUrl())
            .placeholder(com.mcq.R.drawable.exam_place_holder)
            .into(categoryHolder.imageView);
      }
    }
  }
  @Override protected RecyclerView.ViewHolder onAbstractCreateViewHolder(
      ViewGroup parent, int viewType) {
    LayoutInflater inflater =
        LayoutInflater.from(parent.getContext());
    // attachToRoot is false because the RecyclerView adds the row view itself.
    View view = inflater.inflate(
        itemLayoutId, parent, false);
    return new CategoryViewHolder(
        view, clickListener);
  }
  /**
   * Receives the adapter position of the tapped row.
   */
  public interface CategoryClickListener {
    void onCustomItemClick(final int position);
  }
  static class PlainViewHolder extends RecyclerView.ViewHolder {
    public PlainViewHolder(View itemView) {
      super(itemView);
    }
  }
  /**
   * An inner holder for one row; its position field is rewritten on every bind.
   */
  class CategoryViewHolder extends PlainViewHolder
      implements View.OnClickListener {
    TextView nameText;
    TextView initialText;
    ImageView imageView;
    int position;
    CategoryClickListener listener;
    public CategoryViewHolder(View view,
        CategoryClickListener listener) {
      super(view);
      this.listener = listener;
      nameText = view.findViewById(
          latest.ncert.hindi.books.R.id.item_cat_tv);
      initialText = view.findViewById(latest.ncert.hindi.books.R.id.tv_cat_back);
      imageView = view.findViewById(
          latest.ncert.hindi.books.R.id.item_cat_iv);
      view.setOnClickListener(this);
    }
    /**
     * Reports the position from the most recent bind rather than looking it up again.
     */
    @Override public void onClick(View view) {
      listener.onCustomItemClick(position);
    }
  }
}
