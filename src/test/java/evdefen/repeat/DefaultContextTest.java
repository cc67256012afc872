/*
 * Tests a context built from fixed source text and a single ${...} handler whose code has "$"
 * replaced by the expression. The tests check output on both targets, caching by name, class
 * sharing by source, and each error type.
 */
package evdefen.repeat;

import evdefen.repeat.api.*;
import evdefen.repeat.api.exceptions.*;
import org.junit.Test;

import java.io.*;
import java.util.*;

import static org.junit.Assert.*;

public class DefaultContextTest {

	static Context context(String text, String code) {
		// The first resolver always throws, and the tests rely on the second one supplying the
		// text.
		return new DefaultContext().resolvers(name -> { throw new ResolveException(null); }, name -> text).handlers(new TokenHandler() {
			public String prefix() { return "${"; }
			public String suffix() { return "}"; }
			public boolean accept(String expression) { return true; }
			public String transform(String expression, OutputType outputType) { return code.replace("$", expression); }
		});
	}

	@Test
	public void rendersTemplates() throws Exception {
		// With "$" replaced, the token becomes out.append("" + params.get("name"));.
		Context context = context("Hi \"${name}\"\n", "out.append(\"\" + params.get(\"$\"));");
		Template template = context.get("a");
		StringBuilder builder = new StringBuilder();
		StringWriter writer = new StringWriter();
		Map<String, Object> params = Collections.singletonMap("name", "Ann");
		template.run(params, builder);
		template.run(params, writer);
		assertEquals("Hi \"Ann\"\n", builder.toString());
		assertEquals(builder.toString(), writer.toString());
		assertSame(template, context.get("a"));
		// "b" resolves to identical text, so it reuses the compiled class without a second
		// compile.
		assertSame(template.getClass(), context.get("b").getClass());
	}

	@Test
	public void reportsErrors() throws Exception {
		assertThrows(ResolveException.class, () -> new DefaultContext().get("a"));
		assertThrows(ParseException.class, () -> context("${", "").get("a"));
		// "oops" is not valid Java, so compiling the generated class fails.
		assertThrows(CompilerException.class, () -> context("${x}", "oops").get("a"));
		Template template = context("x", "").get("a");
		// An unconnected PipedWriter throws IOException on write, and run wraps it.
		assertThrows(TemplateExecutionException.class, () -> template.run(null, new PipedWriter()));
	}
}
