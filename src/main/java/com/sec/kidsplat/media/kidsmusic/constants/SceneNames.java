package com.sec.kidsplat.media.kidsmusic.constants;

/**
 * Names of the scene components and materials, declared here to be reused by
 * the other parts of the application.
 *
 */
public class SceneNames {

    public static final String BIRD_SKELETON = "Bird";

    public static final String BIRD_HAIR_MATERIAL = "Bird_hair";

    public static final String BIRD_SHADOW_MATERIAL = "Bird_shadow";

    /**
     * The counts go with CYLINDER_PREFIX and NOTE_PREFIX below. The prefixes already end in "0",
     * so appending one digit gives names like "cylinder_03".
     */
    public static final int CYLINDER_COUNT = 6;
    public static final int NOTES_COUNT = 6;

    public static final String BACKGROUND_CIRCLE = "background";

    private static final String SEPARATOR = "_";
    public static final String CYLINDER_PREFIX = "cylinder_0";
    public static final String NOTE_PREFIX = "nota_0";
    /**
     * Each hat name repeats its base on both sides of SEPARATOR, e.g. "hat_clown_hat_clown".
     */
    public static final String[] HAT_NAMES = new String[]{
        "hat_cylinder" + SEPARATOR + "hat_cylinder",
        "hat_clown" + SEPARATOR + "hat_clown",
        "hat_vehicle" + SEPARATOR + "hat_vehicle",
        "hat_monster" + SEPARATOR + "hat_monster"
    };
}
