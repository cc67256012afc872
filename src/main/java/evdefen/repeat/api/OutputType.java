/*
 * Enumerates the output targets a TokenHandler can transform expressions for.
 */
package evdefen.repeat.api;

public enum OutputType {
	JAVA_LANG_STRINGBUILDER,
	JAVA_IO_WRITER
}
