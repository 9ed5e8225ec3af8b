/*
 * Lists daily update articles in RecyclerView rows on top of a native-ad list base class, and
 * forwards the base class's load-more callback to the caller. Each row shows the title, update
 * time, an optional view count, a bookmark state and a server image. Tapping the card opens the
 * detail screen and records a view. The bookmark toggles the favourite flag in the local database
 * and swaps in an updated model, and the share buttons pass the article to DynamicUrlCreator. A
 * bottom-reached callback fires when the last row is bound with a smaller id than the one last
 * reported.
 */
package app.subjects;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.OnCustomLoadMore;
import com.adssdk.adapter.NativeAdsListAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import latest.ncert.hindi.books.R;

import letest.ncertbooks.AppContainer;
import letest.ncertbooks.DailyUpdateFullDesActivity;
import letest.ncertbooks.model.DailyUpdatesModel;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;
import app.database.DailyUpdateDatabase;

public class UpdatesListAdapter
    extends NativeAdsListAdapter {
  private final ArrayList<DailyUpdatesModel> updates;
  private final Activity activity;
  private final DynamicUrlCreator urlCreator;
  private final BottomReachedListener bottomListener;
  private final LoadMoreListener loadMoreListener;
  /** The id of the last row that reached the bottom; each lower id at the bottom is reported. */
  private int lastId = Integer.MAX_VALUE;
  /**
   * Read once in the constructor.
   */
  private final boolean statsEnabled;
  private int layoutId;
  public UpdatesListAdapter(Activity activity,
      ArrayList<DailyUpdatesModel> updates,
      int layoutRes,
      final LoadMoreListener loadMoreListener,
      final BottomReachedListener bottomListener) {
    // The updates list goes to the base class as well, whose load-more hook calls loadMoreListener
    // only when one was given.
    super(activity, updates, com.mcq.R.layout.native_pager_ad_app_install,
        new OnCustomLoadMore() {
          @Override public void onLoadMore() {
            if (loadMoreListener != null) {
              loadMoreListener.onCustomLoadMore();
            }
          }
        });
    this.loadMoreListener = loadMoreListener;
    this.bottomListener = bottomListener;
    this.updates = updates;
    this.layoutId = layoutRes;
    this.activity = activity;
    statsEnabled = SupportUtil.isEnableStatsInCurrentFlavour(activity);
    // Created once and reused by both share buttons.
    urlCreator = new DynamicUrlCreator(activity);
  }
  /**
   * The delete runs through the database's callDBFunction, and the row is removed and the list
   * refreshed only if deleteUpdate returns true. The position used is the one captured when the
   * row was bound.
   */
  private void confirmDelete(final int position) {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
    builder.setTitle("Are you Sure");
    builder.setMessage(
        "Do you to want delete it ?");
    builder.setPositiveButton("OK",
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialogInterface,
              int i) {
            final DailyUpdateDatabase database =
                AppContainer.getInstance().getDatabase();
            database.callDBFunction(new Callable<Void>() {
              @Override public Void call() {
                if (database.deleteUpdate(
                    updates.get(position)
                        .getId())) {
                  updates.remove(position);
                  notifyDataSetChanged();
                }
                return null;
              }
            });
            dialogInterface.dismiss();
          }
        });
    builder.setNegativeButton("Cancel",
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialogInterface,
              int i) {
            dialogInterface.dismiss();
          }
        });
    builder.show();
  }
  @Override protected void onAbstractBindViewHolder(
      RecyclerView.ViewHolder holderBase, int position) {
    if (holderBase instanceof UpdateViewHolder) {
      UpdateViewHolder holder = (UpdateViewHolder)holderBase;
      holder.position = position;
      holder.titleText.setText(
          updates.get(position).getTitle());
      holder.categoryText.setText(
          updates.get(position).getUpdatedAt());
      // The view count row appears only when stats are on for this flavour and the count is
      // positive. Otherwise it is hidden, which also clears it on recycled rows.
      if (statsEnabled && updates.get(position).getViewCount() > 0) {
        holder.viewCountText.setText(activity.getString(
            R.string.views,
            updates.get(position).getViewCountFormatted()
        ));

        holder.viewCountLayout.setVisibility(View.VISIBLE);
      }
      else {
        holder.viewCountLayout.setVisibility(View.GONE);
      }
      // A fav of 1 shows the filled bookmark; any other value shows the empty one.
      int iconRes =
          updates.get(position).getFav() == 1 ? R.drawable.ic_bookmark_fill
              : R.drawable.ic_bookmark_non_fill;
      holder.bookmarkIcon.setImageResource(iconRes);
      // Removes "api/v7/" from the stored base URL and appends "uploads/images/" plus the image
      // name, so a base ending in api/v7/ points at the uploads folder one level up.
      String imageUrl = AppPreferences.getBaseUrl(
          AppContainer.getContext()).replace("api/v7/",
          "") + "uploads/images/" + updates.get(position).getImage();
      // The test image shows while loading and stays if loading fails.
      Picasso.get()
          .load(imageUrl)
          .placeholder(R.drawable.test_img)
          .error(R.drawable.test_img)
          .into(holder.imageView);
      holder.cardView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent =
              new Intent(activity, DailyUpdateFullDesActivity.class);
          // The detail screen receives the update id and category id under "id" and "cat_id".
          intent.putExtra("id", updates.get(position).getId());
          intent.putExtra("cat_id",updates.get(position).getCategory_id());
          // The shared-element transition on the image needs API 21; older devices start the
          // screen without it.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(activity,
                    holder.imageView,
                    activity.getString(R.string.transition_actionbar_title));
            activity.startActivity(intent, options.toBundle());
          }
          else {
            activity.startActivity(intent);
          }
          // The view is recorded after the screen is launched, keyed by the id as a string plus
          // the title.
          AppContainer.getInstance()
              .getStatsHelper()
              .updateViewCount(updates.get(position).getId() + "",
                  updates.get(position).getTitle());
        }
      });
      holder.bookmarkIcon.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Toggles between 1 and 0; any value other than 1 becomes 1.
          int fav = updates.get(position).getFav() == 1 ? 0 : 1;
          final DailyUpdateDatabase database =
              AppContainer.getInstance().getDatabase();
          database.callDBFunction(new Callable<Void>() {
            @Override public Void call() {
              // fav is effectively final, which lets the anonymous Callable read it.
              database.updateFavourite(fav,
                  updates.get(position).getId());
              return null;
            }
          });

          // The replacement carries over every field of the old model, with the new fav.
          DailyUpdatesModel model =new DailyUpdatesModel();
          model.setId(updates.get(position).getId());
          model.setCategory_id(updates.get(position).getCategory_id());
          model.setIsFav(fav);
          model.setTitle(updates.get(position).getTitle());
          model.setDescription(updates.get(position).getDescription());
          model.setUpdatedAt(updates.get(position).getUpdatedAt());
          model.setImage(updates.get(position).getImage());
          model.setViewCount(updates.get(position).getViewCount());

          // Removing and then inserting at the same index keeps the list order, and
          // notifyDataSetChanged rebinds so the icon shows the new state.
          updates.remove(position);
          updates.add(position,model);
          notifyDataSetChanged();
        }
      });
      holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Asks for confirmation first; note that the holder hides the delete icon when it is
          // created.
          confirmDelete(position);
        }
      });
      // For example, with ids from 50 down to 41, binding the last row (41) reports once and sets
      // lastId to 41. Rebinding that row reports nothing, and after more rows load, a last id of
      // 31 reports again.
      if (position == updates.size() - 1 && lastId > updates.get(position).getId()) {
        lastId = updates.get(position).getId();
        if (bottomListener != null) {
          bottomListener.onBottomReached();
        }
      }
    }
  }
  @Override protected RecyclerView.ViewHolder onAbstractCreateViewHolder(
      ViewGroup parent, int viewType) {
    LayoutInflater inflater =
        LayoutInflater.from(parent.getContext());
    // Inflates the caller's layoutRes, which must contain every view the holder looks up.
    View view = inflater.inflate(layoutId, parent, false);
    return new UpdateViewHolder(view);
  }
  public interface LoadMoreListener {
    void onCustomLoadMore();
  }
  public interface BottomReachedListener {
    void onBottomReached();
  }
  /**
   * Both share views send their clicks to onClick below, and the delete icon starts hidden.
   */
  public class UpdateViewHolder
      extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    private final View viewCountLayout;
    private TextView viewCountText;
    private ImageView deleteIcon;
    public int position;
    private TextView titleText;
    private TextView categoryText;
    private TextView dateText;
    private ImageView imageView;
    private ImageView bookmarkIcon;
    private ImageView shareIcon;
    private CardView cardView;
    public UpdateViewHolder(View itemView) {
      super(itemView);
      titleText = itemView.findViewById(
          R.id.tv_update_title);
      categoryText = itemView.findViewById(
          R.id.tv_update_category);
      dateText = itemView.findViewById(
          R.id.tv_update_date);
      imageView = itemView.findViewById(
          R.id.iv_update_image);
      bookmarkIcon = itemView.findViewById(
          R.id.iv_update_bookmark);
      shareIcon = itemView.findViewById(R.id.iv_update_share);
      itemView.findViewById(R.id.iv_update_share_whatsapp)
          .setOnClickListener(this);
      itemView.findViewById(R.id.iv_update_share)
          .setOnClickListener(this);
      deleteIcon = itemView.findViewById(R.id.iv_update_delete);
      deleteIcon.setVisibility(View.GONE);
      viewCountLayout = itemView.findViewById(R.id.ll_view_count);
      viewCountText = itemView.findViewById(com.adssdk.R.id.tv_view_count);
      cardView = itemView.findViewById(
          R.id.cardview1);
    }
    @Override public void onClick(View v) {
      // Guards against a stale position, for example after a row was deleted and the list shrank.
      if (updates == null || position >= updates.size()) {
        return;
      }
      DailyUpdatesModel model = updates.get(position);
      if (model != null) {
        switch (v.getId()) {
          case R.id.iv_update_share:
            // Html.fromHtml turns the title's markup into plain text; the last argument is true
            // only for the iv_update_share_whatsapp button.
            urlCreator.shareUpdatesArticleV1(activity, model.getId(),
                model.getCategory_id(), Html.fromHtml(model.getTitle()).toString(), false);
            break;
          case R.id.iv_update_share_whatsapp:
            urlCreator.shareUpdatesArticleV1(activity, model.getId(),
                model.getCategory_id(), Html.fromHtml(model.getTitle()).toString(), true);
            break;
        }
      }
    }
  }
}
