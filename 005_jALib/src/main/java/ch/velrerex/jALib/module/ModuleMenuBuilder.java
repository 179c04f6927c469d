/*
 * Builds, on its own thread, one radio-button menu item per module whose group equals the given
 * group. Each item goes into the parent menu and into one shared ButtonGroup, so only one can be
 * selected at a time, and each module is given its item. If no module matches, a single item with
 * a localized placeholder text is added instead.
 */
package ch.velrerex.jALib.module;

import ch.velrerex.jALib.ATextResource;

import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 *  MenuBuilder constructs the different module menu items and the
 *  corresponding ButtonGroups
 */
public class ModuleMenuBuilder extends Thread {
    private Map<String, ApplicationModule> mModuleList = null;
    private String mModuleGroup = null;
    private JMenu mParent = null;

    public ModuleMenuBuilder(Map<String, ApplicationModule> pModuleList, String pModuleGroup, JMenu pParent) {
        mModuleList = pModuleList;
        mModuleGroup = pModuleGroup;
        mParent = pParent;
    }

    public void run() {
        // Locking the map stops other code that synchronizes on the same map from changing it
        // during the loop.
        synchronized (mModuleList) {
            ButtonGroup modulGroup = new ButtonGroup();
            boolean modulFound = false;
            for (Map.Entry<String, ApplicationModule> entry : mModuleList.entrySet()) {
                ApplicationModule module = entry.getValue();
                if (module.getGroup().equals(mModuleGroup)){
                    // The module is passed as the item's Action, so the item takes its text and
                    // behaviour from the module.
                    JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(module);
                    module.setComponent(menuItem);
                    mParent.add(menuItem);
                    modulGroup.add(menuItem);
                    modulFound = true;
                }
            }
            if (!modulFound) {
                JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(ATextResource.getText("MENU_OPTION_NO_MODULE"));
                mParent.add(menuItem);
            }
        }
    }
}
