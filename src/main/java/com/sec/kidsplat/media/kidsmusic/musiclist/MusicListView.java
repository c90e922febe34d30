/*
 * Builds the music list screen as a UI widget made of decorative background layers, a clipped,
 * scrollable ListView centered horizontally, and a separate marked-item icon layer. The
 * constructor runs everything once: background layers, then the mark icon, then the list view and
 * its ListViewController, then the UI camera visibility mask. Content arrives later through
 * updateItemsList, which builds a ListViewAdapter and ListViewProvider from the current audio data
 * and hands them to the ListView, so it must be called after construction. deinit stops any scroll
 * animation the controller is running.
 */
package com.sec.kidsplat.media.kidsmusic.musiclist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;
import com.sec.kidsplat.media.kidsmusic.IApplicationEventsListener;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.constants.CameraConsts;
import com.sec.kidsplat.media.kidsmusic.musiclist.listview.IListViewController;
import com.sec.kidsplat.media.kidsmusic.musiclist.listview.ListView;
import com.sec.kidsplat.media.kidsmusic.musiclist.listview.ListViewAdapter;
import com.sec.kidsplat.media.kidsmusic.musiclist.listview.ListViewController;
import com.sec.kidsplat.media.kidsmusic.musiclist.listview.ListViewProvider;
import com.sec.kidsplat.media.kidsmusic.util.BitmapLoader;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.sgi.CameraVisibilityMaskInstaller;

public class MusicListView extends SGWidget {
    private final SGVector2f mSize;
    /**
     * Items per row; the controller receives it and the adapter reads it back through
     * getColumnCount to split the audio list, so 9 entries become rows of 4, 4 and 1.
     */
    private static final int COLUMN_COUNT = 4;
    private IListViewController mListViewController;
    private SGWidgetDecorator mDecorator;
    private ListView mListView;
    private SGLayerImage mMarkIcon;

    public MusicListView(final SGVector2f size, final Context context, final IApplicationEventsListener applicationEventsListener) {
        super(size);
        this.mSize = size;
        // The decorator must exist before init runs, because every background layer is added
        // through it.
        mDecorator = new SGWidgetDecorator(this);
        init(context, applicationEventsListener);
    }

    private void init(final Context context, final IApplicationEventsListener applicationEventsListener) {
        final Resources resources = context.getResources();
        initBgImages(resources);
        initMarkedIcon(resources);
        initListView(context, applicationEventsListener);
        CameraVisibilityMaskInstaller.install(this, CameraConsts.UI_CAMERA_VISIBILITY_MASK);
    }

    private void initBgImages(final Resources resources) {
        SGLayerImage bgTopLayer = new SGLayerImage(mSize, BitmapLoader.getInstance().getNinePatch(resources, R.drawable.music_list_bg_top));
        mDecorator.addLayer(bgTopLayer);

        SGLayerImage sideBgTopLayer = new SGLayerImage(new SGVector2f(Utils.getDimension(resources, R.dimen.music_list_bottom_side_bg_width), mSize.getY()),
                BitmapLoader.getInstance().getNinePatch(resources, R.drawable.bottom_side_image));
        // Pins the side strip to the right edge at full height: x = width minus strip width, so a
        // 1000-wide widget with a 120-wide strip places it at x = 880.
        sideBgTopLayer.setPosition(mSize.getX() - sideBgTopLayer.getSize().getX(), 0);
        mDecorator.addLayer(sideBgTopLayer);

        final SGLayerImage dotBgTopLeftLayer = new SGLayerImage(new SGVector2f(Utils.getDimension(resources, R.dimen.music_list_bg_top_left_dot_icon_width),
                Utils.getDimension(resources, R.dimen.music_list_bg_top_left_dot_icon_height)), Color.WHITE);
        // Each icon layer is created with a white color and then given its texture; its size and
        // position come from dimension resources, not from the texture.
        dotBgTopLeftLayer.setTexture(BitmapLoader.getInstance().getTexture(resources, R.drawable.dot));
        dotBgTopLeftLayer.setPosition(Utils.getDimension(resources, R.dimen.music_list_bg_top_dot_icon_x), Utils.getDimension(resources, R.dimen.music_list_bg_top_left_dot_icon_y));
        mDecorator.addLayer(dotBgTopLeftLayer);

        final SGLayerImage dotBgLeftLayer = new SGLayerImage(new SGVector2f(Utils.getDimension(resources, R.dimen.music_list_bg_left_dot_icon_width),
                Utils.getDimension(resources, R.dimen.music_list_bg_left_dot_icon_height)), Color.WHITE);
        dotBgLeftLayer.setTexture(BitmapLoader.getInstance().getTexture(resources, R.drawable.speaker));
        dotBgLeftLayer.setPosition(Utils.getDimension(resources, R.dimen.music_list_bg_left_dot_icon_x), Utils.getDimension(resources, R.dimen.music_list_bg_left_dot_icon_y));
        mDecorator.addLayer(dotBgLeftLayer);

        final SGLayerImage dotBgTopMidLayer = new SGLayerImage(new SGVector2f(Utils.getDimension(resources, R.dimen.music_list_bg_top_mid_dot_icon_width),
                Utils.getDimension(resources, R.dimen.music_list_bg_top_mid_dot_icon_height)), Color.WHITE);
        dotBgTopMidLayer.setTexture(BitmapLoader.getInstance().getTexture(resources, R.drawable.marks_cursive));
        dotBgTopMidLayer.setPosition(Utils.getDimension(resources, R.dimen.music_list_bg_top_mid_dot_icon_x), Utils.getDimension(resources, R.dimen.music_list_bg_top_mid_dot_icon_y));
        mDecorator.addLayer(dotBgTopMidLayer);

        final SGLayerImage dotBgRightTopLayer = new SGLayerImage(new SGVector2f(Utils.getDimension(resources, R.dimen.music_list_bg_top_right_dot_icon_width),
                Utils.getDimension(resources, R.dimen.music_list_bg_top_right_dot_icon_height)), Color.WHITE);
        dotBgRightTopLayer.setTexture(BitmapLoader.getInstance().getTexture(resources, R.drawable.arrow));
        dotBgRightTopLayer.setPosition(Utils.getDimension(resources, R.dimen.music_list_bg_top_right_dot_icon_x), Utils.getDimension(resources, R.dimen.music_list_bg_top_right_dot_icon_y));
        mDecorator.addLayer(dotBgRightTopLayer);

    }

    private void initListView(final Context context, final IApplicationEventsListener applicationEventsListener) {
        final Resources resources = context.getResources();
        mListView = new ListView(new SGVector2f(Utils.getDimension(resources, R.dimen.music_list_view_width), Utils.getDimension(resources, R.dimen.music_list_round_height)));
        // The controller gets the list view, column count and events listener, and the list view
        // then gets the controller back, since it forwards touch events and scroll queries to it.
        mListViewController = new ListViewController(context, mListView, COLUMN_COUNT, applicationEventsListener);
        mListView.setListViewController(mListViewController);
        // Centers the list horizontally: a 1000-wide screen with an 800-wide list gives x = (1000
        // - 800) * 0.5 = 100; y comes from a dimension.
        final float centerX = (mSize.getX() - mListView.getSize().getX()) * 0.5f;
        mListView.setPosition(centerX, Utils.getDimension(resources, R.dimen.music_list_view_y));
        addWidget(mListView, 0);
    }

    public void deinit() {
        // The null check covers a controller that was never created.
        if (mListViewController != null) {
            mListViewController.cancelScrollAnimation();
        }
    }

    public IListViewController getListViewController() {
        return this.mListViewController;
    }

    /**
     * Builds the marked-item icon at its texture's own size; it is not added to this widget's
     * decorator, so it only appears where a caller attaches the layer returned by getMarkedIcon.
     */
    private void initMarkedIcon(final Resources resources) {
        final SGBitmapTexture2DProperty markIconTexture = BitmapLoader.getInstance().getTexture(resources, R.drawable.ic_marked);
        mMarkIcon = new SGLayerImage();
        mMarkIcon.setSize(markIconTexture.getWidth(), markIconTexture.getHeight());
        mMarkIcon.setTexture(markIconTexture);
        // Right-aligns the icon inside one list item: item width minus icon width minus offset, so
        // a 200-wide item, 40-wide icon and 10 offset give x = 150.
        final float markedIconPosX = Utils.getDimension(resources, R.dimen.music_list_item_width) - markIconTexture.getWidth() - Utils.getDimension(resources, R.dimen.music_list_mark_icon_offset);
        mMarkIcon.setPosition(markedIconPosX, Utils.getDimension(resources, R.dimen.music_list_mark_icon_y));
        mMarkIcon.bringToFront();
    }

    public SGLayerImage getMarkedIcon() {
        return mMarkIcon;
    }

    /**
     * Rebuilds the content from scratch: the adapter reads the current audio data and reports the
     * favorite item's row and column to the controller, the provider wraps both, and the list view
     * clears old rows and repopulates.
     */
    public void updateItemsList(final Context context) {
        final ListViewAdapter dataAdapter = new ListViewAdapter(context, mListViewController);
        final ListViewProvider listViewProvider = new ListViewProvider(mListViewController, dataAdapter, context);
        mListView.setContentProvider(listViewProvider);
    }
}
