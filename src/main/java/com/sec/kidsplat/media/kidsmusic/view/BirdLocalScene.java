package com.sec.kidsplat.media.kidsmusic.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.samsung.android.sdk.sgi.animation.SGAnimationFactory;
import com.samsung.android.sdk.sgi.animation.SGClipBoneParams;
import com.samsung.android.sdk.sgi.animation.SGSkeletalAnimation;
import com.samsung.android.sdk.sgi.base.SGAngleConverter;
import com.samsung.android.sdk.sgi.base.SGMatrix4f;
import com.samsung.android.sdk.sgi.base.SGRay;
import com.samsung.android.sdk.sgi.base.SGVector2f;
import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.render.SGAlphaBlendProperty;
import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.render.SGBlendFactor;
import com.samsung.android.sdk.sgi.render.SGDepthProperty;
import com.samsung.android.sdk.sgi.render.SGDitherProperty;
import com.samsung.android.sdk.sgi.render.SGShaderProgramProperty;
import com.samsung.android.sdk.sgi.render.SGVector3fProperty;
import com.samsung.android.sdk.sgi.ui.SGTouchEvent;
import com.samsung.android.sdk.sgi.ui.SGTouchEvent.SGAction;
import com.samsung.android.sdk.sgi.ui.SGWidget;
import com.samsung.android.sdk.sgi.ui.SGWidgetDecorator;
import com.samsung.android.sdk.sgi.vi.SGDefaultSceneNode;
import com.samsung.android.sdk.sgi.vi.SGLayer;
import com.samsung.android.sdk.sgi.vi.SGLayerCamera;
import com.samsung.android.sdk.sgi.vi.SGLayerImage;
import com.samsung.android.sdk.sgi.vi.SGLayerSkeleton;
import com.samsung.android.sdk.sgi.vi.SGSceneNode.SGCameraInfo;
import com.samsung.android.sdk.sgi.vi.SGTraceRayListener;
import com.sec.kidsplat.media.kidsmusic.IApplicationEventsListener;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.accessiibility.BaseAccessibilityView;
import com.sec.kidsplat.media.kidsmusic.animation.AnimationNames;
import com.sec.kidsplat.media.kidsmusic.animation.BirdAnimationController;
import com.sec.kidsplat.media.kidsmusic.constants.CameraConsts;
import com.sec.kidsplat.media.kidsmusic.constants.PropertyNames;
import com.sec.kidsplat.media.kidsmusic.constants.SceneNames;
import com.sec.kidsplat.media.kidsmusic.util.NodeUtils;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.sgi.CameraVisibilityMaskInstaller;
import com.sec.kidsplat.media.kidsmusic.util.sgi.CustomPropertyInstaller;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ResourceProvider.ITextureLoadedListener;
import com.sec.kidsplat.media.kidsmusic.util.sgi.ShadersFactory;
import com.sec.kidsplat.media.kidsmusic.util.sgi.SkeletonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BirdLocalScene extends BaseAccessibilityView implements
        ITextureLoadedListener {
    final IApplicationEventsListener mMusicControlEvent;

    private static final String TAG = BirdLocalScene.class.getSimpleName();

    private static final String BIRD_BACKGROUND_FILE = "Models/background/music_scene.s3d";
    private static final String BIRD_SINGLE_FILE = "Models/bird/bird_scene.s3d";
    private static final String BIRD_CYLINDER_FILE = "Models/background/cylinder.s3d";
    private static final String BIRD_HATS_FILE = "Models/hats/hats.s3d";

    private static final String BIRD_NOTES_FILE = "Models/notes/nota.s3d";

    private static final int INVALID_INDEX = -1;

    // The camera from the scene with valid projection and transformation
    private static final String CAMERA_0_NAME = "Camera001";

    private final RectF TOUCHABLE_AREA_RECT;
    private final float TOUCHABLE_X_AREA_RATE = 0.147f;
    private final float TOUCHABLE_Y_AREA_RATE = 0.05f;

    private boolean mIsOnDownOccured = false;

    /* package */final Random mRandom = new Random();
    private final List mHats = new ArrayList();

    /**
     * The main SGLayer for the skeletal object.
     */
    SGLayerSkeleton mSkeletonLayer;

    /**
     * The stage image layer.
     */
    private SGLayerImage mStageLayer;

    /**
     * The Widget decorator of the view.
     */
    private SGWidgetDecorator mDecorator;

    /**
     * Depth property for the widget decorator. It sets depth test enabled to
     * true.
     */
    private SGDepthProperty mDepth;

    /**
     * Dither property. Set dither enabled to true.
     */
    private SGDitherProperty mDither;

    /**
     * The program for the skeletal object.
     */
    private SGShaderProgramProperty mSkeletalProgram;

    /**
     * The gesture detections.
     */
    private GestureDetector mGestureDetector;

    private final SGVector3f mSceneCameraInitPos = new SGVector3f(0f, 1f, 8f);
    private final double SCENE_CAMERA_VERTICAL_ANGLE = 8; // In degree.

    /** Full screen camera of the scene. */
    SGLayerCamera mSceneCamera;

    /** The skeletal animations controller. */
    BirdAnimationController mAnimationController;

    private NotesAnimator mNotesAnimator;

    private final SGVector3f mBackgroundCircleShift = new SGVector3f(0f, -2f,
            0f);
    private final SGVector3f mBackgroundScale = new SGVector3f(0.7f, 0.7f, 1f);

    BackgroundAnimation mBackgroundAnimation;

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        final BirdLocalScene mScene;

        private final String[] mAnimations = new String[] {
                AnimationNames.TOUCH_BIRD, AnimationNames.TOUCH_BIRD_TURN,
        };

        private int mPreviousAnimationIndex = -1;

        /**
         * Picks uniformly among the aLength - 1 indexes other than aNotTheFirst by drawing from
         * one fewer value and shifting draws at or above it up by one. With the two animations
         * here the choice is forced: after 0 it returns 1, and after 1 it returns 0. aLength must
         * be at least 2, since nextInt(0) throws.
         */
        private int getNewRandomIndex(int aLength, int aNotTheFirst) {
            int i = mScene.mRandom.nextInt(aLength - 1);
            return i >= aNotTheFirst ? ++i : i;
        }

        GestureListener(BirdLocalScene aScene) {
            mScene = aScene;
        }

        @Override
        public boolean onDown(MotionEvent aEvent) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent aE1, MotionEvent aE2,
                float aVelocityX, float aVelocityY) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent aEvent) {
            SGVector2f pos = new SGVector2f(aEvent.getX(), aEvent.getY());
            SGRay ray = mSceneCamera.getRay(pos);
            ray.setIntersectGeometryEnabled(true);

            // Trace the ray to find the touched object.
            Tracer tracer = new Tracer();
            mSkeletonLayer.traceRay(ray, tracer);

            List layers = tracer.getLayers();
            // A ray that hits only Bird_shadow is not a tap on the bird. A hit on the bird
            // together with its shadow still counts.
            if (layers == null || layers.isEmpty()
                    || mScene.isOnlyShadowLayerTouched(layers)) {
                return false;
            }

            // Randomly take a new animation index, different from the previous one.
            if (mPreviousAnimationIndex != -1) {
                mPreviousAnimationIndex = getNewRandomIndex(
                        mAnimations.length, mPreviousAnimationIndex);
            } else {
                mPreviousAnimationIndex = mScene.mRandom
                        .nextInt(mAnimations.length);
            }
            mScene.mAnimationController
                    .setNextAnimation(mAnimations[mPreviousAnimationIndex]);
            mScene.nextHat();
            mScene.mMusicControlEvent.onBirdClick();
            mScene.mBackgroundAnimation.startBackgroundAnimation();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent aE1, MotionEvent aE2,
                float aDistanceX, float aDistanceY) {
            return true;
        }
    }

    public BirdLocalScene(SGVector2f aSize,
            IApplicationEventsListener aMusicControlEvent) {
        super(aSize);
        mMusicControlEvent = aMusicControlEvent;

        float halfX = aSize.getX() * 0.5f;
        float halfY = aSize.getY() * 0.5f;

        // Example for a 1000x2000 view: halfX is 500 and halfY is 1000. That gives left 353, top
        // 950, right 647 and bottom 1950. The area is a band 29.4% of the width, centred
        // horizontally, running from just above the middle down to 50 px above the bottom.
        TOUCHABLE_AREA_RECT = new RectF(halfX - aSize.getX()
                * TOUCHABLE_X_AREA_RATE, halfY
                - (halfY * TOUCHABLE_Y_AREA_RATE), halfX + aSize.getX()
                * TOUCHABLE_X_AREA_RATE, aSize.getY()
                - (halfY * TOUCHABLE_Y_AREA_RATE));
        Utils.setClickableRec(TOUCHABLE_AREA_RECT);
    }

    /**
     * Recursively finds and adds to the input animation map all animations in
     * the scene node.
     * 
     * @param aSceneNode
     *            The searching node.
     * @param aMap
     *            The output map.
     */
    private void extractAllAnimations(SGDefaultSceneNode aSceneNode, Map aMap) {
        if (aSceneNode == null) {
            return;
        }
        List animations = aSceneNode.getAnimations();
        if (animations != null && !animations.isEmpty()) {
            // Animations are grouped by node name. Several nodes with the same name share one
            // list.
            List partialRes = (List) aMap.get(aSceneNode.getName());
            if (partialRes == null) {
                partialRes = new ArrayList();
                aMap.put(aSceneNode.getName(), partialRes);
            }
            partialRes.addAll(animations);
        }

        // Apply recursively chain to children.
        Iterator children = aSceneNode.getChildren().iterator();
        while (children.hasNext()) {
            SGDefaultSceneNode child = (SGDefaultSceneNode) children.next();
            extractAllAnimations(child, aMap);
        }
    }

    private void initAnimator(SGLayer aLayer, Map aClipMap) {
        // Takes skeleton name - which owns the animation and the animation
        // name.
        Map skeletalAnims = new HashMap();

        Iterator skeletalGroupsIterator = aClipMap.entrySet().iterator();
        while (skeletalGroupsIterator.hasNext()) {
            Map.Entry nextClipEntry = (Map.Entry) skeletalGroupsIterator.next();
            // Finds the skeletal layer in the layer's tree.
            SGLayerSkeleton skeleton = (SGLayerSkeleton) aLayer
                    .findLayerByName((String) nextClipEntry.getKey());
            Iterator clipsIterator = ((List) nextClipEntry.getValue())
                    .iterator();
            while (clipsIterator.hasNext()) {
                SGClipBoneParams clip = (SGClipBoneParams) clipsIterator.next();
                // Creates clip controller.
                SGSkeletalAnimation clipController = SGAnimationFactory
                        .createSkeletalAnimation(clip);
                clipController.setDuration(clip.getDuration());

                Map nameMap = (Map) skeletalAnims.get(skeleton);
                if (nameMap == null) {
                    nameMap = new HashMap();
                    skeletalAnims.put(skeleton, nameMap);
                }
                // If a skeleton has two clips with the same name, the later one replaces the
                // earlier.
                nameMap.put(clip.getName(), clipController);
            }
        }

        mAnimationController = new BirdAnimationController(skeletalAnims);
    }

    private void initBackground(Context aContext) {
        SGDefaultSceneNode scene = ResourceProvider.getRootNode(aContext,
                BIRD_BACKGROUND_FILE);
        initScene3DCamera(aContext, scene);
    }

    private void initBird(Context aContext, String aResourceName) {
        SGDefaultSceneNode rootNode = ResourceProvider.getRootNode(aContext,
                aResourceName);
        SGLayer result = rootNode.getLayer();

        // Disable alpha blending for the bird layer tree.
        SGAlphaBlendProperty blend = new SGAlphaBlendProperty();
        blend.setAlphaBlendingEnabled(false);
        // Blending is turned off for the whole bird tree. The shadow layer below turns it back on
        // for itself alone.
        result.setProperty(PropertyNames.ALPHA_BLEND, blend);

        // Remove the camera node from the layer tree to prevent
        // user-unfriendly animation damage.
        removeCameraFromLayer(result);

        mSkeletonLayer = (SGLayerSkeleton) result.findLayerByName(SceneNames.BIRD_SKELETON);

        int numberOfBones = SkeletonUtils.getBonesCount(mSkeletonLayer
                .getSkeleton());
        mSkeletalProgram = ShadersFactory
                .createIlluminatedCharacterProgram(numberOfBones);

        SGLayer scene = new SGLayer();
        scene.addLayer(result);

        CustomPropertyInstaller.install(mSkeletonLayer,
                "SGProgram", mSkeletalProgram);
        CustomPropertyInstaller.install(mSkeletonLayer,
                PropertyNames.LIGHT_DIRECTION,
                new SGVector3fProperty(new SGVector3f(0f, -0.8f, 1f)));
        CustomPropertyInstaller.install(mSkeletonLayer,
                PropertyNames.LIGHT_COLOR,
                new SGVector3fProperty(new SGVector3f(1f, 1f, 1f)));
        CustomPropertyInstaller.install(mSkeletonLayer,
                PropertyNames.LIGHT_INTENSITY,
                new SGVector3fProperty(new SGVector3f(0.77f, 0.77f, 0f)));

        CustomPropertyInstaller.install(scene, PropertyNames.DEPTH,
                mDepth);
        CustomPropertyInstaller.install(scene, PropertyNames.DITHER,
                mDither);

        Map skeletalAnimations = new HashMap();
        // Try to load animations.
        SGDefaultSceneNode animationNode = rootNode.findByName(SceneNames.BIRD_SKELETON);
        if (animationNode != null) {
            // Try to extract all animations tracks information.
            extractAllAnimations(animationNode, skeletalAnimations);
            // Creates and initializes the animator class.
            initAnimator(result, skeletalAnimations);

            SGDefaultSceneNode bodyNode = (SGDefaultSceneNode) animationNode
                    .getChildren().get(0);
            NodeUtils.expandNodeBoundBox(bodyNode, new SGVector3f(2.1f, 1f, 1f));
        }

        // The shadow layer gets a basic program with alpha blending.
        SGLayer shadowLayer = scene.findLayerByName(SceneNames.BIRD_SHADOW_MATERIAL);
        if (shadowLayer != null) {
            // The shadow uses a simple program with standard src-alpha/one-minus-src-alpha
            // blending, so its transparency shows over the stage.
            shadowLayer
                    .setProgramProperty(ShadersFactory
                            .createSkeletalBasicProgram());
            SGAlphaBlendProperty alphaBlend = new SGAlphaBlendProperty();
            alphaBlend.setAlphaBlendingEnabled(true);
            alphaBlend.setFactors(SGBlendFactor.SRC_ALPHA,
                    SGBlendFactor.ONE_MINUS_SRC_ALPHA);
            shadowLayer.setProperty(PropertyNames.ALPHA_BLEND, alphaBlend);
        }

        // Set transform and scene.
        scene.setLocalTransform(mSkeletonLayer.getLocalTransform());
        mDecorator.addLayer(scene);

        // Make the scene visible only for scene camera.
        CameraVisibilityMaskInstaller.install(scene, CameraConsts.SCENE_3D_CAMERA_VISIBILITY_MASK);

        // Remove the hair layer from the bird root layer.
        SGLayer hair = mSkeletonLayer.findLayerByName(SceneNames.BIRD_HAIR_MATERIAL);
        if (hair != null) {
            mSkeletonLayer.removeLayer(hair);
        }
    }

    private void initBirdBackground(Context aContext) {
        mBackgroundAnimation = new BackgroundAnimation(mDecorator, aContext,
                getSize());
        mBackgroundAnimation.startAnimation();
    }

    private void initGestureDetectors(Context aContext) {
        mGestureDetector = new GestureDetector(aContext, new GestureListener(
                this));
        // With long press disabled, holding a finger on the bird does not fire a separate
        // long-press callback.
        mGestureDetector.setIsLongpressEnabled(false);
    }

    private void initHats(Context aContext) {
        SGDefaultSceneNode rootHatNode = ResourceProvider.getRootNode(aContext,
                BIRD_HATS_FILE);
        SGLayer hatResultLayer = rootHatNode.getLayer();

        // Iterates by the well-known names.
        for (String hatname : SceneNames.HAT_NAMES) {
            // Search the inner.
            SGDefaultSceneNode node = rootHatNode.findByName(hatname);
            // Every name in SceneNames.HAT_NAMES must exist both as a node and as a layer in the
            // hats file. A missing layer makes setProperty fail.
            NodeUtils
                    .expandNodeBoundBox(node, new SGVector3f(1f, 1.9f, 1.f));
            SGLayer layer = hatResultLayer.findLayerByName(hatname);
            SGAlphaBlendProperty blendProperty = new SGAlphaBlendProperty();
            blendProperty.setAlphaBlendingEnabled(false);
            layer.setProperty(PropertyNames.ALPHA_BLEND, blendProperty);
            // Installs the original defined properties to all layers.
            installObjectProperties(layer);
            mHats.add(layer);
        }
    }

    private void initNotes(Context aContext) {
        SGDefaultSceneNode rootNoteslNode = ResourceProvider.getRootNode(
                aContext, BIRD_NOTES_FILE);
        SGLayer rootNoteslLayer = rootNoteslNode.getLayer();

        List noteLayers = new ArrayList();
        // Collects 6 notes by the indexes.
        for (int i = 1; i <= SceneNames.NOTES_COUNT; i++) {
            SGLayer layer = rootNoteslLayer.findLayerByName(SceneNames.NOTE_PREFIX + i);
            if (layer != null) {
                noteLayers.add(layer);
            }
        }

        // Roll the root layer to the state which matches the background.
        SGMatrix4f transform = rootNoteslLayer.getLocalTransform();
        // The same shift (0, -2, 0) and scale (0.7, 0.7, 1) as the background circle keep the
        // notes aligned with it.
        transform.translate(mBackgroundCircleShift);
        rootNoteslLayer.setLocalTransform(transform);
        rootNoteslLayer.setScale(mBackgroundScale);
        // The notes layer is inserted at index 1 and then brought to the front of the decorator.
        mDecorator.addLayer(rootNoteslLayer, 1);
        mDecorator.bringLayerToFront(1);

        // Note cylinder is visible only for the bird scene camera.
        CameraVisibilityMaskInstaller.install(rootNoteslLayer, CameraConsts.SCENE_3D_CAMERA_VISIBILITY_MASK);

        mNotesAnimator = new NotesAnimator(noteLayers);
    }

    private void initProperties(Context aContext) {
        Resources resources = aContext.getResources();
        // This replaces the field's default of 50 with the dimension resource before the stage is
        // placed.
        stage_margin_y = Utils.getDimension(resources, R.dimen.stage_margin_y);

        mDepth = new SGDepthProperty();
        mDepth.setDepthTestEnabled(true);
        mDither = new SGDitherProperty();
        mDither.setDitherEnabled(true);
    }

    private void initScene3DCamera(Context aContext, SGDefaultSceneNode aScene) {
        Resources resources = aContext.getResources();
        // Calculates camera properties with camera fov.
        // Camera fov.
        float vFOV = Utils.getFloat(resources,
                R.fraction.vertical_fov_angle_bird_scene);
        // Actual surface size.
        SGVector2f size = getSurface().getSize();
        float width = size.getX();
        float height = size.getY();
        // Actual aspect of calculated. NOTE: The corner case is possible,
        // because surface on SvIew may be changed with different rotation.
        float aspect = width / height;
        // hFOV = 2 * (r tan(deg2rad(vFOV/2) / aspect))
        float hFOV = (float) (2 * Math.atan(Math.tan(Math.PI * vFOV / 180.0d
                / 2.0d)
                / aspect));
        // Real tg of fov/2;
        float tg = (float) Math.tan(hFOV * 0.5d);

        SGCameraInfo cameraInfo = loadCamera(aScene);
        mSceneCamera = new SGLayerCamera();
        // Overlapping UI camera.
        mSceneCamera.setClearColorEnabled(false);
        // Only depth is cleared, and the colour buffer is kept. The 3D objects therefore land on
        // whatever colour is already there while still depth-testing among themselves.
        mSceneCamera.setClearDepth(true);
        mSceneCamera.setClearStencil(false);
        mSceneCamera.setClearColor(Color.BLACK);
        // At the moment - this camera is visible only for bird objects
        mSceneCamera.setViewport(new SGVector2f(0f, 0f), new SGVector2f(width,
                height));
        // Only the x and y scale entries, 0 and 5, are replaced. The remaining projection terms
        // come from the loaded camera. The background file must hold a camera named Camera001
        // somewhere in its tree, otherwise cameraInfo is null here.
        float[] temp = cameraInfo.mProjection.getData();
        // Make the reasonable frustum.
        temp[0] = 1 / (aspect * tg);
        temp[5] = 1 / tg;

        mSceneCamera.setProjection(new SGMatrix4f(temp));
        // Position and downward tilt are set after the loaded world transform, so these fixed
        // values are applied last. The tilt is the 8 degrees converted to radians and negated.
        mSceneCamera.setLocalTransform(cameraInfo.mWorld);
        mSceneCamera.setPosition(mSceneCameraInitPos);
        mSceneCamera.setRotationX((float) -SGAngleConverter
                .deg2Rad(SCENE_CAMERA_VERTICAL_ANGLE));

        // The scene is visible only for scene camera.
        mSceneCamera.setVisibilityMask(CameraConsts.SCENE_3D_CAMERA_VISIBILITY_MASK);
        // The scene is rendered before Widget Decorator.
        mSceneCamera.setPriority(CameraConsts.SCENE_3D_CAMERA_PRIORITY);
        getSurface().addLayer(mSceneCamera);
    }

    private void initStage(Context aContext) {
        mStageLayer = new SGLayerImage();

        ResourceProvider.loadTexturesAsync(aContext, new String[] {
                "background/stage", }, this);

        // The scene is visible only for UI camera.
        CameraVisibilityMaskInstaller.install(mStageLayer, CameraConsts.UI_CAMERA_VISIBILITY_MASK);

        // The decoration will be done in onTextureLoaded. Otherwise the
        // mStageLayer.getSize() returns nothing;
        mDecorator.addLayer(mStageLayer);
    }

    private void initUICamera(Resources aResources) {
        // At the moment - UI camera is visible only for Widget Decorator.
        SGLayerCamera camera = getSurface().getDefaultCamera();
        // The UI mask is the stage and decorator side. It is kept separate from the scene mask,
        // which the scene camera draws.
        camera.setVisibilityMask(CameraConsts.UI_CAMERA_VISIBILITY_MASK);
        camera.setPriority(CameraConsts.UI_CAMERA_PRIORITY);
        camera.setClearColorEnabled(true);
        camera.setClearDepth(false);
        camera.setClearStencil(true);
        camera.setClearColor(aResources
                .getColor(R.color.transparentBackground));
    }

    /**
     * The method, which creates model - specific properties for object.
     * 
     * @param aObject
     *            The target layer.
     */
    private void installObjectProperties(SGLayer aObject) {
        aObject.setProperty("SGProgram", mSkeletalProgram);
        CustomPropertyInstaller.install(aObject, PropertyNames.DEPTH,
                mDepth);
        CustomPropertyInstaller.install(aObject, PropertyNames.DITHER,
                mDither);
        CameraVisibilityMaskInstaller.install(aObject, CameraConsts.SCENE_3D_CAMERA_VISIBILITY_MASK);
    }

    /**
     * Checks ray to the hit box.
     * 
     * @param aScreenX
     *            X coordinate on the screen.
     * @param aScreenY
     *            Y coordinate on the screen.
     */
    private boolean isBirdHandle(float aScreenX, float aScreenY) {
        SGVector2f pos = new SGVector2f(aScreenX, aScreenY);
        SGRay ray = mSceneCamera.getRay(pos);
        ray.setIntersectGeometryEnabled(true);

        // Trace the ray to find the touched object.
        Tracer tracer = new Tracer();
        mSkeletonLayer.traceRay(ray, tracer);

        List layers = tracer.getLayers();
        if (layers == null || layers.isEmpty()) {
            return false;
        }
        // Checks special case of bird shadow.
        if (isOnlyShadowLayerTouched(layers)) {
            return false;
        }
        return true;
    }

    final boolean isOnlyShadowLayerTouched(List aLayers) {
        if (aLayers.size() != 1) {
            return false;
        }

        if (((SGLayer) aLayers.get(0)).getName().equals(SceneNames.BIRD_SHADOW_MATERIAL)) {
            return true;
        }
        return false;
    }

    private SGCameraInfo loadCamera(SGDefaultSceneNode aNode) {
        if (aNode != null) {
            Iterator it = aNode.getCameras().iterator();
            while (it.hasNext()) {
                SGCameraInfo cameraInfo = (SGCameraInfo) it.next();
                if (cameraInfo.mName.equals(CAMERA_0_NAME)) {
                    return cameraInfo;
                }
            }

            // Looks into the children.
            it = aNode.getChildren().iterator();
            while (it.hasNext()) {
                SGDefaultSceneNode child = (SGDefaultSceneNode) it.next();
                SGCameraInfo info = loadCamera(child);
                if (info != null) {
                    return info;
                }
            }
        }
        return null;
    }

    private void lookInsideSceneNode(SGDefaultSceneNode aNode) {
        if (aNode == null) {
            return;
        }
        Log.d(TAG, "node name: " + aNode.getName());
        List animation = aNode.getAnimations();
        if (animation != null) {
            Iterator it = animation.iterator();
            while (it.hasNext()) {
                SGClipBoneParams next = (SGClipBoneParams) it.next();
                Log.d(TAG, " > clip anim: " + next.getName());
            }
        }

        Iterator it = aNode.getChildren().iterator();
        while (it.hasNext()) {
            lookInsideSceneNode((SGDefaultSceneNode) it.next());
        }
    }

    final void nextHat() {
        // The first call finds INVALID_INDEX, so it only attaches hat 0. Later calls detach the
        // current hat and attach the next one, wrapping around. With 3 hats, index 2 becomes 3 % 3
        // = 0. mHats must not be empty, or the modulo divides by zero.
        if (mHatIndex != INVALID_INDEX) {
            SGLayer layer = (SGLayer) mHats.get(mHatIndex);
            mSkeletonLayer.removeLayer(layer);
        }
        mHatIndex++;
        mHatIndex = mHatIndex % mHats.size();
        mSkeletonLayer.addLayer((SGLayer) mHats.get(mHatIndex));
    }

    private void removeCameraFromLayer(SGLayer aLayer) {
        // Only the first layer found with that name is removed.
        SGLayer camera = aLayer.findLayerByName(CAMERA_0_NAME);
        if (camera != null) {
            camera.getParent().removeLayer(camera);
        }
    }

    /**
     * This method can be used to get the touchable area float.
     * 
     * @return The valid area in local coordinates.
     */
    @Override
    public RectF getAccessibilitySize() {
        // The same RectF that filters touches is returned. A caller changing it also moves the
        // touchable area.
        return TOUCHABLE_AREA_RECT;
    }

    /**
     * Can be used to get the skeletal animations controller.
     * 
     * @return The Bird animation controller.
     */
    public BirdAnimationController getBirdAnimationController() {
        return mAnimationController;
    }

    /**
     * Initializes the current bird scene view.
     * 
     * @param aContext
     *            The Application context.
     */
    public void init(Context aContext) {
        // Hide the FPS indicator.
        getSurface().setFpsIndicatorVisible(false);
        // Creates Widget decorator. It have to be the first, or the
        // decoration
        // state will broken.
        mDecorator = new SGWidgetDecorator(this);

        // The order of these steps matters. mDepth and mDither must exist before initBird and
        // initHats install them. initBird creates mSkeletalProgram, which installObjectProperties
        // gives to every hat. nextHat needs both mSkeletonLayer and mHats.
        initProperties(aContext);

        Resources resources = aContext.getResources();
        initUICamera(resources);

        initBackground(aContext);
        initBirdBackground(aContext);

        initBird(aContext, BIRD_SINGLE_FILE);
        initHats(aContext);
        nextHat();
        initNotes(aContext);

        initGestureDetectors(aContext);

        initStage(aContext);

        // Shows first animation.
        mAnimationController.setNextAnimation(AnimationNames.IDLE);
    }

    // The index of the currently deployed hat. 
    private int mHatIndex = INVALID_INDEX;

    private float stage_margin_y = 50;

    /**
     * When the stage texture is loaded, it is placed on the screen.
     * 
     * @param aTextures
     *            The loaded texture.
     */
    @Override
    public void onTexturesLoaded(SGBitmapTexture2DProperty[] aTextures) {
        if (aTextures != null) {
            // Only the first texture is used, and the array must have at least one element.
            mStageLayer.setTexture(aTextures[0]);
            mStageLayer.setSize(aTextures[0].getWidth()
                    * Utils.getImageScale(), aTextures[0].getHeight()
                    * Utils.getImageScale());
            mStageLayer.setScalePivot(0.5f, 0.5f);
            mStageLayer.setScale(1f, 1f);
            // The stage is centred horizontally with its bottom edge stage_margin_y above the
            // bottom of the view. For a 1080x1920 view, an 800x300 stage and a margin of 50, it
            // lands at (140, 1570).
            mStageLayer.setPosition((getSize().getX() - mStageLayer.getSize()
                    .getX()) * 0.5f, getSize().getY()
                    - mStageLayer.getSize().getY() - stage_margin_y);
            mStageLayer.setRotationPivot(0.5f, 0.5f, 0.5f);
            // The stage is rotated by half a turn about its centre, set by the pivots above.
            mStageLayer.setRotationZ((float) Math.PI);
            mStageLayer.setPreMultipliedRGBAEnabled(false);
        }
    }

    @Override
    public boolean onTouchEvent(SGTouchEvent aEvent) {
        boolean result = false;

        // A gesture starts only on a single-finger DOWN that lies inside TOUCHABLE_AREA_RECT in
        // view coordinates and whose raw screen position casts a ray hitting bird geometry other
        // than the shadow alone. Touches elsewhere never reach the gesture detector.
        if (aEvent.getAction() == SGAction.DOWN
                && aEvent.getPointerCount() == 1
                && TOUCHABLE_AREA_RECT.contains(aEvent.getX(), aEvent.getY())
                && isBirdHandle(aEvent.getRawX(), aEvent.getRawY())) {
            mIsOnDownOccured = true;
        }

        if (mIsOnDownOccured) {
            MotionEvent motionEvent = SGTouchEvent.createMotionEvent(aEvent,
                    this);
            if (motionEvent != null) {
                // UP, CANCEL or a second finger all end the gesture. Each is fed to the detector
                // as ACTION_UP so it always sees a closed down/up pair, and the flag is cleared
                // for the next DOWN.
                if (aEvent.getAction() == SGAction.UP
                        || aEvent.getAction() == SGAction.CANCEL
                        || aEvent.getPointerCount() > 1) {
                    motionEvent.setAction(MotionEvent.ACTION_UP);
                    mIsOnDownOccured = false;
                }

                result = mGestureDetector.onTouchEvent(motionEvent);
                // The MotionEvent is created for this call only, so it goes back to the pool once
                // the detector has used it.
                motionEvent.recycle();
            }
        }

        return result;
    }

    /**
     * Shows animation, and restart animation for backgrounds.
     */
    public void resume() {
        mAnimationController.setNextAnimation(AnimationNames.IDLE);
        mBackgroundAnimation.startAnimation();
    }

    /**
     * Shows or hides the 3D scene camera.
     * 
     * @param aVisible
     *            true shows scene, false hides it.
     */
    public void setSceneCameraVisibility(boolean aVisible) {
        // mSceneCamera is null until init has run.
        if (mSceneCamera != null) {
            mSceneCamera.setVisibility(aVisible);
        }
    }

    public void startNotesAnimation() {
        mNotesAnimator.startAnimation();
    }

    public void stopNotesAnimation() {
        mNotesAnimator.stopAnimation();
    }

    /**
     * Stops scene activities. Running animations.
     */
    public void suspend() {
        mAnimationController.removeAllAnimations();
        mBackgroundAnimation.stopAnimation();
    }

    static class Tracer implements SGTraceRayListener {
        private final List mLayers = new ArrayList();

        public List getLayers() {
            return mLayers;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public boolean onLayer(SGLayer aLayer) {
            // Every layer the ray reports is recorded. isOnlyShadowLayerTouched depends on seeing
            // all of them.
            mLayers.add(aLayer);
            return true;
        }

        @Override
        public boolean onWidget(SGWidget aWidget) {
            return false;
        }
    }
}
