/*
 * Static tables for the vehicle animation: per-entry counts, start and end offsets, scales and
 * rotations for smoke sprites, start and end scales and positions for lines, and smoke texture
 * paths. Nothing in this class reads them, so the only link between the tables is their shape:
 * every two-dimensional table has six rows, and each row of smoke positions holds twice as many
 * values as the matching rows of counts, scales, rotations and texture names.
 */
package com.sec.kidsplat.media.kidsmusic.animation;

/**
 * Constants holder for vehicle animation: smoke and line positions, scales, rotations and smoke
 * sprite names.
 */
public class AnimationVehicleConstants {

    /**
     * Six rows, each set to 6; the two smoke position tables have 12 values per row, twice this
     * count, while the scale, rotation and texture tables have exactly this many per row, so keep
     * them in step when editing a row.
     */
    public static final int[] SMOKE_COUNT = new int[]{6,6,6,6,6,6};


    /**
     * Position variables
     */
    public static final float[][] START_POSITIONS_SMOKE = new float[][]{
            new float[]{-30, -300, 140, -200, -400, -200, -300, -200, -120, 50, -350, -100},
            new float[]{95, 55, 85, -30, -330, 50, -280, -50, 80, -80, 0, 0},
            new float[]{-300, 50, 120, -180, 160, -210, 220, 50, -280, -100, -300, -200},
            new float[]{-190, 0, -50, 20, -500, 50, -450, -50, -330, -20, -340, -150},
            new float[]{-400, 50, -270, -225, 70, -220, 30, -170, -340, -100, 100, 0},
            new float[]{-350, 50, -340, -70, -300, -10, 20, 0, -300, -140, 60, -100}};
    /**
     * Mirrors START_POSITIONS_SMOKE row for row, with the same twelve values per row.
     */
    public static final float[][] END_POSITIONS_SMOKE = new float[][]{
            new float[]{30, -10, 30, -10, -30, -30, -30, -30, 15, -10, -30, -30},
            new float[]{40, 0, 40, -40, -40, -10, -10, -30, 30, -20, 0, 0},
            new float[]{-40, -40, 40, -40, 40, -30, 40, -40, -40, -40, -40, -40},
            new float[]{30, -10, 30, -10, -30, -30, -30, -30, -30, -30, -30, -30},
            new float[]{-30, -10, -30, -10, 30, -15, 30, -15, -20, -20, 30, -15},
            new float[]{-30, -3, -30, -30, -30, -30, 30, -15, -30, -30, 30, -15}};
    /**
     * One factor per smoke entry; the sixth entry of the second row is zero, unlike every other
     * value in the table.
     */
    public static final float[][] SMOKE_SCALE = new float[][]{
            new float[]{0.4f, 0.25f, 0.25f, 0.5f, 0.75f, 0.5f},
            new float[]{0.6f, 0.3f, 0.8f, 0.5f, 0.6f, 0.0f},
            new float[]{0.8f, 0.6f, 0.5f, 0.8f, 0.7f, 0.4f},
            new float[]{0.6f, 0.4f, 0.5f, 0.6f, 0.4f, 0.5f},
            new float[]{0.7f, 0.5f, 0.5f, 0.4f, 0.6f, 0.6f},
            new float[]{0.5f, 0.3f, 0.4f, 0.5f, 0.6f, 0.5f}};
    /**
     * One rotation value per smoke entry, most of them zero; the rest range from -2.4 to 1.0.
     */
    public static final float[][] SMOKE_ROTATION = new float[][]{
            new float[]{0, 0, -2, -2, 0, 0},
            new float[]{0.2f, -0.6f, 0.1f, 0.0f, 0.0f, 0.0f},
            new float[]{0.0f, 0.0f, 1.0f, 0.0f, -0.4f, -2.0f},
            new float[]{0, 0, -2.4f, 0.0f, -0.2f, 0.0f},
            new float[]{0, 0, 1.0f, 0.0f, -0.2f, 0},
            new float[]{0, -0.5f, 0, 0, 0, 0}};

    /**
     * Each end scale is smaller than the START_SCALE_LINES value at the same index, e.g. index 0
     * goes from 0.7 to 0.3 and index 5 from 1.0 to 0.7.
     */
    public static final float[] END_SCALE_LINES = new float[]{0.3f, 0.4f, 0.5f, 0.5f, 0.6f, 0.7f};
    public static final float[] START_SCALE_LINES = new float[]{0.7f, 0.7f, 0.9f, 0.9f, 1.0f, 1.0f};

    /**
     * Twelve values, twice the six line scales, the same length as START_POSITIONS_LINES.
     */
    public static final float[] END_POSITIONS_LINES = new float[]{0.3f, 0.05f, -0.1f, 1.15f, 0.1f, 1.3f,
            1.1f, 1, 1.3f, 1.3f, 1.55f, 1.2f};
    public static final float[] START_POSITIONS_LINES = new float[]{1, 0.9f, 0.9f, 1.1f, 1, 0.85f, 0.8f, 1,
            0.9f, 1, 1.25f, 1};

    /**
     * Six rows of six resource paths, the same shape as the smoke scale and rotation tables; a
     * path may repeat within a row.
     */
    public static final String[][] smokeTextureNames = {
            new String[]{
                    "vehicle/smoke_a",
                    "vehicle/smoke_a",
                    "vehicle/smoke_a",
                    "vehicle/smoke_a",
                    "vehicle/smoke_d",
                    "vehicle/smoke_b"},
            new String[]{
                    "vehicle/smoke_a",
                    "vehicle/smoke_a",
                    "vehicle/smoke_b",
                    "vehicle/smoke_c",
                    "vehicle/smoke_d",
                    "vehicle/smoke_d"},
            new String[]{
                    "vehicle/smoke_b",
                    "vehicle/smoke_a",
                    "vehicle/smoke_c",
                    "vehicle/smoke_d",
                    "vehicle/smoke_c",
                    "vehicle/smoke_a"},
            new String[]{
                    "vehicle/smoke_a",
                    "vehicle/smoke_a",
                    "vehicle/smoke_a",
                    "vehicle/smoke_b",
                    "vehicle/smoke_c",
                    "vehicle/smoke_c"},
            new String[]{
                    "vehicle/smoke_b",
                    "vehicle/smoke_b",
                    "vehicle/smoke_c",
                    "vehicle/smoke_a",
                    "vehicle/smoke_c",
                    "vehicle/smoke_d"},
            new String[]{
                    "vehicle/smoke_b",
                    "vehicle/smoke_c",
                    "vehicle/smoke_c",
                    "vehicle/smoke_a",
                    "vehicle/smoke_b",
                    "vehicle/smoke_d"}};
}
