package ch.velrerex.jALib.utils;

import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticTheme;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;

import javax.swing.LookAndFeel;

/**
 * Settings of the JGoodies Looks look and feel, read by ADefaultApplication.setLandF() at start-up.
 * The values are those of createDefault(): Plastic XP with the platform's default Plastic theme.
 */
public class ALookAndFeelSettings {

	/** The look and feel to install. */
	private LookAndFeel mSelectedLookAndFeel = null;

	/** The theme of a Plastic look and feel. */
	private PlasticTheme mSelectedTheme = null;

	/** Popup drop shadows; null leaves the decision to the look and feel. */
	private Boolean mPopupDropShadowEnabled = null;

	/** Narrow buttons (less horizontal margin). */
	private boolean mUseNarrowButtons = true;

	/** Icons on tabs. */
	private boolean mTabIconsEnabled = true;

	/** The Plastic tab style. */
	private String mPlasticTabStyle = PlasticLookAndFeel.TAB_STYLE_DEFAULT_VALUE;

	/** High contrast focus colours of the Plastic look and feel. */
	private boolean mPlasticHighContrastFocusEnabled = false;

	/**
	 * Only createDefault() builds settings.
	 */
	private ALookAndFeelSettings() {
	}

	/**
	 * Creates the default settings of the application.
	 *
	 * @return The default settings.
	 */
	public static ALookAndFeelSettings createDefault() {
		ALookAndFeelSettings settings = new ALookAndFeelSettings();
		settings.mSelectedLookAndFeel = new PlasticXPLookAndFeel();
		// The platform dependent default, e.g. ExperienceBlue on Windows XP and SkyBluer elsewhere.
		settings.mSelectedTheme = PlasticLookAndFeel.createMyDefaultTheme();
		return settings;
	}

	/**
	 * Gets the look and feel to install.
	 *
	 * @return The look and feel.
	 */
	public LookAndFeel getSelectedLookAndFeel() {
		return mSelectedLookAndFeel;
	}

	/**
	 * Gets the theme used with a Plastic look and feel.
	 *
	 * @return The Plastic theme.
	 */
	public PlasticTheme getSelectedTheme() {
		return mSelectedTheme;
	}

	/**
	 * Tells whether popups have a drop shadow.
	 *
	 * @return The flag, or null to keep the look and feel's default.
	 */
	public Boolean isPopupDropShadowEnabled() {
		return mPopupDropShadowEnabled;
	}

	/**
	 * Tells whether buttons are narrow.
	 *
	 * @return true for narrow buttons.
	 */
	public boolean isUseNarrowButtons() {
		return mUseNarrowButtons;
	}

	/**
	 * Tells whether tabs show their icons.
	 *
	 * @return true if tab icons are shown.
	 */
	public boolean isTabIconsEnabled() {
		return mTabIconsEnabled;
	}

	/**
	 * Gets the Plastic tab style.
	 *
	 * @return The tab style, PlasticLookAndFeel.TAB_STYLE_DEFAULT_VALUE or TAB_STYLE_METAL_VALUE.
	 */
	public String getPlasticTabStyle() {
		return mPlasticTabStyle;
	}

	/**
	 * Tells whether the Plastic look and feel uses high contrast focus colours.
	 *
	 * @return true for high contrast focus colours.
	 */
	public boolean isPlasticHighContrastFocusEnabled() {
		return mPlasticHighContrastFocusEnabled;
	}
}
