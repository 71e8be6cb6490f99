package app.util3.dualsim;

/**
 * Dual-SIM support; only its callback type is used.
 */
public final class DualSimManager {

    private DualSimManager() {
    }

    /**
     * Receiver of dual-SIM lookups.
     */
    public interface Callback {
    }
}
