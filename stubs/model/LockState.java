// Stands in for the risk-check SDK's verdict (model.LockState).
package model;

/** Whether the app stays locked, and whether updates are withheld from it. */
public final class LockState {

    private final boolean enabled;
    private final boolean updateEnabled;

    public LockState(boolean enabled, boolean updateEnabled) {
        this.enabled = enabled;
        this.updateEnabled = updateEnabled;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean updateEnabled() {
        return updateEnabled;
    }
}
