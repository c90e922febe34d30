/*
 * Tracks accessibility focus for one root view. A touch-exploration helper, installed as that
 * view's accessibility delegate, sends the virtual-view focus events, while this class draws a
 * rounded highlight frame as a widget inside the focused accessibility view. One shared instance
 * is created lazily, and init must run before anything else. Until init runs, the manager and
 * helper are null, so the focus and event methods do nothing or return false or null.
 * Announcements and other events are built here and pushed through the root view's parent.
 */
package com.sec.kidsplat.media.kidsmusic.accessiibility;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.vi.SGGeometryGenerator;
import com.samsung.android.sdk.sgi.vi.SGGeometryGeneratorFactory;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;
import com.sec.kidsplat.media.kidsmusic.ApplicationController;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.constants.CameraConsts;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.sgi.CameraVisibilityMaskInstaller;

public class AccessibilityController implements IAccessibilityController {
    private static final String TAG = AccessibilityController.class.getSimpleName();
    private BaseAccessibilityView mFocusedView;
    private LauncherExploreByTouchHelper mExploreByTouchHelper;
    private View mRootView;
    private AccessibilityManager mAccessibilityManager;
    private SGWidget mHighlightWidget;
    private SGLayerImage mHighlightLayer;
    private int mFrameWidth;
    private int mFrameColor;
    private static AccessibilityController sAccessibilityController;

    private AccessibilityController(){
    }

    /**
     * Lazily creates the shared instance. After clearInstance, the next call returns a fresh
     * object that needs init again.
     */
    public static AccessibilityController getInstance(){
        if(sAccessibilityController == null){ sAccessibilityController = new AccessibilityController(); }
        return sAccessibilityController;
    }

    public static void clearInstance(){
        sAccessibilityController = null;
    }

    /**
     * Must be called before the focus and event methods, which check the manager and helper set
     * here. The frame width and colour are read once and reused by every frame drawn later.
     */
    public void init(View rootView, ApplicationController controller){
        mRootView = rootView;
        final Context context = rootView.getContext();
        mAccessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        mExploreByTouchHelper = new LauncherExploreByTouchHelper(mRootView, controller);
        ViewCompat.setAccessibilityDelegate(mRootView, mExploreByTouchHelper);

        mFrameWidth = Utils.getDimension(context.getResources(), R.dimen.accessibility_focus_border_wight);
        mFrameColor = Utils.getResourceColor(context.getResources(), R.color.accessibility_focus_border_color);
    }

    /**
     * Only the root view and manager are dropped, so isAccessibilityEnabled becomes false and
     * events stop. The helper is kept, so hover dispatch and virtual focus events still reach it.
     */
    public void destroy(){
        mRootView = null;
        mAccessibilityManager = null;
    }

    @Override
    public boolean isAccessibilityEnabled() {
        // Returns false before init and after destroy, which turns the frame and event methods
        // into no-ops.
        return mAccessibilityManager != null ? mAccessibilityManager.isEnabled() : false;
    }

    @Override
    public void clearAccessibilityFocus() {
        if (mExploreByTouchHelper != null) {
            int focusedVirtualView = mExploreByTouchHelper.getFocusedVirtualView();
            mExploreByTouchHelper.sendEventForVirtualView(focusedVirtualView, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);

        }
        if(mFocusedView != null){
            clearAccessibilityFocusFrame(mFocusedView);
            mFocusedView = null;
        }
    }

    @Override
    public void setAccessibilityFocus(BaseAccessibilityView view) {
        if (mExploreByTouchHelper != null) {
            int virtualView = mExploreByTouchHelper.getVirtualView(view);
            mExploreByTouchHelper.sendEventForVirtualView(virtualView, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
    }

    /**
     * Draws a focus frame around the given view using an image layer with a round border geometry.
     * Passing null only forgets the focused view.
     * @param accessibilityView view to be framed
     */
    void setAccessibilityFocusFrame(BaseAccessibilityView accessibilityView) {
        Log.i(TAG, "setAccessibilityFocus()");
        // Returns before touching mFocusedView, so while accessibility is off, even a null
        // argument leaves the stored focus unchanged.
        if (!isAccessibilityEnabled()){ return; }

        // Removing the frame from the previous view also nulls mHighlightWidget, so the branch
        // below builds a fresh widget and layer on every call.
        clearAccessibilityFocusFrame(mFocusedView);
        if (accessibilityView != null) {
            RectF size = accessibilityView.getAccessibilitySize();
            final SGVector2f FOCUS_FRAME_SIZE = new SGVector2f(size.width(), size.height());
            final SGVector2f POSITION = new SGVector2f(size.left, size.top);

            if (mHighlightWidget == null) {
                mHighlightLayer = new SGLayerImage(FOCUS_FRAME_SIZE, mFrameColor);
                mHighlightWidget = new SGWidget(FOCUS_FRAME_SIZE);
                SGWidgetDecorator widgetDecorator = new SGWidgetDecorator(mHighlightWidget);
                widgetDecorator.addLayer(mHighlightLayer);
            }

            // Applying a linear frame effect using a round geometry.
            RectF normalizedHalfRect = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
            // Converts the pixel frame width into units of the normalised unit rectangle by
            // dividing by the shorter side. For example, a width of 4 on a 200x100 view gives
            // 0.04, a thickness of 0.08 and a corner radius of 0.04.
            float halfWidth = mFrameWidth / Math.min(FOCUS_FRAME_SIZE.getX(), FOCUS_FRAME_SIZE.getY());
            float halfThickness = 2.0f * halfWidth;
            float roundRadius = halfWidth;
            // Passed to the generator as its round density for the corner geometry.
            int density = 20; // round density
            SGGeometryGenerator geometryGenerator = SGGeometryGeneratorFactory
                    .createRoundBorderGeometryGenerator(normalizedHalfRect,
                                                        halfThickness, halfThickness,
                                                        roundRadius, roundRadius, density);

            //Setting frameLayer
            mHighlightLayer.setGeometryGenerator(geometryGenerator);
            mHighlightLayer.setOpacity(1.0f);
            mHighlightLayer.setSize(FOCUS_FRAME_SIZE);

            // Setting focusFrame
            mHighlightWidget.setSize(FOCUS_FRAME_SIZE);
            mHighlightWidget.setPosition(POSITION);
            // Stored before attaching, so a later clear removes the widget from this same view.
            mFocusedView = accessibilityView;
            mFocusedView.addWidget(mHighlightWidget);
            // Applies the UI camera visibility mask to the frame widget after it has been attached
            // to the view.
            CameraVisibilityMaskInstaller.install(mHighlightWidget, CameraConsts.UI_CAMERA_VISIBILITY_MASK);
            Log.i(TAG, "setAccessibilityFocus() : addLayer to " + mFocusedView);
        } else {
            mFocusedView = null;
        }
    }

    /**
     * Works with a null view and skips removal in that case. The widget is always dropped
     * afterwards, so the next frame gets a new one.
     */
    void clearAccessibilityFocusFrame(BaseAccessibilityView accessibilityView){
        if(accessibilityView != null){
            accessibilityView.removeWidget(mHighlightWidget);
        }
        if(mHighlightWidget != null){
            mHighlightWidget.clearFocus();
            mHighlightWidget = null;
        }
    }

    @Override
    public BaseAccessibilityView getAccessibilityFocus() {
        return mFocusedView;
    }

    @Override
    public void generateAnnounceEvent(int resId) {
        // Checks first because the string lookup needs mRootView, which is null before init and
        // after destroy.
        if (isAccessibilityEnabled()) {
            generateAnnounceEvent(mRootView.getContext().getString(resId));
        }
    }

    @Override
    public void generateAnnounceEvent(String text) {
        generateEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT, text);
    }

    @Override
    public void generateEvent(int eventType, String text) {
        if (isAccessibilityEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
            event.setEventTime(System.currentTimeMillis());
            event.setSource(mRootView);
            event.setPackageName(mRootView.getClass().getPackage().getName());
            event.setClassName(mRootView.getClass().getName());
            event.getText().add(text);
            mRootView.getParent().requestSendAccessibilityEvent(mRootView, event);
        }
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent ev) {
        // Returns false before the helper exists, meaning the hover event was not handled.
        return (mExploreByTouchHelper != null) ? mExploreByTouchHelper.dispatchHoverEvent(ev) : false;
    }
}
