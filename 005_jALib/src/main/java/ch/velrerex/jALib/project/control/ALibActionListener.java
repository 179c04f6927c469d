package ch.velrerex.jALib.project.control;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.project.model.ALibModel;
import ch.velrerex.jALib.project.util.ALibProjectActionKeys;
import ch.velrerex.jALib.swing.AComboBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Controller for the actions and property changes of the project manager.
 * <p>The property changes of the project tree (AProjectTreePanel), of the registration
 * (AOwnerDialog) and of the properties (ALibPropertiesActionListener) go to the propertyChange
 * methods of the ALibModel, the numerical action commands (ALibProjectActionKeys) to its action
 * methods. Everything else is passed to the hooks of the application's subclass.</p>
 * <p>The constructor registers the listener in ALibGlobals, where ALibPropertiesFrame picks it up
 * for the property changes of the properties.</p>
 */
public abstract class ALibActionListener
implements		ALibProjectActionKeys,
				ActionListener,
				ItemListener,
				PropertyChangeListener {

	/** The model of the application; the one in ALibGlobals when none was set. */
	private ALibModel mModel = null;

	/**
	 * Creates a new instance and registers it as the action listener in ALibGlobals.
	 */
	public ALibActionListener() {
		ALibGlobals.setActionListener(this);
	}

	/**
	 * Gets called when no action found in <code>actionPerformed</code>.
	 *
	 * @param pEvent The current event object
	 * @return true when event handled by extended class, else false
	 */
	protected abstract boolean extendedActionPerformed(ActionEvent pEvent);

	/**
	 * Gets called when no action found in <code>propertyChange</code>.
	 *
	 * @param pEvent property change event
	 */
	protected abstract void extendedPropertyChange(PropertyChangeEvent pEvent);

	/**
	 * Gets called when no action found in <code>itemStateChanged</code>.
	 *
	 * @param pEvent item event
	 * @return true when event handled by extended class, else false
	 */
	protected abstract boolean extendedItemStateChanged(ItemEvent pEvent);

	/**
	 * Sets the model the events are passed to; the model gets this listener.
	 *
	 * @param pModel The model of the application.
	 */
	public void setModel(ALibModel pModel) {
		mModel = pModel;
		if (pModel != null) {
			pModel.setListener(this);
		}
	}

	/**
	 * Passes a numerical action command to the model, any other to extendedActionPerformed.
	 */
	public void actionPerformed(ActionEvent pEvent) {
		try {
			int actionCommand = -1;
			try {
				actionCommand = Integer.parseInt(pEvent.getActionCommand());
			} catch (NumberFormatException ex) {
				// Not a numerical command: for the subclass
			}
			if (!evaluateActionCommand(actionCommand, pEvent)) {
				extendedActionPerformed(pEvent);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Calls the model's action method of a numerical action command.
	 *
	 * @return false if the command is not one of ALibProjectActionKeys.
	 */
	private boolean evaluateActionCommand(int pCommand, ActionEvent pEvent) {
		ALibModel model = getModel();

		switch (pCommand) {
			case ACTION_NEW_PROJECT:                model.actionNewProject(pEvent);             break;
			case ACTION_OPEN_PROJECT:               model.actionOpenProject(pEvent);            break;
			case ACTION_CLOSE_PROJECT:              model.actionCloseProject(pEvent);           break;
			case ACTION_SAVE_PROJECT:               model.actionSaveProject(pEvent);            break;
			case ACTION_SAVE_PROJECT_AS:            model.actionSaveProjectAs(pEvent);          break;
			case ACTION_UPDATE_PROJECT_DATAS:       model.actionUpdateProjectDatas(pEvent);     break;
			case ACTION_NEW_PROJECT_NODE:           model.actionNewProjectNode(pEvent);         break;
			case ACTION_DELETE_PROJECT_NODE:        model.actionDeleteProjectNode(pEvent);      break;
			case ACTION_PRINT_SETUP:                model.actionPrintSetup(pEvent);             break;
			case ACTION_PRINT:                      model.actionPrint(pEvent);                  break;
			case ACTION_PREVIEW:                    model.actionPreview(pEvent);                break;
			case ACTION_OPEN_PROJECT_FROM_HISTORY:
				// The history menu item carries the path of the project file as its name.
				Object source = pEvent.getSource();
				if (source instanceof Component) {
					model.actionOpenProjectFromHistory(((Component) source).getName());
				}
			break;
			case ACTION_SEND_PROJECT:               model.actionSendProject(pEvent);            break;
			case ACTION_REGISTRATION:               model.actionRegistration(pEvent, this);     break;
			case ACTION_PROPERTIES:                 model.actionProperties(pEvent);             break;
			case ACTION_EXIT:                       model.actionExit(pEvent);                   break;
			case ACTION_HELP:                       model.actionHelp(pEvent);                   break;
			case ACTION_FUNCTION_KEYS:              model.actionFunctionKeys(pEvent);           break;
			case ACTION_HINTS:                      model.actionHints(pEvent);                  break;
			case ACTION_RECOMMEND:                  model.actionRecommend(pEvent);              break;
			case ACTION_DATA_SHEETS:                model.actionDataSheets(pEvent);             break;
			case ACTION_UPDATE:                     model.actionUpdate(pEvent);                 break;
			case ACTION_VERSION_UPGRADE:            model.actionVersionUpgrade(pEvent);         break;
			case ACTION_ABOUT:                      model.actionAbout(pEvent);                  break;
			default:
				return false;
		}
		return true;
	}

	/**
	 * Passes the selection of the print option combo box to the model, any other item change to
	 * extendedItemStateChanged.
	 */
	public void itemStateChanged(ItemEvent pEvent) {
		try {
			Object source = pEvent.getSource();
			if (pEvent.getStateChange() == ItemEvent.SELECTED && source instanceof AComboBox
					&& ((AComboBox) source).getActionCommandId() == ACTION_COMBO_PRINT_OPTION) {
				getModel().actionComboPrintOption(String.valueOf(pEvent.getItem()));
				return;
			}
			extendedItemStateChanged(pEvent);
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Passes the property changes of the project tree, the registration and the properties to the
	 * model, any other to extendedPropertyChange.
	 */
	public void propertyChange(PropertyChangeEvent pEvent) {
		try {
			String property = pEvent.getPropertyName();
			ALibModel model = getModel();

			if (property == null) {
				extendedPropertyChange(pEvent);
				return;
			}
			switch (property) {
				// Project tree (AProjectTreePanel)
				case "newNode":       model.propertyChangeNewNode(pEvent);            break;
				case "selNode":       model.propertyChangeSelectNode(pEvent);         break;
				case "unselNode":     model.propertyChangeUnselectNode(pEvent);       break;
				case "delNode":       model.propertyChangeDeleteNode(pEvent);         break;
				case "renNode":       model.propertyChangeRenameNode(pEvent);         break;
				case "cpNode":        model.propertyChangeCopyNode(pEvent);           break;
				case "selProject":    model.propertyChangeSelectProject(pEvent);      break;
				case "selAddress":    model.propertyChangeSelectAddress(pEvent);      break;
				// Properties (ALibPropertiesActionListener)
				case "chgProperties": model.propertyChangeProperties(pEvent);         break;
				// Registration (AOwnerDialog)
				case "regEmail":      model.propertyChangeEMailRegistration(pEvent);  break;
				case "regFax":        model.propertyChangeFaxRegistration(pEvent);    break;
				case "regHttp":       model.propertyChangeHttpRegistration(pEvent);   break;
				default:
					extendedPropertyChange(pEvent);
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * The model set with setModel, else the one registered in ALibGlobals.
	 */
	private ALibModel getModel() {
		if (mModel == null) return ALibGlobals.getModel();
		return mModel;
	}
}
