/*
 * Asks each wrapped resolver in array order and returns the first result, so earlier resolvers
 * take priority.
 */
package evdefen.repeat.predef.resolvers;

import evdefen.repeat.api.Resolver;
import evdefen.repeat.api.exceptions.ResolveException;

public class CascadeResolver implements Resolver {

	private Resolver[] resolvers;
	
	public CascadeResolver(Resolver ...resolvers) {
		this.resolvers = resolvers;
	}
	
	@Override
	public String resolve(String name) throws ResolveException {
		for (Resolver r : resolvers) {
			try {
				return r.resolve(name);
			} catch (ResolveException e) {
				// continue on cascade
			}
		}
		// Reached when the array is empty or every resolver threw ResolveException; their causes
		// are not kept.
		throw new ResolveException(new Exception("No suitable resolver"));
	}

}
