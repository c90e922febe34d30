/*
 * Builds and recycles the row widgets of the music list. populateItem takes the RowModelItem at a
 * position from the adapter's rows and fills either a row popped from a stack of released widgets
 * or a new RowItemView; releaseItem hides a row and pushes it back for reuse. updateContent maps
 * each Audio in a row to one TrackItemView column, hides unused trailing columns, starts an
 * album-art load per track and attaches the shared marked icon to the controller's favorite cell.
 * clearReferences clears and nulls the row list, stack, controller and context, so it belongs
 * after the last populate or release call.
 */
package com.sec.kidsplat.media.kidsmusic.musiclist.listview;

import android.content.Context;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.ui.SGTouchListener;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.ui.SGWidgetVisibility;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;
import com.sec.kidsplat.media.kidsmusic.controller.MusicListController;
import com.sec.kidsplat.media.kidsmusic.entity.Audio;
import com.sec.kidsplat.media.kidsmusic.imagecontrol.AlbumArtLoader;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class ListViewProvider implements IListViewProvider {

  private static final String TAG = ListViewProvider.class.getSimpleName();

  /**
   * Released row widgets waiting for reuse; populateItem pops from here before building a new
   * RowItemView, and releaseItem pushes onto it.
   */
  private Stack mRowStack = new Stack();

  /**
   * Fixed at construction from the controller; every RowItemView is built with this many
   * TrackItemViews, and updateContent skips rows holding more audio items than this.
   */
  private final int mColumnCount;

  private IListViewController mListViewController;

  private ListViewAdapter mAdapter;

  private Context mContext;

  private SGVector2f mRowSize;

  /**
   * Holds the list returned by the adapter's getRows; populateItem and populateRowItemView index
   * it by row position.
   */
  private LinkedList mAllRows; // List of row model items

  public ListViewProvider(final IListViewController listViewController,
      final ListViewAdapter rowAdapter, Context context) {

    mColumnCount = listViewController.getColumnCount();
    mListViewController = listViewController;
    mAdapter = rowAdapter;
    // Width and height both come from dimension resources; getItemHeight hands out the Y component
    // as the row height.
    mRowSize = new SGVector2f(Utils.getDimension(context.getResources(),
        2131165277), Utils.getDimension(context.getResources(),
        2131165270));

    mContext = context;
    mAllRows = rowAdapter.getRows();

  }

  private void updateContent(RowItemView widget, RowModelItem rowItem, int pos) {

    KidsLog.d(TAG, "updateContent");

    final List audioList = rowItem.getRowData();
    final Audio[] arrRowItem = (Audio[]) audioList.toArray(new Audio[audioList.size()]);

    // An empty row, a row wider than the column count or a null widget leaves the widget
    // untouched.
    if ((arrRowItem.length == 0) || (arrRowItem.length > mColumnCount) || (widget == null)) {
      return;
    }

    // With 4 columns and 3 audio items, invisibleItemsCount is 1 and only column index 3 is
    // hidden.
    if (arrRowItem.length < mColumnCount) {
      final int invisibleItemsCount = mColumnCount - arrRowItem.length;
      for (int i = 1; i <= invisibleItemsCount; i++) {
        widget.getItem(mColumnCount - i).setVisibility(SGWidgetVisibility.INVISIBLE);
      }
    }

    for (int i = 0; i < arrRowItem.length; i++) {
      final TrackItemView trackItemView = widget.getItem(i);
      // A recycled row may still have columns hidden by an earlier, shorter row, so every column
      // in use is shown again.
      if (trackItemView.getVisibility() == SGWidgetVisibility.INVISIBLE) {
        trackItemView.setVisibility(SGWidgetVisibility.VISIBLE);
      }

      final Audio audio = arrRowItem[i];

      if (audio != null) {
        trackItemView.setTitle(audio);
        // Album art is filled in asynchronously, so the title appears before the picture.
        final AlbumArtLoader async = new AlbumArtLoader(mContext, trackItemView,
            trackItemView.hashCode());
        async.execute(audio);

        SGLayerImage markedIcon = MusicListController.getInstance(mContext).getMusicListView()
            .getMarkedIcon();
        // The favorite position holds the row in x and the column in y; the marked icon is added
        // only to that exact cell, and only when its audio has metadata.
        if (pos == mListViewController.getFavoriteItemPosition().x
            && i == mListViewController.getFavoriteItemPosition().y) {
          if (audio.getMetadata() != null) {
            KidsLog.d(TAG, "Path the same, ADD markedIcon");
            markedIcon.setVisibility(true);
            new SGWidgetDecorator(trackItemView.getAlbumIcon()).addLayer(markedIcon);
          } else {
            KidsLog.d(TAG, "null audio metadata");
          }
        }
      } else {
        KidsLog.d(TAG, "updateContent() : Null audio item");
      }
    }
  }

  @Override
  public void clearReferences() {

    if (mAllRows != null) {
      mAllRows.clear();
      mAllRows = null;
    }

    if (mRowStack != null) {
      mRowStack.clear();
      mRowStack = null;
    }

    if (mAdapter != null) {
      mAdapter.clearReferences();
    }

    if (mListViewController != null) {
      mListViewController = null;
    }

    mContext = null;

  }

  @Override
  public LinkedList getAllRowsItems() {
    return mAllRows;
  }

  @Override
  public float getItemHeight() {
    return mRowSize.getY();
  }

  @Override
  public int getItemsCount() {
    return mAdapter.getRowsCount();
  }

  @Override
  public SGWidget populateItem(final int position, final SGTouchListener listener) {

    KidsLog.d(TAG, "populateItem index = " + position);
    RowItemView rowItemView = null;

    // Positions outside the row list return null.
    if (position >= 0 && position < mAllRows.size()) {
      final RowModelItem rowItem = (RowModelItem) mAllRows.get(position);

      // Reusing a released row refills its existing TrackItemViews instead of building new ones.
      if (!mRowStack.empty()) {
        rowItemView = (RowItemView) mRowStack.pop();
        rowItemView.setVisibility(SGWidgetVisibility.INVISIBLE);
        updateContent(rowItemView, rowItem, position);
      } else {
        rowItemView = new RowItemView(mRowSize, mColumnCount, mContext, listener);
        updateContent(rowItemView, rowItem, position);
      }
    }

    return rowItemView;
  }

  @Override
  public void populateRowItemView(RowItemView rowItemView, int position) {
    // Same bound as position < mAllRows.size(); out-of-range positions leave the row as it was.
    if ((position + 1) <= mAllRows.size()) {
      final RowModelItem rowItem = (RowModelItem) mAllRows.get(position);
      updateContent(rowItemView, rowItem, position);
    }
  }

  @Override
  public void release() {
    // Dropping the recycled rows makes later populateItem calls build new RowItemViews.
    mRowStack.clear();
  }

  @Override
  public void releaseItem(final int position, final SGWidget widget) {
    KidsLog.d(TAG, "releaseItem index = " + position);

    widget.setVisibility(SGWidgetVisibility.INVISIBLE);
    // Only the row is compared here, not the column; the marked icon object is shared, so
    // releasing the favorite row hides it rather than leaving it visible on a row about to be
    // reused.
    if (position == mListViewController.getFavoriteItemPosition().x) {
      KidsLog.d(TAG, "Release row with marked icon");
      MusicListController.getInstance(mContext).getMusicListView().getMarkedIcon()
          .setVisibility(false);
    }

    // The hidden widget becomes the next one populateItem pops.
    mRowStack.push(widget);
  }

}
