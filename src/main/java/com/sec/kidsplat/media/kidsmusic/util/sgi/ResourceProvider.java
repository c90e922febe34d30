/*
 * Loads SGI scenes and ASTC-compressed textures from the app's assets. getRootNode builds a scene
 * whose resource provider resolves paths against the scene file's own asset folder, while the
 * texture loaders build paths under Textures/ or Models/. loadTexturesAsync runs loadTexture for
 * each name on an AsyncTask and hands the array, in the same order as the names, to a listener on
 * the main thread.
 */
package com.sec.kidsplat.media.kidsmusic.util.sgi;

import android.content.Context;
import android.os.AsyncTask;

import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.render.SGCompressedTextureFactory;
import com.samsung.android.sdk.sgi.vi.SGDefaultSceneNode;
import com.samsung.android.sdk.sgi.vi.SGDefaultSceneResourceProvider;
import com.samsung.android.sdk.sgi.vi.SGSceneBuilder;
import com.samsung.android.sdk.sgi.vi.SGSceneInfo;

public final class ResourceProvider {

    public interface ITextureLoadedListener {
        void onTexturesLoaded(final SGBitmapTexture2DProperty[] textures);
    }

    /* Loads the scene from the assets and returns its root node. */
    public static SGDefaultSceneNode getRootNode(Context context, String pathToScene) {

        // The cast requires the scene's root to be an SGDefaultSceneNode; any other type throws
        // ClassCastException.
        return (SGDefaultSceneNode)getSceneInfo(context, pathToScene).getRootNode();
    }

    private static SGSceneInfo getSceneInfo(Context context, String scene) {
        // The directory is everything before the last slash, so "Scenes/player/main.scene" gives
        // "Scenes/player"; a path without a slash makes substring(0, -1) throw.
        final String assetDirectory = scene.substring(0, scene.lastIndexOf('/'));
        SGSceneBuilder sg_builder = new SGSceneBuilder(context);
        sg_builder.setResourceProvider(new SGDefaultSceneResourceProvider(context.getAssets(), assetDirectory));

        return sg_builder.getScene(scene);
    }

    static SGBitmapTexture2DProperty loadTexture(Context context, String name) {
        // A name such as "star" resolves to "Textures/star.astc".
        final String texturePath = "Textures/" + name + ".astc";

        return SGCompressedTextureFactory.createTexture(context.getAssets(), texturePath);
    }

    public static SGBitmapTexture2DProperty loadTextureFromModels(Context context, String name) {
        final String texturePath = "Models/" + name + ".astc";

        return SGCompressedTextureFactory.createTexture(context.getAssets(), texturePath);
    }

    /**
     * synchronized covers only creating and starting the task; the loading itself runs on the
     * background thread.
     */
    public static synchronized void loadTexturesAsync(final Context context,
                                                      final String[] names,
                                                      final ITextureLoadedListener listener) {
        new AsyncTask<Void, Void, SGBitmapTexture2DProperty[]>(){
            @Override
            protected SGBitmapTexture2DProperty[] doInBackground(Void... params) {
                SGBitmapTexture2DProperty[] textures = new SGBitmapTexture2DProperty[names.length];

                for (int i = 0; i < textures.length; i++) {
                    textures[i] = loadTexture(context, names[i]);
                }

                return textures;
            }

            @Override
            protected void onPostExecute(final SGBitmapTexture2DProperty[] textures) {
                // With a null listener, the textures are loaded and then discarded.
                if (listener != null) {
                    listener.onTexturesLoaded(textures);
                }
            }
        }.execute();
    }
}
