/*
 * Drives a recycling vertical list: only the rows overlapping the screen exist as widgets, kept
 * top to bottom in a deque whose first row has the provider index mCurrentRowIndex. MotionEvents
 * passed to onScrollEvent go through an Android GestureDetector into scroll() or a Scroller fling.
 * scroll() moves the inner layout, shifts mDelta, and then alternately releases rows that left the
 * window and asks the provider for rows entering it. Touches on album icons reach one shared SG
 * touch listener, which swaps pressed textures, opens the parental section from the add-content
 * button and picks the favorite track. setContentProvider must run before populateItems, scroll
 * and scrollToFavoriteItem, because it creates the position vector they update.
 */
package com.sec.kidsplat.media.kidsmusic.musiclist.listview;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.ui.SGTouchEvent;
import com.samsung.android.sdk.sgi.ui.SGTouchEvent.SGAction;
import com.samsung.android.sdk.sgi.ui.SGTouchListener;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.ui.SGWidgetVisibility;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;
import com.sec.kidsplat.media.kidsmusic.IApplicationEventsListener;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.controller.MusicListController;
import com.sec.kidsplat.media.kidsmusic.entity.Audio;
import com.sec.kidsplat.media.kidsmusic.util.BitmapLoader;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;
import com.sec.kidsplat.media.kidsmusic.util.logging.LogTag;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements IListViewController; the nested GestureListener reads the package-private
 * mScrollAnimation and mMaxDimissVelocity directly.
 */
public class ListViewController implements IListViewController {
    /**
     * Current fling animation, or null when none runs; startScrollAnimation sets it, and
     * cancelScrollAnimation and onAnimationFinished clear it.
     */
    Scroller mScrollAnimation;

    static final String TAG = ListViewController.class.getSimpleName();

    /**
     * Row widgets now laid out, top to bottom, with consecutive row indexes starting at
     * mCurrentRowIndex; the index arithmetic in populateItems and releaseItems relies on this.
     */
    private final Deque<SGWidget> mVisibleRows;

    private IListViewProvider mContentProvider;
    private final ListView mListView;

    /**
     * Read once from the list view; its y is the visible height behind every view window computed
     * here.
     */
    private final SGVector2f mScreenSize;

    private ArrayList<Integer> mScrollRowsPosition;

    /**
     * x is the row index and y the slot within that row of the favorite track; both populate
     * methods start from row x.
     */
    private Point mFavoriteItemPosition;

    /**
     * Upper bound on the absolute fling velocity, read from a dimension resource and applied in
     * GestureListener.onFling.
     */
    float mMaxDimissVelocity = 0;

    // Delta is the offset in pixels between the top edge of
    // the top of the first visible object and the top edge of the container.
    private float mDelta = 0;

    // Index of the first visible row for the list which increases while
    // scrolling some sort of a similar way as mDelta does, although
    // obviously indexes change every N-pixels while scrolling.
    private int mCurrentRowIndex = 0;

    private int mColumnCount;

    /**
     * Visible height of the list view, read back in setContentProvider after the layout is
     * resized; scroll limits compare it with the content height.
     */
    private float mListHeight;

    /**
     * Inner layout position: y is 0 at the top of the list and goes negative as content moves up;
     * created only in setContentProvider.
     */
    private SGVector2f mCurentPosition;

    private final GestureDetector mGestureDetector;

    /**
     * What the gesture detector returned for the latest MotionEvent given to onScrollEvent; onUp
     * ignores track taps while it is true.
     */
    private boolean isScrollEvent;

    /**
     * Set when a running fling is cancelled; a single tap, a new fling or the animation's end
     * clears it.
     */
    private boolean isScrollAnimationCanceled;
    
    private Context mContext;
    
    private IApplicationEventsListener mApplicationEventsListener;
    
    public ListViewController(Context context, ListView listView, int columnCount,
            IApplicationEventsListener listener) {
        mMaxDimissVelocity = Utils.getFloat(context.getResources(), R.dimen.listview_max_dismiss_velocity);
        mListView = listView;
        mScreenSize = listView.getSize();
        mColumnCount = columnCount;
        mScrollRowsPosition = new ArrayList<Integer>();
        mFavoriteItemPosition = new Point(0, 0);
        mVisibleRows = new ArrayDeque<SGWidget>();
        mGestureDetector = new GestureDetector(context, new GestureListener(this));
        mContext = context;
        mApplicationEventsListener = listener;
    }

    /**
     * Scrolling is refused only when the whole content is shorter than the visible list.
     */
    final boolean isScrollAllowed() {
        boolean result = true;
        if (getLayoutHeight() < mListHeight) {
            result = false;
            Log.d(TAG, "isScrollAllowed:: scroll forbidden");
        }
        return result;
    }

    /**
     * Only the add-content button reacts: a cancelled touch, such as the one onMove sends,
     * restores its unpressed texture.
     */
    final void onCancel(SGWidget sgWidget, Audio audioData) {
        if (audioData != null && audioData.isAddContentButton()) {

            ((AlbumIconView)sgWidget).setTexture(
                    BitmapLoader.getInstance().getTexture(mContext.getResources(), R.drawable.ic_content_add));
        }
    }

    /**
     * Shows the pressed texture on the add-content button; other icons keep their texture on
     * press.
     */
    final void onDown(SGWidget sgWidget, Audio audioData) {
        if (audioData != null && audioData.isAddContentButton()) {

            ((AlbumIconView)sgWidget).setTexture(
                    BitmapLoader.getInstance().getTexture(mContext.getResources(), R.drawable.ic_content_add_press));
        }
    }

    final void onMove(SGTouchEvent event, SGWidget sgWidget) {

        // When the finger slides off the icon, a copy of the event marked CANCEL is sent to the
        // widget and its capture is dropped, so the press ends there.
        if (!sgWidget.isLocalPointOnWidget(event.getX(), event.getY())) {

            SGTouchEvent cancelEvent = new SGTouchEvent(event);
            cancelEvent.setAction(0, SGAction.CANCEL);
            sgWidget.dispatchTouchEvent(cancelEvent);
            sgWidget.uncaptureWidget();
        }
    }

    final void onUp(SGWidget sgWidget, Audio audioData) {

        if (audioData != null) {

            if (audioData.isAddContentButton()) {

                ((AlbumIconView)sgWidget).setTexture(
                        BitmapLoader.getInstance().getTexture(mContext.getResources(), R.drawable.ic_content_add));
                // The add-content button never becomes a favorite; after restoring its texture it
                // only notifies the listener.
                mApplicationEventsListener.onGoToParentalClick();

            } else if (!isScrollEvent) {

                // A tap on a track marks it changed in the music list controller, then makes it
                // the favorite, which also moves the favorite mark.
                MusicListController.getInstance(mContext).setChanged(audioData);
                setFavoriteItem(audioData.getPath(), mContext);
            }
        }
    }

    /**
     * Adds at most one row per call, on the side the content moves toward, and returns whether it
     * did; scroll() repeats it with releaseItems until both return false. Positions are layout
     * coordinates like mDelta, so the window runs from mDelta to mDelta plus the screen height.
     */
    private boolean populateItems(float aDirection, float viewStartPosition, float viewEndPosition) {

        Log.d(TAG, "populateItems() aDirection: " + aDirection + ", viewStartPosition: " + ", viewEndPosition: "
                + viewEndPosition);

        boolean result = false;

        if (!mVisibleRows.isEmpty()) {

            // A negative direction means the content moves up, so the gap opens at the bottom.
            if (aDirection < 0) {

                // New row added at the bottom!
                SGWidget lastVisibleRowView = mVisibleRows.getLast();

                float lastVisibleRowBottomPosition = lastVisibleRowView.getPosition().getY();
                float rowHeight = lastVisibleRowView.getSize().getY();

                lastVisibleRowBottomPosition += rowHeight;

                // Example: a last row at 1000 of height 200 ends at 1200; with the view end at
                // 1300, one more row is needed.
                if (lastVisibleRowBottomPosition < viewEndPosition) {

                    // Rows are contiguous, so the row below the last has index first index plus
                    // row count, e.g. 3 + 5 = 8.
                    int rowIndex = mCurrentRowIndex + mVisibleRows.size();
                    SGWidget item = mContentProvider.populateItem(rowIndex, mTouchListListener);

                    // A null item adds nothing and returns false, which ends the loop in scroll().
                    if (item != null) {
                        item.setPosition(0f, lastVisibleRowBottomPosition);
                        item.setVisibility(SGWidgetVisibility.VISIBLE);

                        // A reused widget may still be attached; only a detached one is added to
                        // the layout.
                        if (item.getParent() == null) {
                            mListView.addRowToLayout(item);
                        }

                        mVisibleRows.addLast(item);

                        result = true;

                        Log.d(TAG, "populateItems() Added row of index " + rowIndex + " to the back of mVisibleRows");

                    }
                } else {
                    Log.d(TAG, "populateItems() lastRowBottomY (" + lastVisibleRowBottomPosition
                            + ") >= viewEndPosition (" + viewEndPosition + ")");
                }

            } else {

                // New row added at the top!
                SGWidget firstVisibleRowView = mVisibleRows.getFirst();

                float firstVisibleRowTopPosition = firstVisibleRowView.getPosition().getY();

                if (firstVisibleRowTopPosition > viewStartPosition) {

                    // The new top row takes the index just above the first, and mCurrentRowIndex
                    // drops by one once it is in the deque.
                    int rowIndex = mCurrentRowIndex - 1;
                    SGWidget item = mContentProvider.populateItem(rowIndex, mTouchListListener);

                    if (item != null) {
                        float height = item.getSize().getY();

                        // Placed so its bottom meets the old first row's top.
                        item.setPosition(0f, firstVisibleRowTopPosition - height);
                        item.setVisibility(SGWidgetVisibility.VISIBLE);

                        if (item.getParent() == null) {
                            mListView.addRowToLayout(item);
                        }

                        mVisibleRows.addFirst(item);

                        --mCurrentRowIndex;

                        result = true;

                        Log.d(TAG, "populateItems() Added row of index " + rowIndex
                                + " to the front of mVisibleRows");
                    }

                } else {
                    Log.d(TAG, "populateItems() firstRowTopY (" + firstVisibleRowTopPosition + ") <= viewStartPosition ("
                            + viewStartPosition + ")");
                }
            }
        } else {
            Log.e(TAG, "populateItems() mVisibleRows is empty.");
        }

        return result;
    }

    /**
     * Unlike populateItems(), this rebinds the row widgets already in the deque to new row indexes
     * and moves them. It creates none and releases none, so the row count stays the same. The
     * start and bottom-pinning rules match populateItems(), but the pinned start counts only the
     * rows that cover the screen.
     */
    private void populateItemsToFavoriteRow() {
        // Without a provider nothing moves; only an error is logged.
        if (mContentProvider != null) {
            // Allow to start displaying rows not from the top and not next to
            // the previous row position,
            // but from the correct item position. For example, after we picked
            // some favorite track
            // in the list, we should see correct row of that track.
            mDelta = mFavoriteItemPosition.x * mContentProvider.getItemHeight();

            // Current index of the first visible row.
            mCurrentRowIndex = mFavoriteItemPosition.x;

            float position = mDelta;
            // Bottom of the window if the favorite row sat at the top of the screen.
            float maxDelta = mDelta + mScreenSize.getY();

            float totalListHeight = getLayoutHeight();
            // Moving the layout up by mDelta brings the favorite row's top to the screen's top.
            mCurentPosition.set(0, -mDelta);

            // The rows that cover the screen: an 800 px screen with 200 px rows gives 4, with 180
            // px rows 5.
            int rowsCount = (int) Math.ceil(mScreenSize.getY() / mContentProvider.getItemHeight());
            // Fewer rows than the screen holds: show from the top and leave the layout unshifted.
            if (mContentProvider.getAllRowsItems().size() < rowsCount) {
                mDelta = 0;
                mCurrentRowIndex = 0;
                position = mDelta;
                mCurentPosition.set(0, 0);
            } else if (maxDelta > totalListHeight) {
                mCurrentRowIndex = mContentProvider.getItemsCount() - rowsCount;
                mDelta = mCurrentRowIndex * mContentProvider.getItemHeight();
                position = mDelta;
                mCurentPosition.set(0, -(totalListHeight - mScreenSize.getY()));
                mDelta = totalListHeight - mScreenSize.getY();
            }
            int currentRowIndex = mCurrentRowIndex;
            // Each existing widget is rebound, in deque order, to consecutive indexes and stacked
            // one item height apart from position.
            for (SGWidget item : mVisibleRows) {
                RowItemView rowItemView = (RowItemView)item;
                if (rowItemView != null) {
                    mContentProvider.populateRowItemView(rowItemView, currentRowIndex);
                    item.setPosition(0.0f, position);
                    position += mContentProvider.getItemHeight();
                    currentRowIndex++;
                }
            }
        } else {
            KidsLog.e(TAG, "populateItemsToFavoriteRow(): List Provider is null.");
        }
    }

    /**
     * Mirror of populateItems: removes at most one row per call from the side the content moves
     * away from, returns it to the provider with its row index, and reports whether it did. It
     * reads the deque's ends, so at least one row must be visible; getFirst and getLast throw
     * NoSuchElementException on an empty deque.
     */
    private boolean releaseItems(float aDirection, float viewStartPosition, float viewEndPosition) {

        Log.d(TAG, "releaseItems() aDirection: " + aDirection + ", viewStartPosition: " + viewStartPosition
                + ", viewEndPosition: " + viewEndPosition);

        boolean result = false;

        if (aDirection < 0) {

            // Removing row from top!
            SGWidget firstVisibleRowView = mVisibleRows.getFirst();
            float firstVisibleRowTopPosition = firstVisibleRowView.getPosition().getY();
            float firstVisibleRowHeight = firstVisibleRowView.getSize().getY();

            // Only a row lying wholly above the window goes, e.g. a row at 0 of height 200 when
            // mDelta is 250.
            if (firstVisibleRowTopPosition + firstVisibleRowHeight < viewStartPosition) {
                // The post-increment yields the released row's index and moves the first index to
                // the row after it.
                int rowIndex = mCurrentRowIndex++;
                SGWidget view = mVisibleRows.removeFirst();

                mContentProvider.releaseItem(rowIndex, view);

                result = true;

                Log.d(TAG, "releaseItems() Released row of index " + rowIndex);
            } else {
                Log.d(TAG, "releaseItems() firstRowBottomY (" + (firstVisibleRowTopPosition + firstVisibleRowHeight)
                        + ") >= viewStartPosition (" + viewStartPosition + ")");
            }

        } else {

            // Removing row from bottom!
            SGWidget lastVisibleRowView = mVisibleRows.getLast();
            float lastVisibleRowTopPosition = lastVisibleRowView.getPosition().getY();

            // The bottom row goes once its top lies below the window's end.
            if (lastVisibleRowTopPosition > viewEndPosition) {
                // Index of the last row: 3 + 5 - 1 = 7 for five rows starting at 3.
                int rowIndex = mCurrentRowIndex + mVisibleRows.size() - 1;
                SGWidget view = mVisibleRows.removeLast();

                mContentProvider.releaseItem(rowIndex, view);

                result = true;

                Log.d(TAG, "releaseItems() Released row of index " + rowIndex);

            } else {
                Log.d(TAG, "releaseItems() lastRowTopY (" + lastVisibleRowTopPosition + ") <= viewEndPosition ("
                        + viewEndPosition + ")");
            }
        }
        return result;
    }

    /**
     * Going through cancelScrollAnimation also stops any fling and calls the provider's release();
     * no widget is moved here.
     */
    private void resetScrollOffset() {
        cancelScrollAnimation();
        mDelta = 0;
        mCurrentRowIndex = 0;
    }

    /**
     * Each fling gets a new Scroller driven by this controller; the cancelled flag is cleared only
     * after it starts.
     */
    final void startScrollAnimation(float velocity) {
        mScrollAnimation = new Scroller(velocity, this);
        mScrollAnimation.start();
        setIsScrollAnimationCanceled(false);
    }

    /**
     * Scans rows in order, and the items within each row, and stores the first track whose path
     * equals audioPath as (row, item), e.g. (2, 1); when nothing matches, the favorite position
     * stays as it was.
     */
    private void updateFavoriteRowModel(String audioPath) {
        LinkedList<RowModelItem> rows = mContentProvider.getAllRowsItems();
        if (rows != null && !rows.isEmpty()) {
            for (int j = 0; j < rows.size(); j++) {
                List<Audio> rowDataList = rows.get(j).getRowData();
                for (int i = 0; i < rowDataList.size(); i++) {
                    Audio rowDataItem = rowDataList.get(i);
                    if (rowDataItem != null) {
                        String rowDataItemPath = rowDataItem.getPath();
                        if (rowDataItemPath != null && rowDataItemPath.equals(audioPath)) {
                            setFavoriteItemPosition(j, i);
                            return;
                        }
                        KidsLog.d(LogTag.MUSIC, "Error to update favorite item. "
                                + "'rowDataItemPath' instance is null or it is different from 'audioPath'.");
                    } else {
                        KidsLog.d(LogTag.MUSIC, "Error to update favorite item. " + "'rowDataItem' instance is null.");
                    }
                }
            }
        }
    }

    /**
     * The provider's release() runs even when no animation is active; an active Scroller is
     * cancelled, flagged as cancelled and dropped.
     */
    @Override
    public void cancelScrollAnimation() {
        if (mContentProvider != null) {
            mContentProvider.release();
        }
        if (mScrollAnimation != null) {
            mScrollAnimation.cancel();
            setIsScrollAnimationCanceled(true);
            mScrollAnimation = null;
        }

    }

    @Override
    public void clearReferences() {
        // Stops scrolling, empties the visible rows and clears the provider's references and the
        // context the touch handlers use.
        cancelScrollAnimation();
        if (mVisibleRows != null) {
            mVisibleRows.clear();
        }
        if (mContentProvider != null) {
            mContentProvider.clearReferences();
        }
        if (mScrollRowsPosition != null) {
            mScrollRowsPosition.clear();
            mScrollRowsPosition = null;
        }
        if (mScrollAnimation != null) {
            mScrollAnimation.clearReferences();
        }
        mContext = null;
    }

    @Override
    public int getColumnCount() {
        return mColumnCount;
    }

    @Override
    public SGVector2f getCurrentPosition() {
        return mCurentPosition;
    }

    @Override
    public Point getFavoriteItemPosition() {
        return mFavoriteItemPosition;
    }

    /**
     * Content height is the row count times the fixed row height, e.g. 10 rows of 200 px give
     * 2000; it reads mContentProvider, which must already be set.
     */
    public float getLayoutHeight() {
        float summaryRowsHeight = 0;
        for (int i = 0; i < mContentProvider.getItemsCount(); ++i) {
            summaryRowsHeight += mContentProvider.getItemHeight();
        }

        return summaryRowsHeight;
    }

    @Override
    public List getVisibleItemsList() {

        List visibleItemsList = new ArrayList();
        Iterator it = mVisibleRows.iterator();
        while (it.hasNext()) {

            RowItemView rowItemView = (RowItemView)it.next();
            ArrayList<TrackItemView> rowContent = rowItemView.getItems();

            for (TrackItemView trackItem : rowContent) {
                if (trackItem.getAudio() != null) {
                    visibleItemsList.add(trackItem.getAlbumIcon());
                }
            }
        }
        return visibleItemsList;
    }

    @Override
    public boolean isScrollActive() {
        if (mScrollAnimation != null) {
            return mScrollAnimation.isScrollActive();
        }
        return false;
    }

    public boolean isScrollAnimationCanceled() {
        return isScrollAnimationCanceled;
    }

    /**
     * Called when a fling ends by itself; drops the Scroller and clears the cancelled flag.
     */
    @Override
    public void onAnimationFinished() {
        mScrollAnimation = null;
        setIsScrollAnimationCanceled(false);
    }

    @Override
    public boolean onScrollEvent(MotionEvent event) {
        isScrollEvent = mGestureDetector.onTouchEvent(event);
        return isScrollEvent;
    }

    /**
     * Populate rows to fill the view, starting from the row of the favorite
     * item.
     */
    @Override
    public void populateItems() {

        if (mContentProvider != null) {

            // Allow to start displaying rows not from the top and not from the
            // previous position,
            // but from the correct position. For example, after we picked some
            // favorite track
            // in the list, we should see correct row of that track.
            mDelta = mFavoriteItemPosition.x * mContentProvider.getItemHeight();

            // Current index of first visible row.
            mCurrentRowIndex = mFavoriteItemPosition.x;

            float startposition = mDelta;
            float endposition = startposition + mScreenSize.getY();

            float totalListHeight = getLayoutHeight();

            mCurentPosition.set(0, -mDelta);

            // Rows to cover the screen plus one: 800 px with 200 px rows gives 5, with 180 px rows
            // 4 + 1 = 5.
            int rowsCount = (int)(mScreenSize.getY() / mContentProvider.getItemHeight()) + 1;
            if (mContentProvider.getAllRowsItems().size() < rowsCount) {
                startposition = 0;
                mDelta = startposition;

                mCurrentRowIndex = 0;

                mCurentPosition.set(0, 0);

            } else if (endposition > totalListHeight) {

                // Example: 10 rows of 200 px and an 800 px screen; favorite row 8 would end at
                // 2400, past 2000, so rows start at 10 - 5 = 5 at 1000 and fill to 2000, with the
                // layout at -1200 and mDelta 1200.
                mCurrentRowIndex = mContentProvider.getItemsCount() - rowsCount;
                startposition = mCurrentRowIndex * mContentProvider.getItemHeight();
                endposition = totalListHeight;
                mCurentPosition.set(0, -(totalListHeight - mScreenSize.getY()));
                mDelta = totalListHeight - mScreenSize.getY();
            }

            int currentRowIndex = mCurrentRowIndex;
            float position = startposition;

            // Add rows until the visible area is filled.
            for (; position < endposition;) {

                // A null item stops filling, so a short list leaves blank space below its last
                // row.
                SGWidget item = mContentProvider.populateItem(currentRowIndex, mTouchListListener);

                if (item == null) {
                    break;
                }

                float rowHeight = item.getSize().getY();
                item.setPosition(0.0f, position);

                mListView.addRowToLayout(item);

                position += rowHeight;
                mVisibleRows.add(item);

                ++currentRowIndex;

            }

            // Applies the computed offset so the placed rows appear on screen.
            mListView.getInnerLayout().setPosition(mCurentPosition);

        } else {
            KidsLog.e(TAG, "populateItems(): List Provider is null.");
        }

    }

    @Override
    public void scroll(float dy) {

        if (dy != 0 && isScrollAllowed()) {
            float totalListHeight = getLayoutHeight();
            float positionY = mCurentPosition.getY();
            float distance;
            if (positionY + dy > 0) {
                distance = -positionY;
            } else if (positionY + dy < mListHeight - totalListHeight) {
                distance = mListHeight - totalListHeight - positionY;
            } else {
                distance = dy;
            }
            if (distance != 0) {
                Log.d(TAG, "distance = " + distance + " aScrollDelta = " + dy);
                // move the container
                mListView.updateLayoutPosition(distance);
                // adjust the number indicating where the screen starts
                mDelta -= distance;
                // adjust to screen size, so we know where is the bottom of the
                // screen
                float scaledEndPosition = mDelta + mScreenSize.getY();
                // populate or release items depending on scroll direction
                boolean populated = true, released = true;
                // Release and add alternate one row at a time until a pass changes nothing, so a
                // large move that uncovers several rows is fully filled.
                while (populated || released) {
                    released = releaseItems(distance, mDelta, scaledEndPosition);
                    populated = populateItems(distance, mDelta, scaledEndPosition);
                }
            }
        }

    }

    /**
     * Shared by every row the provider builds; it acts only on album icons but returns true for
     * every widget, so each touch it gets counts as consumed.
     */
    private final SGTouchListener mTouchListListener = new SGTouchListener() {
        @Override
        public boolean onTouchEvent(SGTouchEvent aEvent, SGWidget aWidget) {

            if (aWidget instanceof AlbumIconView) {

                Audio audioData = ((AlbumIconView)aWidget).getAudio();

                switch (aEvent.getAction()) {
                case DOWN:
                    onDown(aWidget, audioData);
                    break;
                case UP:
                    onUp(aWidget, audioData);
                    break;
                case MOVE:

                    onMove(aEvent, aWidget);
                    break;
                case CANCEL:
                    onCancel(aWidget, audioData);
                    break;
                default:
                    break;
                }
            } else {
                KidsLog.d(LogTag.MUSIC, "sgWidget is not instance of AlbumIconView: " + aWidget);
            }
            return true;
        }
    };

    @Override
    public void scrollToFavoriteItem() {

        resetScrollOffset();
        populateItemsToFavoriteRow();
        mListView.getInnerLayout().setPosition(mCurentPosition);
    }

    @Override
    public void setContentProvider(IListViewProvider provider) {
        mListView.clearScrollPosition();
        mVisibleRows.clear();
        resetScrollOffset();

        mContentProvider = provider;

        mListView.updateLayoutSize(new SGVector2f(mScreenSize.getX(), getLayoutHeight()));

        mListHeight = mListView.getSize().getY();
        mCurentPosition = new SGVector2f(0, mListView.getLayoutPosition());
    }

    /**
     * To set a layer on an item to highlight "current" favorite track in a list
     * 
     * @param path
     * @param context
     */
    @Override
    public void setFavoriteItem(String path, Context context) {

        SGLayerImage currenteFavoriteMark = MusicListController.getInstance(context).getMusicListView()
                .getMarkedIcon();

        // Update the favorite item position
        updateFavoriteRowModel(path);

        Iterator it = mVisibleRows.iterator();

        while (it.hasNext()) {

            RowItemView rowItemView = (RowItemView) it.next();
            Iterator rowIterator = rowItemView.getItems().iterator();

            while (rowIterator.hasNext()) {

                TrackItemView trackItem = (TrackItemView)(rowIterator.next());
                Audio audioSticker = trackItem.getAudio();

                if (audioSticker != null && path != null && audioSticker.getPath() != null
                        && audioSticker.getPath().equals(path)) {

                    currenteFavoriteMark.setVisibility(true);

                    // Show new favorite mark
                    SGWidgetDecorator favoriteMarkDecorator = new SGWidgetDecorator(trackItem.getAlbumIcon());
                    favoriteMarkDecorator.addLayer(currenteFavoriteMark);

                    return;

                }
            }
        }

        currenteFavoriteMark.setVisibility(false);
    }

    @Override
    public void setFavoriteItemPosition(int rowIndex, int itemIndex) {
        Log.d(TAG, "rowIndex = " + rowIndex + " itemIndex = " + itemIndex);
        mFavoriteItemPosition.set(rowIndex, itemIndex);
    }

    public void setIsScrollAnimationCanceled(boolean isScrollAnimationCanceled) {
        Log.d(TAG, "isScrollAnimationCanceled = " + isScrollAnimationCanceled);
        this.isScrollAnimationCanceled = isScrollAnimationCanceled;
    }

    /**
     * Turns Android gesture callbacks into controller calls and cancels the controller's Scroller
     * directly.
     */
    static class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Vertical moves of 0.01 px or less are ignored.
         */
        public static final float FEPS = 0.01f;

        /**
         * Reset on every down, so the first onScroll of each gesture is swallowed.
         */
        private boolean firstScrollSkipped;

        final ListViewController controller;

        GestureListener(ListViewController listViewController) {
            controller = listViewController;
        }

        @Override
        public boolean onDown(MotionEvent aE) {
            firstScrollSkipped = false;

            // User dropped the flying list container
            if (controller.mScrollAnimation != null) {
                controller.mScrollAnimation.cancel();
                controller.setIsScrollAnimationCanceled(true);
            }

            return super.onDown(aE);
        }

        @Override
        public boolean onFling(MotionEvent aE1, MotionEvent aE2, float vX, float vY) {
            if (!controller.isScrollAllowed()) {
                Log.d(ListViewController.TAG, "onFling::not isScrollAllowed");
                return false;
            }

            float velocity = vY;
            // Restrict velocity to the max allowed
            if (vY > 0) {
                velocity = Math.min(velocity, controller.mMaxDimissVelocity);
            } else {
                velocity = Math.max(velocity, -controller.mMaxDimissVelocity);
            }
            Log.d(ListViewController.TAG, "onFling: velocity = " + velocity);

            controller.startScrollAnimation(velocity);

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent aE1, MotionEvent aE2, float dx, float dy) {

            boolean isDy = Math.abs(dy) > FEPS;
            float scrollDelta = -dy;
            if (!firstScrollSkipped) {
                // Ignore the first scroll event of each gesture
                firstScrollSkipped = true;
                return true;
            } else {

                // A move scrolls only when its vertical part exceeds FEPS and is larger than its
                // horizontal part; sideways or diagonal moves are dropped.
                if (isDy && Math.abs(dx) < Math.abs(dy)) {
                    // Only Y motion is allowed
                    controller.scroll(scrollDelta);
                }

            }

            // After the first event, moves are reported as unhandled, so onScrollEvent returns
            // false for them.
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap after a caught fling only clears the cancelled flag; the tap is reported as
            // unhandled either way.
            if (controller.isScrollAnimationCanceled()) {
                // There was a scroll animation and it has come to a stop
                controller.setIsScrollAnimationCanceled(false);
            }

            return false;
        }

    }
}
