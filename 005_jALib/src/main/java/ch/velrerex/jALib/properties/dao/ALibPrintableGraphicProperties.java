package ch.velrerex.jALib.properties.dao;

import java.io.Serializable;

/**
 * Grafik-Einstellungen fuer den Ausdruck, wie sie in den Properties
 * (ALibPropertiesDAO.getPrintableGraphicProperties) gespeichert werden. Die Implementierung
 * liefert eine Grafik-Bibliothek, z.B. ancoGraphics.
 */
public interface ALibPrintableGraphicProperties extends Serializable {

	/**
	 * Setzt die Einstellungen auf ihre Standardwerte zurueck.
	 */
	void setDefaultValues();
}
