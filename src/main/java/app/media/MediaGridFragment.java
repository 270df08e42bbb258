/*
 * Shows one module's media entries as a three-column image grid and opens the tapped entry's link
 * in another app. In onCreate it sizes thumbnails from the screen width. In onViewCreated it
 * builds mediaData from the metadata rows whose module matches this module's guid.
 * onActivityCreated then wires the grid, header spacer, swipe-refresh, ads and adapter, and relies
 * on mediaData already being set, which the fragment lifecycle guarantees. MediaAdapter loads each
 * thumbnail from a local cache URI first and the web URI second. Scroll callbacks hide or show the
 * activity toolbar and allow pull-to-refresh only when the grid is at its very top.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.appcompat.R;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appyet.activity.MainActivity;
import com.appyet.context.ApplicationContext;
import com.appyet.data.Module;
import com.appyet.metadata.MetadataModule;
import com.appyet.metadata.MetadataModuleMedia;
import com.appyet.view.MultiSwipeRefreshLayout;
import com.appyet.view.ObservableHeaderGridView;
import com.appyet.view.observablescrollview.ObservableScrollViewCallbacks;
import com.appyet.view.observablescrollview.ScrollState;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.core.callback.BackHandler;
import app.core.log.AppLogger;
import app.core.manager.AdPlacement;
import app.core.model.media.MediaData;
import app.core.model.media.MediaItem;
import app.core.util.AdHelper;
import app.core.util.MetadataStore;
import app.core.util.ThemeHelper;
import app.core.util.UrlResolver;
import common.view.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

import tr.xip.errorview.ErrorView;

public class MediaGridFragment extends Fragment implements ObservableScrollViewCallbacks, BackHandler, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shown instead of a thumbnail when an item has no http image link, or when building its image
     * request throws.
     */
    public static final Uri placeholderUri = Uri.parse("assets://html/pixel.png");
    public ApplicationContext appContext;
    public MainActivity mainActivity;

    /**
     * Read from the "ModuleId" argument in onViewCreated and used to look up the module.
     */
    public long moduleId;
    public Module module;
    public MediaData mediaData;
    /**
     * Set in onActivityCreated to the same list object the adapter receives, so click positions
     * index the rows the adapter draws.
     */
    public ArrayList<MediaItem> items;
    public MetadataModule metadataModule;
    public ErrorView errorView;
    public MultiSwipeRefreshLayout swipeRefresh;
    public ObservableHeaderGridView mediaGrid;
    public View headerView;
    /**
     * Used only to post the delayed end of the refresh spinner in onRefresh.
     */
    public final Handler handler = new Handler();
    /**
     * Set in onCreate as a square target for thumbnail decoding. On a 1080 px wide screen it is
     * 1080x1080 for the CARD_MAGAZINE layout and 360x360 otherwise.
     */
    public ResizeOptions imageSize;
    public MediaAdapter adapter;
    /**
     * Pause-on-scroll flag, kept across instance state.
     */
    public boolean pauseOnScroll = false;
    /**
     * Pause-on-fling flag, kept across instance state.
     */
    public boolean pauseOnFling = true;

    public AdHelper adHelper;
    public ViewGroup adContainer;
    /**
     * Stays -1 until onActivityCreated stores the current configuration orientation;
     * onConfigurationChanged updates it afterwards.
     */
    public int orientation = -1;

    // The container Activity must implement this interface.
    public interface OnHeadlineSelectedListener {

    }

    /**
     * Static accessors let the anonymous listeners and inner classes reach the fragment's fields
     * through an explicit instance.
     */
    public static ArrayList<MediaItem> getItems(MediaGridFragment fragment) {
        return fragment.items;
    }

    public static MediaData getMediaData(MediaGridFragment fragment) {
        return fragment.mediaData;
    }

    public static MultiSwipeRefreshLayout getSwipeRefresh(MediaGridFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static ResizeOptions getImageSize(MediaGridFragment fragment) {
        return fragment.imageSize;
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels, returning -1 when it has no
     * dimension. The TypedArray is recycled because those arrays are pooled by the framework.
     */
    public int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        int[] actionBarSizeAttr = new int[]{R.attr.actionBarSize};
        TypedArray a = getActivity().obtainStyledAttributes(typedValue.data, actionBarSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(0, -1);
        a.recycle();
        return actionBarSize;
    }

    /**
     * All view setup runs inside one try block. An exception anywhere is logged and skips every
     * step after it, so later fields such as adapter or adHelper can stay unset.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            View view = getView();

            errorView = view.findViewById(com.news.in.english.R.id.error_view);
            mediaGrid = view.findViewById(com.news.in.english.R.id.media_grid);
            // The blank header keeps the first row of items clear of the overlaid toolbar. With a
            // 56 dp action bar at density 3 (168 px), its height is 168 - 24 = 144 px.
            headerView = new View(getActivity());

            headerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            headerView.getLayoutParams().height = getActionBarSize() - DimensionUtils.dpToPx(appContext, 8.0F);
            headerView.setMinimumHeight(getActionBarSize());
            headerView.setClickable(true);

            mediaGrid.addHeaderView(headerView);
            mediaGrid.setScrollViewCallbacks(this);
            mediaGrid.setVerticalFadingEdgeEnabled(false);
            mediaGrid.setVisibility(View.VISIBLE);
            // offsetByColumns reads this column count back, because the header takes up one full
            // row of grid positions.
            mediaGrid.setNumColumns(3);
            // PrimaryBgColor "DARK" selects the dark subtitle color here and the dark item layout
            // below; any other value selects the light variants.
            if (appContext.configManager.theme.PrimaryBgColor.equals("DARK"))
                errorView.setSubtitleColor(getResources().getColor(com.news.in.english.R.color.theme_dark_footer));
            else
                errorView.setSubtitleColor(getResources().getColor(com.news.in.english.R.color.theme_light_footer));

            mediaGrid.setCacheColorHint(Color.TRANSPARENT);

            swipeRefresh = view.findViewById(com.news.in.english.R.id.swipe_container);
            swipeRefresh.setOnRefreshListener(this);
            swipeRefresh.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

            int progressStartSpace = getResources().getDimensionPixelSize(com.news.in.english.R.dimen.swipe_refresh_progress_bar_start_margin);
            int progressEndSpace = getResources().getDimensionPixelSize(com.news.in.english.R.dimen.swipe_refresh_progress_bar_end_margin);
            int actionBarHeight = getActionBarSize();
            // Both spinner offsets add the action bar height, so the refresh indicator appears
            // below the toolbar instead of under it.
            swipeRefresh.setProgressViewOffset(false, actionBarHeight + progressStartSpace, actionBarHeight + progressEndSpace);
            // Either the grid or the empty container can start the pull-to-refresh gesture.
            swipeRefresh.setSwipeableChildren(com.news.in.english.R.id.media_grid, com.news.in.english.R.id.media_empty_container);

            // Each flag is read back only when its key was saved; otherwise its field initializer
            // (false for scroll, true for fling) stays in force.
            if (savedInstanceState != null && savedInstanceState.containsKey("STATE_PAUSE_ON_SCROLL"))
                pauseOnScroll = savedInstanceState.getBoolean("STATE_PAUSE_ON_SCROLL", false);
            if (savedInstanceState != null && savedInstanceState.containsKey("STATE_PAUSE_ON_FLING"))
                pauseOnFling = savedInstanceState.getBoolean("STATE_PAUSE_ON_FLING", true);

            mediaGrid.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            notifySelected(MediaGridFragment.this, position);
                        }
                    }
            );
            registerForContextMenu(mediaGrid);
            appContext.analytics.trackScreen("FeedArticleList");

            // Stored so onConfigurationChanged has the current orientation to compare against.
            orientation = getActivity().getResources().getConfiguration().orientation;

            // Ads
            adContainer = getView().findViewById(com.news.in.english.R.id.admob_media);
            // Any earlier helper is destroyed first, so only one ad helper stays live for this
            // fragment.
            if (adHelper != null) {
                adHelper.destroy();
            }
            adHelper = new AdHelper(getActivity());
            adHelper.show(adContainer, AdPlacement.FeedArticleList);

            // items and the adapter share mediaData.items, so changes to either are seen by both.
            items = mediaData.items;

            // The first layout goes to ArrayAdapter's constructor; the last one is the row layout
            // MediaAdapter actually inflates.
            if (appContext.configManager.theme.PrimaryBgColor.equals("DARK")) {
                adapter = new MediaAdapter(getContext(), com.news.in.english.R.layout.media, mediaData.items, com.news.in.english.R.layout.media_grid_item2_dark);
            } else {
                adapter = new MediaAdapter(getContext(), com.news.in.english.R.layout.media, mediaData.items, com.news.in.english.R.layout.media_grid_item2_light);
            }
            mediaGrid.setAdapter(adapter);
            // Tapping the header gives a negative index and is ignored, as are positions past the
            // list. A null or empty mediaLink opens nothing; otherwise the link is handed to an
            // ACTION_VIEW intent.
            mediaGrid.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View itemView, int i, long l) {
                            // The header row takes the first grid positions
                            int index = offsetByColumns(MediaGridFragment.this, i);
                            ArrayList<MediaItem> gridItems = getItems(MediaGridFragment.this);
                            if (gridItems == null || index < 0 || index >= gridItems.size()) {
                                return;
                            }
                            MediaItem item = gridItems.get(index);
                            // Go to next view
                            String mediaLink = item.mediaLink;
                            if (mediaLink != null && mediaLink.length() > 0) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaLink));
                                startActivity(intent);
                            }
                        }
                    });

            // Hidden because the grid above is made visible instead.
            errorView.setVisibility(View.GONE);
        } catch (Exception ex) {
            AppLogger.log(ex);
        }
    }

    /**
     * Requires the host activity to implement OnHeadlineSelectedListener, rethrowing a failed cast
     * with a message that names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            OnHeadlineSelectedListener callback = (OnHeadlineSelectedListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Reapplies the theme and records the new orientation. It then recomputes the header height,
     * because actionBarSize is resolved again and can differ between orientations.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Change theme
        ThemeHelper.applyTheme(getActivity());

        // Change orientation
        int currentOrientation = newConfig.orientation;
        if (currentOrientation != orientation) {
            orientation = currentOrientation;
        }

        // Both known orientations use the same header formula; an undefined orientation leaves the
        // header unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            headerView.getLayoutParams().height = getActionBarSize() - DimensionUtils.dpToPx(appContext, 8.0F);
            headerView.setMinimumHeight(getActionBarSize());
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            headerView.getLayoutParams().height = getActionBarSize() - DimensionUtils.dpToPx(appContext, 8.0F);
            headerView.setMinimumHeight(getActionBarSize());
        }
    }

    /**
     * Caches the application context and MainActivity; the cast throws if the fragment is hosted
     * by another activity class.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (ApplicationContext) getActivity().getApplicationContext();
        mainActivity = (MainActivity) getActivity();
        setHasOptionsMenu(true);

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Each step of the chain is null-checked, so a missing module or layout falls through to
        // one-third-width thumbnails.
        if (appContext.moduleState.currentModule != null && appContext.moduleState.currentModule.getLayout() != null && appContext.moduleState.currentModule.getLayout().equals("CARD_MAGAZINE")) {
            imageSize = new ResizeOptions(screenWidth, screenWidth);
        } else {
            imageSize = new ResizeOptions(screenWidth / 3, screenWidth / 3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not applied against
        // the container.
        return inflater.inflate(com.news.in.english.R.layout.media, null);
    }

    /**
     * Destroys the ad helper and detaches the adapter from the grid. Each step checks for null
     * because onActivityCreated may have stopped before creating them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (adHelper != null) {
                adHelper.destroy();
            }

            if (mediaGrid != null) {
                mediaGrid.setAdapter(null);
            }
        } catch (Exception ex) {
            AppLogger.log(ex);
        }
    }

    /**
     * Pauses ads and marks the application inactive while this fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adHelper != null) {
            adHelper.pause();
        }

        appContext.isActive = false;

        if (appContext.mediaBackState.selectedItem != null) {
            int firstVisiblePosition = mediaGrid.getFirstVisiblePosition();
            if (mediaGrid != null && firstVisiblePosition > 0 && appContext.mediaBackState.items != null && appContext.mediaBackState.items.size() > 0 && firstVisiblePosition < appContext.mediaBackState.items.size()) {
                MediaItem item = appContext.mediaBackState.items.get(firstVisiblePosition);
            }
        }
    }

    /**
     * The refresh gesture reloads nothing here: 1000 ms later the spinner is cleared. The null
     * check covers a layout never assigned in onActivityCreated.
     */
    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MultiSwipeRefreshLayout refreshLayout = getSwipeRefresh(MediaGridFragment.this);
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 1000L);
    }

    /**
     * Restores a hidden toolbar. It then sets a new ScrollListener on each resume, replacing any
     * earlier one, so the swipe-enable rule stays attached.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mainActivity.isToolbarHidden())
            mainActivity.resetToolbar(null, false);

        mediaGrid.setOnScrollListener(new ScrollListener());
    }

    /**
     * Saves both flags under the keys onActivityCreated reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("STATE_PAUSE_ON_SCROLL", pauseOnScroll);
        outState.putBoolean("STATE_PAUSE_ON_FLING", pauseOnFling);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adHelper != null) {
            adHelper.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (adHelper != null) {
            adHelper.stop();
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    /**
     * Content moving up hides the toolbar and moving down shows it. Any other state leaves it as
     * it is, and each branch acts only when the toolbar is not already in the target state.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollState == ScrollState.UP) {
            if (mainActivity.isToolbarShown()) {
                mainActivity.hideToolbar(null);
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (!mainActivity.isToolbarShown()) {
                mainActivity.showToolbar(null);
            }
        }
    }

    /**
     * Needs the "ModuleId" argument. The first metadata module whose Guid equals this module's
     * guid wins; with no match, metadataModule stays null and the grid gets an empty list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        moduleId = getArguments().getLong("ModuleId");
        module = appContext.moduleRepository.getModule(moduleId);

        // Find the metadata module with the same guid
        MetadataStore metadataStore = appContext.metadataStore;
        String guid = module.getGuid();
        MetadataModule found = null;
        for (MetadataModule candidate : metadataStore.context.metadata.MetadataModules) {
            if (candidate.Guid.equals(guid)) {
                found = candidate;
                break;
            }
        }
        metadataModule = found;

        mainActivity.getSupportActionBar().setTitle(module.getName());

        // A fresh MediaData is built on every call, so re-creating the view does not append
        // duplicate items.
        MediaData data = new MediaData();

        if (metadataModule != null) {
            // Keeps metadata order and copies only the rows whose ModuleId equals the matched
            // module's Id.
            for (MetadataModuleMedia media : appContext.metadata.MetadataModuleMedias) {
                if (metadataModule.Id == media.ModuleId) {
                    MediaItem item = new MediaItem(null);

                    item.imageLink = media.ImgLink;
                    item.mediaLink = media.MediaLink;

                    item.title = media.Title;

                    // Type codes I, V and A map to image, video and audio. Images also use
                    // mediaLink as their thumbnail, so the picture itself is shown. A null or
                    // other code leaves type as MediaItem's default.
                    if (media.Type != null) {
                        if (media.Type.equals("I")) {
                            item.type = "image";
                            item.imageLink = item.mediaLink;
                        } else if (media.Type.equals("V")) {
                            item.type = "video";
                        } else if (media.Type.equals("A")) {
                            item.type = "audio";
                        }
                    }

                    data.items.add(item);
                }
            }
        }

        mediaData = data;
    }

    /**
     * Static bridge used by an item-click listener to reach onSelected.
     */
    public static void notifySelected(MediaGridFragment fragment, int position) {
        fragment.onSelected(position);
    }

    public final void onSelected(int position) {

    }

    /**
     * Enables pull-to-refresh only at the very top of the grid. It needs position 0 first and a
     * first child top that is not negative. If the first child's top is -12, refreshing is
     * disabled even though position 0 is partly visible.
     */
    private class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop();
            getSwipeRefresh(MediaGridFragment.this).setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
        }
    }

    /**
     * Passes the back press to the ad helper and returns false, so the fragment never reports the
     * press as handled.
     */
    @Override
    public boolean onBackPressed() {
        adHelper.handleBackPressed();
        return false;
    }

    /**
     * Stored as the row view's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public SimpleDraweeView thumbView;
        public TextView titleView;
    }

    /**
     * layoutResId holds the row layout, not the resource given to super. getView always inflates
     * this field, so the superclass resource never affects rows.
     */
    public class MediaAdapter extends ArrayAdapter<MediaItem> {

        public int layoutResId;
        public LayoutInflater inflater;
        public ApplicationContext appContext;

        public MediaAdapter(Context context, int layoutResId, List<MediaItem> items, int itemLayoutResId) {
            super(context, layoutResId, items);
            this.appContext = (ApplicationContext) context.getApplicationContext();
            this.layoutResId = itemLayoutResId;
            // Taken from the application context, so rows are inflated with the application theme
            // rather than the activity theme.
            this.inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            DimensionUtils.dpToPx(context, 6.0F);
        }

        /**
         * Reuses convertView and its tagged holder when one is given. It binds the thumbnail and
         * then the title. An exception is logged and the view is still returned.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(layoutResId, null, false);
                    holder = new ViewHolder();
                    holder.thumbView = convertView.findViewById(com.news.in.english.R.id.media_item_thumb);
                    holder.titleView = convertView.findViewById(com.news.in.english.R.id.media_item_title);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                MediaItem item = getItem(position);

                // Image
                try {
                    holder.thumbView.setVisibility(View.VISIBLE);

                    String imageUrl = item.imageLink;

                    // Only links starting with "http" are requested; anything else, including
                    // null, shows the placeholder.
                    if (imageUrl != null && imageUrl.startsWith("http")) {
                        Uri uri = Uri.parse(item.imageLink);

                        // Try the local copy first, then the web uri.
                        UrlResolver urlResolver = appContext.urlResolver;
                        String md5 = null;
                        // The URL hash is computed once and stored on the item, so later binds of
                        // the same row reuse it to build the cache URI.
                        if (item.imageHash == null) {
                            if (imageUrl != null) {
                                item.imageHash = AppLogger.hash(imageUrl);
                                md5 = item.imageHash;
                            }
                        } else {
                            md5 = item.imageHash;
                        }
                        // Both requests decode at imageSize. With first-available requests, the
                        // locally cached copy is used when present, and the web URI is tried only
                        // after it fails.
                        ImageRequest cacheRequest = ImageRequestBuilder.newBuilderWithSource(urlResolver.getCacheUri(md5))
                                .setLocalThumbnailPreviewsEnabled(false)
                                .setProgressiveRenderingEnabled(false)
                                .setResizeOptions(imageSize)
                                .build();

                        ImageRequest webRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                                .setLocalThumbnailPreviewsEnabled(false)
                                .setProgressiveRenderingEnabled(false)
                                .setResizeOptions(imageSize)
                                .build();

                        ImageRequest[] requests = {cacheRequest, webRequest};
                        // Passing the recycled view's old controller lets it be reused rather than
                        // rebuilt; animated images start playing automatically.
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setFirstAvailableImageRequests(requests)
                                .setAutoPlayAnimations(true)
                                .setOldController(holder.thumbView.getController())
                                .build();
                        holder.thumbView.setController(controller);
                    } else {
                        holder.thumbView.setImageURI(placeholderUri);
                    }
                } catch (Exception ex) {
                    // An image error falls back to the placeholder without stopping the row, so
                    // the title is still bound.
                    holder.thumbView.setImageURI(placeholderUri);
                    AppLogger.log(ex);
                }

                // Title
                bindItemView(appContext, layoutResId, position, holder, item);
            } catch (Exception ex) {
                AppLogger.log(ex);
            }

            return convertView;
        }
    }

    /**
     * Turns a grid position into a list index by subtracting one header row. With 3 columns,
     * position 4 gives index 1, and positions 0 to 2 give negative values.
     */
    public static int offsetByColumns(MediaGridFragment fragment, int position) {
        return position - fragment.mediaGrid.getNumColumns();
    }

    /**
     * Only the holder and item are used: the title text is set from item.title.
     */
    public void bindItemView(ApplicationContext appContext, int layoutResId, int pos, ViewHolder holder, MediaItem item) {
        holder.titleView.setText(item.title);
    }
}
