package ad.menu.loader;

import java.util.HashMap;
import java.util.Map;

import ad.base.entity.AdView;

/**
 * The ads loaded for one menu provider, by item key; AdCacheCleaner frees the unseen template ads
 * of every such cache.
 */
public class WifiListFragment {

    public final String menuDesc;

    public final Map<String, AdView> adMap = new HashMap<>();

    public WifiListFragment(String menuDesc) {
        this.menuDesc = menuDesc;
    }
}
