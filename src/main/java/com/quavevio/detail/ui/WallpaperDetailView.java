/*
 * Builds a scrolling detail screen for one wallpaper item entirely in code. It stacks a coloured
 * header with cover image, title and subtitle; a thumbnail strip; optional source, author and size
 * rows; an expandable description; a recommendation grid with a loading spinner; and a footer row
 * of three controls. A second, full-screen gallery sits beside the main content. showGalleryItem
 * shows it in place of that content, and dismissGallery swaps them back. Image setters adjust
 * bitmap densities and pass the same list to both the thumbnails and the full gallery, so an index
 * means the same image in each. Footer clicks go unchanged to the listener from setClickListener,
 * which can tell the controls apart by their integer tags.
 */
package com.quavevio.detail.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavevio.strings.DataSource;
import com.quavevio.strings.Dimens;
import com.quavevio.strings.StringDecoder;
import com.quavevio.detail.res.Drawables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener to relay footer clicks outward. The same instance is also handed to
 * the thumbnail adapter through setListener.
 */
public class WallpaperDetailView extends LinearLayout implements OnClickListener, DetailContract {
	private TextView ratingView;
	private TextView headerView;
	private ImageView emptyIcon;
	public MyGridView gridView;
	private TextView downloadsView;
	private TextView subtitleView;
	private ProgressBar loadingBar;
	private LinearLayout actionsLayout;
	private TextView authorView;
	private TextView titleView;
	private TextView sizeView;
	/**
	 * Package-private so ExpandToggleListener can change its line limit.
	 */
	TextView descriptionView;
	private TextView emptyText;
	/**
	 * Shares its indicator bitmaps with fullGallery. Its item clicks go to a
	 * ShowDetailClickListener, and loadPlaceholders moves its selection.
	 */
	ImageGallery previewGallery;
	private TextView sourceView;
	private ImageView coverImage;
	Map entries;
	boolean loadFinished;
	/**
	 * Last value given to setCurrentPage. It is also the position passed to the load task.
	 */
	int currentPage;
	Context hostContext;
	Context appContext;
	/**
	 * Created in the constructor, so it exists before any load task can be started through
	 * loadImagesAsync.
	 */
	Handler handler;
	DataSource dataSource;
	/**
	 * A child of this outer layout rather than of root. It is visible only while root is hidden.
	 */
	ImageGallery fullGallery;
	private DetailTheme theme;
	private ThumbnailAdapter thumbnails;
	/**
	 * May stay null, in which case footer clicks are dropped.
	 */
	private OnClickListener clickListener;
	/**
	 * Holds all normal content and is hidden while fullGallery is shown.
	 */
	LinearLayout root;

	/**
	 * Views are stacked top to bottom in the order of their addView calls, so moving a block of
	 * this constructor moves that block on screen. The activity serves as the Context for every
	 * view and as both stored contexts.
	 */
	public WallpaperDetailView(Activity activity, int theme) {
		super(activity);
		this.entries = new HashMap();
		this.loadFinished = false;
		this.handler = new ResultHandler(this);
		this.appContext = activity;
		this.hostContext = activity;
		// Supplies the header and footer backgrounds used below, so it must exist before those
		// layouts are styled.
		this.theme = new DetailTheme(this, theme);
		setOrientation(LinearLayout.VERTICAL);
		this.root = new LinearLayout(activity);
		this.root.setOrientation(LinearLayout.VERTICAL);
		this.root.setBackgroundColor(Color.WHITE);
		// Here and below, -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(-1, -1);
		rootLayoutParams.setMargins(Dimens.dpToPx(activity, 2), Dimens.dpToPx(activity, 2),
				Dimens.dpToPx(activity, 2), Dimens.dpToPx(activity, 2));
		addView(this.root, rootLayoutParams);
		int color = Color.parseColor(StringDecoder.themeColor);
		LinearLayout headLayout = new LinearLayout(activity);
		headLayout.setOrientation(LinearLayout.HORIZONTAL);
		headLayout.setBackgroundColor(color);
		// A view has one background, so this theme drawable replaces the solid colour just set.
		headLayout.setBackgroundDrawable(this.theme.headerBackground);
		this.root.addView(headLayout, -1, -2);
		this.coverImage = new ImageView(activity);
		this.coverImage.setImageDrawable(Drawables.loadDrawable(activity, 4));
		LinearLayout.LayoutParams coverLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		coverLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		coverLayoutParams.setMargins(Dimens.dpToPx(activity, 5), Dimens.dpToPx(activity, 5),
				Dimens.dpToPx(activity, 3), Dimens.dpToPx(activity, 5));
		headLayout.addView(this.coverImage, coverLayoutParams);
		LinearLayout contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Weight 1 lets the text column take the width left over after the cover image.
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(-2, -2, 1.0F);
		contentLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		contentLayoutParams.leftMargin = 5;
		headLayout.addView(contentLayout, contentLayoutParams);
		this.titleView = new TextView(activity);
		this.titleView.setTextColor(Color.WHITE);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		// Single line with an end ellipsis keeps a long title from making the header taller.
		this.titleView.setSingleLine();
		this.titleView.setEllipsize(TruncateAt.END);
		contentLayout.addView(this.titleView, -1, -2);
		this.subtitleView = new TextView(activity);
		this.subtitleView.setTextColor(Color.WHITE);
		this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		this.subtitleView.setSingleLine();
		this.subtitleView.setEllipsize(TruncateAt.END);
		contentLayout.addView(this.subtitleView, -1, -2);
		ImageView splitter = new ImageView(activity);
		splitter.setBackgroundColor(-4604739);
		LinearLayout.LayoutParams splitterLayoutParams = new LinearLayout.LayoutParams(-1, 1);
		this.root.addView(splitter, splitterLayoutParams);
		ScrollView downScrollView = new ScrollView(activity);
		// Weight 1 with wrap height lets the scroll area take the space between header and footer,
		// which keeps the footer at the bottom.
		LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(-1, -2,1.0F);
		this.root.addView(downScrollView, scrollViewLayoutParams);
		LinearLayout scrollLayout = new LinearLayout(activity);
		scrollLayout.setOrientation(LinearLayout.VERTICAL);
		scrollLayout.setPadding(0, 0, 0, Dimens.dpToPx(activity, 15));
		downScrollView.addView(scrollLayout, -1, -2);
		this.headerView = new TextView(activity);
		this.headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		this.headerView.setTextColor(-13352373);
		// These params were already passed to addView. Changing them now still takes effect
		// because nothing has been laid out yet.
		scrollViewLayoutParams.leftMargin = (scrollViewLayoutParams.rightMargin = Dimens.dpToPx(activity, 5));
		LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		headerLayoutParams.topMargin = Dimens.dpToPx(activity, 4);
		scrollLayout.addView(this.headerView, headerLayoutParams);
		this.previewGallery = new ImageGallery(activity);
		this.previewGallery.setBackgroundColor(Color.rgb(236, 236, 236));
		this.previewGallery.setUnselectedAlpha(1.1F);
		this.previewGallery.setPadding(0, 20, 0, 40);
		this.previewGallery.setSpacing(10);
		this.previewGallery.setFadingEdgeLength(0);
		// The two indicator bitmaps are shared by both galleries. Marking them DENSITY_HIGH makes
		// Android scale them as high-density images when drawn.
		Bitmap bitmap = Drawables.loadBitmap(activity, 8);
		Bitmap bitmap2 = Drawables.loadBitmap(activity, 9);
		bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
		bitmap2.setDensity(DisplayMetrics.DENSITY_HIGH);
		this.previewGallery.setIndicators(bitmap, bitmap2);
		this.thumbnails = new ThumbnailAdapter(activity);
		LinearLayout.LayoutParams thumbnailAdapterLayoutParams = new LinearLayout.LayoutParams(-1,
				-2);
		thumbnailAdapterLayoutParams.topMargin = Dimens.dpToPx(activity, 4);
		scrollLayout.addView(this.thumbnails, thumbnailAdapterLayoutParams);
		// The adapter receives this view as its listener.
		this.thumbnails.setListener(this);
		LinearLayout sourceLayout = new LinearLayout(activity);
		sourceLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams sourceLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		sourceLayoutParams.setMargins(Dimens.dpToPx(activity, 5), Dimens.dpToPx(activity, 10), 0, 0);
		scrollLayout.addView(sourceLayout, sourceLayoutParams);

		this.sourceView = new TextView(activity);
		this.sourceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
		this.sourceView.setTextColor(-10066330);
		LinearLayout.LayoutParams sourceviewLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		sourceviewLayoutParams.weight = 1.0F;
		sourceLayout.addView(this.sourceView, sourceviewLayoutParams);
		// Starts GONE. setSource fills the text and makes it visible, and setAuthor and
		// setSizeBytes or setSizeScaled do the same for their rows.
		this.sourceView.setVisibility(View.GONE);

		LinearLayout authorLayout = new LinearLayout(activity);
		authorLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams authorLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		authorLayoutParams.setMargins(Dimens.dpToPx(activity, 5), Dimens.dpToPx(activity, 5), 0, 0);
		scrollLayout.addView(authorLayout, authorLayoutParams);

		this.authorView = new TextView(activity);
		this.authorView.setTextColor(-10066330);
		LinearLayout.LayoutParams authorviewLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		authorviewLayoutParams.weight = 1.0F;
		authorLayout.addView(this.authorView, authorviewLayoutParams);
		this.authorView.setVisibility(View.GONE);

		this.sizeView = new TextView(activity);
		this.sizeView.setTextColor(-10066330);
		LinearLayout.LayoutParams sizeviewLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		sizeviewLayoutParams.weight = 1.0F;
		// Author and size share one row with weight 1 each. When both are visible each takes half
		// the width; a GONE one gives its share to the other.
		authorLayout.addView(this.sizeView, sizeviewLayoutParams);
		this.sizeView.setVisibility(View.GONE);

		LinearLayout ratingLayout = new LinearLayout(activity);
		ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams ratingLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		ratingLayoutParams.setMargins(Dimens.dpToPx(activity, 5), Dimens.dpToPx(activity, 5), 0,
				Dimens.dpToPx(activity, 5));
		scrollLayout.addView(ratingLayout, ratingLayoutParams);

		this.ratingView = new TextView(activity);
		this.ratingView.setTextColor(-10066330);
		LinearLayout.LayoutParams ratingviewLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		ratingviewLayoutParams.weight = 1.0F;
		ratingLayout.addView(this.ratingView, ratingviewLayoutParams);
		this.ratingView.setVisibility(View.GONE);

		this.downloadsView = new TextView(activity);
		this.downloadsView.setTextColor(-10066330);
		LinearLayout.LayoutParams downloadsviewLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		downloadsviewLayoutParams.weight = 1.0F;
		ratingLayout.addView(this.downloadsView, downloadsviewLayoutParams);
		this.downloadsView.setVisibility(View.GONE);

		LinearLayout descLayout = new LinearLayout(activity);
		descLayout.setOrientation(LinearLayout.VERTICAL);
		scrollLayout.addView(descLayout, -1, -2);
		descLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView dividerImageView = new ImageView(activity);
		dividerImageView.setBackgroundColor(-4604739);
		LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(-1, 1);
		descLayout.addView(dividerImageView, dividerLayoutParams);

		LinearLayout.LayoutParams descTipLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		TextView descTipView = new TextView(activity);
		// Fixed caption above the description. Unlike most labels here, it is a literal rather
		// than a StringDecoder value.
		descTipView.setText("软件介绍");
		descTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		descTipView.setTextColor(-14777334);
		descTipView.setPadding(Dimens.dpToPx(activity, 5), 0, 0, 0);
		descLayout.addView(descTipView, descTipLayoutParams);

		this.descriptionView = new TextView(activity);
		this.descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
		this.descriptionView.setLineSpacing(Dimens.dpToPx(activity, 5), 1.0F);
		this.descriptionView.setTextColor(-10066330);
		LinearLayout.LayoutParams descLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		descLayoutParams.leftMargin = (descLayoutParams.rightMargin = Dimens.dpToPx(activity, 5));
		descLayout.addView(this.descriptionView, descLayoutParams);
		// Starts limited to five lines. The toggle listener then switches between no limit and
		// three lines, expanding on its first click.
		this.descriptionView.setMaxLines(5);
		ImageView arrowImageView = new ImageView(activity);
		arrowImageView.setImageDrawable(Drawables.loadDrawable(activity, 1));
		LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		arrowLayoutParams.rightMargin = Dimens.dpToPx(activity, 10);
		arrowLayoutParams.gravity = Gravity.RIGHT;
		descLayout.addView(arrowImageView, arrowLayoutParams);
		// The listener sits on the text itself, so tapping the description toggles it. The arrow
		// only changes its image.
		this.descriptionView.setOnClickListener(new ExpandToggleListener(this, activity,
				arrowImageView));
		this.actionsLayout = new LinearLayout(activity);
		this.actionsLayout.setOrientation(LinearLayout.VERTICAL);
		this.actionsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView middleImageView = new ImageView(activity);
		middleImageView.setBackgroundColor(-4604739);
		LinearLayout.LayoutParams middleLayoutParams = new LinearLayout.LayoutParams(-1, 1);
		this.actionsLayout.addView(middleImageView, middleLayoutParams);
		LinearLayout actionsActionsLayout = new LinearLayout(activity);
		actionsActionsLayout.setOrientation(LinearLayout.HORIZONTAL);
		actionsActionsLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams actionsActionsLayoutParams = new LinearLayout.LayoutParams(-1,
				-2);
		this.actionsLayout.addView(actionsActionsLayout, actionsActionsLayoutParams);
		LinearLayout.LayoutParams recommendLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		recommendLayoutParams.weight = 1.0F;
		TextView recommendView = new TextView(activity);
		recommendView.setText(StringDecoder.recommendTitle);
		recommendView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
		recommendView.setTextColor(-10066330);
		recommendView.setPadding(Dimens.dpToPx(activity, 10), 0, 0, 0);
		actionsActionsLayout.addView(recommendView, recommendLayoutParams);
		ImageButton refreshButton = new ImageButton(activity);
		// Refresh taps go to an ActionClickListener bound to this view, not to the forwarded
		// clickListener.
		refreshButton.setOnClickListener(new ActionClickListener(this));
		StateListDrawable refresh = new StateListDrawable();
		// StateListDrawable uses the first state set that matches. A pressed, enabled button
		// matches both entries, so pressed must be added before enabled.
		refresh.addState(new int[] { android.R.attr.state_pressed },
				Drawables.loadDrawable(activity, 6));
		refresh.addState(new int[] { android.R.attr.state_enabled },
				Drawables.loadDrawable(activity, 5));
		refreshButton.setBackgroundDrawable(refresh);
		LinearLayout.LayoutParams refreshButtonParams = new LinearLayout.LayoutParams(-2,
				-2);
		refreshButtonParams.setMargins(0, Dimens.dpToPx(activity, 3), Dimens.dpToPx(activity, 10),
				Dimens.dpToPx(activity, 3));
		actionsActionsLayout.addView(refreshButton, refreshButtonParams);
		ImageView actionsImageView = new ImageView(activity);
		actionsImageView.setBackgroundColor(-4604739);
		LinearLayout.LayoutParams actionsImageViewLayoutParams = new LinearLayout.LayoutParams(-1,
				1);
		this.actionsLayout.addView(actionsImageView, actionsImageViewLayoutParams);

		LinearLayout gridviewLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams gridviewLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		this.actionsLayout.addView(gridviewLayout, gridviewLayoutParams);
		this.gridView = new MyGridView(activity);
		// Recommendations are laid out in two columns.
		this.gridView.setNumColumns(2);
		this.loadingBar = new ProgressBar(activity);
		this.loadingBar.setPadding(0, Dimens.dpToPx(activity, 40), 0, Dimens.dpToPx(activity, 40));
		this.loadingBar.setVisibility(View.GONE);
		LinearLayout.LayoutParams gridviewlayoutParams = new LinearLayout.LayoutParams(-2, -2);
		gridviewlayoutParams.gravity = Gravity.CENTER;
		gridviewLayout.addView(this.loadingBar, gridviewlayoutParams);
		// showLoading touches both gridView and loadingBar, so it must come after both exist. The
		// grid stays hidden until showGrid is called.
		showLoading();
		LinearLayout.LayoutParams gridViewParams = new LinearLayout.LayoutParams(-2, -2);
		gridViewParams.setMargins(0, 0, 0, 0);
		gridviewLayout.addView(this.gridView, gridViewParams);

		LinearLayout.LayoutParams actionsLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		actionsLayoutParams.topMargin = (actionsLayoutParams.bottomMargin = Dimens.dpToPx(activity, 10));
		scrollLayout.addView(this.actionsLayout, actionsLayoutParams);

		ImageView downImageView = new ImageView(activity);
		downImageView.setBackgroundColor(-4604739);
		LinearLayout.LayoutParams downLayoutParams = new LinearLayout.LayoutParams(-1, 1);
		this.root.addView(downImageView, downLayoutParams);

		FrameLayout downframeLayout = new FrameLayout(activity);
		downframeLayout.setBackgroundColor(color);
		LinearLayout.LayoutParams downframeLayoutParams = new LinearLayout.LayoutParams(-1, -2);
		downframeLayoutParams.gravity = Gravity.BOTTOM;
		this.root.addView(downframeLayout, downframeLayoutParams);
		LinearLayout downlinearLayout = new LinearLayout(activity);
		downlinearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout buttonsRowLayout = new LinearLayout(activity);
		downlinearLayout.addView(buttonsRowLayout);
		FrameLayout.LayoutParams downlinearLayoutParams = new FrameLayout.LayoutParams(-1, -2);
		downlinearLayoutParams.gravity = Gravity.CENTER;
		downframeLayout.addView(downlinearLayout, downlinearLayoutParams);
		downframeLayout.setBackgroundDrawable(this.theme.footerBackground);

		LinearLayout.LayoutParams buttonsLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		buttonsLayoutParams.gravity = Gravity.CENTER;
		buttonsLayoutParams.setMargins(Dimens.dpToPx(activity, 5), Dimens.dpToPx(activity, 5),
				Dimens.dpToPx(activity, 0), Dimens.dpToPx(activity, 5));
		Button downloadButton = new Button(activity);
		StateListDrawable download = new StateListDrawable();
		download.addState(new int[] { android.R.attr.state_pressed }, Drawables.loadDrawable(activity, 15));
		download.addState(new int[] { android.R.attr.state_enabled }, Drawables.loadDrawable(activity, 14));
		downloadButton.setBackgroundDrawable(download);
		// All three footer controls share this view as click listener, so tags 4, 1 and 22 are how
		// the forwarded listener tells them apart.
		downloadButton.setTag(4);
		buttonsRowLayout.addView(downloadButton, buttonsLayoutParams);
		downloadButton.setOnClickListener(this);

		LinearLayout buttonsinnerLayout = new LinearLayout(activity);
		buttonsinnerLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams buttonsFrontLayoutParams = new LinearLayout.LayoutParams(-2, -1);
		buttonsFrontLayoutParams.setMargins(Dimens.dpToPx(activity, 5), Dimens.dpToPx(activity, 5),
				Dimens.dpToPx(activity, 0), Dimens.dpToPx(activity, 5));
		buttonsFrontLayoutParams.weight = 1.0F;
		buttonsFrontLayoutParams.gravity = Gravity.CENTER;
		buttonsRowLayout.addView(buttonsinnerLayout, buttonsFrontLayoutParams);
		StateListDrawable front = new StateListDrawable();
		front.addState(new int[] { android.R.attr.state_pressed }, Drawables.loadBackground(activity, 13));
		front.addState(new int[] { android.R.attr.state_enabled }, Drawables.loadBackground(activity, 12));
		buttonsinnerLayout.setBackgroundDrawable(front);
		// The middle control is a clickable layout, not a button. It holds the icon and text that
		// setEmptyText and showEmptyState change.
		buttonsinnerLayout.setTag(1);
		buttonsinnerLayout.setOnClickListener(this);
		this.emptyIcon = new ImageView(activity);
		this.emptyIcon.setBackgroundDrawable(Drawables.loadDrawable(activity, 11));
		LinearLayout.LayoutParams emptyIconLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		emptyIconLayoutParams.rightMargin = Dimens.dpToPx(activity, 5);
		buttonsinnerLayout.addView(this.emptyIcon, emptyIconLayoutParams);
		this.emptyText = new TextView(activity);
		this.emptyText.setText(StringDecoder.defaultEmptyText);
		this.emptyText.setTextColor(Color.WHITE);
		this.emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
		buttonsinnerLayout.addView(this.emptyText, -2, -2);

		LinearLayout.LayoutParams editButtonLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		editButtonLayoutParams.setMargins(Dimens.dpToPx(activity, 5), Dimens.dpToPx(activity, 5),
				Dimens.dpToPx(activity, 5), Dimens.dpToPx(activity, 5));
		editButtonLayoutParams.gravity = Gravity.CENTER;

		Button editButton = new Button(activity);
		StateListDrawable edit = new StateListDrawable();
		edit.addState(new int[] { android.R.attr.state_pressed }, Drawables.loadDrawable(activity, 3));
		edit.addState(new int[] { android.R.attr.state_enabled }, Drawables.loadDrawable(activity, 2));
		editButton.setBackgroundDrawable(edit);
		editButton.setTag(22);
		buttonsRowLayout.addView(editButton, editButtonLayoutParams);
		editButton.setOnClickListener(this);

		// Full-screen gallery, shown in place of the detail content
		this.fullGallery = new ImageGallery(activity, -1);
		this.fullGallery.setSpacing(10);
		this.fullGallery.setBackgroundColor(-805306368);
		this.fullGallery.setPadding(0, 10, 0, 20);
		this.fullGallery.setUnselectedAlpha(1.1F);
		// Reuses the same indicator bitmaps as the preview gallery.
		this.fullGallery.setIndicators(bitmap, bitmap2);
		RelativeLayout.LayoutParams fullGalleryLayoutParams = new RelativeLayout.LayoutParams(-1,
				-1);
		fullGalleryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		fullGalleryLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		// Added to the outer layout after root, so it can fill the view while root is GONE.
		addView(this.fullGallery, fullGalleryLayoutParams);
		this.fullGallery.setVisibility(View.GONE);
		this.fullGallery.setFadingEdgeLength(0);
		// Item taps in the full gallery go to a HideDetailClickListener bound to this view.
		this.fullGallery.setOnItemClickListener(new HideDetailClickListener(this));
		this.previewGallery.setOnItemClickListener(new ShowDetailClickListener(this));
	}

	/**
	 * Relays footer clicks to the external listener. With none set, the click does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (this.clickListener != null) {
			this.clickListener.onClick(v);
		}
	}

	public void setCoverImage(Bitmap icon) {
		// Converted using this view's own context.
		Drawable d = Drawables.toDrawable(getContext(), icon);
		this.coverImage.setImageDrawable(d);
	}

	public void setHeader(String header) {
		this.headerView.setText(header);
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	public void setSubtitle(String subtitle) {
		this.subtitleView.setText(subtitle);
	}

	public void reset() {
	}

	public void setSource(String source) {
		// The prefix is prepended to the value and the row becomes visible. Nothing here hides it
		// again.
		this.sourceView.setText(StringDecoder.sourcePrefix + source);
		this.sourceView.setVisibility(View.VISIBLE);
	}

	public void setAuthor(String author) {
		this.authorView.setText(StringDecoder.authorPrefix + author);
		this.authorView.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes a byte count; formatMb does the scaling.
	 */
	public void setSizeBytes(float size) {
		this.sizeView.setText(StringDecoder.sizePrefix + formatMb(size));
		this.sizeView.setVisibility(View.VISIBLE);
	}

	/**
	 * The value is passed to formatKb and read as kilobytes.
	 */
	public void setSizeScaled(float size) {
		this.sizeView.setText(StringDecoder.sizePrefix + formatKb(size));
		this.sizeView.setVisibility(View.VISIBLE);
	}

	public void setNotes(String notes) {
	}

	public void setTags(String tags) {
	}

	/**
	 * Sets each bitmap's density to the display's densityDpi divided by 0.8, so it draws at 0.8 of
	 * its pixel size. On a 320 dpi screen the density becomes 400, and a 500 px wide bitmap draws
	 * 400 px wide. Bitmaps are changed in place, then the same list goes to both the thumbnails
	 * and the full gallery. An empty list skips the loop; a null element throws on setDensity.
	 */
	public void setImages(List images) {
		Iterator iter = images.iterator();
		while (iter.hasNext()) {
			Bitmap bit = (Bitmap) iter.next();
			DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) this.hostContext.getSystemService("window")).getDefaultDisplay()
					.getMetrics(dm);
			int density = (int) (dm.densityDpi / 0.8F);
			bit.setDensity(density);
		}
		this.thumbnails.setImages(images);
		this.fullGallery.setImages(images);
	}

	/**
	 * Fills num slots with one shared placeholder bitmap so that showImageAt can later replace
	 * each slot by index. num 0 gives an empty list. A negative num makes the ArrayList
	 * constructor throw IllegalArgumentException. setImages then sets the same density on the
	 * placeholder again.
	 */
	public void loadPlaceholders(int num) {
		Bitmap placeholder = Drawables.loadBitmap(getContext(), 7);
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) this.hostContext.getSystemService("window")).getDefaultDisplay()
				.getMetrics(metrics);
		int density = (int) (metrics.densityDpi / .8F);
		placeholder.setDensity(density);
		List images = new ArrayList(num);
		for (int i = 0; i < num; i++) {
			images.add(placeholder);
		}
		setImages(images);
		// With three or more slots, the preview gallery opens on the second item, index 1.
		if (num >= 3) {
			this.previewGallery.setSelection(1);
		}
	}

	/**
	 * Applies the same density rule as setImages, then replaces slot index in both the full
	 * gallery and the thumbnails. The index must exist in both, such as a slot created by
	 * loadPlaceholders.
	 */
	public void showImageAt(Bitmap bitmap, int index) {

		DisplayMetrics metrics = new DisplayMetrics();

		((WindowManager) this.hostContext.getSystemService("window")).getDefaultDisplay()

		.getMetrics(metrics);
		int density = (int) (metrics.densityDpi / .8F);
		bitmap.setDensity(density);
		this.fullGallery.setImage(bitmap, index);
		this.thumbnails.setImage(bitmap, index);

	}

	/**
	 * Above 1024, divides by 1024 and truncates to two decimals, then adds the large unit: 1500
	 * gives 1.4648, then 146, then 1.46. At or below 1024, rounds up to a whole number with the
	 * small unit: 512.3 gives 513, and 0 gives 0.
	 */
	private String formatKb(float kb) {
		String sizeString;
		if (kb > 1_024.0F) {
			kb = kb / 1024;
			// Multiplying by 100, casting to int and dividing back truncates to two decimals
			// rather than rounding.
			kb = ((int) (kb * 100.0F) / 100.0F);
			sizeString = Float.toString(kb) + StringDecoder.largeSizeUnit;
		} else {
			sizeString = (int) Math.ceil(kb) + StringDecoder.smallSizeUnit;
		}
		return sizeString;
	}

	/**
	 * Above 1048576, divides by 1048576; otherwise divides by 1024. Both results are truncated to
	 * two decimals. For example, 5000000 becomes 4.768, then 4.76 with the large unit, and 500000
	 * becomes 488.28 with the small unit. Float.toString drops trailing zeros past one decimal, so
	 * 2097152 shows as 2.0.
	 */
	private String formatMb(float b) {
		String sizeString;
		if (b > 1_048_576.0F) {
			b = b / 1048576;
			b = ((int) (b * 100.0F) / 100.0F);
			sizeString = Float.toString(b) + StringDecoder.largeSizeUnit;
		} else {
			b = b / 1024;
			b = ((int) (b * 100.0F) / 100.0F);
			sizeString = Float.toString(b) + StringDecoder.smallSizeUnit;
		}
		return sizeString;
	}

	public void setDescription(String description) {
		this.descriptionView.setText(description);
	}

	/**
	 * Reverses showGalleryItem. Returns true only when the full gallery was visible and has just
	 * been hidden, and false when there was nothing to close.
	 */
	public boolean dismissGallery() {
		if (this.fullGallery.getVisibility() == View.VISIBLE) {
			this.fullGallery.setVisibility(View.GONE);
			this.root.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	public void setClickListener(OnClickListener cl) {
		this.clickListener = cl;
	}

	/**
	 * Hides the whole recommendation block, including its grid and loading bar. Nothing here shows
	 * it again.
	 */
	public void hideActions() {
		this.actionsLayout.setVisibility(View.GONE);
	}

	public void showLoading() {
		this.gridView.setVisibility(View.GONE);
		this.loadingBar.setVisibility(View.VISIBLE);
	}

	public void showGrid() {
		this.gridView.setVisibility(View.VISIBLE);
		this.loadingBar.setVisibility(View.GONE);
	}

	/**
	 * Each call starts a fresh load for the page. Earlier loads are not stopped here.
	 */
	public void setCurrentPage(int page) {
		this.currentPage = page;
		loadImagesAsync(this.currentPage);
	}

	/**
	 * Replaces the middle footer label and hides its icon. No method here makes the icon visible
	 * again.
	 */
	public void setEmptyText(String text) {
		this.emptyText.setText(text);
		this.emptyIcon.setVisibility(View.GONE);
	}

	public void showEmptyState() {
		this.emptyText.setText(StringDecoder.emptyStateText);
		this.emptyIcon.setVisibility(View.GONE);
	}

	/**
	 * Creates a new LoadTask for the position and calls start on it. No reference is kept, so a
	 * started task cannot be reached from this view afterwards.
	 */
	public void loadImagesAsync(int position) {
		new LoadTask(this, position).start();
	}

	@Override
	public void showGalleryItem(int index) {
		// root is hidden first so the full gallery, added after it in the outer layout, takes the
		// whole view.
		this.root.setVisibility(View.GONE);
		this.fullGallery.setVisibility(View.VISIBLE);
		this.fullGallery.setSelection(index);
	}
}
