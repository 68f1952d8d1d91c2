// Stand-in for the IDE's extension API (the IDE can't be had here): only what this project calls.
package oracle.javatools.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values kept by key, and nested structures; listeners are told of every change.
 */
public class HashStructure {
  private final Map<String, Object> values = new HashMap<String, Object>();
  private final List<StructureChangeListener> listeners = new ArrayList<StructureChangeListener>();

  public synchronized String getString(String key) {
    Object value = values.get(key);
    return value instanceof String ? (String) value : null;
  }

  public void putString(String key, String value) {
    synchronized (this) {
      values.put(key, value);
    }
    for (StructureChangeListener listener : new ArrayList<StructureChangeListener>(listeners)) {
      listener.structureValuesChanged(this, key);
    }
  }

  /**
   * The structure stored under the key, made on first use.
   */
  public synchronized HashStructure getOrCreateHashStructure(String key) {
    Object value = values.get(key);
    if (!(value instanceof HashStructure)) {
      value = new HashStructure();
      values.put(key, value);
    }
    return (HashStructure) value;
  }

  public void addStructureChangeListener(StructureChangeListener listener) {
    listeners.add(listener);
  }

  public void removeStructureChangeListener(StructureChangeListener listener) {
    listeners.remove(listener);
  }
}
