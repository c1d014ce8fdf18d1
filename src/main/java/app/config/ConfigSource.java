/*
 * Contract for a keyed configuration source that exposes its enabled state, validity and raw data,
 * and can be cleared.
 */
package app.config;

public interface ConfigSource {

	String getKey();

	boolean isEnabled();

	void clear();

	byte[] getData();

	boolean isValid();

}
