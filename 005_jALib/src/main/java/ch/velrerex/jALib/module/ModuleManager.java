/*
 * Keeps one manager per application name, each holding the module map filled by ModuleInitializer.
 * initialize must run before the instance methods that read the map, because it is what creates
 * that map. setDefaultModule and setActiveModule keep the default and active flags exclusive
 * within a group. They also copy those flags into the rows cached by buildTableList. getModule and
 * getFirstModule synchronize on the map, the same lock load holds while it fills the map.
 */
package ch.velrerex.jALib.module;

import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * Manager for moduls 
 */
public class ModuleManager {
	/**
	 * Initial capacity for each new module HashMap.
	 */
	private static int MODULE_LIST_INITIAL_CAPACITY = 3;
	/**
	 * Registry created on first use. It maps application names to managers and has no entries
	 * removed in the code shown.
	 */
	private static Map<String, ModuleManager> mManagerList = null;
	private Map<String, ApplicationModule> mModuleList = null;
	private String mApplicationName = null;
	/**
	 * Rows cached by buildTableList. Afterwards only columns 1 (default) and 2 (active) are
	 * rewritten.
	 */
	private Vector<Vector<Object>> mTableList = null;

	/**
	 * Constructor
	 * @param pApplicationName applicationname
	 */
	private ModuleManager(String pApplicationName) {
		this.mApplicationName = pApplicationName;
	}

	/**
	 * Invocation through getInstance
	 * @param pApplicationName name of application
	 * @return ModuleManager
	 */
	public static ModuleManager getInstance(String pApplicationName) {
		if (mManagerList == null) {
			mManagerList = new HashMap<String, ModuleManager>();
		}
		ModuleManager moduleManager = mManagerList.get(pApplicationName);
		if (moduleManager == null) {
			moduleManager = new ModuleManager(pApplicationName);
			mManagerList.put(pApplicationName, moduleManager);
		}
		return moduleManager;
	}

	/**
	 * Initialize
	 * @param pInitialModuleName module name
	 * @param pProperties properties
	 */
	public void initialize(String pInitialModuleName,
			ALibPropertiesDAO pProperties) {
		// Each call creates a fresh map and loads it synchronously. Because load is used rather
		// than start, the modules are present when initialize returns.
		this.mModuleList = new HashMap<String, ApplicationModule>(
				MODULE_LIST_INITIAL_CAPACITY);
		ModuleInitializer initializer = new ModuleInitializer(
				this.mModuleList, this.mApplicationName, pInitialModuleName,
				pProperties);
		initializer.load();
	}

	/**
	 * Returns moduList
	 * @return moduleList
	 */
	public Map<String, ApplicationModule> getModuleList() {
		return this.mModuleList;
	}

	/**
	 * @return int count
	 */
	public int getModuleCount() {
		return this.mModuleList.size();
	}

	/**
	 * @return Vector
	 */
	public Vector<Vector<Object>> buildTableList() {
		// Built only once; later calls return the same Vector. Columns: 0 module, 1 default flag,
		// 2 active flag, 3 group id, 4 short description, 5 version.
		if (this.mTableList == null) {
			this.mTableList = new Vector<Vector<Object>>(this.mModuleList
					.size());
			for (Iterator<Map.Entry<String, ApplicationModule>> ii = this.mModuleList
					.entrySet().iterator(); ii.hasNext();) {
				Vector<Object> row = new Vector<Object>(6);
				Map.Entry<String, ApplicationModule> moduleEntry = ii.next();
				ApplicationModule module = moduleEntry
						.getValue();
				row.add(0, module);
				row.add(1, Boolean.valueOf(module.isDefaultModule()));
				row.add(2, Boolean.valueOf(module.isActive()));
				row.add(3, module.getGroupId());
				row.add(4, module.getShortDescription());
				
				row.add(5, module.getVersion());
				this.mTableList.add(row);
			}
		}
		return this.mTableList;
	}

	/**
	 * @param pModuleGroup group
	 * @param pParent parent
	 */
	public void buildRadioButtonMenuItems(String pModuleGroup, JMenu pParent) {
		ModuleMenuBuilder menuBuilder = new ModuleMenuBuilder(this.mModuleList,
				pModuleGroup, pParent);
		menuBuilder.start();
	}

	/**
	 * @param pModuleName name
	 * @return module
	 */
	public ApplicationModule getModule(String pModuleName) {
		if (pModuleName == null) {
			return null;
		}
		// Lookup order: first by key; then, for "DIN1045-1" only, a module with that name and key
		// "DIN1045-1_DE"; then the first module whose name matches.
		synchronized (this.mModuleList) {
			ApplicationModule module = this.mModuleList
					.get(pModuleName);
			if (module != null) {
				return module;
			}
			// Breaking out of this labeled block lets a failed DIN search fall through to the
			// general name search.
			dinSearch: {
				if (pModuleName.equals("DIN1045-1")) {
					Iterator ii = this.mModuleList.entrySet().iterator();
					// The do-while fetches an entry before testing it. It stops at the first
					// module that has both the name and the key "DIN1045-1_DE".
					do {
						if (!ii.hasNext()) {
							break dinSearch;
						}
						Map.Entry<String, ApplicationModule> moduleEntry = (Map.Entry<String, ApplicationModule>) ii
								.next();
						module = moduleEntry.getValue();
					} while (!module.getModuleName().equals(pModuleName)
							|| !module.getModuleKey().equals("DIN1045-1_DE"));
					return module;
				}
			}
			Iterator ii = this.mModuleList.entrySet().iterator();
			do {
				if (!ii.hasNext()) {
					return null;
				}
				Map.Entry<String, ApplicationModule> moduleEntry = (Map.Entry<String, ApplicationModule>) ii
						.next();
				module = moduleEntry.getValue();
			} while (!module.getModuleName().equals(pModuleName));
			return module;
		}
	}

	/**
	 * @return first module
	 */
	public ApplicationModule getFirstModule() {
		synchronized (this.mModuleList) {
			if (this.mModuleList.isEmpty()) {
				return null;
			}
			// "First" means first in the map's iteration order, not in load order.
			Object[] modules = this.mModuleList.values().toArray();
			return (ApplicationModule) modules[0];
		}
	}

	/**
	 * @param pModuleName module name
	 */
	public void setDefaultModule(String pModuleName) {
		// Looks up by key only. An unknown key is ignored.
		ApplicationModule module = this.mModuleList
				.get(pModuleName);
		if (module != null) {
			setDefaultModule(module);
		}
	}

	/**
	 * @param pTableRow table row
	 */
	public void setDefaultModule(int pTableRow) {
		if (this.mTableList != null) {
			// pTableRow indexes mTableList. An index outside the table makes Vector.get throw
			// ArrayIndexOutOfBoundsException.
			Vector<Object> defaultRow = this.mTableList
					.get(pTableRow);
			if (defaultRow != null) {
				ApplicationModule defaultModule = (ApplicationModule) defaultRow
						.get(0);
				setDefaultModule(defaultModule);
			}
		}
	}

	/**
	 * @param pModule module
	 */
	private void setDefaultModule(ApplicationModule pModule) {
		// Only modules in pModule's group are changed. For example, choosing module B in group G
		// clears the flag on A in G and leaves modules of other groups untouched.
		String group = pModule.getGroup();
		for (Iterator<Map.Entry<String, ApplicationModule>> ii = this.mModuleList
				.entrySet().iterator(); ii.hasNext();) {
			Map.Entry<String, ApplicationModule> moduleEntry = ii
					.next();
			ApplicationModule module = moduleEntry
					.getValue();
			if (module.getGroup().equals(group)) {
				if (module == pModule) {
					module.setDefaultModule(true);
				} else {
					module.setDefaultModule(false);
				}
			}
		}
		// Column 1 of each cached row is copied from its module, so the table matches the new
		// flags.
		if (this.mTableList != null) {
			for (Iterator<Vector<Object>> ii = this.mTableList.iterator(); ii
					.hasNext();) {
				Vector<Object> row = ii.next();
				ApplicationModule module = (ApplicationModule) row.get(0);
				row.set(1, Boolean.valueOf(module.isDefaultModule()));
			}
		}
	}

	/**
	 * @return module
	 */
	public ApplicationModule getActiveModule() {
		// Returns the first active module in iteration order. With active modules in several
		// groups, which one comes back is not fixed.
		for (Iterator<Map.Entry<String, ApplicationModule>> ii = this.mModuleList
				.entrySet().iterator(); ii.hasNext();) {
			Map.Entry<String, ApplicationModule> moduleEntry = ii
					.next();
			ApplicationModule module = moduleEntry
					.getValue();
			if (module.isActive()) {
				return module;
			}
		}
		return null;
	}

	/**
	 * @param pModuleName name
	 */
	public void setActiveModule(String pModuleName) {
		ApplicationModule module = this.mModuleList
				.get(pModuleName);
		// After the flags are updated, a radio-button menu item that belongs to the module is
		// selected as well.
		if (module != null) {
			setActiveModule(module);
			Component component = module.getComponent();
			if ((component instanceof JRadioButtonMenuItem)) {
				JRadioButtonMenuItem radioButton = (JRadioButtonMenuItem) component;
				radioButton.setSelected(true);
			}
		}
	}

	/**
	 * @param pModule module
	 */
	public void setActiveModule(ApplicationModule pModule) {
	        // Same group-exclusive scheme as setDefaultModule, but for the active flag and table
	        // column 2.
	        String group = pModule.getGroup();
	        for (Iterator<Map.Entry<String, ApplicationModule>> ii = this.mModuleList
				.entrySet().iterator(); ii.hasNext();) {
				Map.Entry<String, ApplicationModule> moduleEntry = ii
						.next();
	            ApplicationModule module = moduleEntry
						.getValue();
	            if (module.getGroup().equals(group)) {
	                if (module == pModule) {
	                    module.setActive(true);
	                } else {
	                    module.setActive(false);
	                }
	            }
	        }
	        if (this.mTableList != null) {
	            for (Iterator<Vector<Object>> ii = this.mTableList.iterator(); ii.hasNext();) {
	                Vector<Object> row=ii.next();
	                ApplicationModule module = (ApplicationModule) row.get(0);
	                row.set(2, Boolean.valueOf(module.isActive()));
	            }
	        }
	    }

	/**
	 * Clears up the active module
 	 */
	public void clearUpActiveModule() {
		// Only the first active module found is cleared up.
		ApplicationModule activeModule = getActiveModule();
		if (activeModule != null)
			activeModule.clearUp();
	}
}
