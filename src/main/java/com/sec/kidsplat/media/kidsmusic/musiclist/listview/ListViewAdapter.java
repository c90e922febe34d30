/*
 * Splits the current audio list into rows of getColumnCount items for the list view, and while
 * doing so tells the controller which row and column hold the last played song. The constructor
 * does all the work; afterwards rows are read by index or as a whole, and clearReferences drops
 * them.
 */
package com.sec.kidsplat.media.kidsmusic.musiclist.listview;

import android.content.Context;
import android.os.Build;

import com.sec.kidsplat.media.kidsmusic.controller.MusicListController;
import com.sec.kidsplat.media.kidsmusic.entity.Audio;
import com.sec.kidsplat.media.kidsmusic.util.music.LastPlayedSong;

import java.util.LinkedList;
import java.util.List;

public class ListViewAdapter {
    private LinkedList mRowsData;

    /**
     * Set once the favorite is found, so only the first matching row is reported.
     */
    private boolean isMarkApplied;

    public ListViewAdapter(final Context context, final IListViewController listViewController) {
        buildRowsData(MusicListController.getInstance(context).getAudioData(), context, listViewController);
    }

    private void buildRowsData(final List audioData, final Context context, final IListViewController listViewController) {
        mRowsData = new LinkedList();
        if (audioData != null) {
            // On API levels above Marshmallow an add-content entry is appended to the received
            // audio list itself, so it becomes the last item of the last row.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                final Audio addButton = new Audio();
                addButton.setIsAddContentButton(true);
                audioData.add(addButton);
            }
            String favoritePath = null;
            final int maxItemsInRow = listViewController.getColumnCount();
            if (!audioData.isEmpty()) {
                favoritePath = LastPlayedSong.getLastPlayedSong(context,((Audio) audioData.get(0)).getKidId());
            }
            // Four or fewer entries become a single row holding the audio list itself; a null list
            // gives no rows, and an empty one gives one empty row.
            if (audioData.size() <= maxItemsInRow) {
                final RowModelItem rowModelItem = new RowModelItem();
                rowModelItem.setRowContentData(audioData);
                setFavoriteItemPosition(audioData, favoritePath, listViewController);
                mRowsData.add(rowModelItem);
            } else {
                LinkedList rowsContent = new LinkedList();
                for (int i = 0; i < audioData.size(); ++i) {
                    // Closes the previous row whenever i reaches a multiple of the column count;
                    // with 4 columns and 9 entries that happens at i = 4 and i = 8.
                    if (i % maxItemsInRow == 0 && i > 0) {
                        final RowModelItem rowModelItem = new RowModelItem();
                        rowModelItem.setRowContentData(rowsContent);
                        setFavoriteItemPosition(rowsContent, favoritePath, listViewController);
                        mRowsData.add(rowModelItem);
                        rowsContent = new LinkedList();
                    }
                    rowsContent.add(audioData.get(i));
                    // On the last index the remaining entries form the final row: at i = 8, 9 - 2
                    // * 4 = 1 is within 4, so the ninth entry becomes a row of one, giving rows of
                    // 4, 4 and 1.
                    if (audioData.size() - mRowsData.size() * maxItemsInRow <= maxItemsInRow && i == audioData.size() - 1) {
                        final RowModelItem rowModelItem = new RowModelItem();
                        rowModelItem.setRowContentData(rowsContent);
                        setFavoriteItemPosition(rowsContent, favoritePath, listViewController);
                        mRowsData.add(rowModelItem);
                    }
                }
            }
        }
    }

    private void setFavoriteItemPosition(final List rowContent, final String favoritePath, final IListViewController listViewController) {
        if (!isMarkApplied) {
            for (int i = 0; i < rowContent.size(); ++i) {
                final Audio audio = (Audio)rowContent.get(i);
                if (audio != null && audio.getPath() != null && audio.getPath().equals(favoritePath)) {
                    // mRowsData.size() is the index of the row being built, because every caller
                    // checks for the favorite before adding that row.
                    listViewController.setFavoriteItemPosition(mRowsData.size(), i);
                    isMarkApplied = true;
                    return;
                }
            }
        }
    }

    public void clearReferences() {
        if (mRowsData != null) {
            mRowsData.clear();
            mRowsData = null;
        }
    }

    public RowModelItem getRowItem(final int position) {
        return (RowModelItem) mRowsData.get(position);
    }

    public LinkedList getRows() {
        return mRowsData;
    }

    public int getRowsCount() {
        return mRowsData.size();
    }
}
