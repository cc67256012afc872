/*
 * Raised for template text that can't be parsed, such as an unclosed token prefix.
 */
package evdefen.repeat.api.exceptions;

public class ParseException extends Exception {

	public ParseException(Throwable cause) {
		super(cause);
	}

}
