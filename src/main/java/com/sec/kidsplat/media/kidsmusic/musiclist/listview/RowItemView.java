/*
 * A list row widget with a fixed number of TrackItemViews laid out left to right over a nine-patch
 * background. The constructor draws the background, then initDimensions reads margins and item
 * size, which createLine and createWidget use to place each item. Items are kept in mItems in
 * column order, so getItem(i) returns column i.
 */
package com.sec.kidsplat.media.kidsmusic.musiclist.listview;

import android.content.Context;
import android.content.res.Resources;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.ui.SGTouchListener;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.util.BitmapLoader;
import com.sec.kidsplat.media.kidsmusic.util.Utils;

import java.util.ArrayList;

public class RowItemView extends SGWidget {

  private static final String TAG = RowItemView.class.getSimpleName();

  private ArrayList mItems = null;
  private float marginLeft;
  private float offsetX;
  private SGVector2f itemSize;
  private float contentMarginTop;

  public RowItemView(SGVector2f size, int viewCount, Context context,
      SGTouchListener touchListener) {
    super(size);

    // Draw background
    final SGLayerImage shape = new SGLayerImage(new SGVector2f(size.getX(), Utils.getDimension(
        context.getResources(), R.dimen.track_row_view_content_height)), BitmapLoader.getInstance()
        .getNinePatch(context.getResources(), R.drawable.track_row_view_shape));
    // Read before the background is positioned because it offsets both the background and every
    // item vertically.
    contentMarginTop = Utils.getDimension(context.getResources(),
        R.dimen.track_row_view_content_margin_top);
    shape.setPosition(Utils.getDimension(context.getResources(),
        R.dimen.track_row_view_left_right_margin), Utils.getDimension(context.getResources(),
        R.dimen.track_row_view_top_bottom_margin) + contentMarginTop);
    // The background layer is added before any item widget is created.
    new SGWidgetDecorator(this).addLayer(shape);

    // Must run before createLine, since createWidget reads itemSize, marginLeft and offsetX set
    // here.
    initDimensions(context);

    createLine(context, viewCount, touchListener);

  }

  /**
   * Create and distribute TrackItemViews in the line
   * 
   * @param context the context
   * @param count the need count of TrackItemViews in the RowItemView
   * @param touchListener SGI touch listener for all internal TrackItemViews
   */
  private void createLine(Context context, int count, SGTouchListener touchListener) {

    // List index equals column index, which getItem relies on.
    mItems = new ArrayList(count);

    for (int i = 0; i < count; i++) {

      final TrackItemView trackItemView = createWidget(i, context);
      // Touches are delivered through the album icon, not the whole TrackItemView; all items share
      // the same listener.
      trackItemView.getAlbumIcon().setTouchListener(touchListener);
      mItems.add(trackItemView);
      addWidget(trackItemView);
    }
  }

  /**
   * GUI creation of TrackItemView
   */
  private TrackItemView createWidget(int pos, Context context) {

    // GUI creation
    final TrackItemView item = new TrackItemView(itemSize, context);
    final float previousItemsWidth = pos * itemSize.getX();
    final float previousMarginsWidth = pos * offsetX;
    // With marginLeft 10, item width 100 and offsetX 20, item 2 sits at 10 + 200 + 40 = 250.
    final float xPosition = marginLeft + previousItemsWidth + previousMarginsWidth;
    // All items share one y, so a row is a single horizontal line.
    final float yPosition = contentMarginTop;
    item.setPosition(xPosition, yPosition);

    return item;
  }

  /**
   * Init of sizes and left side offset margins
   */
  private void initDimensions(Context context) {
    final Resources appResources = context.getResources();
    marginLeft = Utils.getDimension(appResources, R.dimen.track_row_view_item_margin_start);
    offsetX = Utils.getDimension(appResources, R.dimen.track_row_view_item_horizontal_offset);
    final float width = Utils.getDimension(appResources, R.dimen.track_item_view_width);
    final float height = Utils.getDimension(appResources, R.dimen.track_item_view_height);

    itemSize = new SGVector2f(width, height);
  }

  public TrackItemView getItem(final int position) {
    return (TrackItemView) mItems.get(position);
  }

  /**
   * Get all internal TrackItemView's
   * 
   * @return {@link ArrayList} of TrackItemView
   */
  public ArrayList getItems() {
    return mItems;
  }
}
