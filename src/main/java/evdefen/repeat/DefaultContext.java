/*
 * Turns template source text into compiled Template objects. get checks a name cache, then
 * resolves the source and splits it with the token handlers. The split is done twice: once for
 * StringBuilder output and once for Writer output. Each result is wrapped as a run method in one
 * generated class, which Janino compiles and which is then instantiated. Classes are reused by
 * source text. Each compile chains its class loader onto the previous one, so loader can always
 * reach every class generated so far.
 */
package evdefen.repeat;

import evdefen.repeat.api.*;
import evdefen.repeat.api.exceptions.*;
import evdefen.repeat.predef.resolvers.CascadeResolver;
import org.codehaus.commons.compiler.CompileException;
import org.codehaus.janino.SimpleCompiler;

import java.util.*;

public class DefaultContext implements Context {

	private Resolver resolver = new CascadeResolver();
	private List<TokenHandler> handlers = new ArrayList<>();
	private Map<String, Template> templates = new HashMap<>();
	private Map<String, String> classNames = new HashMap<>();
	/**
	 * Replaced after every compile. It is the parent of the next compiler and the loader used to
	 * instantiate all generated classes.
	 */
	private ClassLoader loader = DefaultContext.class.getClassLoader();

	public Resolver resolver() {
		return resolver;
	}

	public Context resolver(Resolver resolver) {
		this.resolver = resolver;
		return this;
	}

	public Context resolvers(Resolver ...resolvers) {
		return resolver(new CascadeResolver(resolvers));
	}

	public List<TokenHandler> handlers() {
		return handlers;
	}

	public Context handlers(TokenHandler ...handlers) {
		return handlers(Arrays.asList(handlers));
	}

	public Context handlers(List<TokenHandler> handlers) {
		this.handlers = handlers;
		return this;
	}

	/**
	 * Two lookups happen. The name cache returns the same instance, while the source-text map lets
	 * different names with identical text share one class but get fresh instances.
	 */
	public Template get(String name) throws ResolveException, ParseException, CompilerException {
		Template template = templates.get(name);
		if (template != null)
			return template;
		String source = resolver().resolve(name);
		String className = getGeneratedClassName(source);
		try {
			if (className == null) {
				// Registration only happens here, after a miss, so the size grows by one per
				// compiled class and names run Template0, Template1 and so on.
				className = "Template" + classNames.size();
				// The source is parsed once per output type because handler.transform may emit
				// different code for StringBuilder and Writer.
				String builder = run("StringBuilder", parse(source, OutputType.JAVA_LANG_STRINGBUILDER));
				String writer = run("java.io.Writer", parse(source, OutputType.JAVA_IO_WRITER));
				SimpleCompiler compiler = new SimpleCompiler();
				compiler.setParentClassLoader(loader);
				compiler.cook("public class " + className + " implements evdefen.repeat.api.Template {"
						+ "public String source() { return " + quote(source) + "; }"
						+ "public String javaSourceStringBuilder() { return " + quote(builder) + "; }"
						+ "public String javaSourceWriter() { return " + quote(writer) + "; }" + builder + writer + "}");
				// This must be updated before loadClass below, or the new class would not be
				// found.
				loader = compiler.getClassLoader();
				registerGeneratedClassName(source, className);
			}
			template = (Template) loader.loadClass(className).getConstructor().newInstance();
		} catch (CompileException | ReflectiveOperationException e) {
			throw new CompilerException(e);
		}
		put(name, template);
		return template;
	}

	/**
	 * Scans one character at a time and tries handlers in list order. The first handler whose
	 * prefix matches, whose suffix is found and which accepts the expression wins. For example,
	 * "Hi ${name}!" becomes out.append("Hi "); then the transformed name, then out.append("!");.
	 */
	private String parse(String source, OutputType outputType) throws ParseException {
		StringBuilder code = new StringBuilder();
		int start = 0, i = 0;
		scan: while (i < source.length()) {
			for (TokenHandler handler : handlers) {
				if (source.startsWith(handler.prefix(), i)) {
					int begin = i + handler.prefix().length(), end = source.indexOf(handler.suffix(), begin);
					// A matching prefix with no later suffix fails the whole parse, even if a
					// later handler could have matched here.
					if (end < 0)
						throw new ParseException(new Exception("Unclosed " + handler.prefix()));
					String expression = source.substring(begin, end);
					if (handler.accept(expression)) {
						code.append("out.append(" + quote(source.substring(start, i)) + ");" + handler.transform(expression, outputType));
						start = i = end + handler.suffix().length();
						continue scan;
					}
				}
			}
			// A rejected or unmatched position is kept as literal text and included in the next
			// append.
			i++;
		}
		return code + "out.append(" + quote(source.substring(start)) + ");";
	}

	/**
	 * Any Exception from the generated body surfaces as TemplateExecutionException.
	 */
	private static String run(String outType, String code) {
		return "public void run(java.util.Map params, " + outType + " out) throws evdefen.repeat.api.exceptions.TemplateExecutionException {"
				+ " try { " + code + " } catch (Exception e) { throw new evdefen.repeat.api.exceptions.TemplateExecutionException(e); } }";
	}

	/**
	 * Backslashes are escaped first so the backslashes added for quotes and line breaks aren't
	 * doubled.
	 */
	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + '"';
	}

	public void put(String name, Template template) {
		templates.put(name, template);
	}

	public void registerGeneratedClassName(String sourceText, String className) {
		classNames.put(sourceText, className);
	}

	public String getGeneratedClassName(String sourceText) {
		return classNames.get(sourceText);
	}
}
