/*
 * Supplies row widgets for the list: builds a widget per row number with a touch listener, fills
 * row containers, reports item height and count, and releases rows and references.
 */
package com.sec.kidsplat.media.kidsmusic.musiclist.listview;

import com.samsung.android.sdk.sgi.ui.SGTouchListener;
import com.samsung.android.sdk.sgi.ui.SGWidget;

import java.util.LinkedList;

public interface IListViewProvider {
    void clearReferences();

    LinkedList getAllRowsItems();

    float getItemHeight();

    int getItemsCount();

    SGWidget populateItem(int rowNumber, SGTouchListener touchListener);

    void populateRowItemView(RowItemView rowContainer, int rowNumber);

    void release();

    void releaseItem(int rowNumber, SGWidget viewObj);
}
