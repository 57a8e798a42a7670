/*
 * Creates the audio objects the runner uses and stores them on the RunnerAssets instance passed
 * in, so the assets argument must be a RunnerAssets or the cast throws ClassCastException. Each
 * file lives under data/sound and is resolved through I18NFiles with the given locale. Background
 * tracks and a few longer clips are opened with newMusic, which libGDX streams from storage, while
 * short effects use newSound, which libGDX loads whole into memory.
 */
package com.obnomex.mobile.meow.assets;

import com.badlogic.gdx.Gdx;
import com.obnomex.mobile.framework.Assets;
import com.obnomex.mobile.framework.AssetsLoader;
import com.obnomex.mobile.framework.I18NFiles;

import java.util.Locale;

public class AudioAssetsLoader implements AssetsLoader {

	/**
	 * Volumes are on libGDX's 0 to 1 scale, so 0.5f plays at half level.
	 */
	public static final float MUSIC_VOLUME = 0.5f;
	public static final float SOUND_VOLUME = 0.5f;

	@Override
	public void load(Assets assets, Locale locale) {
		RunnerAssets runnerAssets = (RunnerAssets) assets;

		// The main background track gets no volume in this method, so it keeps the Music default.
		runnerAssets.music = Gdx.audio.newMusic(I18NFiles.getInternalFile("data/sound", "fullsugarclouds.ogg", locale));

		runnerAssets.getbaloon = Gdx.audio.newSound(I18NFiles.getInternalFile("data/sound", "getbaloon.ogg", locale));
		runnerAssets.desertowned = Gdx.audio.newSound(I18NFiles.getInternalFile("data/sound",
				"desertowned.ogg", locale));
		
		// Unlike the other pickups, getcaramel is a Music rather than a Sound. It therefore takes
		// its volume once through setVolume, while a Sound can be given a volume on each play
		// call.
		runnerAssets.getcaramel = Gdx.audio.newMusic(I18NFiles.getInternalFile("data/sound",
				"getcaramel.ogg", locale));
		runnerAssets.getcaramel.setVolume(MUSIC_VOLUME);
		
		runnerAssets.getcatnip = Gdx.audio.newSound(I18NFiles.getInternalFile("data/sound",
				"getcatnip.ogg", locale));
		runnerAssets.getsupercandy = Gdx.audio
				.newSound(I18NFiles.getInternalFile("data/sound", "getsupercandy.ogg", locale));

		runnerAssets.hitcloud = Gdx.audio.newSound(I18NFiles.getInternalFile("data/sound", "hitcloud.ogg", locale));
		runnerAssets.hitdog = Gdx.audio.newSound(I18NFiles.getInternalFile("data/sound", "hitdog.ogg", locale));
		runnerAssets.hitplatform = Gdx.audio.newSound(I18NFiles.getInternalFile("data/sound", "hitplatform.ogg",
				locale));
		runnerAssets.jump = Gdx.audio.newSound(I18NFiles.getInternalFile("data/sound", "jump.ogg", locale));
		runnerAssets.jumpintojelly = Gdx.audio.newSound(I18NFiles.getInternalFile("data/sound",
				"jumpintojelly.ogg", locale));
		runnerAssets.powerupeffectend = Gdx.audio.newSound(I18NFiles.getInternalFile("data/sound",
				"powerupeffectend.ogg", locale));
		runnerAssets.pressbuttons = Gdx.audio.newSound(I18NFiles.getInternalFile("data/sound", "pressbuttons.ogg",
				locale));
		runnerAssets.slide = Gdx.audio.newSound(I18NFiles.getInternalFile("data/sound", "slide.ogg", locale));
		runnerAssets.wakeup = Gdx.audio.newSound(I18NFiles.getInternalFile("data/sound", "wakeup.ogg", locale));
		runnerAssets.energyend = Gdx.audio.newSound(I18NFiles.getInternalFile("data/sound", "energyend.ogg", locale));
		runnerAssets.enemyknock = Gdx.audio.newSound(I18NFiles.getInternalFile("data/sound", "enemyknock.ogg", locale));
		// Carousel is the third Music object, and like the main track it is given no volume here.
		runnerAssets.carousel = Gdx.audio.newMusic(I18NFiles.getInternalFile("data/sound", "carousel.ogg", locale));
	}
}
