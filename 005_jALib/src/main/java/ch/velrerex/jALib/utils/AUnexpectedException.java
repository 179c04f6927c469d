package ch.velrerex.jALib.utils;

/**
 * Unchecked wrapper for a checked exception that cannot occur in a correct installation, e.g. a
 * malformed URL built from a file of the program itself.
 */
public class AUnexpectedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Wraps the unexpected cause.
	 *
	 * @param pCause The exception that should not have happened.
	 */
	public AUnexpectedException(Throwable pCause) {
		super(pCause);
	}
}
