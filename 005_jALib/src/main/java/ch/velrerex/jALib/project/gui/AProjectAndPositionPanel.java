/*
 * Shows the project tree and a position panel in one of two layouts. The layout is chosen at
 * construction from the properties' project-management compressed setting. Each build method
 * clears the panel and rebuilds it with a JGoodies FormLayout, so the two layouts can be swapped
 * at any time. The project title bar carries a compress or expand command that receives this panel
 * and the properties.
 */
package ch.velrerex.jALib.project.gui;

import ch.velrerex.jALib.project.commands.ACommandCompressProjectPanel;
import ch.velrerex.jALib.project.commands.ACommandExpandProjectPanel;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.swing.ATitleBar;
import ch.velrerex.jALib.utils.AUtil;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class AProjectAndPositionPanel extends JPanel
{
  private static final String POSITION_TITLE_KEY = "LABEL_POSITION_TITLE";
  private static final String PROJECT_TREE_TITLE_KEY = "LABEL_PROJECT_TREE_TITLE";
  
  private Component mProjectTreePanel = null;
  private I_PositionPanel mPositionPanel = null;
  private ALibPropertiesDAO mProperties = null;
  
  public AProjectAndPositionPanel(final Component pProjectTreePanel, final I_PositionPanel pPositionPanel, final ALibPropertiesDAO pProperties)
  {
    mProjectTreePanel = pProjectTreePanel;
    mPositionPanel = pPositionPanel;
    mProperties = pProperties;
    setLayout(new BorderLayout());
    if(pProperties.isProjectManagementCompressed())
    {
      buildCompressedPanel();
    }
    else
    {
      buildExpandedPanel();
    }
  }
  
  public void buildExpandedPanel()
  {
    removeAll();
    final ATitleBar projectTreeTitleBar = new ATitleBar(PROJECT_TREE_TITLE_KEY);
    projectTreeTitleBar.setIcon(AUtil.getProjectIcon());
    projectTreeTitleBar.addCommand(ACommandCompressProjectPanel.getInstance(this, mProperties));
    final ATitleBar positionTitleBar = new ATitleBar(POSITION_TITLE_KEY);
    positionTitleBar.setIcon(AUtil.getPositionIcon());
    // Column 1 has zero width, so content in column 2 takes the growing width. The rows are a zero
    // gap, the tree title, the tree with half grow weight, a 5dlu gap, the position title, a 2dlu
    // gap and the position panel.
    final FormLayout layout = new FormLayout("0dlu pref:grow", "0dlu pref fill:pref:grow(0.5) 5dlu pref 2dlu pref");
    final PanelBuilder builder = new PanelBuilder(layout);
    final CellConstraints cc = new CellConstraints();
    builder.add(projectTreeTitleBar, cc.xywh(1, 2, 2, 1));
    builder.add(mProjectTreePanel, cc.xywh(1, 3, 2, 1));
    builder.add(positionTitleBar, cc.xywh(1, 5, 2, 1));
    // Unlike the title bars, which span both columns, the position panel sits only in column 2.
    builder.add(mPositionPanel.getExpandedPanel(), cc.xy(2, 7));
    add(builder.getPanel(), BorderLayout.CENTER);
    updateUI();
  }
  
  public void buildCompressedPanel()
  {
    removeAll();
    final ATitleBar projectTreeTitleBar = new ATitleBar(PROJECT_TREE_TITLE_KEY, SwingConstants.VERTICAL);
    projectTreeTitleBar.setIcon(AUtil.getProjectIcon());
    projectTreeTitleBar.addCommand(ACommandExpandProjectPanel.getInstance(this, mProperties));
    // A 2dlu margin comes first, then a fixed 30px column. The vertical title bar fills the
    // growing top row, and the compressed position panel sits below a 2dlu gap. The tree panel is
    // not added in this layout.
    final FormLayout layout = new FormLayout("2dlu 30px", "fill:pref:grow 2dlu pref");
    final PanelBuilder builder = new PanelBuilder(layout);
    final CellConstraints cc = new CellConstraints();
    builder.add(projectTreeTitleBar, cc.xy(2, 1));
    builder.add(mPositionPanel.getCompressedPanel(), cc.xy(2, 3));
    add(builder.getPanel(), BorderLayout.CENTER);
    updateUI();
  }
}
