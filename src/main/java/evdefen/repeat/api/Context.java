/*
 * Declares the template lookup context: fluent setters return a Context for resolvers and token
 * handlers, templates are fetched or stored by name, and generated class names are recorded per
 * source text.
 */
package evdefen.repeat.api;

import evdefen.repeat.api.exceptions.CompilerException;
import evdefen.repeat.api.exceptions.ParseException;
import evdefen.repeat.api.exceptions.ResolveException;

import java.util.List;

public interface Context {

	Resolver resolver();
	
	Context resolver(Resolver resolver);

	Context resolvers(Resolver ...resolvers);
	
	List<TokenHandler> handlers();
	
	Context handlers(TokenHandler ...handlers);
	
	Context handlers(List<TokenHandler> handlers);
	
	Template get(String name) throws ResolveException, ParseException, CompilerException;

	void put(String name, Template template);
	
	void registerGeneratedClassName(String sourceText, String className);
	
	String getGeneratedClassName(String sourceText);
}
