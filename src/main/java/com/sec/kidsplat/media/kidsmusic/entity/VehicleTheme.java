/*
 * Builds the vehicle theme: six instrument widgets, one per slot, and two corner images, then
 * hands them to Theme.init to be attached and hidden. Each instrument gets its own update
 * listener, which reapplies that slot's position using the vehicle dimension resources and the
 * resources cached by init. The middle-right and top-right placements are overridden: those two
 * slots are measured from the parent's top, and the top-right one is anchored to the parent's
 * right edge instead of the centre.
 */
package com.sec.kidsplat.media.kidsmusic.entity;

import android.content.Context;
import android.content.res.Resources;

import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.animation.SoundEffect;
import com.sec.kidsplat.media.kidsmusic.util.Utils;

public class VehicleTheme extends Theme {
    /**
     * Field initializers run before the constructor body, so each listener exists by the time it
     * is passed to its widget. The callback reads mResources, which init sets at the end of the
     * constructor.
     */
    private InstrumentWidget.IUpdateListener mTopRightUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            // Virtual dispatch sends this to this class's override, not to the base placement.
            setPositionTopRight(mResources, R.dimen.vehicle_top_right_x, R.dimen.vehicle_top_right_y);
        }
    };

    private InstrumentWidget.IUpdateListener mTopLeftUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            // Uses the base top-left formula, measured from centre and top.
            setPositionTopLeft(mResources, R.dimen.vehicle_top_left_x, R.dimen.vehicle_top_left_y);
        }
    };

    private InstrumentWidget.IUpdateListener mMiddleLeftUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            // Uses the base middle-left formula, which matches the bottom-left placement.
            setPositionMiddleLeft(mResources, R.dimen.vehicle_middle_left_x, R.dimen.vehicle_middle_left_y);
        }
    };

    private InstrumentWidget.IUpdateListener mMiddleRightUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            // Also dispatches to the override below, so y counts from the parent's top rather than
            // its bottom.
            setPositionMiddleRight(mResources, R.dimen.vehicle_middle_right_x, R.dimen.vehicle_middle_right_y);
        }
    };

    private InstrumentWidget.IUpdateListener mBottomLeftUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            // Uses the base bottom-left formula, with the right edge left of centre and the bottom
            // edge above the parent's bottom.
            setPositionBottomLeft(mResources, R.dimen.vehicle_bottom_left_x, R.dimen.vehicle_bottom_left_y);
        }
    };

    private InstrumentWidget.IUpdateListener mBottomRightUpdateListener = new InstrumentWidget.IUpdateListener() {
        @Override
        public void onInstrumentUpdated() {
            // Uses the base bottom-right formula, with the left edge right of centre and the
            // bottom edge above the parent's bottom.
            setPositionBottomRight(mResources, R.dimen.vehicle_bottom_right_x, R.dimen.vehicle_bottom_right_y);
        }
    };

    /**
     * Constructor of VehicleTheme
     *
     * @param context      : context
     * @param parentWidget : parent SGWidget
     */
    public VehicleTheme(Context context, SGWidget parentWidget) {
        // Load instruments
        instrumentThemeTopRightWidget = new InstrumentWidget(context, InstrumentWidget.Theme.VEHICLE, "train",
                SoundEffect.getInstance(context).getTrainSoundEffectId(), R.string.train_label,
                InstrumentWidget.AnimationType.COUNT3, mTopRightUpdateListener);
        // The top-left slot uses COUNT4, while the other five slots use COUNT3.
        instrumentThemeTopLeftWidget = new InstrumentWidget(context, InstrumentWidget.Theme.VEHICLE, "plane",
                SoundEffect.getInstance(context).getAirplaneSoundEffectId(), R.string.airplane_label,
                InstrumentWidget.AnimationType.COUNT4, mTopLeftUpdateListener);
        instrumentThemeMiddleLeftWidget = new InstrumentWidget(context, InstrumentWidget.Theme.VEHICLE, "bicycle",
                SoundEffect.getInstance(context).getBicycleSoundEffectId(), R.string.bicycle_label,
                InstrumentWidget.AnimationType.COUNT3, mMiddleLeftUpdateListener);
        instrumentThemeMiddleRightWidget = new InstrumentWidget(context, InstrumentWidget.Theme.VEHICLE, "car",
                SoundEffect.getInstance(context).getCarSoundEffectId(), R.string.car_label,
                InstrumentWidget.AnimationType.COUNT3, mMiddleRightUpdateListener);
        instrumentThemeBottomLeftWidget = new InstrumentWidget(context, InstrumentWidget.Theme.VEHICLE, "ship",
                SoundEffect.getInstance(context).getShipSoundEffectId(), R.string.ship_label,
                InstrumentWidget.AnimationType.COUNT3, mBottomLeftUpdateListener);
        instrumentThemeBottomRightWidget = new InstrumentWidget(context, InstrumentWidget.Theme.VEHICLE, "fire_car",
                SoundEffect.getInstance(context).getFireEngineSoundEffectId(), R.string.fire_engine_label,
                InstrumentWidget.AnimationType.COUNT3, mBottomRightUpdateListener);

        // Load corners
        cornerTopLeft = new CornerWidget(
                context,
                InstrumentWidget.Theme.VEHICLE.name,
                "img_branch",
                true,
                R.dimen.eraser_theme_image_branch_height);
        cornerTopRight = new CornerWidget(
                context,
                InstrumentWidget.Theme.VEHICLE.name,
                "img_hill",
                false,
                R.dimen.vehicle_hill_height
        );

        // Must stay last: init reads every slot and corner field just assigned, and its force-hide
        // leaves the whole theme invisible until show is called.
        init(parentWidget, context.getResources());
    }

    @Override
    protected void setPositionMiddleRight(Resources res, int px_posX, int px_posY) {
        // Unlike the base method, y is a plain offset from the parent's top and the widget's
        // height is not used. With a parent 1080 wide and offsets 40 and 100: x = 540 + 40 = 580,
        // y = 100.
        if (instrumentThemeMiddleRightWidget != null) {
            float poxX = Utils.getDimension(res, px_posX);
            float poxY = Utils.getDimension(res, px_posY);

            poxX = halfParentWidth + poxX;
            instrumentThemeMiddleRightWidget.setPosition(poxX, poxY);
        }
    }

    @Override
    protected void setPositionTopRight(Resources res, int px_posX, int px_posY) {
        // Anchors the widget's right edge px_posX in from the parent's right edge rather than from
        // the centre. With a parent 1080 wide, a widget 200 wide and offsets 40 and 60: x = 1080 -
        // 200 - 40 = 840, y = 60.
        if (instrumentThemeTopRightWidget != null) {
            float poxX = Utils.getDimension(res, px_posX);
            float poxY = Utils.getDimension(res, px_posY);

            poxX = parentWidth - instrumentThemeTopRightWidget.getSize().getX() - poxX;
            instrumentThemeTopRightWidget.setPosition(poxX, poxY);
        }
    }
}
