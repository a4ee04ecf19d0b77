// Stand-in for Icepick (icepick.Bundler), which no registry here serves: the called members only.
package icepick;

import android.os.Bundle;

/**
 * Writes a value of a type that Bundle cannot hold under a key, and reads it back.
 */
public interface Bundler<T> {
    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
