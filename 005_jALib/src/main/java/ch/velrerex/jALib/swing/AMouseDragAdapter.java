package ch.velrerex.jALib.swing;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Verschiebt ein Fenster ohne Rahmen, wenn der Benutzer an einer Komponente zieht (meist die
 * Titelleiste).<br>
 * Die Instanz wird als MouseListener (Druecken) und als MouseMotionListener (Ziehen) an derselben
 * Komponente angemeldet.
 */
public class AMouseDragAdapter extends MouseAdapter {

	/** Das zu verschiebende Fenster */
	private Window mWindow = null;

	/** Mausposition auf dem Bildschirm beim Druecken */
	private Point mPressedOnScreen = null;

	/** Fensterposition beim Druecken */
	private Point mWindowLocation = null;

	/**
	 * Konstruktor
	 * 
	 * @param pWindow das Fenster, das beim Ziehen verschoben wird
	 */
	public AMouseDragAdapter(Window pWindow) {
		mWindow = pWindow;
	}

	/**
	 * Merkt sich Maus- und Fensterposition zu Beginn des Ziehens.
	 * 
	 * @param pEvent Mausereignis
	 */
	@Override
	public void mousePressed(MouseEvent pEvent) {
		mPressedOnScreen = pEvent.getLocationOnScreen();
		mWindowLocation = mWindow.getLocation();
	}

	/**
	 * Verschiebt das Fenster um die Strecke, die die Maus seit dem Druecken zurueckgelegt hat.
	 * 
	 * @param pEvent Mausereignis
	 */
	@Override
	public void mouseDragged(MouseEvent pEvent) {
		// Screen coordinates stay valid while the window moves under the pointer.
		if (mPressedOnScreen == null) {
			return;
		}
		Point current = pEvent.getLocationOnScreen();
		mWindow.setLocation(mWindowLocation.x + current.x - mPressedOnScreen.x,
				mWindowLocation.y + current.y - mPressedOnScreen.y);
	}

	/**
	 * Beendet das Ziehen.
	 * 
	 * @param pEvent Mausereignis
	 */
	@Override
	public void mouseReleased(MouseEvent pEvent) {
		mPressedOnScreen = null;
	}
}
