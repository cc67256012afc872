/*
 * Checked exception that only wraps a cause; both Template run methods declare it.
 */
package evdefen.repeat.api.exceptions;

public class TemplateExecutionException extends Exception {

	private static final long serialVersionUID = 1L;

	public TemplateExecutionException(Throwable cause) {
		super(cause);
	}

}
