/*
 * Maps a name to a string, or throws ResolveException on failure.
 */
package evdefen.repeat.api;

import evdefen.repeat.api.exceptions.ResolveException;

public interface Resolver {

	String resolve(String name) throws ResolveException;
	
}
