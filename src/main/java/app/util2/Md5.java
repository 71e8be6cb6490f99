/*
 * Computes MD5 digests and renders them as 32-character lowercase hexadecimal strings. md5 encodes
 * the string and hands its bytes to md5Hex, and both methods return null instead of throwing when
 * anything fails.
 */
package app.util2;

import java.security.MessageDigest;

public class Md5 {

    /**
     * Lookup table that maps a nibble value from 0 to 15 to its lowercase hex character.
     */
    public static final char[] HEX_DIGITS = { '0',
            '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f' };

    public static String md5( String input)
    {
        String ret = null;
        try
        {
            // getBytes uses the platform default charset; a null input throws here, and the method
            // then returns null.
            ret = md5Hex(input.getBytes() );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }


    public static String md5Hex( byte[] data )
    {
        String ret = null;
        try
        {
            final MessageDigest algorithm = MessageDigest.getInstance( "MD5" );
            algorithm.update( data );
            final byte[] messageDigest = algorithm.digest();

            final char[] str = new char[32];
            for ( int i = 0, k = 0; i < 16; i++ )
            {
                final byte byte0 = messageDigest[i];
                // byte0 is sign-extended to int, so >>> 4 and then & 0xf keep only the high
                // nibble: byte 0xAB gives 'a' here and 'b' on the next line.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            ret = new String( str );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

}
