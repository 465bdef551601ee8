/*
 * Keeps one process-wide pool that maps each cached object's hashCode to the object, so one
 * rendering pass can store a resource with cache, find it again with fetch using that hash, and
 * empty the pool with invalid.
 */
package us.renbenix.edit.sdk.core.resource;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 效果资源缓存池，用于在一次效果渲染流程中缓存相应资源，加快流程运行
 */
public class PGEftResCache {

    private static final PGEftResCache PG_EFT_RES_CACHE = new PGEftResCache();

    private PGEftResCache() {
    }

    public static PGEftResCache instance() {
        return PG_EFT_RES_CACHE;
    }


    /**
     * 缓存对象key为hashcode，所以务必保证同一对象返回hashcode一致性
     */
    private Map<Integer, Object> sResCache = new HashMap<Integer, Object>();


    /**
     * 将相应对象缓存到缓存池
     */
    public void cache(Object object) {
        // Collections and maps are refused outright.
        if (object instanceof Collection) {
            throw new IllegalArgumentException("Do not support collection structure!");
        }
        if (object instanceof Map) {
            throw new IllegalArgumentException("Do not support map structure!");
        }

        // Two objects with the same hash code share one slot, so the later cache call replaces the
        // earlier object.
        sResCache.put(object.hashCode(), object);
    }

    /**
     * 获取指定hashcode的缓存对象
     */
    public Object fetch(int hashCode) {
        return sResCache.get(hashCode);
    }


    /**
     * 使得缓存失效
     */
    public void invalid() {
        sResCache.clear();
    }

}
