package com.dradaren.ancoGraphics.gui;

import ch.velrerex.jALib.swing.AToolBar;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.properties.ADefaultToolBarList;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;

/**
 * Shows the toolbars side by side in one row and rebuilds them when the panel is resized. run()
 * only delegates to refreshToolBars(), so an instance can be passed wherever a Runnable is
 * expected.
 */
public class AToolBarPanel extends JPanel implements Runnable, ComponentListener {
    // min height of editor for showing toolbars
    private static final int MIN_HEIGHT = 240;

    // list containing toolbars
    private ADefaultToolBarList mToolBarList = null;

    // array of displayed toolbars
    private AToolBar[] mToolBars = null;

    // reference to editor
    private AEditor mEditor;

    // height of editor
    private int mEditorHeight = 0;

    public AToolBarPanel() {
        super();
        initToolBars();
    }

    /**
     * initialiser, sets layout to GridLayout(1,0)
     */
    private void initToolBars() {
        // One row with any number of columns, so every toolbar gets an equal share of the width.
        setLayout(new GridLayout(1,0));
    }

    /**
     * adds available toolbars
     */
    private void addToolBars() {
        if (mToolBarList == null) { // if no list of toolbars are set, create a new one
            mToolBarList = new ADefaultToolBarList();
        }
        // get array of toolbars
        mToolBars = mToolBarList.getToolBarList(mEditorHeight);
        int columns = mToolBars.length;
        // add toolbars to panel
        for (int ii = columns-1; ii >= 0; ii--) {
            AToolBar toolBar = mToolBars[ii];
            toolBar.validate();
            add(toolBar);
        }
        // Texts are refreshed after the toolbars are added.
        mToolBarList.refreshTextStrings();
        revalidate();
    }

    /**
     * removes all toolbars from this panel
     */
    private void removeToolBars() {
        removeAll();
    }

    /**
     * repaints the toolbars
     */
    public void repaintToolBars() {
        if (mToolBars != null) {
            for (int ii = 0; ii < mToolBars.length; ii++) {
                mToolBars[ii].repaint();
            }
        }
    }

    /**
     * runnable implementation, refreshes the toolbars
     */
    public void run() {
        refreshToolBars();
    }

    /**
     * Refreshes only when the height is above 240. At 240 or less the toolbars already shown are
     * left in place. mEditorHeight starts at 0, so nothing is shown before the first resize above
     * 240.
     */
    public void refreshToolBars() {
        // only refresh toolbars if the editor height is greater than a specified value
        if (mEditorHeight > MIN_HEIGHT) {
            // first remove all toolbars from panel
            removeToolBars();
            // add toolbars
            addToolBars();
        }
    }

    /**
     * initialises the text of the toolbars
     */
    public void textInit() {
        if (mToolBarList != null) {
            mToolBarList.refreshTextStrings();
        }
    }
    /**
     * Does nothing while no toolbar list is set.
     */
    public void addEditorToolBarActionListener(ADefaultGraphicsListener pGraphicsListener) {
        if (mToolBarList != null) {
            mToolBarList.addEditorToolBarActionListener(pGraphicsListener);
        }
    }

    /**
     * Requires a toolbar list, either set through setToolBarList() or created by a refresh.
     */
    public Component registerSelectedButton(String pKey) {
        return mToolBarList.registerSelectedButton(pKey);
    }

    /**
     * @param pToolBarList - ADefaultToolBarList, a list of aditble toolbars
     */
    public void setToolBarList(ADefaultToolBarList pToolBarList) {
        mToolBarList = pToolBarList;
    }

    public ADefaultToolBarList getToolBarList() {
        return mToolBarList;
    }

    /**
     * sets reference to editor
     * @param pEditor
     */
    public void setEditor(AEditor pEditor) {
        mEditor = pEditor;
    }

    /**
     * ComponentListener implementation is called if the editor is resized
     */
    public void componentResized(ComponentEvent pEvent) {
        // Stores this panel's own height, whichever component fired the event.
        if (pEvent.getID() == ComponentEvent.COMPONENT_RESIZED) {
            // set editor height
            mEditorHeight = getHeight();
            // refresh toolbars
            refreshToolBars();
        }
    }

    public void componentMoved(ComponentEvent pEvent) {}

    public void componentShown(ComponentEvent pEvent) {}

    public void componentHidden(ComponentEvent pEvent) {}
}
