/*
 * Keeps one libGDX object pool of CollectableElement per ElementType, creating each pool the first
 * time that type is requested, so elements are reused instead of reallocated. obtainElement and
 * freeElement share one lazily created singleton. dispose drops the pools and the instance, and
 * the next call starts again with empty pools.
 */
package com.elnevex.match3.core.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.elnevex.match3.core.element.CollectableElement;
import com.elnevex.match3.core.enums.ElementType;

public final class ElementPoolManager {
	private static ElementPoolManager instance;
	private ObjectMap<ElementType ,Pool<CollectableElement>> pools = new ObjectMap<ElementType, Pool<CollectableElement>>();

	private ElementPoolManager() {
	}

	/**
	 * After dispose, freeing an element whose type has not been obtained again finds no pool and
	 * the element is simply dropped.
	 */
	public static void dispose(){
		Gdx.app.log("lorrolix-common","BasicElementPools.dispose()");
		if(instance!=null){
			instance.pools.clear();
			instance.pools =null;
			instance = null;
		}
	}
	
	public static CollectableElement obtainElement(final ElementType type) {
		ElementPoolManager manager = getInstance();
		Pool<CollectableElement> pool = manager.pools.get(type);
		if (pool == null) {
			// Each pool starts with capacity 10 and keeps at most 40 free objects; newObject
			// captures the requested type, so a pool only ever creates elements of its own type.
			pool = new Pool<CollectableElement>(10,40) {
				@Override
				protected CollectableElement newObject() {
					return new CollectableElement(type);
				}
			};
			getInstance().pools.put(type, pool);
		}
		return pool.obtain();
	}

	public static void freeElement(CollectableElement object) {
		ElementPoolManager manager = getInstance();
		if (object == null){
			throw new IllegalArgumentException("object cannot be null.");
		}
		// The pool is chosen by the element's own type; if no pool exists for that type, the
		// object is ignored.
		Pool<CollectableElement> pool = manager.pools.get(object.getType());
		if(pool!=null)pool.free(object);
	}

	/********************************************************
	 ************************ 单例模式相关代码 ***************
	 ********************************************************/
	/** 获取实例 */
	private static synchronized ElementPoolManager getInstance() {
		if (instance == null) {
			instance = new ElementPoolManager();
		}
		return instance;
	}
	
}
