/*
 * Builds GLSL ES shader source strings for the SGI renderer and wraps vertex and fragment pairs
 * into SGShaderProgramProperty objects. Shared snippets (a transpose helper, bone skinning and
 * simple lighting) are joined into full shaders as static string constants. The skinned vertex
 * shader carries a %MAX_BONES% token, which applyMaxBonesCount replaces with a clamped bone count
 * before the source goes to SGStringShaderProperty. The lightmap pair needs no substitution, and
 * each create method builds a new program property on every call.
 */
package com.sec.kidsplat.media.kidsmusic.util.sgi;

import com.samsung.android.sdk.sgi.render.SGShaderProgramProperty;
import com.samsung.android.sdk.sgi.render.SGShaderType;
import com.samsung.android.sdk.sgi.render.SGStringShaderProperty;

public class ShadersFactory {

    /**
     * Upper limit and default for the bone count put into the vertex shader; the shader reserves
     * three vec4 uniforms per bone, so 80 bones declare 240 vec4 entries in SGMatrixes.
     */
    public static final int MAX_BONES = 80;
    /**
     * Token inside IlluminatedVertexShader's MAX_BONES declaration; it must be replaced before
     * compiling, because the raw text is not a valid integer expression.
     */
    protected static final String MAX_BONES_PLACEHOLDER = "%MAX_BONES%";

    /**
     * Helpers prepended to other shaders. Its preprocessor lines are wrapped in explicit newlines
     * because the surrounding strings are joined without line breaks, and a directive has to begin
     * its own line. transpose is defined only when __VERSION__ is below 120, where the built-in is
     * absent; GLSL ES 1.00, for example, reports 100.
     */
    public final static String shaderUtils =
                    "\n#if __VERSION__ < 120\n" +
                    "mat4 transpose(mat4 m) {" +
                    "return mat4(" +
                    "m[0][0], m[1][0], m[2][0], m[3][0], " +
                    "m[0][1], m[1][1], m[2][1], m[3][1], " +
                    "m[0][2], m[1][2], m[2][2], m[3][2], " +
                    "m[0][3], m[1][3], m[2][3], m[3][3] );" +
                    "}\n#endif\n" +
                    "#if 0 && __VERSION__ < 150\n" +
                    "float determinant(mat2 m) {" +
                    "    return m[0][0]*m[1][1] - m[1][0]*m[0][1] ;" +
                    "}" +
                    "float determinant(mat3 m) {" +
                    "    return   m[0][0]*( m[1][1]*m[2][2] - m[2][1]*m[1][2])" +
                    "           - m[1][0]*( m[0][1]*m[2][2] - m[2][1]*m[0][2])" +
                    "           + m[2][0]*( m[0][1]*m[1][2] - m[1][1]*m[0][2]) ;" +
                    "}" +
                    "float determinant(mat4 m) {" +
                    "    mat2 a = mat2(m);" +
                    "    mat2 b = mat2(m[2].xy,m[3].xy);" +
                    "    mat2 c = mat2(m[0].zw,m[1].zw);" +
                    "    mat2 d = mat2(m[2].zw,m[3].zw);" +
                    "    float s = determinant(a);" +
                    "    return s*determinant(d-(1.0/s)*c*mat2(a[1][1],-a[0][1],-a[1][0],a[0][0])*b);" +
                    "}\n#endif\n" +
                    "#if 0 && __VERSION__ < 140\n" +
                    "mat2 inverse(mat2 m) {" +
                    "    float d = 1.0 / determinant(m) ;" +
                    "    return d * mat2( m[1][1], -m[0][1], -m[1][0], m[0][0]) ;" +
                    "}" +
                    "mat4 inverse(mat4 m) {" +
                    "    mat2 a = inverse(mat2(m));" +
                    "    mat2 b = mat2(m[2].xy,m[3].xy);" +
                    "    mat2 c = mat2(m[0].zw,m[1].zw);" +
                    "    mat2 d = mat2(m[2].zw,m[3].zw);" +
                    "    mat2 t = c*a;" +
                    "    mat2 temp = d - t*b;" +
                    "    mat2 h = inverse(temp);" +
                    "    mat2 g = - h*t;" +
                    "    mat2 f = - a*b*h;" +
                    "    mat2 e = a - f*t;" +
                    "    return mat4( vec4(e[0],g[0]), vec4(e[1],g[1])," +
                    "                     vec4(f[0],h[0]), vec4(f[1],f[1]) );" +
                    "}\n#endif\n";

    /**
     * Computes the skin matrix from four bone indices in SGBones and weights in SGWeights. Each
     * bone occupies three consecutive vec4 rows of SGMatrixes, so index 2 reads rows 6, 7 and 8.
     * Each output row is the weighted sum of the matching rows of the four bones. The fourth row
     * is (0,0,0,sum of weights), which becomes (0,0,0,1) when the weights add up to one. Rows are
     * stored into matrix columns, so the caller transposes the result.
     */
    public final static String skeletalShaderUtilsOpt = "mat4 getSkinMatrix(){" +
                    "   int strideX = int(3.0 * SGBones.x);" +
                    "   int strideY = int(3.0 * SGBones.y);" +
                    "   int strideZ = int(3.0 * SGBones.z);" +
                    "   int strideW = int(3.0 * SGBones.w);" +
                    "   vec4 vec_0 = vec4(vec3(0.0, 0.0, 0.0), 1.0);" +
                    "   mat4 matrix;" +
                    "    matrix[0] = SGMatrixes[strideX] * SGWeights.x + SGMatrixes[strideY] * SGWeights.y + " +
                    "+ SGMatrixes[strideZ] * SGWeights.z + SGMatrixes[strideW] * SGWeights.w;" +
                    "    matrix[1] = SGMatrixes[strideX + 1] * SGWeights.x + SGMatrixes[strideY + 1] * SGWeights.y + " +
                    "+ SGMatrixes[strideZ + 1] * SGWeights.z + SGMatrixes[strideW + 1] * SGWeights.w;" +
                    "    matrix[2] = SGMatrixes[strideX + 2] * SGWeights.x + SGMatrixes[strideY + 2] * SGWeights.y + " +
                    "+ SGMatrixes[strideZ + 2] * SGWeights.z + SGMatrixes[strideW + 2] * SGWeights.w;" +
                    "    matrix[3] = vec4(vec3(0.0), SGWeights.x + SGWeights.y + SGWeights.z + SGWeights.w);" +
                    "   return matrix;" +
                    "}";

    /**
     * Ambient is baseColor scaled by intensity.x. Diffuse is baseColor times intensity.y times the
     * light color times the Lambert factor dot(normal, -lightDirection), clamped to [0,1], so
     * surfaces facing away get ambient only. Only x and y of intensity are read, the specular term
     * stays zero and alpha is always 1.0.
     */
    public final static String illuminationShaderUtils = "vec4 calcLightInternal(vec3 baseColor, vec3 color, vec3 lightDirection, vec3 intensity, vec3 normal){" +
                    "    vec3 ambientColor = baseColor * intensity.x;" +
                    "    float diffuseFactor = dot(normal, -lightDirection);" +
                    "    vec3 diffuseColor = baseColor * intensity.y * color * clamp(diffuseFactor, 0.0, 1.0);" +
                    "    vec4 specularColor = vec4(0.0);" +
                    "    return vec4(ambientColor.xyz + diffuseColor.xyz + specularColor.xyz, 1.0);" +
                    "}";

    /**
     * Outputs the sampled texture color unchanged, alpha included; the lighting and camera
     * uniforms are declared but not read in main.
     */
    public final static String SkeletalBasicFragmentShader = "precision highp float;" +
                    "varying vec2 vTexCoords;" +
                    "varying vec3 vNormal;" +
                    "varying vec3 vWorldPos;" +
                    "uniform vec3 SGLightDirection;" +
                    "uniform vec3 SGLightColor;" +
                    "uniform vec3 SGLightIntensity;" +
                    "uniform sampler2D SGTexture;" +
                    "uniform vec3 SGCameraWorldPosition;" +
                    shaderUtils +
                    "void main(){" +
                    "    vec4 texColor = texture2D(SGTexture, vTexCoords);" +
                    "    gl_FragColor = texColor;" +
                    "}";

    /**
     * Lights the texture's RGB with calcLightInternal, using the normalized light direction and
     * the interpolated normal; the texture's alpha is dropped in favor of 1.0.
     */
    public final static String IlluminatedFragmentShader = "precision highp float;" +
                    "varying vec2 vTexCoords;" +
                    "varying vec3 vNormal;" +
                    "varying vec3 vWorldPos;" +
                    "uniform vec3 SGLightDirection;" +
                    "uniform vec3 SGLightColor;" +
                    "uniform vec3 SGLightIntensity;" +
                    "uniform sampler2D SGTexture;" +
                    "uniform vec3 SGCameraWorldPosition;" +
                    shaderUtils +
                    illuminationShaderUtils +
            "void main(){" +
                    "     vec3 texColor = texture2D(SGTexture, vTexCoords).rgb;" +
                    "    gl_FragColor = calcLightInternal(texColor, SGLightColor, normalize(SGLightDirection), SGLightIntensity, vNormal);" +
                    "}";


    /**
     * Skinned vertex shader. getSkinMatrix is transposed to turn its row layout into a
     * column-major mat4, which is then applied to the position and the normal before the
     * world-view-projection and normal transforms. The normal uses the transpose of the world-view
     * inverse, with w set to 0.0 so translation is ignored. vWorldPos is computed from the
     * unskinned position.
     */
    public final static String IlluminatedVertexShader = "precision highp float;" +
                    "attribute vec3 SGPositions;" +
                    "attribute vec2 SGTextureCoords;" +
                    "attribute vec4 SGBones;" +
                    "attribute vec4 SGWeights;" +
                    "attribute vec3 SGNormals;" +
                    "const int MAX_BONES = "+MAX_BONES_PLACEHOLDER+" * 3;" +
                    "uniform vec4 SGMatrixes[MAX_BONES];" +
                    "uniform mat4 SGWorldViewProjection;" +
                    "uniform mat4 SGWorldViewInverse;" +
                    "uniform mat4 SGWorld;" +
                    "uniform mat4 SGView;" +
                    "varying vec2 vTexCoords;" +
                    "varying vec3 vNormal;" +
                    "varying vec3 vWorldPos;" +
                    shaderUtils +
                    skeletalShaderUtilsOpt +
                    "void main(){" +
                    "    mat4 mskin = transpose(getSkinMatrix());" +
                    "    vTexCoords = SGTextureCoords; " +
                    "    vNormal = normalize((transpose(SGWorldViewInverse) * mskin * vec4(SGNormals, 0.0)).xyz); " +
                    "    vWorldPos = (SGWorld * vec4(SGPositions, 1.0)).xyz;" +
                    "    gl_Position = SGWorldViewProjection * mskin * vec4(SGPositions, 1.0);" +
                    "}";

    /**
     * Pairs the skinned vertex shader, fixed at MAX_BONES, with the unlit texture-only fragment
     * shader.
     */
    public static SGShaderProgramProperty createSkeletalBasicProgram() {
        SGStringShaderProperty vProperty = new SGStringShaderProperty(SGShaderType.VERTEX,
                        applyMaxBonesCount(IlluminatedVertexShader, MAX_BONES));

        SGStringShaderProperty fProperty = new SGStringShaderProperty(SGShaderType.FRAGMENT,
                        SkeletalBasicFragmentShader);

        return new SGShaderProgramProperty(vProperty, fProperty);
    }

    // Out-of-range bone counts fall back to MAX_BONES.
    protected static String applyMaxBonesCount(String shader, int maxBones) {
        // String.replace swaps every occurrence of the token; for example, 30 yields "30", giving
        // 90 vec4 uniforms, while 0, -5 or 120 all yield "80".
        return shader.replace(MAX_BONES_PLACEHOLDER, ""+(maxBones <= 0 || maxBones > MAX_BONES ? MAX_BONES : maxBones));
    }

    public static SGShaderProgramProperty createIlluminatedCharacterProgram() {
        // Convenience overload that uses the largest allowed bone count.
        return createIlluminatedCharacterProgram(MAX_BONES);
    }

    /**
     * bonesCount is clamped by applyMaxBonesCount, so a smaller valid count declares a smaller
     * SGMatrixes array in the compiled vertex shader.
     */
    public static SGShaderProgramProperty createIlluminatedCharacterProgram(int bonesCount) {
        SGStringShaderProperty vProperty = new SGStringShaderProperty(SGShaderType.VERTEX,
                        applyMaxBonesCount(IlluminatedVertexShader, bonesCount));

        SGStringShaderProperty fProperty = new SGStringShaderProperty(SGShaderType.FRAGMENT,
                        IlluminatedFragmentShader);

        return new SGShaderProgramProperty(vProperty, fProperty);
    }

    /**
     * Passes two UV sets through untouched, one for the base texture and one for the lightmap, and
     * transforms the position by SGWorldViewProjection alone, with no skinning or normals.
     */
    public static final String LightmapVertexShader = "precision highp float;\n" +
                    "\n" +
                    "attribute vec3 SGPositions;\n" +
                    "attribute vec2 SGTextureCoords;\n" +
                    "attribute vec2 SGTextureCoords1;\n" +
                    "\n" +
                    "uniform mat4 SGWorldViewProjection;\n" +
                    "\n" +
                    "varying vec2 vTextureCoords;\n" +
                    "varying vec2 vTextureCoords1;\n" +
                    "\n" +
                    shaderUtils +
                    "\n" +
                    "void main() {\n" +
                    "    vTextureCoords = SGTextureCoords;\n" +
                    "    vTextureCoords1 = SGTextureCoords1;\n" +
                    "    gl_Position = SGWorldViewProjection * vec4( SGPositions, 1.0 );\n" +
                    "}";


    /**
     * Multiplies the base texture color by the lightmap color channel by channel; for example,
     * base 0.8 with lightmap 0.5 gives 0.4, and alpha is forced to 1.0.
     */
    public static final String LightmapFragmentShader = "precision highp float;\n"+
                    "\n" +
                    "varying vec2 vTextureCoords;\n" +
                    "varying vec2 vTextureCoords1;\n" +
                    "uniform sampler2D SGTexture;\n" +
                    "uniform sampler2D SGTexture1;\n" +
                    "\n" +
                    "void main() {\n" +
                    "    vec3 color0 = texture2D(SGTexture, vTextureCoords ).rgb;\n" +
                    "    vec3 lightmap = texture2D(SGTexture1, vTextureCoords1).rgb;\n" +
                    "    gl_FragColor = vec4( color0*lightmap, 1.0 );\n" +
                    "}";

    /**
     * Uses the lightmap sources as they are, since neither contains the bone-count token.
     */
    public static SGShaderProgramProperty createLightmapProgram() {
        SGStringShaderProperty vProperty = new SGStringShaderProperty(SGShaderType.VERTEX, LightmapVertexShader);
        SGStringShaderProperty fProperty = new SGStringShaderProperty(SGShaderType.FRAGMENT, LightmapFragmentShader);
        return new SGShaderProgramProperty(vProperty, fProperty);
    }
}
