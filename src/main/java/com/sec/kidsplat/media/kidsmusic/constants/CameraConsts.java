/*
 * Camera priorities and bit masks that keep the UI camera and the 3D scene camera apart.
 */
package com.sec.kidsplat.media.kidsmusic.constants;

public final class CameraConsts
{

	public static final int UI_CAMERA_PRIORITY = 2;
    public static final int SCENE_3D_CAMERA_PRIORITY = 1;

    public static final long UI_CAMERA_VISIBILITY_MASK = 1L;
    public static final long SCENE_3D_CAMERA_VISIBILITY_MASK = 2L;
}
