package app.ui.touch;

/**
 * Has no methods; classes implement it only to be recognised by type.
 */
public interface ItemMarker { /** marker no function */ }
