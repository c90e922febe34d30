/*
 * Counts a bone and all its descendants recursively; a null bone counts 0, so a root with two leaf
 * children gives 3.
 */
package com.sec.kidsplat.media.kidsmusic.util.sgi;

import com.samsung.android.sdk.sgi.animation.SGBone;

public final class SkeletonUtils {

    public static int getBonesCount(SGBone bone) {
        // RECURSIVELY GET TOTAL NUMBER OF BONES
        int count = 0;
        if(bone != null) {
            count = 1;
            for(int i = 0 ; i < bone.getBonesCount(); i++) {
                SGBone child = bone.getBone(i);
                count += getBonesCount(child);
            }
        }
        return count;
    }
}
