/*
 * Draws an album cover as an image layer clipped by a rounded-rectangle mask shader, and builds
 * its spoken accessibility description. The constructor loads the mask texture and the vertex and
 * fragment shader sources and builds the program, but the mask is only applied when the first
 * texture is set, at which point the color also switches from transparent to white.
 * getAccessibilityString depends on the Audio given through setAudio.
 */
package com.sec.kidsplat.media.kidsmusic.musiclist.listview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.samsung.android.sdk.sgi.render.SGBitmapTexture2DProperty;
import com.samsung.android.sdk.sgi.render.SGProperty;
import com.samsung.android.sdk.sgi.render.SGShaderProgramProperty;
import com.samsung.android.sdk.sgi.render.SGShaderType;
import com.samsung.android.sdk.sgi.render.SGStringShaderProperty;
import com.sec.kidsplat.media.kidsmusic.R;
import com.sec.kidsplat.media.kidsmusic.accessiibility.AccessibilityImageView;
import com.sec.kidsplat.media.kidsmusic.entity.Audio;
import com.sec.kidsplat.media.kidsmusic.util.BitmapLoader;
import com.sec.kidsplat.media.kidsmusic.util.Utils;
import com.sec.kidsplat.media.kidsmusic.util.music.LastPlayedSong;

public class AlbumIconView extends AccessibilityImageView {
    private SGBitmapTexture2DProperty mMask = null;
    private SGShaderProgramProperty mShaderProgramProperty = null;
    /**
     * Keeps the shader program and mask from being set again on later setTexture calls.
     */
    private boolean isMaskApplied = false;

    private Audio mAudio;

    private Context mContext;

    public AlbumIconView(float width, float height, Context context) {
        super(width, height, Color.TRANSPARENT);
        mContext = context;
        if (mShaderProgramProperty == null) {
            Resources resources = context.getResources();
            mMask = BitmapLoader.getInstance().getTexture(resources, R.drawable.image_rounded_rect);
            String vShader = Utils.readShader(context, "MaskShader/Vertex.vert");
            String fShader = Utils.readShader(context, "MaskShader/Fragment.frag");
            mShaderProgramProperty = new SGShaderProgramProperty(
                    new SGStringShaderProperty(SGShaderType.VERTEX, vShader),
                    new SGStringShaderProperty(SGShaderType.FRAGMENT, fShader));
        }
    }

    private void applyMask() {
        setProgramProperty(mShaderProgramProperty);
        setProperty("masktexture", mMask);
    }

    @Override
    public String getAccessibilityString() {
        String accessibilityString = "";
        // Add-content entries only say the add button string; real tracks get the base description
        // plus either the currently-selected phrase, when the track path equals the last played
        // song stored for the track's kid id, or the from-list phrase. Requires setAudio to have
        // been called first.
        if (mAudio.isAddContentButton()) {
            accessibilityString = Utils.getString(mContext.getResources(), R.string.add_button);
        } else {
            boolean isLastPlayedSong = LastPlayedSong.getLastPlayedSong(mContext, mAudio.getKidId()).equals(mAudio.getPath());
            accessibilityString = super.getAccessibilityString();
            if (isLastPlayedSong) {
                accessibilityString += " " + Utils.getString(mContext.getResources(), R.string.currently_selected_music);
            } else {
                accessibilityString += " " + Utils.getString(mContext.getResources(), R.string.from_list);
            }
        }
        return accessibilityString;
    }

    public Audio getAudio() {
        return mAudio;
    }

    public void setAudio(Audio mAudio) {
        this.mAudio = mAudio;
    }

    @Override
    public void setTexture(SGProperty texture) {
        super.setTexture(texture);
        // White replaces the transparent construction color once a texture is present.
        setColor(Color.WHITE);
        if (!isMaskApplied) {
            applyMask();
            isMaskApplied = true;
        }
    }
}
