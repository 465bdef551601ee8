/*
 * Maps a url key to a class and, on lookup, creates a fresh instance of it, which is returned only
 * if it is a PGBusiness. The Builder collects the entries, and build hands over its map without
 * copying it, so later add or remove calls on the same Builder also change the built config.
 */
package us.renbenix.webview;

import java.util.HashMap;

import us.renbenix.webview.js.PGBusiness;

/**
 * Description：JsConfig 以Map的形式存储通到与路由对应关系
 */
public class PGJsConfig {
    private final HashMap<String, Class> map;

    private PGJsConfig(HashMap<String, Class> map) {
        this.map = map;
    }

    public boolean contains(String url) {
        return map.containsKey(url);
    }

    public PGBusiness get(String url) {
        Class clz = map.get(url);
        if (clz == null) {
            return null;
        }

        try {
            // Creates a new object on each call; a missing no-arg constructor, a constructor that
            // throws, or a class of another type all give null.
            Object o = clz.newInstance();
            return o instanceof PGBusiness ? (PGBusiness) o : null;
        } catch(Exception e) {
            return null;
        }
    }

    public static class Builder {
        private HashMap<String, Class> map = new HashMap<String, Class>();

        public Builder() {
        }

        public Builder add(String url, Class clz) {
            map.put(url, clz);
            return this;
        }

        public Builder remove(String url) {
            map.remove(url);
            return this;
        }

        public boolean contains(String url) {
            return map.containsKey(url);
        }

        public PGJsConfig build() {
            return new PGJsConfig(map);
        }
    }
}
