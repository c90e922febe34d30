/*
 * Holds one list row's Audio items in insertion order; getRowData returns the held list itself,
 * and setRowContentData replaces it wholesale.
 */
package com.sec.kidsplat.media.kidsmusic.musiclist.listview;

import com.sec.kidsplat.media.kidsmusic.entity.Audio;

import java.util.LinkedList;
import java.util.List;

/**
 * This is the model of item
 */
public class RowModelItem {

  private List rowContentData;

  public RowModelItem() {
    rowContentData = new LinkedList();
  }

  public void addItem(final Audio item) {
    rowContentData.add(item);
  }

  public List getRowData() {
    return this.rowContentData;
  }

  public void setRowContentData(List rowContentData) {
    this.rowContentData = rowContentData;
  }
}
