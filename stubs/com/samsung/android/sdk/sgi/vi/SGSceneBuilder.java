// Plain stand-in for the SGI engine (which can't be had here); it keeps state and draws nothing.
package com.samsung.android.sdk.sgi.vi;

import android.content.Context;

import com.samsung.android.sdk.sgi.animation.SGClipBoneParams;
import com.samsung.android.sdk.sgi.base.SGBox3f;
import com.samsung.android.sdk.sgi.base.SGMatrix4f;
import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.render.SGGeometry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a placeholder model (not an engine scene), one part a line:
 * "part|skeleton|camera NAME PARENT key=value...", PARENT "-" for the root; keys box=minX,minY,minZ,maxX,maxY,maxZ,
 * clip=NAME:MS (repeatable), and for a camera fov=DEGREES near= far= pos=X,Y,Z.
 */
public class SGSceneBuilder {
    private final Context mContext;
    private SGDefaultSceneResourceProvider mProvider;

    public SGSceneBuilder(Context context) {
        mContext = context;
    }

    public void setResourceProvider(SGDefaultSceneResourceProvider provider) {
        mProvider = provider;
    }

    public SGSceneInfo getScene(String path) {
        SGDefaultSceneNode root = node(path.substring(path.lastIndexOf('/') + 1), new SGLayer());
        Map<String, SGDefaultSceneNode> nodes = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                (mProvider != null ? mProvider.mAssets : mContext.getAssets()).open(path), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] w = line.trim().split("\\s+");
                if (w.length < 3 || w[0].startsWith("#")) {
                    continue;
                }
                Map<String, String> keys = new HashMap<>();
                SGDefaultSceneNode node = node(w[1], w[0].equals("skeleton") ? new SGLayerSkeleton()
                        : w[0].equals("camera") ? new SGLayerCamera() : line.contains("box=") ? new SGLayerImage() : new SGLayer());
                for (int i = 3; i < w.length; i++) {
                    String[] kv = w[i].split("=", 2);
                    if (kv[0].equals("clip")) {
                        String[] clip = kv[1].split(":");
                        node.mAnimations.add(new SGClipBoneParams(clip[0], Integer.parseInt(clip[1])));
                    } else {
                        keys.put(kv[0], kv[1]);
                    }
                }
                if (keys.containsKey("box")) {
                    float[] b = floats(keys.get("box"));
                    node.mGeometry = new SGGeometry(new SGBox3f(new SGVector3f(b[0], b[1], b[2]), new SGVector3f(b[3], b[4], b[5])));
                    node.getLayer().mGeometry = node.mGeometry;
                }
                if (w[0].equals("camera")) {
                    node.mCameras.add(camera(w[1], keys));
                }
                SGDefaultSceneNode parent = w[2].equals("-") ? root : nodes.get(w[2]);
                parent.mChildren.add(node);
                parent.getLayer().addLayer(node.getLayer());
                nodes.put(w[1], node);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read model " + path, e);
        }
        return new SGSceneInfo(root);
    }

    private static SGDefaultSceneNode node(String name, SGLayer layer) {
        layer.mName = name;
        return new SGDefaultSceneNode(name, layer);
    }

    private static SGSceneNode.SGCameraInfo camera(String name, Map<String, String> keys) {
        float t = 1 / (float) Math.tan(Math.toRadians(Float.parseFloat(keys.get("fov"))) / 2);
        float n = Float.parseFloat(keys.get("near")), f = Float.parseFloat(keys.get("far"));
        float[] p = floats(keys.get("pos"));
        SGSceneNode.SGCameraInfo info = new SGSceneNode.SGCameraInfo();
        info.mName = name;
        info.mProjection = new SGMatrix4f(new float[] {t, 0, 0, 0, 0, t, 0, 0, 0, 0, (f + n) / (n - f), 2 * f * n / (n - f), 0, 0, -1, 0});
        info.mWorld = new SGMatrix4f(new float[] {1, 0, 0, p[0], 0, 1, 0, p[1], 0, 0, 1, p[2], 0, 0, 0, 1});
        return info;
    }

    private static float[] floats(String csv) {
        String[] s = csv.split(",");
        float[] r = new float[s.length];
        for (int i = 0; i < s.length; i++) {
            r[i] = Float.parseFloat(s[i]);
        }
        return r;
    }
}
