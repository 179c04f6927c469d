package ch.velrerex.jALib.versionControl;

import java.util.Observer;

/**
 * A component that waits for the result of the licence request of the
 * {@link ALibAccessManager}. The access manager notifies it with the argument
 * "accessManager" and, on registration, tells it whether that notification has
 * already been sent.
 */
public interface I_AccessKeyObserver extends Observer {

	/**
	 * Sets the flag telling whether the access manager has already notified its
	 * observers.
	 * @param pNotified true if the notification has been sent
	 */
	void setNotified(boolean pNotified);

	/**
	 * Tells whether the access manager has already notified its observers.
	 * @return true if the notification has been sent
	 */
	boolean isNotified();
}
