/*
 * Feeds subject models to a RecyclerView through NativeAdsListAdapter, which calls
 * onAbstractCreateViewHolder and onAbstractBindViewHolder. When showClasses is set, rows are
 * class-grid circles. Otherwise they are subject cards whose layout and controls depend on the
 * self-study design and on viewType, where 3 adds viewer buttons and delete or download icons. For
 * search, resetSubjects fills allSubjects as the master copy, and SubjectFilter rewrites subjects
 * in place; that list is the same one handed to the base class. setSearchQuery supplies the words
 * coloured in titles. Taps open a PDF, open a description, or go to the click and delete
 * listeners.
 */
package app.subjects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.adssdk.OnCustomLoadMore;
import com.adssdk.R;
import com.adssdk.adapter.NativeAdsListAdapter;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import letest.ncertbooks.AppContainer;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.model.SubjectModel;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

public class SubjectListAdapter extends NativeAdsListAdapter {

    // shows view counts when stats are enabled in the current flavour
    private final boolean statsEnabled;
    /**
     * The self-study and JEE/NEET design flags are read once in the constructor and steer both
     * layout choice and colouring.
     */
    private final boolean selfStudy;
    private final boolean jeeNeetDesign;

    private Response.Status<Boolean> statusCallback;
    private OnSubjectClickListener itemClickListener;
    private OnSubjectDeleteListener deleteListener;

    /**
     * subjects is the displayed list, shared by reference with the base adapter. allSubjects is a
     * separate master list, empty until resetSubjects is called.
     */
    private ArrayList<SubjectModel> subjects;
    private ArrayList<SubjectModel> allSubjects;
    private Activity activity;

    /**
     * This is read when a row is bound and again when a row's background is tapped, so changing it
     * without a rebind still reroutes background taps.
     */
    boolean selectionMode = false;

    /**
     * viewType 3 marks the book list: viewer-choice buttons, delete or download icons, and
     * full-width cards.
     */
    private int viewType;

    private String pdfCategory;
    private SubjectFilter filter = new SubjectFilter();
    private String subjectKey;
    private String searchQuery = "";
    private boolean showClasses = false;
    private String[] colorPalette = new String[]{"#13c4a5", "#10a4b8", "#8a63b3", "#3b5295", "#fdbd57", "#f6624e", "#e7486b", "#9c4274"};

    public SubjectListAdapter(Activity activity, ArrayList<SubjectModel> subjects, int viewType, OnSubjectClickListener itemClickListener, String subjectKey, String pdfCategory, OnCustomLoadMore loadMore) {
        // The same list object is stored below and given to the base class, so in-place changes
        // made by the filter are seen by both.
        super(activity, subjects, R.layout.ads_native_unified_card, loadMore);
        this.subjects = subjects;
        this.allSubjects = new ArrayList<>();
        this.activity = activity;
        this.viewType = viewType;
        this.itemClickListener = itemClickListener;
        this.subjectKey = subjectKey;
        this.pdfCategory = pdfCategory;
        this.statsEnabled = SupportUtil.isEnableStatsInCurrentFlavour(activity);
        this.selfStudy = AppStyle.isApplySelfStudyDesign(activity);
        this.jeeNeetDesign = AppStyle.isJeeNeetDesign(activity);
    }

    public SubjectListAdapter(Activity activity, ArrayList<SubjectModel> subjects, int viewType, OnSubjectClickListener itemClickListener, String subjectKey, String pdfCategory) {
        // Builds the adapter with no load-more callback.
        this(activity, subjects, viewType, itemClickListener, subjectKey, pdfCategory, null);
    }

    /**
     * A new colour is drawn on every bind, so a recycled row can change colour when it scrolls
     * back into view. The bound colorPalette.length - 1 gives indexes 0 to 6 of colorPalette.
     */
    private int getRandomNum() {
        return new Random().nextInt(colorPalette.length - 1);
    }

    /**
     * The prefixes are checked in order and the first one found wins. A null title or a title with
     * none of them falls back to "Class ".
     */
    private String getClassPrefix(String title) {
        if (title != null) {
            if (title.contains("D.T. ED - ")) return "D.T. ED - ";
            if (title.contains("\u0915\u0915\u094d\u0937\u093e ")) return "\u0915\u0915\u094d\u0937\u093e ";
        }
        return "Class ";
    }

    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemCount() {
        // This returns the displayed list's size, so it follows whatever the last filter result
        // published.
        return subjects.size();
    }

    /**
     * This is read only when view holders are created, so it must be set before the list is laid
     * out to take effect.
     */
    public void setShowClasses(boolean showClasses) {
        this.showClasses = showClasses;
    }

    public void setStatusCallback(Response.Status<Boolean> statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * For subject cards, each of counter, class name, colour, card background, icon, view count
     * and viewer buttons is set on every bind in both branches. This stops a recycled row from
     * keeping another item's state. The holder's position is stored so its click handlers act on
     * the item it currently shows.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (subjects == null) return;

        if (holder instanceof SubjectViewHolder) {
            SubjectViewHolder subjectViewHolder = (SubjectViewHolder) holder;
            subjectViewHolder.position = position;
            if (subjects.get(position).getCounter() != null) {
                // The string concatenation turns the counter object into text. A null counter
                // blanks the circle.
                subjectViewHolder.circleText.setText("" + subjects.get(position).getCounter());
            } else {
                subjectViewHolder.circleText.setText("");
            }


            // The plain title is set first because highlightMatches builds its spannable from this
            // text, so span indexes line up with the title.
            subjectViewHolder.titleText.setText(subjects.get(position).getTitle());
            highlightMatches(subjectViewHolder, subjects.get(position).getTitle());

            if (subjects.get(position).getClassName().equalsIgnoreCase("")) {
                if (subjectViewHolder.classNameText != null) {
                    subjectViewHolder.classNameText.setVisibility(View.GONE);
                    subjectViewHolder.classNameBar.setVisibility(View.GONE);
                }
            } else {
                // For example, class name "Class 10" and subject name "Science" give "Class 10 .
                // Science".
                subjectViewHolder.classNameText.setText(subjects.get(position).getClassName() + " . " + subjects.get(position).getSubjectName());
                subjectViewHolder.classNameText.setVisibility(View.VISIBLE);
                subjectViewHolder.classNameBar.setVisibility(View.VISIBLE);
            }

            // Backgrounds are cast to GradientDrawable. The catch keeps binding going if a
            // layout's background is another drawable type or a palette entry fails to parse.
            try {
                if (selfStudy) {
                    if (jeeNeetDesign) {
                        // In the JEE/NEET design the plain background colour is replaced instead
                        // of recolouring a shape drawable.
                        subjectViewHolder.circleColor.setBackgroundColor(Color.parseColor(colorPalette[getRandomNum()]));
                    } else {
                        ((GradientDrawable) subjectViewHolder.circleColor.getBackground()).setColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                    }
                } else {
                    ((GradientDrawable) subjectViewHolder.circleColor.getBackground()).setColor(Color.parseColor(colorPalette[getRandomNum()]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Downloaded items get the downloaded card colour. In the book list outside selection
            // mode they show a delete icon that taps can reach. In self-study, the other book-list
            // cases show a non-clickable download icon as a marker. Everywhere else the icon is
            // hidden.
            if (subjects.get(position).getisDownloaded()) {
                subjectViewHolder.cardView.setCardBackgroundColor(activity.getResources().getColor(latest.ncert.hindi.books.R.color.themeDownloadedList));

                if (!selectionMode && viewType == 3) {
                    subjectViewHolder.deleteButton.setVisibility(View.VISIBLE);
                    if (selfStudy) {
                        subjectViewHolder.deleteButton.setImageResource(latest.ncert.hindi.books.R.drawable.ic_books_delete);
                        subjectViewHolder.deleteButton.setClickable(true);
                    }
                } else if (selfStudy && viewType == 3) {
                    subjectViewHolder.deleteButton.setVisibility(View.VISIBLE);
                    subjectViewHolder.deleteButton.setImageResource(latest.ncert.hindi.books.R.drawable.ic_books_download);
                    subjectViewHolder.deleteButton.setClickable(false);
                } else {
                    subjectViewHolder.deleteButton.setVisibility(View.GONE);
                }
            } else {
                subjectViewHolder.cardView.setCardBackgroundColor(activity.getResources().getColor(com.mcq.R.color.themePlaceHolderBackgroundCardColor));
                if (selfStudy && viewType == 3) {
                    subjectViewHolder.deleteButton.setVisibility(View.VISIBLE);
                    subjectViewHolder.deleteButton.setImageResource(latest.ncert.hindi.books.R.drawable.ic_books_download);
                    subjectViewHolder.deleteButton.setClickable(false);
                } else {
                    subjectViewHolder.deleteButton.setVisibility(View.GONE);
                }
            }

            // The view count shows only when stats are on for this flavour and the count is above
            // zero.
            if (statsEnabled && subjects.get(position).getViewCount() > 0) {
                subjectViewHolder.viewCountText.setText(activity.getString(latest.ncert.hindi.books.R.string.views, subjects.get(position).getViewCountFormatted()));
                subjectViewHolder.viewCountLayout.setVisibility(View.VISIBLE);
            } else {
                subjectViewHolder.viewCountLayout.setVisibility(View.GONE);
            }

            if (viewType == 3 && !selectionMode) {
                //pdf viewer - advanced/basic
                subjectViewHolder.pdfCheckLayout.setVisibility(View.VISIBLE);

                // These listeners are replaced on each bind and capture this bind's position, so a
                // row opens the item it was last bound to. The row's own listener reads the holder's
                // position, because a bind in selection mode leaves it in place.
                subjectViewHolder.advancedButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The advanced and default paths call openPdf with openBasic false, and
                        // the basic button calls it with true. openPdf passes the inverse on to
                        // the download activity.
                        AppContainer.getInstance().getAnalytics().logViewerType("Advance");
                        openPdf(position, false);
                        if (statusCallback != null) {
                            statusCallback.onSuccess(true);
                        }
                    }
                });
                subjectViewHolder.basicButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppContainer.getInstance().getAnalytics().logViewerType("Basic");
                        openPdf(position, true);
                        if (statusCallback != null) {
                            statusCallback.onSuccess(true);
                        }
                    }
                });
                subjectViewHolder.background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!selectionMode) {
                            AppContainer.getInstance().getAnalytics().logViewerType("Default");
                            openPdf(subjectViewHolder.position, false);
                        } else {
                            // This branch is reached only when selection mode was switched on
                            // after this row was bound with the listener.
                            openDescription(subjectViewHolder.position);
                        }
                        if (statusCallback != null) {
                            statusCallback.onSuccess(true);
                        }
                    }
                });
            } else {
                // Hiding the layout leaves older listeners attached to the hidden buttons, but
                // they cannot be tapped while gone.
                subjectViewHolder.pdfCheckLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof ClassGridViewHolder) {
            ClassGridViewHolder classGridViewHolder = (ClassGridViewHolder) holder;
            classGridViewHolder.position = position;
            classGridViewHolder.classIcon.setVisibility(View.GONE);
            classGridViewHolder.circleText.setTextColor(Color.parseColor("#FFFFFF"));
            // For example, "Class 10" gives prefix "Class " and the circle shows "10". "D.T. ED -
            // 2" shows "2".
            classGridViewHolder.circleText.setText(removePrefix(subjects.get(position).getTitle(), getClassPrefix(subjects.get(position).getTitle())));
            ((GradientDrawable) classGridViewHolder.circleColor.getBackground()).setColor(Color.parseColor(colorPalette[getRandomNum()]));
            classGridViewHolder.classText.setText(subjects.get(position).getTitle());
        }
    }

    /**
     * The viewType argument is ignored. Layout choice uses showClasses, selfStudy and the
     * adapter's own viewType field, so every row in one adapter uses the same layout.
     */
    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        if (showClasses) {
            return new ClassGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(latest.ncert.hindi.books.R.layout.list_classes, parent, false));
        } else if (selfStudy) {
            if (this.viewType == 3) {
                return new SubjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(latest.ncert.hindi.books.R.layout.list_books_self_study, parent, false));
            } else {
                return new SubjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(latest.ncert.hindi.books.R.layout.list_subects_self_study, parent, false));
            }
        } else {
            View row = LayoutInflater.from(parent.getContext()).inflate(latest.ncert.hindi.books.R.layout.list_subects, parent, false);
            // Outside the book list the subjects lie side by side, so each card keeps a fixed
            // width and the next ones show beside it.
            if (this.viewType != 3)
                row.getLayoutParams().width = parent.getResources().getDimensionPixelSize(latest.ncert.hindi.books.R.dimen.subject_card_width);
            return new SubjectViewHolder(row);
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setDeleteListener(OnSubjectDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * The given list is copied into allSubjects, which stays separate from the displayed list.
     * This must happen before filtering, or a filter starts from an empty master list and clears
     * the display.
     */
    public void resetSubjects(ArrayList<SubjectModel> subjects) {
        allSubjects.clear();
        allSubjects.addAll(subjects);
    }

    public void setSearchQuery(String searchQuery) {
        // Lowercasing with the default locale matches the lowercasing of the title in
        // highlightMatches.
        this.searchQuery = searchQuery.toLowerCase(Locale.getDefault());
    }

    /**
     * The query is split on single spaces, and only the first occurrence of each word in the
     * lowercased title is coloured. For example, title "Science Book" with query "sci bo" colours
     * indexes 0–3 ("Sci") and 8–10 ("Bo"). Each match re-sets the text with all spans so far.
     * Exceptions are caught so a failed highlight leaves the plain title.
     */
    private void highlightMatches(SubjectViewHolder subjectViewHolder, String text) {
        try {
            String lowerCaseText = text.toLowerCase(Locale.getDefault());
            Spannable wordToSpan = Spannable.Factory.getInstance().newSpannable(subjectViewHolder.titleText.getText());

            String[] splitQuery = searchQuery.split(" ");

            for (String query : splitQuery) {
                if (lowerCaseText.contains(query)) {
                    int startingIndex = lowerCaseText.indexOf(query);
                    int endIndex = startingIndex + query.length();
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#E8970F"));
                    wordToSpan.setSpan(fcs, startingIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subjectViewHolder.titleText.setText(wordToSpan, TextView.BufferType.SPANNABLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openDescription(int position) {
        // A stale position past the list's end, or a missing activity or list, makes this do
        // nothing.
        if (activity == null || subjects == null || subjects.size() <= position) {
            return;
        }
        Intent intent = new Intent(activity, ImportantInfoDesActivity.class);
        // The item's pdf value travels under the "des" key, together with its title and id.
        intent.putExtra("des", subjects.get(position).getPdf());
        intent.putExtra("title", subjects.get(position).getTitle());
        intent.putExtra("id", subjects.get(position).getId());
        activity.startActivity(intent);
    }

    private void openPdf(int position, boolean openBasic) {
        // The same guard as openDescription applies: out-of-range positions are dropped silently.
        if (activity == null || subjects == null || subjects.size() <= position) {
            return;
        }
        if (!TextUtils.isEmpty(subjects.get(position).getPdf())) {

            // The item's own pdfPath wins. Without it, the host is the stored base URL plus
            // "download-pdf/". For example, base B, id 42 and pdf "a.pdf" give host
            // "Bdownload-pdf/" and URL "Bdownload-pdf/42/a.pdf".
            String pdfHost = TextUtils.isEmpty(subjects.get(position).getPdfPath()) ? AppPreferences.getBaseUrl(AppContainer.getContext()) + "download-pdf/" : subjects.get(position).getPdfPath();
            String pdfUrl = pdfHost + subjects.get(position).getId() + "/" + subjects.get(position).getPdf();

            // The eighth argument, !openBasic, is true for the advanced and default taps and false
            // for the basic tap. The open is also logged to analytics with the item's id and
            // title.
            SupportUtil.openPdfDownloadActivity(activity, subjects.get(position).getId(), subjects.get(position).getTitle(), subjects.get(position).getPdf(), pdfHost, pdfUrl, pdfCategory, false, !openBasic, subjects.get(position).getViewCount());
            AppContainer.getInstance().getAnalytics().logPdfOpened("" + subjects.get(position).getId(), subjects.get(position).getTitle());
        } else {
            // An item with an empty pdf name shows a toast instead of opening anything.
            BaseUtil.showToastCentre(activity, "No PDF File");
        }
    }

    private String removePrefix(String title, String prefix) {
        // Every occurrence of the prefix is removed, not only a leading one.
        return title.replace(prefix, "");
    }

    public void setSubjectKey(String subjectKey) {
        this.subjectKey = subjectKey;
    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView circleText;
        private final TextView titleText;
        private final View classNameBar;
        private final TextView classNameText;
        private final View circleColor;
        private final View pdfCheckLayout;
        private final View background;
        private final View advancedButton;
        private final View basicButton;
        private final ImageView deleteButton;
        private final View viewCountLayout;
        private final TextView viewCountText;
        private final CardView cardView;
        /**
         * This is set on each bind and read by the click handlers below.
         */
        public int position;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            circleText = itemView.findViewById(latest.ncert.hindi.books.R.id.tv_class_circle_text);
            titleText = itemView.findViewById(latest.ncert.hindi.books.R.id.tv_class_text);
            classNameBar = itemView.findViewById(latest.ncert.hindi.books.R.id.v_class_name);
            classNameText = itemView.findViewById(latest.ncert.hindi.books.R.id.tv_class_name);
            circleColor = itemView.findViewById(latest.ncert.hindi.books.R.id.ll_circle_color);
            pdfCheckLayout = itemView.findViewById(latest.ncert.hindi.books.R.id.ll_checkpdfviwer);
            background = itemView.findViewById(latest.ncert.hindi.books.R.id.ll_background);
            advancedButton = itemView.findViewById(latest.ncert.hindi.books.R.id.btn_advancedviewer);
            basicButton = itemView.findViewById(latest.ncert.hindi.books.R.id.btn_basicviewer);
            deleteButton = itemView.findViewById(latest.ncert.hindi.books.R.id.iv_delete_pdf);
            viewCountLayout = itemView.findViewById(latest.ncert.hindi.books.R.id.ll_view_count);
            viewCountText = itemView.findViewById(R.id.tv_view_count);
            // The delete icon and the whole row share this holder as their listener. onClick tells
            // them apart by view id.
            deleteButton.setOnClickListener(this);
            cardView = itemView.findViewById(latest.ncert.hindi.books.R.id.cardview1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Delete taps are range-checked and ignored without a delete listener. Any other tap
            // goes to the item click listener with the stored position.
            if (view.getId() == latest.ncert.hindi.books.R.id.iv_delete_pdf && subjects != null && subjects.size() > position && position >= 0) {
                if (deleteListener != null) {
                    deleteListener.onSubjectDelete(subjects.get(position));
                }
            } else if (itemClickListener != null) {
                itemClickListener.onSubjectClick(subjects.get(position));
            }
        }
    }

    public class ClassGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * These fields serve the class grid: a coloured circle showing the title without its
         * prefix, and the full title beside it.
         */
        private TextView circleText;
        private TextView classText;
        private View circleColor;
        public ImageView classIcon;
        public int position;

        public ClassGridViewHolder(View itemView) {

            super(itemView);
            circleText = itemView.findViewById(latest.ncert.hindi.books.R.id.tv_class_circle_text);
            classText = itemView.findViewById(latest.ncert.hindi.books.R.id.tv_class_text);
            circleColor = itemView.findViewById(latest.ncert.hindi.books.R.id.ll_circle_color);
            classIcon = itemView.findViewById(latest.ncert.hindi.books.R.id.iv_class_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // This reports the item at the position stored by the last bind.
                itemClickListener.onSubjectClick(subjects.get(position));
            }

        }
    }

    /**
     * performFiltering runs on Filter's worker thread and publishResults on the main thread, which
     * is the standard Filter contract. Filtering always reads allSubjects, never the displayed
     * list.
     */
    private class SubjectFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Titles are matched as lowercase substrings of the whole constraint, not split into
            // words as in highlighting.
            final String filterPattern = constraint.toString().toLowerCase();

            final FilterResults results = new FilterResults();
            ArrayList<SubjectModel> filteredList = new ArrayList<SubjectModel>(allSubjects.size());
            // An empty constraint skips matching and publishes the whole master list.
            if (!filterPattern.equals("")) {

                SubjectModel importantSubject = null;
                for (final SubjectModel subject : allSubjects) {
                    // An item with model id 1 is kept whatever its title. If there are several,
                    // only the last one survives, because each overwrites importantSubject.
                    if (subject.getModelId() != 1) {
                        if (subject.getTitle().toLowerCase().contains(filterPattern)) {
                            filteredList.add(subject);
                        }
                    } else {
                        importantSubject = subject;
                    }
                }

                // the item with model id 1 goes back in at the second position, or the first when
                // nothing else matched
                if (importantSubject != null) {
                    // For example, matches A, B and C give A, id-1 item, B, C. No matches give
                    // just the id-1 item.
                    filteredList.add(Math.min(1, filteredList.size()), importantSubject);
                }

                results.values = filteredList;
                results.count = filteredList.size();
            } else {
                results.values = allSubjects;
                results.count = allSubjects.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing first is safe because results.values is always filteredList or allSubjects,
            // never subjects itself. A null result leaves the display empty.
            subjects.clear();
            notifyDataSetChanged();
            if (results.values != null) {
                subjects.addAll((ArrayList<SubjectModel>) results.values);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * This is the item click callback, used by both subject and class rows.
     */
    public interface OnSubjectClickListener {
        void onSubjectClick(SubjectModel model);
    }

    /**
     * This is the callback used by the delete icon on subject rows.
     */
    public interface OnSubjectDeleteListener {
        void onSubjectDelete(SubjectModel model);
    }
}
