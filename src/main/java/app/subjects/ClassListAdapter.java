/*
 * Shows class entries as RecyclerView rows, each with a title and a circular badge whose look
 * depends on layoutType. Type 2 shows the title without its prefix on a random colour, type 3
 * strips "Year ", type 1 puts the text over a book drawable, and any other value hides the badge.
 * A board design flag, read once from AppStyle, selects the board row layout and rewrites
 * Roman-numeral class titles inside the list itself. Items with id -10 become empty spacer rows. A
 * row click goes to the class listener and, once a positive parent id is set, to the tab listener
 * with that id.
 */
package app.subjects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Random;

import latest.ncert.hindi.books.R;

import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.AppStyle;

/**
 * Class list adapter.
 */
public class ClassListAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Fixed at construction; it decides the inflated layout, the circle text colour and whether
   * titles are normalized.
   */
  private final boolean isBoardDesign;
  private String subtitle;
  /**
   * Badge colours for layout types 2 and 3, parsed with Color.parseColor.
   */
  private String[] colors = {"#13c4a5", "#10a4b8",
      "#8a63b3", "#3b5295", "#fdbd57",
      "#f6624e", "#e7486b", "#9c4274"};
  private ArrayList<ClassModel> classes;
  private int layoutType;
  private Activity activity;
  private ClassClickListener classClickListener;
  private TabClickListener tabClickListener;
  private int textColor;
  private boolean isCompact;
  /**
   * Same as the full constructor with no subtitle, so headText keeps its inflated text.
   */
  public ClassListAdapter(ArrayList<ClassModel> classes, Activity activity,
      ClassClickListener classClickListener, int layoutType,
      boolean isCompact) {
    this(classes, activity, classClickListener, layoutType, isCompact, null);
  }
  /**
   * Maps exact Roman-numeral titles to digits; for example, "Class IX" becomes "Class 9". Any
   * other title, such as "Class ix" or "Class IX A", comes back unchanged.
   */
  private String normalizeClassTitle(String title) {
    switch (title) {
      case "Class I":
        return "Class 1";
      case "Class II":
        return "Class 2";
      case "Class III":
        return "Class 3";
      case "Class IV":
        return "Class 4";
      case "Class V":
        return "Class 5";
      case "Class VI":
        return "Class 6";
      case "Class VII":
        return "Class 7";
      case "Class VIII":
        return "Class 8";
      case "Class IX":
        return "Class 9";
      case "Class X":
        return "Class 10";
      case "Class XI":
        return "Class 11";
      case "Class XII":
        return "Class 12";
      default:
        return title;
    }
  }
  /**
   * The D.T. ED prefix is checked before the Devanagari one, and a null or unmatched title falls
   * back to "Class ". For example, "D.T. ED - 1" gives "D.T. ED - ".
   */
  private String getClassPrefix(String title) {
    if (title != null) {
      if (title.contains("D.T. ED - ")) {
        return "D.T. ED - ";
      }
      else if (title.contains("कक्षा ")) {
        return "कक्षा ";
      }
    }
    return "Class ";
  }
  /**
   * API 21 and above use the theme-aware getDrawable; older versions use the single-argument form.
   */
  private Drawable getBookDrawable() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //noinspection deprecation
      return activity.getResources().getDrawable(R.drawable.books,
          activity.getTheme());
    }
    else {
      //noinspection deprecation
      return activity.getResources().getDrawable(R.drawable.books);
    }
  }
  public ClassListAdapter(ArrayList<ClassModel> classes, Activity activity,
                          ClassClickListener classClickListener, int layoutType,
                          boolean isCompact, String subtitle) {
    this.classes = classes;
    this.activity = activity;
    this.classClickListener = classClickListener;
    this.layoutType = layoutType;
    this.isCompact = isCompact;
    this.subtitle = subtitle;
    isBoardDesign = AppStyle.isStateBoardResultDesign();
    // If the colour lookup throws, textColor keeps its default of 0 and the error is only printed.
    try {
      textColor = ContextCompat.getColor(activity, com.adssdk.R.color.themeTextColor);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Created on first use, then shared by every row that goes through the non-digit title branch of
   * the bind method; the margins are 10 pixels on each side.
   */
  private LinearLayout.LayoutParams gridParams;
  private LinearLayout.LayoutParams getItemParams() {
    if (gridParams == null) {
      gridParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      gridParams.setMargins(10, 10, 10, 10);
    }
    return gridParams;
  }
  @Override public int getItemCount() {
    return classes.size();
  }
  /**
   * An item with id -10 becomes view type 2, an empty spacer row. Every other item is type 1.
   */
  @Override public int getItemViewType(int position) {
    return classes != null && classes.size() > position
        && classes.get(position).getId() == -10 ? 2 : 1;
  }
  public void setTabClickListener(TabClickListener tabClickListener) {
    this.tabClickListener = tabClickListener;
  }
  /**
   * Stays 0 until setParentId is called; clicks reach the tab listener only while it is above 0.
   */
  private int parentId;
  public void setParentId (int id) {
    parentId = id;
  }
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holderSuper,
      @SuppressLint("RecyclerView") int position) {
    // Spacer rows are EmptyViewHolder instances and need no binding.
    if (holderSuper instanceof ClassViewHolder) {
      ClassViewHolder holder = (ClassViewHolder)holderSuper;

      // Stored for the click handler.
      holder.position = position;

      // Non-compact rows hide the class icon, and their circle text is black on the board design
      // and white otherwise.
      if (!isCompact) {
        holder.classIcon.setVisibility(View.GONE);
        if (isBoardDesign) {
          holder.circleText.setTextColor(Color.BLACK);
        }
        else {
          holder.circleText.setTextColor(Color.WHITE);
        }
      }

      // If showing background show initials and coloured background
      if (layoutType == 2) {
        // For example, "Class 7" loses its "Class " prefix and shows "7". The badge background
        // must be a GradientDrawable for the cast to work, and its colour is picked again on every
        // bind.
        holder.circleText.setText(removePrefix(
            classes.get(position).getTitle(),
            getClassPrefix(classes.get(position).getTitle())));
        GradientDrawable drawable = (GradientDrawable)
            holder.circleBackground.getBackground();
        drawable.setColor(Color.parseColor(colors[getRandomNum()]));
      }
      // Show the year number with a coloured background
      else if (layoutType == 3) {
        // For example, "Year 2" shows "2".
        holder.circleText.setText(removePrefix(
            classes.get(position).getTitle(), "Year "));
        GradientDrawable drawable = (GradientDrawable)
            holder.circleBackground.getBackground();
        drawable.setColor(Color.parseColor(colors[getRandomNum()]));
      }
      // show a book in background
      else if (layoutType == 1) {
        // Replaces the badge background with the book drawable and colours the text with the
        // primary dark colour.
        holder.circleBackground.setBackground(getBookDrawable());
        holder.circleText.setTextColor(
            activity.getResources().getColor(com.mcq.R.color.colorPrimaryDark));
        holder.circleText.setText(removePrefix(
            classes.get(position).getTitle(),
            getClassPrefix(classes.get(position).getTitle())));
      }
      else {

        //No need for background
        holder.circleBackground.setVisibility(View.GONE);
      }

      // The normalized title is written back into the model, so it lasts across binds. The badge
      // text above was already set from the old title: "Class IX" gives badge "IX" in layout type
      // 2 while the title reads "Class 9", unless the branch below replaces it.
      if (isBoardDesign) {
        classes.get(position).setTitle(
            normalizeClassTitle(classes.get(position).getTitle()));
      }

      // Set title
      holder.titleText.setText(classes.get(position).getTitle());

      // When titleImage exists and the title has any non-digit, the badge text is rebuilt from the
      // current title, overriding what was set above. For example, "Class 9" gives "9" in
      // textColor, and the title becomes 16sp with the shared wrap-content params. A digits-only
      // title such as "9" shows titleImage instead.
      if (!TextUtils.isDigitsOnly(classes.get(position).getTitle())
          && holder.titleImage != null) {
        holder.titleImage.setVisibility(View.GONE);
        holder.circleText.setText(
            removePrefix(
                classes.get(position).getTitle(), getClassPrefix(
                    classes.get(position).getTitle())));
        holder.circleText.setTextColor(textColor);
        holder.circleText.setVisibility(View.VISIBLE);
        holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        holder.titleText.setLayoutParams(getItemParams());
      }
      else if (holder.titleImage != null) {
        holder.titleImage.setVisibility(View.VISIBLE);
      }
      // headText is only found in some layouts, hence the null check; an empty subtitle leaves it
      // as inflated.
      if (holder.headText != null && !TextUtils.isEmpty(subtitle)) {
        holder.headText.setText("" + subtitle);
      }
    }
  }
  @Override public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    // Type 1 rows use the board layout when the board design is on; spacer rows get a bare
    // RelativeLayout.
    if (viewType == 1) {
      if (isBoardDesign) {
        return new ClassViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_classes_board_deisgn, parent, false));
      }

      return new ClassViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.list_classes, parent, false));
    }
    else {
      return new EmptyViewHolder(new RelativeLayout(parent.getContext()));
    }
  }
  /**
   * nextInt(colors.length - 1) returns 0 to 6, so the index is always inside colors.
   */
  private int getRandomNum() {

    return new Random().nextInt(colors.length - 1);
  }

  /**
   * String.replace removes every occurrence, not only a leading one; for example, "Class 10" with
   * "Class " gives "10".
   */
  private String removePrefix(String classTitle,String subPrefixText) {
    return classTitle.replace(subPrefixText,"");
  }
  public interface TabClickListener {
    void onTabClicked(int position, int parentId);
  }
  public interface ClassClickListener {
    void onCustomClick(int position);
  }
  /**
   * findViewById returns null for views a layout lacks, which is why the bind method checks
   * titleImage and headText.
   */
  public class ClassViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    public int position;
    private View circleBackground;
    private TextView titleText;
    private TextView circleText;
    private TextView headText;
    public ImageView titleImage;
    public ImageView classIcon;
    public ClassViewHolder(View itemView) {
      super(itemView);
      circleText = itemView.findViewById(
          R.id.tv_class_circle_text);
      titleText = itemView.findViewById(
          R.id.tv_class_text);
      headText = itemView.findViewById(
          R.id.tv_title_head);
      titleImage = itemView.findViewById(
          gk.mokerlib.paid.R.id.iv_title);
      circleBackground = itemView.findViewById(
          R.id.ll_circle_color);
      classIcon = itemView.findViewById(
          R.id.iv_class_icon);
      itemView.setOnClickListener(this);
    }
    /**
     * Both listeners can fire for one click; the tab listener also needs a positive parentId.
     */
    @Override public void onClick(View v) {
      if (classClickListener != null) {
        classClickListener.onCustomClick(position);
      }
      if (tabClickListener != null && parentId > 0) {
        tabClickListener.onTabClicked(position, parentId);
      }
    }
  }
  /**
   * Holds the bare RelativeLayout used for spacer rows.
   */
  class EmptyViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout container;
    public EmptyViewHolder(View itemView) {
      super(itemView);
      container = (RelativeLayout)itemView;
    }
  }
}
