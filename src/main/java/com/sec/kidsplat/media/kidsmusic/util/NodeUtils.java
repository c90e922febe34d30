package com.sec.kidsplat.media.kidsmusic.util;

import com.samsung.android.sdk.sgi.base.SGBox3f;
import com.samsung.android.sdk.sgi.base.SGVector3f;
import com.samsung.android.sdk.sgi.render.SGGeometry;
import com.samsung.android.sdk.sgi.vi.SGDefaultSceneNode;

import java.util.Iterator;
import java.util.List;

/**
 * The purpose of this class is to provide facade for SGI functions. Utilities that given method making code more
 * readable and in general they act like a library layer of abstraction.
 */
public class NodeUtils {
    /**
     * Expands geometry bound box.
     * 
     * @param geometry - Geometry which bounding box will be expanded.
     * @param scale - The parameter specifying expand dimensions.
     */
    public static void expandGeometryBoundBox(SGGeometry geometry, SGVector3f scale) {
        // Both sides move, so the box grows symmetrically about its center.
        expandGeometryBoundBoxMinMax(geometry, scale, true, true);
    }

    /**
     * Expands geometry bound box centered around center of bounding box.
     * 
     * @param geometry - Geometry which bounding box will be expanded.
     * @param scale - The parameter specifying expand dimensions.
     */
    public static void expandGeometryBoundBoxCentered(SGGeometry geometry, SGVector3f scale) {
        expandGeometryBoundBoxMinMax(geometry, scale, true, true);
    }

    /**
     * Expands geometry bound box by selected coordinates of Min and Max.
     * 
     * @param geometry - Geometry which bounding box will be expanded.
     * @param scale - The parameter specifying expand dimensions.
     * @param lowerDirection - Boolean value denoted whether that direction must be scaled.
     * @param upperDirection - Boolean value denoted whether that direction must be scaled.
     */
    public static void expandGeometryBoundBoxMinMax(SGGeometry geometry, SGVector3f scale, boolean lowerDirection,
            boolean upperDirection) {
        SGBox3f boundingBox = geometry.getBoundingBox();

        SGVector3f min = boundingBox.getMin();
        SGVector3f max = boundingBox.getMax();

        float widthFactor = scale.getX();
        float heightFactor = scale.getY();
        float depthFactor = scale.getZ();

        // Half of the scaled extent. For x from 0 to 4 with scale 1.5: center 2, offset 3, new
        // range -1 to 5. A scale of 1 keeps the box and below 1 shrinks it.
        float widthOffset = 0.5f * widthFactor * (max.getX() - min.getX());
        float heightOffset = 0.5f * heightFactor * (max.getY() - min.getY());
        float depthOffset = 0.5f * depthFactor * (max.getZ() - min.getZ());

        float centerX = (max.getX() + min.getX()) * 0.5f;
        float centerY = (max.getY() + min.getY()) * 0.5f;
        float centerZ = (max.getZ() + min.getZ()) * 0.5f;

        float minX = min.getX();
        float minY = min.getY();
        float minZ = min.getZ();

        // With lowerDirection false the old min stays. In the example above that gives 0 to 5, no
        // longer centered.
        minX = lowerDirection ? (centerX - widthOffset) : minX;
        minY = lowerDirection ? (centerY - heightOffset) : minY;
        minZ = lowerDirection ? (centerZ - depthOffset) : minZ;

        float maxX = max.getX();
        float maxY = max.getY();
        float maxZ = max.getZ();

        maxX = upperDirection ? (centerX + widthOffset) : maxX;
        maxY = upperDirection ? (centerY + heightOffset) : maxY;
        maxZ = upperDirection ? (centerZ + depthOffset) : maxZ;

        max = new SGVector3f(maxX, maxY, maxZ);
        min = new SGVector3f(minX, minY, minZ);

        // Replaces the box with a new one rather than changing the vectors returned by
        // getBoundingBox.
        geometry.setBoundingBox(new SGBox3f(min, max));
    }

    /**
     * Expands bounding box of given node.
     * 
     * @param node Node which bounding should be expanded.
     * @param scale Parameter specifying expand. Now it just scales box.
     */
    public static void expandNodeBoundBox(SGDefaultSceneNode node, SGVector3f scale) {
        // A null node or a node without geometry throws NullPointerException instead of being
        // skipped.
        if (node != null) {
            SGGeometry geometry = node.getGeometry();
            if (geometry != null) {
                expandGeometryBoundBox(geometry, scale);
            } else {
                // there wasn't any geometry in the node.
                throw new NullPointerException();
            }
        } else {
            // a null node param was given.
            throw new NullPointerException();
        }

    }

    /**
     * Finds all geometries in hierarchy (node + children).
     * 
     * @param node - Parent node
     * @param list - List of geometries. What's in the list before function run will not be removed. New geometries
     *            will be added.
     */
    public static void findAllGeometries(SGDefaultSceneNode node, List list) {
        // A null node adds nothing. Parents are added before their children, and list must be
        // non-null and accept additions.
        if (node != null) {
            if (node.getGeometry() != null) {
                list.add(node.getGeometry());
            }
            // search in node children too.
            List children = node.getChildren();
            Iterator it = children.iterator();
            while (it.hasNext()) {
                SGDefaultSceneNode child = (SGDefaultSceneNode) it.next();
                findAllGeometries(child, list);
            }
        }
    }

    /**
     * Finds node by name in whole hierarchy.
     * 
     * @param node Node to start search from.
     * @param name Name of searched node.
     * @return Found node or null if not found.
     */
    public static SGDefaultSceneNode findNodeByName(SGDefaultSceneNode node, String name) {
        if (node != null) {
            // The start node is checked first, then children depth-first; the first match wins. A
            // null name never matches.
            if (node.getName().equals(name)) {
                return node;
            }
            List children = node.getChildren();
            Iterator it = children.iterator();
            while (it.hasNext()) {
                SGDefaultSceneNode child = (SGDefaultSceneNode) it.next();
                SGDefaultSceneNode found = findNodeByName(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
