/*
 * Checked exception that only wraps a cause; resolvers throw it when lookup fails.
 */
package evdefen.repeat.api.exceptions;

public class ResolveException extends Exception {

	private static final long serialVersionUID = 1L;

	public ResolveException(Throwable cause) {
		super(cause);
	}
	
}
