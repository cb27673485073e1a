/*
 * Helpers that create and arrange scene2d actors. They resolve region names against the atlas held
 * by ResourceManager's AssetManager, build images, labels and drawables from those regions,
 * position actors by their centres and play short scale effects. The atlas at atlasPath must have
 * finished loading before any region-based helper runs, since the lookup goes through
 * AssetManager.get.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.font.FontFactory;

/**
 * 演员工具类. Region names are looked up in the texture atlas that ResourceManager loads.
 */
public final class ActorUtils {

	/** 纹理图集路径 */
	public static String atlasPath = "images/game.atlas";

	/** The named region of the loaded atlas, or null when the atlas has no such region. */
	public static TextureRegion getRegion(String name) {
		// AssetManager.get throws when the atlas has not finished loading.
		return ResourceManager.getInstance().getAssetManager().get(atlasPath, TextureAtlas.class).findRegion(name);
	}

	public static Image createImage(String name) {
		return new Image(getRegion(name));
	}

	public static Image createSizedImage(String name, float width, float height) {
		Image image = createImage(name);
		image.setSize(width, height);
		return image;
	}

	public static Image createFlippedImage(String name, boolean flipX, boolean flipY) {
		// Works on a copy so the shared atlas region stays unflipped for everyone else using it.
		TextureRegion region = new TextureRegion(getRegion(name));
		region.flip(flipX, flipY);
		return new Image(region);
	}

	public static Drawable getDrawable(String name) {
		return new TextureRegionDrawable(getRegion(name));
	}

	/** Cuts the named region into cells of width x height pixels, row by row. */
	public static TextureRegion[] splitTexture(String name, int width, int height) {
		// split keeps whole cells only: a 100 x 50 region cut into 25 x 25 gives 2 rows of 4, so 8
		// regions, and leftover pixels are dropped.
		TextureRegion[][] cells = getRegion(name).split(width, height);
		TextureRegion[] result = new TextureRegion[cells.length * cells[0].length];
		int index = 0;
		for (TextureRegion[] row : cells) {
			for (TextureRegion cell : row) {
				result[index++] = cell;
			}
		}
		return result;
	}

	/** A new texture from an image file; the caller disposes it. */
	public static Texture loadTexture(String path) {
		return new Texture(Gdx.files.internal(path));
	}

	public static Image createCircle(Color color, int radius) {
		// The side is 2 x radius and the centre (radius, radius), so radius 20 gives a 40 x 40
		// disc touching all four edges.
		Pixmap pixmap = new Pixmap(radius * 2, radius * 2, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fillCircle(radius, radius, radius);
		Texture texture = new Texture(pixmap);
		// Once built, the texture holds its own copy of the pixels, so the pixmap can be released
		// at once.
		pixmap.dispose();
		return new Image(texture);
	}

	/** A label in the font style of that name (see FontFactory). */
	public static Label createLabel(String font, String text, Color color) {
		return new Label(text, new LabelStyle(FontFactory.getFont(font), color));
	}

	public static void centerOrigin(Actor actor) {
		actor.setOrigin(Align.center);
	}

	/** Places the actor in the middle of the group, in the group's coordinates. */
	public static void centerIn(Actor actor, Group group) {
		// With Align.center the given point becomes the actor's centre, not its lower-left corner.
		actor.setPosition(group.getWidth() / 2, group.getHeight() / 2, Align.center);
	}

	public static void centerIn(Actor actor, Stage stage) {
		actor.setPosition(stage.getWidth() / 2, stage.getHeight() / 2, Align.center);
	}

	public static void centerInParent(Actor actor) {
		// The actor must already have a parent group.
		centerIn(actor, actor.getParent());
	}

	/** The actor itself takes no touches; its children still do. */
	public static void setChildrenOnlyTouchable(Actor actor) {
		actor.setTouchable(Touchable.childrenOnly);
	}

	/** Pops the actor in from half size. */
	public static void bounce(Actor actor) {
		// Centring the origin first makes the scale grow from the middle; swingOut overshoots past
		// 1 before settling.
		centerOrigin(actor);
		actor.setScale(0.5f);
		actor.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
	}

	/** Swells the actor briefly and back. */
	public static void pulse(Actor actor) {
		centerOrigin(actor);
		// Ends at scale 1 whatever the scale was before, taking 0.2 seconds in all.
		actor.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
	}

	/**
	 * Fits a widget (a label after setText) to its preferred size about its centre, and centres
	 * the actor's origin.
	 */
	public static void adjust(Actor actor) {
		if (actor instanceof Layout) {
			// The centre is saved before resizing so the actor grows evenly about it: centred at x
			// 100, a width going from 40 to 60 moves x from 80 to 70.
			float x = actor.getX(Align.center);
			float y = actor.getY(Align.center);
			actor.setSize(((Layout) actor).getPrefWidth(), ((Layout) actor).getPrefHeight());
			actor.setPosition(x, y, Align.center);
		}
		// The origin is centred for every actor, Layout or not.
		centerOrigin(actor);
	}
}
