/*
 * Declares a handler with prefix and suffix strings that accepts expressions and transforms them
 * for an OutputType.
 */
package evdefen.repeat.api;

import evdefen.repeat.api.exceptions.MissingDependenciesException;

public interface TokenHandler {

	String prefix();
	
	String suffix();
	
	boolean accept(String expression) throws MissingDependenciesException;

	String transform(String expression, OutputType outputType);
	
}
