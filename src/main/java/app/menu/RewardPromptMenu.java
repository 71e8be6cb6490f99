/*
 * Menu manager for the reward prompt. It passes models through a MenuFilter with every setting
 * left as constructed and overrides only the key, so the description and default config path come
 * from BaseAdMenuManager.
 */
package app.menu;

import android.content.Context;

import com.dradera.menu.model.NewMenuModel;

import java.util.ArrayList;

import app.menu.source.MenuProvider;

public class RewardPromptMenu extends BaseAdMenuManager {

    public RewardPromptMenu( Context cxt) {
        super(cxt);
    }

    @Override
    public ArrayList<NewMenuModel> buildMenuSet(ArrayList<NewMenuModel> newMenuModels) {
        return new MenuProvider.MenuFilter()
                .buildFilteredMenu(newMenuModels);
    }

    @Override
    public String getMenuKey() {
        return "Rewardprompt";
    }
}
