/*
 * Wraps Janino compile or reflection failures hit while building a template.
 */
package evdefen.repeat.api.exceptions;

public class CompilerException extends Exception {

	public CompilerException(Throwable cause) {
		super(cause);
	}

}
