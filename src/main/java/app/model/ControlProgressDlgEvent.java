package app.model;

/**
 * Asks the profile screen to show (show = true) or close its progress dialog.
 */
public class ControlProgressDlgEvent {

    public boolean show;

    public ControlProgressDlgEvent(boolean show) {
        this.show = show;
    }
}
