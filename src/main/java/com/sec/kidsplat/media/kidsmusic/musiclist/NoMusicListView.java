/*
 * Shows the empty-state panel for the music list: a solid background color, a horizontally
 * centered folder icon and a centered label, with an accessibility name built from the list title
 * and the no-items text. All of it is built once in init, called from the constructor, after which
 * the widget gets the UI camera visibility mask.
 */
package com.sec.kidsplat.media.kidsmusic.musiclist;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;
import com.samsung.android.sdk.sgi.vi.SGLayerText;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.accessiibility.BaseAccessibilityView;
import com.sec.kidsplat.media.kidsmusic.constants.CameraConsts;
import com.sec.kidsplat.media.kidsmusic.util.BitmapLoader;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.sgi.CameraVisibilityMaskInstaller;

public class NoMusicListView extends BaseAccessibilityView {
    private boolean inited;

    public NoMusicListView(final SGVector2f size, final Resources resources) {
        super(size);
        init(resources);
    }

    private void init(final Resources resources) {
        // The inited flag makes init build the layers only on its first call; a repeated call adds
        // nothing.
        if (!inited) {
            final SGLayerImage layerImage = new SGLayerImage(this.getSize(), resources.getColor(R.color.music_list_view_bg_color));
            final SGWidgetDecorator decorator = new SGWidgetDecorator(this);
            decorator.addLayer(layerImage);
            this.setName(resources.getString(R.string.select_music_title) + " " + resources.getString(R.string.no_items_title));
            final Bitmap bitmap = BitmapLoader.getInstance().getBitmap(resources, R.drawable.ic_no_items_folder);
            final SGLayerImage iconImage = new SGLayerImage(bitmap.getWidth(), bitmap.getHeight(), bitmap);
            // Centers the icon horizontally from the bitmap's own width: a 720-wide view and a
            // 200-wide bitmap give x = 260.
            iconImage.setPosition((this.getSize().getX() - bitmap.getWidth()) * 0.5f, Utils.getDimension(resources, R.dimen.no_items_image_y));
            decorator.addLayer(iconImage);
            final SGLayerText label = new SGLayerText();
            label.setSize(Utils.getDimension(resources, R.dimen.no_items_label_width), Utils.getDimension(resources, R.dimen.no_items_label_height));
            // Centers the label horizontally and puts its bottom edge the offset above the view's
            // bottom: y = height - label height - offset, for example 1000 - 100 - 40 = 860.
            label.setPosition(this.getSize().getX() * 0.5f - label.getSize().getX() * 0.5f, this.getSize().getY() - label.getSize().getY() - Utils.getDimension(resources, R.dimen.no_items_label_offset));
            label.setText(resources.getString(R.string.no_items_title));
            label.setMaxLinesCount(5);
            label.setTextColor(resources.getColor(R.color.no_items_label_color));
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimension(resources, R.dimen.no_items_label_size));
            label.setTextGravity(15);
            decorator.addLayer(label);
            CameraVisibilityMaskInstaller.install(this, CameraConsts.UI_CAMERA_VISIBILITY_MASK);
            this.inited = true;
        }
    }
}
