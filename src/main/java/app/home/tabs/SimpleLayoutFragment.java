package app.home.tabs;

import app.base3.BasePage;

/**
 * Adds nothing to BasePage except its layout.
 */
public class SimpleLayoutFragment extends BasePage {
    @Override
    public int getLayoutId() {
        return 2131427371;
    }
}
