package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.swing.AComboBoxTextTranslater;

/**
 * Renderer der Monatsauswahl im {@link AChooseDateDialog}: die Eintraege sind die Monatsschluessel
 * (ACalendarPanel.MONTHS, z.B. "JANUARY") und werden in der aktuellen Sprache angezeigt.
 */
public class MonthComboBoxCellRenderer extends AComboBoxTextTranslater {
}
