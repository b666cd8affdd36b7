/*
 * Holder for two byte arrays, kept by reference exactly as passed in.
 */
package bytes;

public final class ByteArrayPair {
    public final byte[] a;
    
    public final byte[] b;
    
    public ByteArrayPair(byte[] a, byte[] b) {
        this.a = a;
        this.b = b;
    }
}
