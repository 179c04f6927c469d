package com.dradaren.ancoGraphics.properties;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.swing.AToolBar;
import ch.velrerex.jALib.swing.AToolBarButton;
import ch.velrerex.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.AToolBarCommand;
import com.dradaren.ancoGraphics.commands.AToolBarCommand3d;
import com.dradaren.ancoGraphics.commands.AToolBarCommandDelete;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGlue;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGrid;
import com.dradaren.ancoGraphics.commands.AToolBarCommandMeasure;
import com.dradaren.ancoGraphics.commands.AToolBarCommandPlanXY;
import com.dradaren.ancoGraphics.commands.AToolBarCommandPlanXZ;
import com.dradaren.ancoGraphics.commands.AToolBarCommandPlanYZ;
import com.dradaren.ancoGraphics.commands.AToolBarCommandRotate;
import com.dradaren.ancoGraphics.commands.AToolBarCommandRotations;
import com.dradaren.ancoGraphics.commands.AToolBarCommandTools;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomDefault;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomMinus;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomMove;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomPlus;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomRegion;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The tools of the editor's toolbars and which of them the user shows.<br>
 * The tools are the toolbar commands, grouped into toolbars by their TOOL_BAR_ID ("0" are the
 * graphic tools of this package); applications add theirs in {@link #initApplicationToolBar()}.
 * Only the choice of the user and the version are stored (this object is part of the serialized
 * application properties); commands and Swing components are transient and built on first use.
 */
public class ADefaultToolBarList implements Serializable {

	static final long serialVersionUID = 6184307551290374718L;

	/** Toolbar of commands that have no TOOL_BAR_ID. */
	private static final String DEFAULT_TOOL_BAR_ID = "0";

	/** Version of the stored list; applications drop older lists. */
	private int mVersion = 0;

	/** Keys of the tools the user shows; null as long as the default visibility applies. */
	private HashSet<String> mShownTools = null;

	/** All tools in toolbar order. */
	private transient ArrayList<AToolBarCommand> mCommands = null;

	/** The panel of the tool selection dialog while it is open. */
	private transient JPanel mToolListPanel = null;

	/**
	 * Constructor. The tools are built when they are first needed.
	 */
	public ADefaultToolBarList() {
		super();
	}

	/**
	 * Hook for applications: add the application's tools here with
	 * {@link #addToolBarCommand(AToolBarCommand)}. Called once, after the graphic tools.
	 */
	protected void initApplicationToolBar() {
	}

	/**
	 * Adds a tool. Tools without TOOL_BAR_ID go to the graphic toolbar "0".
	 * @param pCommand the toolbar command, with its button already created
	 */
	protected final void addToolBarCommand(AToolBarCommand pCommand) {
		if (pCommand.getToolBarID() == null) {
			pCommand.setToolBarID(DEFAULT_TOOL_BAR_ID);
		}
		mCommands.add(pCommand);
	}

	private List<AToolBarCommand> getCommands() {
		if (mCommands == null) {
			mCommands = new ArrayList<AToolBarCommand>();
			addToolBarCommand(AToolBarCommandZoomPlus.getInstance());
			addToolBarCommand(AToolBarCommandZoomMinus.getInstance());
			addToolBarCommand(AToolBarCommandZoomRegion.getInstance());
			addToolBarCommand(AToolBarCommandZoomDefault.getInstance());
			addToolBarCommand(AToolBarCommandZoomMove.getInstance());
			addToolBarCommand(AToolBarCommandPlanXY.getInstance());
			addToolBarCommand(AToolBarCommandPlanYZ.getInstance());
			addToolBarCommand(AToolBarCommandPlanXZ.getInstance());
			addToolBarCommand(AToolBarCommand3d.getInstance());
			addToolBarCommand(AToolBarCommandRotations.getInstance());
			addToolBarCommand(AToolBarCommandRotate.getInstance());
			addToolBarCommand(AToolBarCommandDelete.getInstance());
			addToolBarCommand(AToolBarCommandTools.getInstance());
			addToolBarCommand(AToolBarCommandMeasure.getInstance());
			addToolBarCommand(AToolBarCommandGrid.getInstance());
			addToolBarCommand(AToolBarCommandGlue.getInstance());
			initApplicationToolBar();
		}
		return mCommands;
	}

	private boolean isShown(AToolBarCommand pCommand) {
		return (mShownTools == null) ? pCommand.isVisible() : mShownTools.contains(pCommand.getKey());
	}

	/**
	 * @return the version of the stored list
	 */
	public int getVersion() {
		return mVersion;
	}

	/**
	 * @param pVersion the version of the list
	 */
	public void setVersion(int pVersion) {
		mVersion = pVersion;
	}

	/**
	 * Builds the toolbars with the buttons of the shown tools, one toolbar per TOOL_BAR_ID in
	 * ascending order. A toolbar taller than the editor is split into several.
	 * @param pEditorHeight available height in pixels
	 * @return the toolbars
	 */
	public AToolBar[] getToolBarList(int pEditorHeight) {
		Map<String, List<AToolBarCommand>> groups = new TreeMap<String, List<AToolBarCommand>>();
		for (AToolBarCommand command : getCommands()) {
			if (isShown(command) && command.getComponent() != null) {
				List<AToolBarCommand> group = groups.get(command.getToolBarID());
				if (group == null) {
					group = new ArrayList<AToolBarCommand>();
					groups.put(command.getToolBarID(), group);
				}
				group.add(command);
			}
		}

		List<AToolBar> toolBars = new ArrayList<AToolBar>();
		for (List<AToolBarCommand> group : groups.values()) {
			AToolBar toolBar = new AToolBar();
			int height = 0;
			for (AToolBarCommand command : group) {
				int buttonHeight = command.getPreferredSize().height;
				if (height + buttonHeight > pEditorHeight && toolBar.getComponentCount() > 0) {
					toolBars.add(toolBar);
					toolBar = new AToolBar();
					height = 0;
				}
				toolBar.add(command.getComponent());
				height += buttonHeight;
			}
			toolBars.add(toolBar);
		}
		return toolBars.toArray(new AToolBar[toolBars.size()]);
	}

	/**
	 * Sets the texts of the tool buttons (and of an open tool selection) in the current language.
	 */
	public void refreshTextStrings() {
		for (AToolBarCommand command : getCommands()) {
			Component component = command.getComponent();
			if (component instanceof AToolBarToggleButton) {
				((AToolBarToggleButton) component).refreshTextStrings();
			}
			else if (component instanceof AToolBarButton) {
				((AToolBarButton) component).refreshTextStrings();
			}
		}
		if (mToolListPanel != null) {
			for (Component subPanel : mToolListPanel.getComponents()) {
				JCheckBox checkBox = getCheckBox(subPanel);
				AToolBarCommand command = getCommand(checkBox.getName());
				checkBox.setText(ATextResource.getText(command.getShortDescription()));
			}
		}
	}

	/**
	 * Lets the graphics listener hear every tool button, and gives the 3d toggle the editor.
	 * @param pGraphicsListener the editor's graphics listener
	 */
	public void addEditorToolBarActionListener(ADefaultGraphicsListener pGraphicsListener) {
		for (AToolBarCommand command : getCommands()) {
			if (command.getComponent() instanceof AbstractButton) {
				AbstractButton button = (AbstractButton) command.getComponent();
				// Removing first keeps the listener registered once.
				button.removeActionListener(pGraphicsListener);
				button.addActionListener(pGraphicsListener);
			}
		}
		AToolBarCommand3d.getInstance().setEditor(AGraphicsGlobals.getEditor());
	}

	/**
	 * Registers a selected tool button. If its tool belongs to the button group, the other
	 * selected toggle buttons of the group are released.
	 * @param pKey name of the button, i.e. of its command
	 * @return the button, or null if no tool has this name
	 */
	public Component registerSelectedButton(String pKey) {
		AToolBarCommand selected = null;
		for (AToolBarCommand command : getCommands()) {
			if (command.getName() != null && command.getName().equals(pKey)) {
				selected = command;
			}
		}
		if (selected == null) {
			return null;
		}
		if (selected.addToButtonGroup()) {
			for (AToolBarCommand command : getCommands()) {
				if (command != selected && command.addToButtonGroup()
						&& command.getComponent() instanceof AToolBarToggleButton) {
					((AToolBarToggleButton) command.getComponent()).setSelected(false);
				}
			}
		}
		return selected.getComponent();
	}

	/**
	 * Builds the panel of the tool selection dialog: one row per tool, a sub panel named with the
	 * tool's description key, holding a check box named with the tool's key (checked if shown)
	 * and the tool's icon.
	 * @param pActionListener listener of the check boxes
	 * @param pMouseListener listener of the rows (shows the description)
	 * @return the panel
	 */
	public JPanel getToolListPanel(ActionListener pActionListener, MouseListener pMouseListener) {
		mToolListPanel = new JPanel(new GridLayout(0, 1));
		for (AToolBarCommand command : getCommands()) {
			JCheckBox checkBox = new JCheckBox(ATextResource.getText(command.getShortDescription()), isShown(command));
			checkBox.setName(command.getKey());
			checkBox.addActionListener(pActionListener);

			JPanel subPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			subPanel.setName(command.getLongDescription());
			subPanel.addMouseListener(pMouseListener);
			subPanel.add(checkBox);
			subPanel.add(new JLabel(command.getSmallIcon()));
			mToolListPanel.add(subPanel);
		}
		return mToolListPanel;
	}

	/**
	 * @return the keys of the tools shown by default
	 */
	public HashSet<String> getDefaultValues() {
		HashSet<String> defaultValues = new HashSet<String>();
		for (AToolBarCommand command : getCommands()) {
			if (command.isVisible()) {
				defaultValues.add(command.getKey());
			}
		}
		return defaultValues;
	}

	/**
	 * Takes over the choice of the tool selection dialog and closes its panel.
	 * @param pCheckBoxList the check boxes changed in the dialog, by tool key
	 * @return true, if the shown tools changed (the toolbars must be rebuilt and stored)
	 */
	public boolean updatePropertyList(HashMap<String, JCheckBox> pCheckBoxList) {
		HashSet<String> oldShownTools = new HashSet<String>();
		for (AToolBarCommand command : getCommands()) {
			if (isShown(command)) {
				oldShownTools.add(command.getKey());
			}
		}
		HashSet<String> shownTools = new HashSet<String>(oldShownTools);
		for (Map.Entry<String, JCheckBox> entry : pCheckBoxList.entrySet()) {
			if (entry.getValue().isSelected()) {
				shownTools.add(entry.getKey());
			}
			else {
				shownTools.remove(entry.getKey());
			}
		}
		clearToolListPanel();
		if (shownTools.equals(oldShownTools)) {
			return false;
		}
		mShownTools = shownTools;
		return true;
	}

	/**
	 * Drops the panel of the tool selection dialog (e.g. on cancel), so the next dialog starts
	 * from the stored choice again.
	 */
	public void clearToolListPanel() {
		if (mToolListPanel != null) {
			mToolListPanel.removeAll();
			mToolListPanel = null;
		}
	}

	private static JCheckBox getCheckBox(Component pSubPanel) {
		return (JCheckBox) ((JPanel) pSubPanel).getComponent(0);
	}

	private AToolBarCommand getCommand(String pKey) {
		for (AToolBarCommand command : getCommands()) {
			if (command.getKey().equals(pKey)) {
				return command;
			}
		}
		return null;
	}
}
