package SDK;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * 003_SDK takes MagAPI from 002_SDK's jar, which holds 002_SDK's SDKlib too: its own must come
 * first.
 */
public class ClasspathTest {

    @Test
    public void ownSDKlibRuns() {
        // Only 003_SDK's own SDKlib carries this version. Any other value means the class from
        // 002_SDK's jar was loaded first.
        assertEquals("1.2.2.1", new SDKlib().shimVersion);
    }
}
