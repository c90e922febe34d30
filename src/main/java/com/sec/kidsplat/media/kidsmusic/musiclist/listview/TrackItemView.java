/*
 * One track cell: an album icon widget with a bold title text layer placed below it. setTitle
 * copies the audio's title into both the text and the icon's name and stores the audio on the
 * icon, where getAudio reads it back. setAlbumIcon lets a loader set the icon texture once it is
 * ready.
 */
package com.sec.kidsplat.media.kidsmusic.musiclist.listview;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.vi.SGLayerText;
import com.samsung.android.sdk.sgi.vi.SGTypeface;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.entity.Audio;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.logging.KidsLog;

public class TrackItemView extends SGWidget implements ITrackIcon {

  private static final String TAG = "KidsMusic";

  private AlbumIconView mAlbumIcon;

  private SGLayerText mTextView;

  public TrackItemView(SGVector2f size, Context context) {
    super(size);
    initAlbumIcon(context);
    initTitle(context.getResources());
  }

  private void initAlbumIcon(Context context) {

    final Resources resources = context.getResources();
    float iconWidth = Utils.getDimension(resources, R.dimen.track_item_view_width);
    float iconHeight = Utils.getDimension(resources, R.dimen.track_item_view_width);
    mAlbumIcon = new AlbumIconView(iconWidth, iconHeight, context);

    // Index 0 puts the icon first among this widget's children.
    this.addWidget(mAlbumIcon, 0);
  }

  private void initTitle(Resources resources) {
    mTextView = new SGLayerText();

    float width = Utils.getDimension(resources, R.dimen.track_item_view_width);
    float height = Utils.getDimension(resources, R.dimen.track_card_view_title_height);
    mTextView.setSize(width, height);
    float x = 0;
    // The title starts at x 0, aligned with the icon's left edge, at a vertical offset taken from
    // resources.
    float y = Utils.getDimension(resources, R.dimen.track_card_margin_top);
    mTextView.setPosition(x, y);
    new SGWidgetDecorator(this).addLayer(mTextView);
    mTextView.setTextGravity(15);
    mTextView.setTypeface(SGTypeface.DEFAULT_BOLD);
    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimension(resources, R.dimen.track_card_txt_font_size));
  }

  public AlbumIconView getAlbumIcon() {
    return mAlbumIcon;
  }

  public Audio getAudio() {
    return mAlbumIcon.getAudio();
  }

  @Override
  public void setAlbumIcon(SGBitmapTexture2DProperty albumIcon) {
    mAlbumIcon.setTexture(albumIcon);
  }

  public void setTitle(Audio audio) {
    // Any missing link clears the text but leaves the icon's previous name, which can remain from
    // an earlier track on a recycled view.
    if (audio != null && audio.getMetadata() != null && audio.getMetadata().getTitle() != null) {
      String title = audio.getMetadata().getTitle();
      mTextView.setText(title);
      mAlbumIcon.setName(title);
    } else {
      mTextView.setText(null);
      KidsLog.d(TAG, "Null audio item, null audio metadata or null audio title");
    }
    // The audio is stored even when it is null or has no title.
    mAlbumIcon.setAudio(audio);
  }

}
