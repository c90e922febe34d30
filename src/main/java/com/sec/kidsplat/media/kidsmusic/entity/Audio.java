/*
 * Serializable record for one audio entry: a kid id, a file path, an external-storage flag, an
 * add-content-button flag, metadata and a default audio id, all exposed through plain getters and
 * setters.
 */
package com.sec.kidsplat.media.kidsmusic.entity;

import com.sec.kidsplat.media.kidsmusic.util.music.MusicMetadata;

import java.io.Serializable;

public class Audio implements Serializable {

	/**
	 * Fixed, so stored instances still deserialize as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int KidId;

	private String path;

	private boolean externalMemory;

	private boolean isAddContentButton = false;

	/**
	 * Java serialization of an Audio with non-null metadata also requires MusicMetadata to be
	 * Serializable.
	 */
	private MusicMetadata mMetadata;

	private int idAudioDefault;

	public int getIdAudioDefault() {
		return idAudioDefault;
	}

	public int getKidId() {
		return KidId;
	}

	public MusicMetadata getMetadata() {
		return mMetadata;
	}

	public String getPath() {
		return path;
	}

	public boolean isAddContentButton() {
		return isAddContentButton;
	}

	public boolean isExternalMemory() {
		return externalMemory;
	}

	public void setExternalMemory(boolean externalMemory) {
		this.externalMemory = externalMemory;
	}

	public void setIdAudioDefault(int idAudioDefault) {
		this.idAudioDefault = idAudioDefault;
	}

	public void setIsAddContentButton(boolean isAddContentButton) {
		this.isAddContentButton = isAddContentButton;
	}

	public void setKidId(int kidId) {
		KidId = kidId;
	}

	public void setMetadata(MusicMetadata metadata) {
		this.mMetadata = metadata;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
