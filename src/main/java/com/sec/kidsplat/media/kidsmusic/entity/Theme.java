/*
 * Holds one theme's instruments in six fixed screen slots plus two corner images, and handles
 * their placement, visibility and taps. A subclass fills the slot and corner fields, then calls
 * init. init caches the parent's size and the resources, attaches the corners and the non-null
 * instruments to the parent widget, and hides them all at once. The protected setPosition methods
 * place each slot relative to the parent's horizontal centre and its top or bottom edge, using the
 * cached sizes. show and hide run each widget's appearing or hiding animation, and onClick routes
 * a tap through the instrument list in slot order.
 */
package com.sec.kidsplat.media.kidsmusic.entity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetVisibility;
import com.sec.kidsplat.media.kidsmusic.util.InstrumentClickStatus;
import com.sec.kidsplat.media.kidsmusic.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a theme, a group of instruments with the same sound context.
 */
public class Theme {

    /**
     * Holds only the non-null slot widgets, in the order init adds them: top left, top right,
     * middle left, middle right, bottom left, bottom right. That order decides which widget
     * onClick tests first.
     */
    protected ArrayList instrumentList = new ArrayList<InstrumentWidget>();

    /**
     * Set by init and kept so that later repositioning, such as from a subclass's update
     * listeners, can resolve dimensions without being handed resources.
     */
    protected Resources mResources;

    /**
     * Parent size, cached once by init. The setPosition methods read these values, so they stay
     * zero until init runs and don't follow later changes to the parent's size.
     */
    protected float parentWidth;
    protected float parentHeight;
    protected float halfParentWidth;

    /**
     * The subclass assigns these slot fields before calling init. A slot left null is skipped by
     * init and by every setPosition method.
     */
    protected InstrumentWidget instrumentThemeTopLeftWidget;
    protected InstrumentWidget instrumentThemeTopRightWidget;
    protected InstrumentWidget instrumentThemeMiddleLeftWidget;
    protected InstrumentWidget instrumentThemeMiddleRightWidget;
    protected InstrumentWidget instrumentThemeBottomLeftWidget;
    protected InstrumentWidget instrumentThemeBottomRightWidget;

    protected CornerWidget cornerTopLeft;
    protected CornerWidget cornerTopRight;

    /**
     * The null check lets a theme leave any slot empty without breaking the list loops, which
     * don't check for null.
     */
    private void addToInstrumentList(InstrumentWidget instrumentWidget) {
        if (instrumentWidget != null) {
            instrumentList.add(instrumentWidget);
        }
    }

    private void addWidgetToParent(SGWidget parentWidget, SGWidget childWidget) {
        if (parentWidget != null && childWidget != null) {
            parentWidget.addWidget(childWidget);
        }
    }

    /**
     * Sets visibility directly, with no animation. init uses it so a new theme starts fully
     * invisible until show is called.
     */
    private void force_hide() {
        for (InstrumentWidget widget : (ArrayList<InstrumentWidget>) instrumentList) {
            force_hideWidget(widget);
        }

        force_hideWidget(cornerTopLeft);
        force_hideWidget(cornerTopRight);
    }

    private void force_hideWidget(SGWidget sgWidget) {
        if (sgWidget != null) {
            sgWidget.setVisibility(SGWidgetVisibility.INVISIBLE);
        }
    }

    /**
     * Corners go through this null-checked helper. Instrument widgets come from the list, which
     * never holds null.
     */
    private void hide(IThemeAnimations iAnimatedWidget, IThemeAnimationListener animationListener) {
        if (iAnimatedWidget != null) {
            iAnimatedWidget.startHidingAnimation(animationListener);
        }
    }

    private void show(IThemeAnimations iAnimatedWidget) {
        if (iAnimatedWidget != null) {
            iAnimatedWidget.startAppearingAnimation();
        }
    }

    /**
     * Plays every instrument's animation without checking a click position or status.
     */
    public void clickTest() {
        for (InstrumentWidget instrumentWidget : (ArrayList<InstrumentWidget>) instrumentList) {
            instrumentWidget.playAnimation();
        }
    }

    /**
     * Returns the list field itself, not a copy, so a caller's changes affect hide, show and
     * onClick.
     */
    public List getInstrumentList() {
        return instrumentList;
    }

    /**
     * The same listener is handed to every instrument and to both corners.
     */
    public void hide(IThemeAnimationListener animationListener) {
        for (InstrumentWidget widget : (ArrayList<InstrumentWidget>) instrumentList) {
            widget.startHidingAnimation(animationListener);
        }

        hide(cornerTopRight, animationListener);
        hide(cornerTopLeft, animationListener);
    }

    /**
     * Must run after the subclass has assigned the slot and corner fields, because it reads them
     * once to build the list and attach them. Fields assigned later are neither listed nor
     * attached. parentWidget must not be null, since its size is read before any null check.
     */
    protected void init(SGWidget parentWidget, Resources resources) {
        mResources = resources;
        parentWidth = parentWidget.getSize().getX();
        parentHeight = parentWidget.getSize().getY();
        halfParentWidth = parentWidget.getSize().getX() * 0.5f;

        addWidgetToParent(parentWidget, cornerTopLeft);
        addWidgetToParent(parentWidget, cornerTopRight);

        addToInstrumentList(instrumentThemeTopLeftWidget);
        addToInstrumentList(instrumentThemeTopRightWidget);
        addToInstrumentList(instrumentThemeMiddleLeftWidget);
        addToInstrumentList(instrumentThemeMiddleRightWidget);
        addToInstrumentList(instrumentThemeBottomLeftWidget);
        addToInstrumentList(instrumentThemeBottomRightWidget);

        for (InstrumentWidget widget : (ArrayList<InstrumentWidget>) instrumentList) {
            addWidgetToParent(parentWidget, widget);
        }

        force_hide();
    }

    /**
     * Asks each instrument, in list order, whether the tap hits it. PLAYED returns that widget.
     * ALREADY_PLAYING ends the search with null, so widgets later in the list are not tried. Any
     * other status moves on to the next widget, and null is returned when no widget claims the
     * tap.
     */
    public InstrumentWidget onClick(float x, float y) {
        for (InstrumentWidget instrumentWidget : (ArrayList<InstrumentWidget>) instrumentList) {
            InstrumentClickStatus status = instrumentWidget.onClick(x, y);
            switch (status) {
                case PLAYED:
                    return instrumentWidget;
                case ALREADY_PLAYING:
                    return null;
            }
        }

        return null;
    }

    protected void setPositionBottomLeft(Resources res, int px_posX, int px_posY) {
        if (instrumentThemeBottomLeftWidget != null) {
            float poxX = Utils.getDimension(res, px_posX);
            float poxY = Utils.getDimension(res, px_posY);

            // The widget's right edge lands px_posX left of centre. With a parent 1080 by 1920, a
            // widget 200 by 300 and offsets 40 and 100: x = 540 - 40 - 200 = 300, y = 1920 - 100 -
            // 300 = 1520.
            float widgetWidth = instrumentThemeBottomLeftWidget.getSize().getX();
            poxX = halfParentWidth - poxX - widgetWidth;
            float widgetHeight = instrumentThemeBottomLeftWidget.getSize().getY();
            poxY = parentHeight - poxY - widgetHeight;
            instrumentThemeBottomLeftWidget.setPosition(poxX, poxY);
        }
    }

    /**
     * The left edge sits px_posX right of centre, and the bottom edge sits px_posY above the
     * parent's bottom. With a parent 1080 by 1920, a widget 300 high and offsets 40 and 100: x =
     * 540 + 40 = 580, y = 1920 - 100 - 300 = 1520.
     */
    protected void setPositionBottomRight(Resources res, int px_posX, int px_posY) {
        if (instrumentThemeBottomRightWidget != null) {
            float poxX = Utils.getDimension(res, px_posX);
            float poxY = Utils.getDimension(res, px_posY);

            poxX = halfParentWidth + poxX;
            float widgetHeight = instrumentThemeBottomRightWidget.getSize().getY();
            poxY = parentHeight - poxY - widgetHeight;
            instrumentThemeBottomRightWidget.setPosition(poxX, poxY);
        }
    }

    /**
     * Uses the same placement as the bottom-left slot: the right edge lands px_posX left of centre
     * and the bottom edge px_posY above the parent's bottom.
     */
    protected void setPositionMiddleLeft(Resources res, int px_posX, int px_posY) {
        if (instrumentThemeMiddleLeftWidget != null) {
            float poxX = halfParentWidth - instrumentThemeMiddleLeftWidget.getSize().getX() - Utils.getDimension(res, px_posX);
            float poxY = parentHeight - instrumentThemeMiddleLeftWidget.getSize().getY() - Utils.getDimension(res, px_posY);
            instrumentThemeMiddleLeftWidget.setPosition(poxX, poxY);
        }
    }

    /**
     * Uses the same placement as the bottom-right slot. Only the widget's height enters the
     * formula.
     */
    protected void setPositionMiddleRight(Resources res, int px_posX, int px_posY) {
        if (instrumentThemeMiddleRightWidget != null) {
            float poxX = halfParentWidth + Utils.getDimension(res, px_posX);
            float poxY = parentHeight - instrumentThemeMiddleRightWidget.getSize().getY() - Utils.getDimension(res, px_posY);
            instrumentThemeMiddleRightWidget.setPosition(poxX, poxY);
        }
    }

    /**
     * The right edge lands px_posX left of centre and the top edge px_posY below the parent's top.
     * The widget's height is not used.
     */
    protected void setPositionTopLeft(Resources res, int px_posX, int px_posY) {
        if (instrumentThemeTopLeftWidget != null) {
            float poxX = halfParentWidth - instrumentThemeTopLeftWidget.getSize().getX() - Utils.getDimension(res, px_posX);
            float poxY = Utils.getDimension(res, px_posY);
            instrumentThemeTopLeftWidget.setPosition(poxX, poxY);
        }
    }

    /**
     * Pins the corner to the parent's left edge. Only its vertical offset comes from a resource.
     */
    protected void setPositionTopLeftCorner(Resources res, int posY) {
        if (cornerTopLeft != null) {
            float x = 0f;
            float y = Utils.getDimension(res, posY);
            cornerTopLeft.setPosition(x, y);
        }
    }

    protected void setPositionTopRight(Resources res, int px_posX, int px_posY) {
        if (instrumentThemeTopRightWidget != null) {
            float poxX = halfParentWidth + Utils.getDimension(res, px_posX);
            float poxY = Utils.getDimension(res, px_posY);
            instrumentThemeTopRightWidget.setPosition(poxX, poxY);
        }
    }

    /**
     * Puts the corner's right edge flush with the parent's right edge. A corner 250 wide in a
     * parent 1080 wide lands at x = 830.
     */
    protected void setPositionTopRightCorner(Resources res, int posY) {
        if (cornerTopRight != null) {
            float x = parentWidth - cornerTopRight.getSize().getX();
            float y = Utils.getDimension(res, posY);
            cornerTopRight.setPosition(x, y);
        }
    }

    /**
     * Starts each widget's appearing animation without checking whether it is already visible.
     * show(Context) adds that check.
     */
    public void show() {
        for (InstrumentWidget widget : (ArrayList<InstrumentWidget>) instrumentList) {
            show(widget);
        }
        show(cornerTopLeft);
        show(cornerTopRight);
    }

    public void show(Context context) {
        // Shows the theme on the UI thread if a corner is still hidden.
        if (context != null) {
            // The context must be an Activity, or this cast throws.
            Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The visibility check runs inside the Runnable, so it reads the state on the
                    // UI thread at the time the task runs. If both corners are null, this path
                    // never shows anything.
                    if ((cornerTopLeft != null && !cornerTopLeft.isVisible()) ||
                            (cornerTopRight != null && !cornerTopRight.isVisible())) {
                        show();
                    }
                }
            });
        }
    }

}
