/*
 * Groups resource paths into named phases read from an XML file, and asks ResourceManager to
 * queue, poll and unload them phase by phase. The first getInstance call reads resourceConfigPath,
 * so that path must be set before it. Each child element is a phase, and its children give a type,
 * a path and an optional unload flag. A phase is loaded with loadPhase, then updateLoading is
 * called each frame until it returns true; unloadPhase or unloadPhaseExcluding releases it later.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阶段资源加载类,用于xml文件中定义的阶段加载资源
 */
public final class PhaseResourceLoader implements Disposable {
	
	/** 资源配置路径 */
	public static String resourceConfigPath = "resources.xml";
	private static PhaseResourceLoader instance;
	
	/** 资源管理器 */
	private ResourceManager resourceManager;
	/** 资源组 */
	private Map<String, List<ResourceDefine>> resourceGroups;
	
	private PhaseResourceLoader(){
		resourceManager = ResourceManager.getInstance();
		resourceGroups = new HashMap<String, List<ResourceDefine>>();
	}
	
	/**
	 * 得到单例对象
	 * @return PhaseResourceLoader 单例对象
	 */
	public synchronized static PhaseResourceLoader getInstance(){
		// The file is parsed only here, once; later changes to resourceConfigPath are not read. A
		// repeated phase name replaces the earlier list.
		if(instance == null){
			instance = new PhaseResourceLoader();
			//解析资源xml文件
			String xml = FileUtils.readFile(resourceConfigPath);
			XmlReader xmlReader = new XmlReader();
			Element root = xmlReader.parse(xml);
			int len = root.getChildCount();
			for(int i = 0;i<len;i++){
				Element ele = root.getChild(i);
				String name = ele.getAttribute("name");
				List<ResourceDefine> ds = new ArrayList<ResourceDefine>();
				int len2 = ele.getChildCount();
				for(int j = 0;j<len2;j++){
					Element ele2 = ele.getChild(j);
					String type = ele2.getAttribute("type");
					String unload = ele2.getAttribute("unload",null);
					String value = ele2.getAttribute("path");
					ResourceDefine define = new ResourceDefine(instance);
					ResourceType t = null;
					// Type strings must match a case label exactly; any other leaves t null, and
					// the switch in loadPhase would then throw a NullPointerException for that
					// entry.
					switch(type){
					case "ParticleEffect" : t = ResourceType.ParticleEffect;break;
					case "Animation" : t = ResourceType.Animation;break;
					case "UI" : t = ResourceType.UI;break;
					case "Music" : t = ResourceType.Music;break;
					case "Sound" : t = ResourceType.Sound;break;
					case "Spine" : t = ResourceType.Spine;break;
					case "Texture" : t = ResourceType.Texture;break;
					case "BitmapFont" : t = ResourceType.BitmapFont;break;
					case "OnlineConfig" : t = ResourceType.OnlineConfig;break;
					case "FreeSkeletonPool" : t = ResourceType.FreeSkeletonPool;break;
					case "Action" : t = ResourceType.Action;break;
					}
					define.type = t;
					// A missing unload attribute means true; any text other than "true", in any
					// letter case, parses to false.
					define.unload = unload != null ? Boolean.parseBoolean(unload) : true;
					define.value = value;
					ds.add(define);
				}
				instance.resourceGroups.put(name, ds);
			}
		}
		return instance;
	}

	/**
	 * 加载指定阶段的资源
	 * @param phase 阶段
	 * @return boolean 是否开始加载
	 */
	public boolean loadPhase(String phase) {
		List<ResourceDefine> ds = getGroup(phase);
		// Returns false for an unknown or empty phase, in which case nothing was queued.
		if(ds != null && ds.size() > 0){
			for(ResourceDefine define : ds){
				ResourceType type = define.type;
				String path = define.value;
				switch(type){
				case Texture  : resourceManager.loadTexture(path); break;
				case ParticleEffect : resourceManager.loadParticleEffect(path); break;
				case Sound : resourceManager.loadSound(path); break;
				case Music : resourceManager.loadMusic(path); break;
				case BitmapFont : resourceManager.loadBitmapFont(path); break;
				case Spine : resourceManager.loadSpine(path); break;
				case Action : resourceManager.loadAction(path); break;
				case Animation : resourceManager.loadAnimation(path); break;
				case UI : resourceManager.loadUI(path); break;
				case OnlineConfig : resourceManager.loadOnlineConfig(path); break;
				case FreeSkeletonPool : resourceManager.loadFreeSkeletonPool(path); break;
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 更新载入的情况,不断调用该方法直到返回true即完成加载
	 * @return boolean 是否已完成加载
	 */
	public boolean updateLoading() {
		// Advances the asset manager by one step; it returns true once everything queued has
		// loaded.
		return resourceManager.getAssetManager().update();
	}
	
	/**
	 * 卸载指定阶段的资源
	 * @param phase 阶段
	 */
	public final void unloadPhase(String phase) {
		List<ResourceDefine> ds = getGroup(phase);
		if(ds != null && ds.size() > 0){
			for(ResourceDefine define : ds){
				// Unloads every path in the phase, whatever its unload flag.
				ResourceManager.getInstance().unload(define.value);
			}
		}
	}
	
	/**
	 * 释放指定阶段的资源,排除另一阶段中也用到的资源
	 * @param phase 阶段
	 * @param secondPhase 需要排除的阶段
	 */
	public final void unloadPhaseExcluding(String phase, String secondPhase){
		List<ResourceDefine> ds1 = getGroup(phase);
		List<ResourceDefine> ds2 = getGroup(secondPhase);
		
		if(ds1 != null && ds1.size() > 0){
			for(ResourceDefine define1 : ds1){
				boolean need = true;
				// A resource stays loaded if it is marked unload=false or its path also appears in
				// secondPhase. Example: phase A has a.png and b.png and phase B has b.png, so only
				// a.png is unloaded.
				if(!define1.unload){
					need = false;
				}else if(ds2 != null && !ds2.isEmpty()){
					for(ResourceDefine define2 : ds2){
						if(define1.value.equals(define2.value)){
							need = false;
							break;
						}
					}
				}
				if(need){
					resourceManager.unload(define1.value);
				}
			}
		}
	}
	
	/** 资源类型 */
	enum ResourceType{
		Texture, Sound, Music, BitmapFont, ParticleEffect, Spine, Action, Animation, UI, OnlineConfig, FreeSkeletonPool;
	}
	
	/**
	 * 通过资源组名称来获取它的资源列表
	 * @param group 资源组
	 * @return List<ResourceDefine> 资源列表
	 */
	private List<ResourceDefine> getGroup(String group){
		return resourceGroups.get(group);
	}
	
	/**
	* 释放资源
	*/
	@Override
	public void dispose(){
		// Clears the shared instance so the next getInstance parses the config again;
		// resourceGroups on this object becomes null.
		instance = null;
		resourceGroups = null;
	}
	
}
