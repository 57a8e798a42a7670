package com.obnomex.mobile.meow.renderer;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * One tiled layer of a ParallaxBackground, scrolled at parallaxRatio of the background's speed.
 */
public class ParallaxLayer {
	public TextureRegion region;
	public Vector2 parallaxRatio;
	public Vector2 startPosition = new Vector2(0, 0);
	public Vector2 padding;

	public ParallaxLayer(TextureRegion region, Vector2 parallaxRatio, Vector2 padding) {
		this.region = region;
		this.parallaxRatio = parallaxRatio;
		this.padding = padding;
	}
}
