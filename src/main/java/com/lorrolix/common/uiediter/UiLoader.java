/*
 * Builds a scene2d actor tree from a parsed UI element, taken either from a layout file or from a
 * named template in UiResources. build creates the actor for the element's tag, then applies the
 * common attributes in a fixed order (name, bounds, centred origin, visibility, touchability,
 * colour), and finally recurses into the children when the actor is a Group. Actors backed by a
 * region get their Drawable from CachedUiResources when CommonConfig.cachedUi is set, and a new
 * one each time otherwise.
 */
package com.lorrolix.common.uiediter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.lorrolix.common.CommonConfig;
import com.lorrolix.common.font.FontFactory;
import com.lorrolix.common.scene2d.ui.actors.Hamster;
import com.lorrolix.common.scene2d.ui.actors.LabelButton;
import com.lorrolix.common.utils.ActorUtils;

/**
 * UI加载类. Builds actors from the UI files: one element per actor, its children inside it, e.g.
 * &lt;group name="panel" x="110" y="440" w="500" h="400"&gt;&lt;image region="ui/dialogBg" w="500" h="400"/&gt;
 * &lt;label name="titleLabel" font="size40" text="Info"/&gt;&lt;/group&gt;. Elements: group, actor, image,
 * label, button, imageButton, labelButton, hamster. Attributes: name, x, y, w, h, visible,
 * touchable, color, and region (image, buttons), font / text (label, labelButton), skeleton /
 * scale (hamster). Every actor's origin is its centre; a label without w / h takes its text's size.
 */
public final class UiLoader {

	/**
	 * 加载UI
	 * @param name a layout file ("ui/...xml") or a template name
	 * @return new actors, every call
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Actor> T load(String name) {
		// A name ending in .xml is a whole layout file; anything else is looked up as a template.
		// The cast is unchecked, so asking for the wrong type fails at the caller.
		if (name.endsWith(".xml")) {
			return (T) build(UiResources.getLayout(name));
		}
		return (T) build(UiResources.getTemplate(name));
	}

	private static Actor build(Element e) {
		Actor actor;
		// Parsed by Color.valueOf as a hex string, e.g. ff0000ff for opaque red.
		Color color = e.hasAttribute("color") ? Color.valueOf(e.getAttribute("color")) : null;
		switch (e.getName()) {
		case "group":
			actor = new Group();
			break;
		case "actor":
			actor = new Actor();
			break;
		case "image":
			actor = new Image(drawable(e));
			break;
		case "label":
			actor = ActorUtils.createLabel(e.getAttribute("font", "size32"), e.getAttribute("text", ""),
					color != null ? color : Color.WHITE);
			// The colour has already gone into the label's font colour, and clearing it stops the
			// later setColor from tinting the text a second time; pack then sizes the label to its
			// text, so setBounds keeps that size when w or h is missing.
			color = null;
			((Label) actor).pack();
			if (e.hasAttribute("w")) {
				// A label given a width centres its text in it.
				((Label) actor).setAlignment(Align.center);
			}
			break;
		case "button":
			// Only the up state is given; the down and checked drawables stay null.
			actor = new Button(new ButtonStyle(drawable(e), null, null));
			break;
		case "imageButton":
			ImageButtonStyle imageStyle = new ImageButtonStyle();
			imageStyle.imageUp = drawable(e);
			ImageButton imageButton = new ImageButton(imageStyle);
			// grow makes the image fill the button's cell instead of keeping its own size.
			imageButton.getImageCell().grow();
			actor = imageButton;
			break;
		case "labelButton":
			TextButtonStyle textStyle = new TextButtonStyle(drawable(e), null, null,
					FontFactory.getFont(e.getAttribute("font", "size32")));
			actor = new LabelButton(e.getAttribute("text", ""), textStyle);
			break;
		case "hamster":
			actor = new Hamster(e.getAttribute("skeleton"), e.getFloatAttribute("scale", 1));
			break;
		default:
			throw new GdxRuntimeException("Unknown ui element: " + e.getName());
		}
		actor.setName(e.getAttribute("name", null));
		// A missing w or h keeps the size the constructor produced: the packed text for a label,
		// the drawable's size for an image, and 0 for a bare group or actor.
		actor.setBounds(e.getFloatAttribute("x", 0), e.getFloatAttribute("y", 0),
				e.getFloatAttribute("w", actor.getWidth()), e.getFloatAttribute("h", actor.getHeight()));
		// This has to come after setBounds because the centre depends on the final size; for w 500
		// and h 400 the origin is (250, 200).
		actor.setOrigin(Align.center);
		actor.setVisible(e.getBooleanAttribute("visible", true));
		// The value must be a Touchable constant name (enabled, disabled, childrenOnly); anything
		// else throws IllegalArgumentException.
		actor.setTouchable(Touchable.valueOf(e.getAttribute("touchable", "enabled")));
		if (color != null) {
			actor.setColor(color);
		}
		if (actor instanceof Button) {
			// Buttons are tables, which draw their scale only with transform on.
			((Button) actor).setTransform(true);
		}
		// Buttons are Groups too, so the children of button elements are added to them as well;
		// children go in document order, and later ones draw on top.
		if (actor instanceof Group) {
			for (int i = 0; i < e.getChildCount(); i++) {
				((Group) actor).addActor(build(e.getChild(i)));
			}
		}
		return actor;
	}

	private static Drawable drawable(Element e) {
		// region has no default, so a region-backed element without it throws.
		String region = e.getAttribute("region");
		return CommonConfig.cachedUi ? CachedUiResources.getDrawable(region) : ActorUtils.getDrawable(region);
	}
}
