package com.dradaren.ancoGraphics.gui;

import ch.velrerex.jALib.ATrace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;

/**
 * Panel with structure for properties on left side and property fields on right
 * side.
 */
public class APropertyPanel extends JPanel {
  /** Gap between lines. */
  private static int VGAP = 3;
  /** Gap between editable and not editable side. */
  private static int HGAP = 3;
  /** Vertical size of a row. */
  private static int ROW_HEIGHT = 20;

  private JPanel mLeftPanel = new JPanel();
  private JPanel mRightPanel = new JPanel();
  private JScrollPane mScrollPane = null;
  private Dimension mPreferredSize = null;
  private int mVisibleLines = 6;
  private int mPreferredWidth = 250;
  private ArrayList<JTextField> mFieldList = new ArrayList<JTextField>();

  /**
   * Constructor Initialize GUI components of this panel.
   */
  public APropertyPanel() {
    try {
      initComponent();
    } catch (Exception lEx) {
      lEx.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * Inialize GUI components.
   * 
   * @throws Exception
   *           general Exception
   */
  private void initComponent() throws Exception {
    // Label and field list
    mLeftPanel.setLayout(new GridLayout(0, 1, 0, VGAP));
    mRightPanel.setLayout(new GridLayout(0, 1, 0, VGAP));
    // The height stays -1 until the first row sets a real size.
    mPreferredSize = new Dimension(mPreferredWidth, -1);

    // Add panels to main panel
    JPanel lMainPanel = new JPanel();
    lMainPanel.setLayout(new BorderLayout(HGAP, 0));
    lMainPanel.add(mLeftPanel, BorderLayout.WEST);
    lMainPanel.add(mRightPanel, BorderLayout.EAST);

    // Add scroll pane
    mScrollPane = new JScrollPane(lMainPanel);
    mScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
    mScrollPane.setPreferredSize(mPreferredSize);
    mScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    // There is no horizontal scroll bar; addRow widens the preferred size instead.
    mScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    mScrollPane.setViewportView(lMainPanel);
    add(mScrollPane);

    if (lMainPanel.getParent() instanceof JViewport) {
      JViewport lViewPort = (JViewport) lMainPanel.getParent();
      // Blit mode scrolls by copying already painted pixels instead of repainting the whole view.
      lViewPort.setScrollMode(JViewport.BLIT_SCROLL_MODE);
    }
  }

  /**
   * Set JScrollPane preferred size
   * 
   * @param pPreferredSize
   */
  @Override
  public void setPreferredSize(final Dimension pPreferredSize) {
    mScrollPane.setPreferredSize(pPreferredSize);
  }

  /**
   * Set preferred width when no lines yet displayed.
   * 
   * @param pPreferredWidth
   *          Preferred width
   */
  public void setPreferredWidth(final int pPreferredWidth) {
    mPreferredWidth = pPreferredWidth;
    double lHeight = mPreferredSize.getHeight();
    mPreferredSize.setSize(mPreferredWidth, lHeight);
  }

  /**
   * Set number of lines visible without vertical scrollbar.
   * 
   * @param pVisibleLines
   *          Number of visible lines.
   */
  public void setVisibleLines(final int pVisibleLines) {
    mVisibleLines = pVisibleLines;
  }

  /**
   * Set visibility
   */
  public void setVisibility() {
    if (mLeftPanel.getComponentCount() == 0 && mRightPanel.getComponentCount() == 0) {
      // Hidden when neither column holds any component.
      setVisible(false);
    } else {
      setVisible(true);
    }
  }

  /**
   * Remove all fields.
   */
  public void removeAllFields() {
    mLeftPanel.removeAll();
    mRightPanel.removeAll();
    mFieldList.clear();
    setVisible(false);
  }

  /**
   * Add a label and a field to editable container.
   * 
   * @param pLabel
   *          label to add
   * @param pComponent
   *          component to add
   */
  public void addRow(final JLabel pLabel, final JComponent pComponent) {
    addRow(pLabel, pComponent, null, null, -1);
  }

  /**
   * Add a label and a field to editable container.
   * 
   * @param pLabel
   *          label to add
   * @param pTextField
   *          text field to add
   */
  public void addRow(final JLabel pLabel, final JTextField pTextField) {
    addRow(pLabel, pTextField, null, null, -1);
  }

  /**
   * Add a label and a field to editable container.
   * 
   * @param pLabel
   *          label to add
   * @param pTextField
   *          text field to add
   * @param pIndex
   *          where to insert, -1 at end
   */
  public void addRow(final JLabel pLabel, final JTextField pTextField, final int pIndex) {
    addRow(pLabel, pTextField, null, null, pIndex);
  }

  /**
   * Add a label and a field to editable container.
   * 
   * @param pLabel1
   *          label to add on left side
   * @param pTextField1
   *          text field to add on left side
   * @param pLabel2
   *          label to add on right side
   * @param pTextField2
   *          text field to add on right side
   */
  public void addRow(final JLabel pLabel1, final JTextField pTextField1, final JLabel pLabel2, final JTextField pTextField2) {
    addRow(pLabel1, pTextField1, pLabel2, pTextField2, -1);
  }

  /**
   * Add a label and a field to editable container.
   * 
   * @param pLabel1
   *          label to add on left side
   * @param pTextField1
   *          text field to add on left side
   * @param pLabel2
   *          label to add on right side
   * @param pTextField2
   *          text field to add on right side
   * @param pIndex
   *          where to insert, -1 at end
   */
  public void addRow(JComponent pLabel1,
                     JComponent pTextField1,
                     final JComponent pLabel2,
                     final JComponent pTextField2,
                     final int pIndex) {
    // clear field list if no fields in panel
    if (mRightPanel.getComponentCount() == 0) {
      // removeAllFields() also clears mFieldList. The list is cleared here as well, when the first
      // row goes into an empty right column.
      mFieldList.clear();
    }

    if (pLabel1 != null) {
      // -1 appends. The same index is used in both columns, so rows line up only while both
      // columns hold the same number of entries.
      mLeftPanel.add(pLabel1, pIndex);
    }

    if (pTextField1 != null || pLabel2 != null || pTextField2 != null) {
      // small panel for right side
      JPanel lSmallPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
      if (pTextField1 != null) {
        lSmallPanel.add(pTextField1);
        if (pTextField1 instanceof JTextField) {
          // mFieldList grows in call order, one entry per text field, even when pIndex inserts the
          // row elsewhere. A row with two fields adds two entries.
          mFieldList.add((JTextField) pTextField1);
        }
      }
      if (pLabel2 != null) {
        lSmallPanel.add(Box.createHorizontalStrut(20));
        lSmallPanel.add(pLabel2);
      }
      if (pTextField2 != null) {
        lSmallPanel.add(pTextField2);
        if (pTextField2 instanceof JTextField) {
          mFieldList.add((JTextField) pTextField2);
        }
      }
      mRightPanel.add(lSmallPanel, pIndex);
    }

    int tRightSliderSpace = 0;
    int tLines = mLeftPanel.getComponentCount();
    // show scroll bar if there are more lines than <mVisibleLines>
    if (tLines > mVisibleLines && mVisibleLines > 0) {
      tLines = mVisibleLines;
      // space for the vertical scroll bar
      tRightSliderSpace += (23);
    }
    // Example: six rows give 6 * (20 + 3) - 3 = 135 pixels.
    int lHeight = tLines * (ROW_HEIGHT + VGAP) - VGAP; // last gap subtracted
    int tWidth = mPreferredWidth;
    // getWidth() is 0 until the columns have been laid out, so the first rows use mPreferredWidth.
    // Example: with 250 preferred, left 100, right 180 and no scroll bar, the width becomes 100 +
    // 3 + 180 = 283.
    if (tWidth < mLeftPanel.getWidth() + HGAP + mRightPanel.getWidth() + tRightSliderSpace) {
      tWidth = mLeftPanel.getWidth() + HGAP + mRightPanel.getWidth() + tRightSliderSpace;
    }

    // mPreferredSize is the Dimension handed to the scroll pane in initComponent, and Component
    // keeps that reference, so resizing it here changes the scroll pane's preferred size. After
    // setPreferredSize(Dimension) the scroll pane holds another object, and new rows no longer
    // resize it.
    mPreferredSize.setSize(tWidth, lHeight);
    setVisible(true);

  }

  /**
   * Check if panel is empty.
   * 
   * @return true if panel is empty otherwise false
   */
  public boolean isEmpty() {
    return (mLeftPanel.getComponentCount() == 0 && mRightPanel.getComponentCount() == 0);
  }

  /**
   * Get the text fields of this panel.
   * 
   * @return list with the text fields in this panel, if there is no field
   *         an empty list is returned.
   */
  public ArrayList<JTextField> getValues() {
    // The live list is returned, so later addRow calls change what the caller holds.
    return mFieldList;
  }
}// class
