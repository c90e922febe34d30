package com.sec.kidsplat.media.kidsmusic.constants;

/**
 * Names of the scene properties, declared here to be reused by the other
 * parts of the application.
 *
 */
public class PropertyNames {

    /**
     * Every property name shares the "SG" prefix. Keep it when adding a property so the naming
     * stays uniform.
     */
    public static final String DEPTH = "SGDepth";
    public static final String CULL_FACE = "SGCullFace";
    public static final String DITHER = "SGDither";
    public static final String ALPHA_BLEND = "SGAlphaBlend";
    public static final String LIGHT_DIRECTION = "SGLightDirection";
    public static final String LIGHT_INTENSITY = "SGLightIntensity";
    public static final String LIGHT_COLOR = "SGLightColor";

}
