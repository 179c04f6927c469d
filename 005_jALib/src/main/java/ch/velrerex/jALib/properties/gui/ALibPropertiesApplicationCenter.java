package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.gui.ApplicationCenterDatabasePanel;
import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Register panel for the application center settings. 
 */
public class ALibPropertiesApplicationCenter extends JPanel implements ALibPropertiesPanel, Observer {

	/**
	 * Text resource keys.
	 */
	private static final String LABEL_COMMENT_KEY = "LABEL_PROPERTIES_APPLICATIONCENTER_COMMENT";
	/**
	 * Keys into ATextResource, resolved again in textInit whenever the language changes.
	 */
	private static final String LABEL_DATABASE_VERSION_KEY = "LABEL_PROPERTIES_APPLICATIONCENTER_DATABASE";
	private static final String LABEL_DEBUG_MODE_KEY = "LABEL_PROPERTIES_APPLICATIONCENTER_DEBUG";
	private static final String LABEL_TIMEOUT_KEY = "LABEL_PROPERTIES_APPLICATIONCENTER_TIMEOUT";

	/**
	 * Property container. 
	 */
	private ALibPropertiesDAO mProperties = null;

	private JTextArea  mLabelComment = null;
	private JLabel mLabelDatabaseVersion = new JLabel();
	private JLabel mLabelConnectionTimeout = new JLabel();
	private ApplicationCenterDatabasePanel mDatabasePanel = null;
	private JLabel mLabelDebugMode =  new JLabel();
	private JCheckBox mCheckBoxDebugMode = null;
	private AInputField mFieldConnectionTimeout = null;

	
	/**
	 * Constructor.
	 * @param pProperties Property container.
	 */
	public ALibPropertiesApplicationCenter(final ALibPropertiesDAO pProperties) {
		super();
		try {
			// The order matters. textInit uses the components that initComponents creates, and
			// build lays them out last. An exception is only printed, so the panel may end up
			// partly built.
			ATextResource.addObserver(this);
			mProperties = pProperties;
			initComponents();
			textInit();
			build();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Initializing layout components. 
	 */
	private void initComponents() {

		mLabelComment = new JTextArea();
		mLabelComment.setLineWrap(true);
		mLabelComment.setWrapStyleWord(true);
		mLabelComment.setEditable(false);
		// The background matches the panel so the wrapped comment reads like a label.
		mLabelComment.setBackground(getBackground());
		
		mDatabasePanel = new ApplicationCenterDatabasePanel(this);
		mDatabasePanel.setBackground(this.getBackground());

		mCheckBoxDebugMode = new JCheckBox();
		mCheckBoxDebugMode.setActionCommand(String.valueOf(9033));

		// A timeout of 0 is replaced by the default of 5
		int socketConnectionTimeout = mProperties.getSocketConnectionTimeout();
		// The default is written into the properties at once, while the panel is built, not only
		// on save.
		if (socketConnectionTimeout == 0) {
			mProperties.setSocketConnectionTimeout(5);
		}
		mFieldConnectionTimeout = new AInputField(mProperties.getSocketConnectionTimeout(), 5);
	}

	
	/**
	 * Building the layout panels and adding them to this instance.
	 */
	private void build() {
		setLayout(new BorderLayout());
		add(buildMainPanel(), BorderLayout.CENTER);
	}	
	
	/**
	 * Building the layout of the page.
	 * 
	 * @return Page layout.
	 */
	private JComponent buildMainPanel() {
		// Column 4 absorbs extra width. Rows 2, 4 and 6 are only spacing.
		FormLayout layout = new FormLayout(
			// columns 1    2    3    4
			"pref 5dlu pref 0:grow", 
			// rows  1    2    3    4    5    6    7
			"pref 5dlu pref 2dlu pref 2dlu pref");
		PanelBuilder builder = new PanelBuilder(layout);
		builder.setBorder(new EmptyBorder(5, 5, 0, 0)); // top, left, bottom, right
		CellConstraints cc = new CellConstraints();

		// The comment spans all four columns, so it wraps over the full panel width.
		builder.add(mLabelComment, cc.xywh(1, 1, 4, 1));
		
		builder.add(mLabelDatabaseVersion, cc.xy(1, 3));
		builder.add(mDatabasePanel, cc.xy(3, 3));
		
		builder.add(mLabelDebugMode, cc.xy(1, 5));
		builder.add(mCheckBoxDebugMode, cc.xy(3, 5));
		
		builder.add(mLabelConnectionTimeout, cc.xy(1, 7));
		builder.add(mFieldConnectionTimeout, cc.xy(3, 7));
		
		return builder.getPanel();
	}

	
	/**
	 * Assigning strings to the labels and the comment field.
	 */
	public void textInit() {
		mLabelComment.setText(ATextResource.getText(LABEL_COMMENT_KEY));
		mLabelDatabaseVersion.setText(ATextResource.getText(LABEL_DATABASE_VERSION_KEY));
		mLabelDebugMode.setText(ATextResource.getText(LABEL_DEBUG_MODE_KEY));
		mLabelConnectionTimeout.setText(ATextResource.getText(LABEL_TIMEOUT_KEY));
	}

	
	/**
	 * Automatic refresh of layout elements. 
	 */
	public void update(final Observable o, final Object arg) {
		textInit();
	}

	/**  
	 * Registers the given ActionListener at the debug mode check box. 
	 */
	public void addActionListener(final ALibPropertiesActionListener pActionListener) {
		mCheckBoxDebugMode.addActionListener(pActionListener);
	}
	/**
	 * Left empty, because the timeout field is read only in save.
	 */
	public void addFocusListener(final ALibPropertiesFocusListener pFocusListener) {
		// no focus listeners are registered on this panel
	}
	

	/**  
	 * Updating the components from the property container when the panel is selected. 
	 */
	public void select() {
		mDatabasePanel.textInit();
		// Only the debug flag is refreshed here. The timeout field keeps the value set at
		// construction or by the last edit.
		mCheckBoxDebugMode.setSelected(mProperties.getApplicationCenterDebug()); 
	}
	
	
	/**  
	 * Saving the connection timeout to the property container.
	 */
	public boolean save() {
		// Only the timeout is stored here. The debug flag is not written by save, and save always
		// reports success.
		mProperties.setSocketConnectionTimeout(mFieldConnectionTimeout.getIntegerValue());
		return true;
	}
		
	
}
