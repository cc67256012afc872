/*
 * Declares a template that exposes its source and two Java source forms, and runs with named
 * parameters into a StringBuilder or Writer.
 */
package evdefen.repeat.api;

import evdefen.repeat.api.exceptions.TemplateExecutionException;

import java.io.Writer;
import java.util.Map;

public interface Template {

	String source();
	
	String javaSourceStringBuilder();
	
	String javaSourceWriter();
	
	void run(Map<String, Object> params, StringBuilder out) throws TemplateExecutionException;
	
	void run(Map<String, Object> params, Writer out) throws TemplateExecutionException;
}
