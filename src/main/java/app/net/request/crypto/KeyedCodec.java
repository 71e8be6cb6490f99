/*
 * Abstract base that keeps the key string passed to its constructor in the public key field.
 */
package app.net.request.crypto;

public abstract class KeyedCodec {
    public String key = "";

    public KeyedCodec(String aesKey) {
        this.key = aesKey;
    }
}
