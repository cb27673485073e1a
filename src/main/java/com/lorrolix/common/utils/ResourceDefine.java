/*
 * One resource entry of a phase: its type, its path in value, and whether unloadPhaseExcluding may
 * release it; loader refers back to the owning PhaseResourceLoader.
 */
package com.lorrolix.common.utils;

/** 资源定义 */
final class ResourceDefine{
    @Override
    public String toString() {
        return "ResourceDefine [type=" + type + ", value=" + value
                + ", unload=" + unload + "]";
    }

    public PhaseResourceLoader.ResourceType type;
    public String value;
    /** 是否需要进行卸载, 默认为true */
    public boolean unload;
    final PhaseResourceLoader loader;

    public ResourceDefine(PhaseResourceLoader loader) {
        this.loader = loader;
    }
}
