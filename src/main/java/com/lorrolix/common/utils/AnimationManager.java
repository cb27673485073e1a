/*
 * Loads animation definitions from XML files into a table keyed by name, and turns them into
 * libGDX Animations or AnimationActors on demand. loadAnimations parses each file once and records
 * one AnimationDefine per child element. getAnimation and newAnimationActor look the name up,
 * build the frame regions lazily through buildRegions, and store those regions back on the define
 * so later calls reuse them. Only getAnimation caches the finished Animation. Every static entry
 * point goes through one shared instance; dispose clears its tables and drops it, and the next
 * call creates a fresh, empty instance whose files must be loaded again.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.lorrolix.common.scene2d.ui.actors.AnimationActor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 序列帧管理类
 */
public final class AnimationManager {

	/**
	 * Definitions keyed by the name attribute; a later element with the same name replaces the
	 * earlier one.
	 */
	private Map<String, AnimationDefine> animationDefines;
	/**
	 * Finished Animations by name, filled only by getAnimation0.
	 */
	private Map<String, Animation<TextureRegion>> animationCache;
	/**
	 * XML paths already parsed, so a repeated loadAnimations call for the same path returns at
	 * once.
	 */
	private Set<String> loadedFiles;

	private static AnimationManager instance = new AnimationManager();
	
	private AnimationManager() {
		animationDefines = new HashMap<String, AnimationDefine>();
		animationCache = new HashMap<String, Animation<TextureRegion>>();
		loadedFiles = new HashSet<String>(2);
	}

	public static Animation<TextureRegion> getAnimation(String name) {
		return getInstance().getAnimation0(name);
	}

	public static AnimationActor newAnimationActor(String name){
		return newAnimationActor(name,false);
	}
	
	/**
	 * 创建序列帧演员
	 * @param loop 是否循环
	 */
	public static AnimationActor  newAnimationActor(String name,boolean loop){
		return getInstance().newAnimationActor0(name,loop);
	}
	
	/**
	 * Builds a new actor on each call but shares define.regions, which are built on first use; it
	 * throws for an undefined name. Only the loop flag is applied here, not the playMode
	 * attribute.
	 */
	private AnimationActor  newAnimationActor0(String name,boolean loop) {
		AnimationDefine define = animationDefines.get(name);
		if (define == null) {
			throw new RuntimeException("Animation is not define,name=" + name);
		}
		if (define.regions == null) {
			define.regions=buildRegions(define);
		}
		return new AnimationActor(define.regions,
				define.frameDuration, loop);
	}
	
	/**
	 * Returns the cached Animation if there is one. Otherwise it builds one from the define's
	 * regions and frameDuration, applies playMode by enum name (valueOf throws for an unknown
	 * name) and caches it, so all callers of a name share one instance and its state.
	 */
	private Animation getAnimation0(String name) {
		Animation result = animationCache.get(name);
		if (result != null) {
			return result;
		}
		AnimationDefine define = animationDefines.get(name);
		if (define == null) {
			throw new RuntimeException("Animation is not define,name=" + name);
		}
		if (define.regions == null) {
			define.regions=buildRegions(define);
		}
		result = new Animation(define.frameDuration, define.regions);
		if (define.playMode != null) {
			result.setPlayMode(Animation.PlayMode.valueOf(define.playMode));
		}
		animationCache.put(name, result);
		return result;
	}

	/**
	 * 根据定义构造区域
	 */
	private static TextureRegion[] buildRegions(AnimationDefine define) {
		// With a sprite sheet (img plus sizeX and sizeY) there are three cases: explicit frames,
		// the first frameNum split cells, or all split cells. Without a sheet each frame names its
		// own image, so the element must have frame children.
		TextureRegion[] result = null;
		if (StringUtils.isNotEmpty(define.img)
				&& define.sizeX != null && define.sizeY != null) {
			// 纹理图片切割
			TextureRegion[] split = ActorUtils.splitTexture(define.img,
					define.sizeX, define.sizeY);
			int index = 0;
			if (define.frames != null) {
				// 由帧序号和区域组成的帧序列
				result = new TextureRegion[define.frames[define.frames.length - 1].index - define.frames[0].index + 1];
				for (int i = 0; i < define.frames.length; i++) {
					AnimationFrame frame = define.frames[i];
					int frameIndex = frame.index;
					TextureRegion region = null;
					// A frame's own img takes precedence over its value attribute, which is parsed
					// as an index into the split cells.
					if(frame.img!=null){
						region=ActorUtils.getRegion(frame.img);
					}else{
						region = split[Integer
						              				.parseInt(frame.value)];
					}
					// Each slot gets its own TextureRegion object over the same texture area.
					result[index++] = new TextureRegion(region);
					if (i < define.frames.length - 1) {
						// 非最后一帧,填充中间
						int nextIndex = define.frames[i + 1].index;
						for (int z = frameIndex + 1; z < nextIndex; z++) {
							result[index++] = new TextureRegion(region);
						}
					}
				}
			} else if(define.frameNum !=null) {
				// 具有帧数的区域数组
				result = new TextureRegion[define.frameNum];
				for (int i = 0; i < define.frameNum; i++) {
					result[index++] = split[i];
				}
			}else{
				//整个图片切割,无帧序号
				result=split;
			}
		} else {
			// 图片帧组成的帧序列
			result = new TextureRegion[define.frames[define.frames.length - 1].index - define.frames[0].index + 1];
			int index = 0;
			for (int i = 0; i < define.frames.length; i++) {
				AnimationFrame frame = define.frames[i];
				int frameIndex = frame.index;
				TextureRegion region = ActorUtils.getRegion(frame.img);
				result[index++] = new TextureRegion(region);
				if (i < define.frames.length - 1) {
					// 非最后一帧,填充中间
					int nextIndex = define.frames[i + 1].index;
					for (int z = frameIndex + 1; z < nextIndex; z++) {
						result[index++] = new TextureRegion(region);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Creates a new instance again after dispose has set it to null.
	 */
	private static synchronized AnimationManager getInstance() {
		if (instance == null) {
			instance = new AnimationManager();
		}
		return instance;
	}

	public static void loadAnimations(String xml) {
		getInstance().loadAnimations0(xml);
	}

	private void loadAnimations0(String xml) {
		// The path is marked before parsing, so a file that fails to parse is not tried again on a
		// later call.
		if (!loadedFiles.contains(xml)) {
			loadedFiles.add(xml);
		} else {
			return;
		}
		// 解析动画xml文件
		String value = FileUtils.readFile(xml);
		XmlReader xmlReader = new XmlReader();
		Element root = xmlReader.parse(value);
		int len = root.getChildCount();
		for (int i = 0; i < len; i++) {
			Element ele = root.getChild(i);
			AnimationDefine define = new AnimationDefine(this);
			String name = ele.getAttribute("name");
			// name, frameDuration and each frame's index are read without defaults, so they must
			// be present.
			float frameDuration = Float.parseFloat(ele
					.getAttribute("frameDuration"));
			String img = ele.getAttribute("img", null);
			String sizeX = ele.getAttribute("sizeX", null);
			String sizeY = ele.getAttribute("sizeY", null);
			String frameNum = ele
					.getAttribute("frameNum", null);
			
			String playMode = ele.getAttribute("playMode", null);
			define.name = name;
			define.frameDuration = frameDuration;
			define.img = img;
			define.playMode=playMode;
			// The cell size is recorded only when both sizes are given; with either one missing,
			// buildRegions treats the element as a list of per-frame images.
			if (StringUtils.isNotEmpty(sizeX)
					&& StringUtils.isNotEmpty(sizeY)) {
				define.sizeX = Integer.parseInt(sizeX);
				define.sizeY = Integer.parseInt(sizeY);
			}
			if (StringUtils.isNotEmpty(frameNum)) {
				define.frameNum = Integer.parseInt(frameNum);
			}
			// 子节点个数
			int len2 = ele.getChildCount();
			if (len2 > 0) {
				// Each child becomes one keyed frame, kept in document order, which is the order
				// buildRegions depends on.
				define.frames = new AnimationFrame[len2];
				for (int j = 0; j < len2; j++) {
					Element ele2 = ele.getChild(j);
					AnimationFrame frame = new AnimationFrame(this);
					int index = Integer.parseInt(ele2
							.getAttribute("index"));
					String frameValue = ele2.getAttribute("value", null);
					String frameImg = ele2.getAttribute("img", null);
					frame.index = index;
					frame.value = frameValue;
					frame.img = frameImg;
					define.frames[j] = frame;
				}
			}

			animationDefines.put(define.name, define);
		}
	}
	
	public static void dispose(){
		Gdx.app.log("lorrolix-common", "AnimationManager.dispose()");
		if(instance!=null){
			instance.innerDispose();
			instance=null;
		}
	}
	
	private void innerDispose() {
		Gdx.app.log("lorrolix-common", "AnimationManager.innerDispose()");
		if(animationDefines!=null){
			animationDefines.clear();
			animationDefines=null;
		}
		if(animationCache!=null){
			animationCache.clear();
			animationCache=null;
		}
		if(loadedFiles!=null){
			loadedFiles.clear();
			loadedFiles=null;
		}
	}
}
