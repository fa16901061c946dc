package SDK;

import static org.junit.Assert.assertEquals;

import com.sun.jna.Memory;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinNT;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;

/**
 * Base of the shared tests: opens sessions on the printer stand-in in stubs/ as a caller would,
 * and reads what the stand-in writes to its spool file (MAGAPI_SPOOL, set by the build).
 */
public abstract class PrinterSession {

    static final String CARD_PRINTER = "Card Printer";
    static final String LAMINATING_PRINTER = "Laminating Printer";
    // 001_SDK's Return has no NO_MAG_DATA
    static final byte NO_MAG_DATA = -18;

    protected final SDKlib sdk = new SDKlib();
    /**
     * Every session opened through open() is kept here, so closeSessions can close it after the
     * test even when an assertion failed.
     */
    private final List<WinNT.HANDLE> opened = new ArrayList<WinNT.HANDLE>();

    /**
     * A device context stands for a printer by name, as CreateDCA("WINSPOOL", name, ...) does.
     */
    static WinDef.HDC deviceContext(String printer) {
        // One byte for the NUL that setString appends. Sizing by character count holds only for
        // ASCII names like these.
        Memory name = new Memory(printer.length() + 1);
        name.setString(0, printer);
        return new WinDef.HDC(name);
    }

    protected WinNT.HANDLE open(String printer) {
        WinNT.HANDLEByReference session = new WinNT.HANDLEByReference();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_OpenSession(deviceContext(printer), session, SDKlib.Config.QUIET));
        opened.add(session.getValue());
        return session.getValue();
    }

    @After
    public void closeSessions() {
        // Results are ignored, so a session the test already closed does not fail the teardown.
        for (WinNT.HANDLE session : opened) {
            sdk.ID_CloseSession(session);
        }
    }

    protected static long spoolMark() {
        // The mark is the spool's current length in bytes, and spoolSince reads from there.
        return new File(System.getenv("MAGAPI_SPOOL")).length();
    }

    /**
     * What the stand-in has spooled since the mark.
     */
    protected static String spoolSince(long mark) throws IOException {
        RandomAccessFile spool = new RandomAccessFile(System.getenv("MAGAPI_SPOOL"), "r");
        try {
            // The bytes written since the mark. The file is taken to have only grown between mark
            // and read.
            byte[] text = new byte[(int) (spool.length() - mark)];
            spool.seek(mark);
            spool.readFully(text);
            // Decoded as UTF-8, so text such as "Grüße" compares equal to the Java string.
            return new String(text, "UTF-8");
        } finally {
            spool.close();
        }
    }
}
