/*
 * Operations the list view and adapter need from the scrolling controller: ListView forwards touch
 * events to onScrollEvent and moves its rows to getCurrentPosition, while the adapter reads
 * getColumnCount to split rows and reports the favorite item through setFavoriteItemPosition as
 * row and column.
 */
package com.sec.kidsplat.media.kidsmusic.musiclist.listview;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;

import com.samsung.android.sdk.sgi.base.SGVector2f;

import java.util.List;

public interface IListViewController {
  void cancelScrollAnimation();

  void clearReferences();

  SGVector2f getCurrentPosition();

  List getVisibleItemsList();

  boolean isScrollActive();

  void onAnimationFinished();

  boolean onScrollEvent(MotionEvent motionEvent);

  void populateItems();

  void scroll(float dY);

  void scrollToFavoriteItem();

  void setContentProvider(IListViewProvider contentProvider);

  void setFavoriteItem(String path, Context context);

  void setFavoriteItemPosition(int rowID, int columnID);

  Point getFavoriteItemPosition();

  int getColumnCount();
}
