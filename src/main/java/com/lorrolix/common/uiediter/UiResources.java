/*
 * Parses UI XML files once per path and indexes their template and action children by name for
 * UiLoader and ActionLoader. load records each file's root element, which getLayout returns.
 * getTemplate and getAction load the default templates or actions file when a name is unknown, and
 * fail if the name is still absent. clear forgets everything, so files are parsed again on next
 * use.
 */
package com.lorrolix.common.uiediter;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.lorrolix.common.utils.FileUtils;

/**
 * UI资源. Parsed UI files: a layout file's root element is the actor it builds; a file's
 * &lt;template name&gt; and &lt;action name&gt; children are kept by name. A file is read once, when it
 * is first loaded or asked for.
 */
public class UiResources {

	/** 模板文件 */
	public static String templatesPath = "ui/templates.xml";
	/** 动作文件 */
	public static String actionsPath = "ui/actions.xml";

	static final ObjectMap<String, Element> files = new ObjectMap<String, Element>();
	static final ObjectMap<String, Element> templates = new ObjectMap<String, Element>();
	static final ObjectMap<String, Element> actions = new ObjectMap<String, Element>();

	/**
	 * 载入UI文件
	 * @param path a layout, template or action file
	 */
	public static void load(String path) {
		// Repeat loads of a path cost nothing and never register a file's names a second time.
		if (files.containsKey(path)) {
			return;
		}
		Element root = new XmlReader().parse(FileUtils.readFile(path));
		files.put(path, root);
		for (Element e : root.getChildrenByName("template")) {
			// Only the first child is kept as the definition; a name repeated in a later file
			// replaces the earlier one.
			templates.put(e.getAttribute("name"), e.getChild(0));
		}
		for (Element e : root.getChildrenByName("action")) {
			actions.put(e.getAttribute("name"), e.getChild(0));
		}
	}

	static Element getLayout(String path) {
		load(path);
		return files.get(path);
	}

	static Element getTemplate(String name) {
		return find(templates, name, templatesPath);
	}

	static Element getAction(String name) {
		return find(actions, name, actionsPath);
	}

	private static Element find(ObjectMap<String, Element> map, String name, String path) {
		// A second load of the default file does nothing once it has been parsed, so a name
		// missing from it ends in the exception below.
		if (!map.containsKey(name)) {
			load(path);
		}
		Element e = map.get(name);
		if (e == null) {
			throw new GdxRuntimeException("No ui definition named " + name);
		}
		return e;
	}

	public static void clear() {
		files.clear();
		templates.clear();
		actions.clear();
	}
}
