// Stand-in for Icepick (icepick.Injector), which no registry here serves: the called members only.
package icepick;

import android.os.Bundle;

import java.util.Map;

public class Injector {

    /**
     * Base of the generated {@code $$Icepick} classes: a class with no saved fields saves nothing.
     */
    public static class Object<T> {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /**
     * Stores each field under the generated class's key prefix, through the field's bundler.
     */
    public static class Helper {
        private final String baseKey;
        private final Map<String, Bundler<?>> bundlers;

        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            this.baseKey = baseKey;
            this.bundlers = bundlers;
        }

        @SuppressWarnings("unchecked")
        public <T> T getWithBundler(Bundle state, String key) {
            return ((Bundler<T>) bundlers.get(key)).get(baseKey + key, state);
        }

        @SuppressWarnings("unchecked")
        public <T> void putWithBundler(Bundle state, String key, T value) {
            ((Bundler<T>) bundlers.get(key)).put(baseKey + key, value, state);
        }
    }
}
