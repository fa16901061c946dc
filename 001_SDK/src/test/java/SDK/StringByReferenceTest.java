/*
 * Round-trips a non-ASCII string through MagAPI.StringByReference with jna.encoding set to UTF-8,
 * where ü and ß each take two bytes.
 */
package SDK;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * MagAPI's string buffer under a native encoding of several bytes per character.
 */
public class StringByReferenceTest {

    @Test
    public void holdsTheEncodedString() {
        String encoding = System.getProperty("jna.encoding");
        System.setProperty("jna.encoding", "UTF-8");
        try {
            assertEquals("Grüße", new MagAPI.StringByReference("Grüße").getValue());
        } finally {
            // If the property was unset before, it is cleared again, because System.setProperty
            // throws on a null value.
            if (encoding == null) {
                System.clearProperty("jna.encoding");
            } else {
                System.setProperty("jna.encoding", encoding);
            }
        }
    }
}
