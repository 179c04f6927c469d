package ch.velrerex.jALib.properties.dao;

import java.io.Serializable;

/**
 * Grafik-Einstellungen fuer die Bildschirmdarstellung, wie sie in den Properties
 * (ALibPropertiesDAO.getViewableGraphicProperties) gespeichert werden. Die Implementierung
 * liefert eine Grafik-Bibliothek, z.B. ancoGraphics.
 */
public interface ALibViewableGraphicProperties extends Serializable {

	/**
	 * Setzt die Einstellungen auf ihre Standardwerte zurueck.
	 */
	void setDefaultValues();
}
