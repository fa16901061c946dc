/*
 * Walks sessions through open and close, card feeds and moves, printer facts and the last-message
 * buffer, using the two printer names PrinterSession knows. Most tests follow the card through
 * location, which asserts that ID_CardLocation itself succeeded before it returns the location
 * code. The counters read through ID_PrinterInfo depend on which calls came earlier in the same
 * test, such as printing a test card or cleaning.
 */
package SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.jna.Native;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;

import org.junit.Test;

/**
 * Sessions, card handling, printer facts and the last message, on the stand-in.
 */
public class SessionAndCardTest extends PrinterSession {

    private byte location(WinNT.HANDLE session) {
        ByteByReference location = new ByteByReference();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_CardLocation(session, location));
        return location.getValue();
    }

    @Test
    public void sessionOpensOnEachPrinterAndEndsWhenClosed() {
        // Sessions here are opened directly rather than through open, so the close is tested in
        // place and closeSessions never closes these handles a second time.
        for (String printer : new String[]{CARD_PRINTER, LAMINATING_PRINTER}) {
            WinNT.HANDLEByReference session = new WinNT.HANDLEByReference();
            assertEquals(SDKlib.Return.SUCCESS, sdk.ID_OpenSession(deviceContext(printer), session, SDKlib.Config.NORMAL));
            assertEquals(SDKlib.Status.READY, sdk.ID_PrinterStatus(session.getValue()));
            assertEquals(SDKlib.Return.SUCCESS, sdk.ID_CloseSession(session.getValue()));
            // Once closed, the handle no longer names a session: both the status call and a second
            // close give INVALID_SESSION, and ID_PrinterStatus returns that error code through the
            // same value as its status codes.
            assertEquals(SDKlib.Return.INVALID_SESSION, sdk.ID_PrinterStatus(session.getValue()));
            assertEquals(SDKlib.Return.INVALID_SESSION, sdk.ID_CloseSession(session.getValue()));
        }
    }

    @Test
    public void unknownPrinterIsRefused() {
        WinNT.HANDLEByReference session = new WinNT.HANDLEByReference();
        assertEquals(SDKlib.Return.INVALID_PRINTER, sdk.ID_OpenSession(deviceContext("No Such Printer"), session, SDKlib.Config.QUIET));
        // A null device context is refused as a printer, and a null session handle is refused as a
        // session.
        assertEquals(SDKlib.Return.INVALID_PRINTER, sdk.ID_OpenSession((WinDef.HDC) null, session, SDKlib.Config.QUIET));
        assertEquals(SDKlib.Return.INVALID_SESSION, sdk.ID_FeedCard(null));
    }

    @Test
    public void sdkFacts() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        // ID_SDKBits matches the JVM's pointer width in bits: 64 with 8-byte pointers, 32 with
        // 4-byte ones.
        assertEquals(8 * Native.POINTER_SIZE, sdk.ID_SDKBits());
        SDKlib.SDKVersion version = new SDKlib.SDKVersion();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_SDKVersion(session, version));
        assertEquals(1, version.major);
    }

    @Test
    public void cardHandling() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        assertEquals(SDKlib.CardLocation.NO_CARD, location(session));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_FeedCard(session));
        // Feeding puts the card at PRINT_READY, and moving it to MAG_ENCODER is then reported as
        // location ENCODER.
        assertEquals(SDKlib.CardLocation.PRINT_READY, location(session));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_MoveCard(session, SDKlib.CardPosition.MAG_ENCODER));
        assertEquals(SDKlib.CardLocation.ENCODER, location(session));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_FlipCard(session));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_MoveFilm(session, SDKlib.DyePanel.YELLOW));
        // The first argument is 1 here; cardMovesThatCannotBeMade shows that 0 there gives
        // PARAM_ERROR.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_EraseCard(session, 1, 0, 0, 100, 100));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_WaitForPrinter(session));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_PrepareForPrint(session));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_WaitPrintComplete(session));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_ErrorResponse(session, SDKlib.Response.OK));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_EjectCard(session));
        assertEquals(SDKlib.CardLocation.NO_CARD, location(session));

        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_FeedCard(session, SDKlib.FeedMode.CONTACTLESS, 0));
        // After a contactless feed, answering CANCEL leaves no card in the printer, just as
        // ejecting does.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_ErrorResponse(session, SDKlib.Response.CANCEL));
        assertEquals(SDKlib.CardLocation.NO_CARD, location(session));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_FeedCard(session));
        // Restarting the printer also leaves no card.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_RestartPrinter(session));
        assertEquals(SDKlib.CardLocation.NO_CARD, location(session));
        // Moving to INITIALISE succeeds with no card present, unlike the moves refused in
        // cardMovesThatCannotBeMade.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_MoveCard(session, SDKlib.CardPosition.INITIALISE));

        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_PrintTestCard(session));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_CleanPrinter(session));
        SDKlib.PrinterInfo info = new SDKlib.PrinterInfo();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_PrinterInfo(session, info));
        // The test card counts as a printed card, and the clean after it resets cardsSinceClean to
        // 0; printerFacts prints without cleaning and expects 1.
        assertEquals(1, info.cardsPrinted);
        assertEquals(0, info.cardsSinceClean);
        assertEquals(1, info.cleansSinceShipped);
    }

    @Test
    public void cardMovesThatCannotBeMade() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        // With no card fed, ejecting, flipping and moving to EJECT all fail with the general ERROR
        // rather than PARAM_ERROR.
        assertEquals(SDKlib.Return.ERROR, sdk.ID_EjectCard(session));
        assertEquals(SDKlib.Return.ERROR, sdk.ID_FlipCard(session));
        assertEquals(SDKlib.Return.ERROR, sdk.ID_MoveCard(session, SDKlib.CardPosition.EJECT));
        // Position 11, dye panel 7 and response 2 are each refused as out of range.
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_MoveCard(session, (byte) 11));
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_MoveFilm(session, (byte) 7));
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_ErrorResponse(session, (byte) 2));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_FeedCard(session));
        // A second feed while a card is already in gives ERROR.
        assertEquals(SDKlib.Return.ERROR, sdk.ID_FeedCard(session));
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_EraseCard(session, 0, 0, 0, 100, 100));
    }

    @Test
    public void generalCommandReachesTheSpool() throws Exception {
        WinNT.HANDLE session = open(CARD_PRINTER);
        long mark = spoolMark();
        // The command text reaches the spool unchanged after the word "command"; an empty command
        // is refused.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_GeneralCommand(session, "Rs;1"));
        assertEquals("command Rs;1\n", spoolSince(mark));
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_GeneralCommand(session, ""));
    }

    @Test
    public void printerFacts() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        assertEquals(SDKlib.PrinterType.RIOPRO360, sdk.ID_PrinterType(session));
        int model = sdk.ID_PrinterModel(session);
        // The model code is a bit set: the printer type's flag ORed with one flag for each fitted
        // option, so callers test for an option with &.
        assertEquals(SDKlib.Model.RIO_PRO360 | SDKlib.Model.MAGNETIC | SDKlib.Model.DUPLEX
                | SDKlib.Model.CHIP | SDKlib.Model.CONTACTLESS, model);
        assertEquals(SDKlib.ConnectionType.USB, sdk.ID_ConnectionType(session));
        assertEquals(1036, sdk.ID_CardWidth(session));
        IntByReference sensors = new IntByReference();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_Sensors(session, sensors));
        // Sensors is also a bit set. Without a card only the hopper sensor is on, and a fed card
        // adds the exit sensor.
        assertEquals(SDKlib.Sensors.HOPPER_SENSOR, sensors.getValue());
        sdk.ID_FeedCard(session);
        sdk.ID_Sensors(session, sensors);
        assertEquals(SDKlib.Sensors.HOPPER_SENSOR | SDKlib.Sensors.EXIT_SENSOR, sensors.getValue());
        ByteByReference temperature = new ByteByReference();
        // This printer gives ERROR for the TRANSFER temperature, while the laminating printer
        // answers for LAMINATE.
        assertEquals(SDKlib.Return.ERROR, sdk.ID_Temperature(session, SDKlib.Temperature.TRANSFER, temperature));

        sdk.ID_PrintTestCard(session);
        SDKlib.PrinterInfo info = new SDKlib.PrinterInfo();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_PrinterInfo(session, info));
        assertTrue(info.printerConnected);
        // PrinterInfo repeats the model code from ID_PrinterModel and the type from
        // ID_PrinterType. Its text fields are arrays that Native.toString reads up to their
        // terminator.
        assertEquals(model, info.modelCode);
        assertEquals(SDKlib.PrinterType.RIOPRO360, info.printheadType);
        assertEquals("Card Printer 360", Native.toString(info.model));
        assertEquals("CP0001", Native.toString(info.printerSerial));
        assertEquals("1.4.2", Native.toString(info.firmware));
        // The one test card printed above makes both cardsPrinted and cardsSinceClean 1.
        assertEquals(1, info.cardsPrinted);
        assertEquals(1, info.cardsSinceClean);
    }

    @Test
    public void laminatingPrinterFacts() {
        WinNT.HANDLE session = open(LAMINATING_PRINTER);
        assertEquals(SDKlib.PrinterType.ULTIMA, sdk.ID_PrinterType(session));
        assertEquals(SDKlib.ConnectionType.ETHERNET, sdk.ID_ConnectionType(session));
        ByteByReference temperature = new ByteByReference();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_Temperature(session, SDKlib.Temperature.LAMINATE, temperature));
        assertTrue(temperature.getValue() > 0);
        // A positive laminate temperature is expected, and selector 2 is refused.
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_Temperature(session, (byte) 2, temperature));

        sdk.ID_PrintTestCard(session);
        // This printer's facts come back in UltimaInfo, a second layout for ID_PrinterInfo whose
        // capabilityFlags equals the model code.
        SDKlib.UltimaInfo info = new SDKlib.UltimaInfo();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_PrinterInfo(session, info));
        assertEquals(sdk.ID_PrinterModel(session), info.capabilityFlags);
        assertEquals("Laminating Printer 45", Native.toString(info.modelName));
        assertEquals("LP0002", Native.toString(info.printerSerial));
        assertEquals("2.0.7", Native.toString(info.firmwareVersion));
        assertEquals(1, info.totalCards);
    }

    @Test
    public void lastMessageTellsWhyACallFailed() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        assertEquals(SDKlib.Return.ERROR, sdk.ID_EjectCard(session));
        // ID_LastMessage appends to what the builder already holds, so the prefix stays in front
        // of the message. ID_AccessString and ID_HoloKoteIdentity in SettingsTest instead replace
        // the builder's text.
        StringBuilder message = new StringBuilder("last: ");
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_LastMessage(session, message));
        assertEquals("last: ID_EjectCard: no card in the printer", message.toString());
    }
}
