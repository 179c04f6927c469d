package ch.velrerex.jALib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

/**
 * Static access to the text resources of the application.<br>
 * Every bundle registered through setTextbundle or addResource stays registered, so the keys of
 * the application keep resolving when a library registers its own bundle later. A key is looked
 * up in the bundles in the order they were registered; a key no bundle holds is returned as it
 * is. Observers are notified with {@link AConstants#OBSERVABLE_TEXT_RESOURCE} whenever the
 * locale is set or the texts are refreshed.
 */
public final class ATextResource
{
	/** Observable that notifies the registered observers */
	private static final TextObservable mObservable = new TextObservable();

	/** Base names of the registered bundles, in the order of registration */
	private static final List<String> mBundleNames = new ArrayList<String>();

	/** The loaded bundles for the current locale, in the order of mBundleNames */
	private static final List<ResourceBundle> mBundles = new ArrayList<ResourceBundle>();

	/** The current locale */
	private static Locale mLocale = Locale.getDefault();

	/** Countries and languages that may be set */
	private static String[] mPossibleCountries = null;
	private static String[] mPossibleLanguages = null;
	private static String[] mPossibleVariants = null;

	/** Country and language used for values that are not possible */
	private static String mDefaultCountry = null;
	private static String mDefaultLanguage = null;

	/**
	 * No instances
	 */
	private ATextResource()
	{
	}

	/**
	 * Returns the text of the given key.
	 * 
	 * @param pKey the key
	 * @return the text, the key itself if no bundle holds it, or an empty string for null
	 */
	public static synchronized String getText(String pKey)
	{
		if (pKey == null)
		{
			return "";
		}
		for (ResourceBundle bundle : mBundles)
		{
			if (bundle.containsKey(pKey))
			{
				return bundle.getString(pKey);
			}
		}
		return pKey;
	}

	/**
	 * Returns the first character of the text of the given key (used for mnemonics).
	 * 
	 * @param pKey the key
	 * @return the character, or 0 if there is no text
	 */
	public static char getChar(String pKey)
	{
		String text = getText(pKey);
		return text.length() > 0 ? text.charAt(0) : 0;
	}

	/**
	 * Returns whether a registered bundle holds the given key.
	 * 
	 * @param pKey the key
	 * @return true if the key is known
	 */
	public static synchronized boolean isKeyValid(String pKey)
	{
		if (pKey == null)
		{
			return false;
		}
		for (ResourceBundle bundle : mBundles)
		{
			if (bundle.containsKey(pKey))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the current locale
	 */
	public static synchronized Locale getLocale()
	{
		return mLocale;
	}

	/**
	 * Registers the bundle and sets the locale.
	 * 
	 * @param pBundleName base name of the bundle, e.g. "resources.ALibResource"
	 * @param pLocale the locale
	 * @return the locale that was set
	 */
	public static Locale setTextbundle(String pBundleName, Locale pLocale)
	{
		synchronized (ATextResource.class)
		{
			if (pBundleName != null && !mBundleNames.contains(pBundleName))
			{
				mBundleNames.add(pBundleName);
			}
		}
		return setTextbundle(pLocale);
	}

	/**
	 * Sets the locale from language and country. An empty country keeps the current one.
	 * 
	 * @param pLanguage the language code, e.g. "de"
	 * @param pCountry the country code, e.g. "CH"
	 * @return the locale that was set
	 */
	public static Locale setTextbundle(String pLanguage, String pCountry)
	{
		String country = pCountry;
		if (country == null || country.length() == 0)
		{
			country = getLocale().getCountry();
		}
		return setTextbundle(new Locale(pLanguage == null ? "" : pLanguage, country, getLocale().getVariant()));
	}

	/**
	 * Sets the locale, reloads the registered bundles and notifies the observers. A language or
	 * country that is not possible is replaced by the default.
	 * 
	 * @param pLocale the locale
	 * @return the locale that was set
	 */
	public static Locale setTextbundle(Locale pLocale)
	{
		synchronized (ATextResource.class)
		{
			Locale locale = pLocale == null ? mLocale : pLocale;
			String language = possible(locale.getLanguage(), mPossibleLanguages, mDefaultLanguage);
			String country = possible(locale.getCountry(), mPossibleCountries, mDefaultCountry);
			String variant = locale.getVariant();
			if (mPossibleVariants != null && !Arrays.asList(mPossibleVariants).contains(variant))
			{
				variant = "";
			}
			mLocale = new Locale(language, country, variant);
			loadBundles();
		}
		refresh();
		return getLocale();
	}

	/**
	 * Registers another bundle for the current locale.
	 * 
	 * @param pBundleName base name of the bundle
	 */
	public static synchronized void addResource(String pBundleName)
	{
		if (pBundleName != null && !mBundleNames.contains(pBundleName))
		{
			mBundleNames.add(pBundleName);
			loadBundles();
		}
	}

	/**
	 * Registers an observer of text changes.
	 * 
	 * @param pObserver the observer
	 */
	public static void addObserver(Observer pObserver)
	{
		mObservable.addObserver(pObserver);
	}

	/**
	 * Notifies all observers, so they set their texts again.
	 */
	public static void refresh()
	{
		mObservable.notifyText();
	}

	/**
	 * @return the languages that may be set
	 */
	public static synchronized String[] getPossibleLanguages()
	{
		return mPossibleLanguages == null ? new String[] { mLocale.getLanguage() } : mPossibleLanguages.clone();
	}

	/**
	 * Sets the countries and languages that may be set.
	 * 
	 * @param pCountries the country codes
	 * @param pLanguages the language codes
	 */
	public static synchronized void setPossibleLocaleValues(String[] pCountries, String[] pLanguages)
	{
		mPossibleCountries = pCountries;
		mPossibleLanguages = pLanguages;
	}

	/**
	 * Sets the country and language used in place of values that are not possible.
	 * 
	 * @param pCountry the country code
	 * @param pLanguage the language code
	 */
	public static synchronized void setDefaultLocaleValues(String pCountry, String pLanguage)
	{
		mDefaultCountry = pCountry;
		mDefaultLanguage = pLanguage;
	}

	/**
	 * Sets the variants (module names) that may be part of the locale.
	 * 
	 * @param pVariants the variants
	 */
	public static synchronized void setPossibleVariants(String[] pVariants)
	{
		mPossibleVariants = pVariants;
	}

	/**
	 * Returns the value if it is possible, otherwise the default.
	 */
	private static String possible(String pValue, String[] pPossible, String pDefault)
	{
		if (pPossible == null || Arrays.asList(pPossible).contains(pValue))
		{
			return pValue;
		}
		return pDefault == null ? pValue : pDefault;
	}

	/**
	 * Loads all registered bundles for the current locale. A bundle that cannot be found is left
	 * out.
	 */
	private static void loadBundles()
	{
		mBundles.clear();
		for (String name : mBundleNames)
		{
			try
			{
				mBundles.add(ResourceBundle.getBundle(name, mLocale,
						ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT)));
			}
			catch (MissingResourceException ex)
			{
				System.out.println("Text resource " + name + " not found");
			}
		}
	}

	/**
	 * Observable whose change flag can be set from ATextResource.
	 */
	private static class TextObservable extends Observable
	{
		void notifyText()
		{
			setChanged();
			notifyObservers(AConstants.OBSERVABLE_TEXT_RESOURCE);
		}
	}
}
