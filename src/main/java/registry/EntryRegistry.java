package registry;

import java.util.HashMap;
import java.util.Map;

import entries.RegistryItem;

public abstract class EntryRegistry {
  private static final Map cachedNames;

  private static final Map instances;

  static {
    cachedNames = new HashMap();
    instances = new HashMap();
  }

  /**
   * Each call builds a new item; a key already present has its earlier instance replaced.
   */
  public static void register()
  {
    // Store the item under its own key for later retrieval.
    RegistryItem registryItem = new RegistryItem();

    instances.put(registryItem.getKey(), registryItem);
  }

}
