package com.dradera.menu.model;

import java.io.Serializable;

/**
 * One item of a menu group: the entry itself (primary) and its badge or second line (secondary).
 */
public class MenuItemModel implements Serializable {

    public MenuPrimary primary;

    public MenuSecondary secondary;

    /**
     * Set on the client: false while the item's badge is unread.
     */
    public boolean local_is_read = true;

    /**
     * Set on the client for items rebuilt from an SSP ad.
     */
    public boolean isSspAd;

    /**
     * Set on the client for items rebuilt from a WSSP ad.
     */
    public boolean isWsspAd;
}
