/*
 * A ParseException subtype, so handlers of ParseException also catch it.
 */
package evdefen.repeat.api.exceptions;

public class MissingDependenciesException extends ParseException {

	public MissingDependenciesException(Throwable cause) {
		super(cause);
	}

}
