// Stand-in for SQLCipher (net.sqlcipher) on the JVM host: hands on to the platform SQLite without encryption.
package net.sqlcipher;

/**
 * The cursor type that SQLCipher's queries return; here a platform cursor under this name.
 */
public interface Cursor extends android.database.Cursor {
}
