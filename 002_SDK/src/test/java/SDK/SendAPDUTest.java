/*
 * Exercises ID_SendAPDU on sessions from PrinterSession: the replies and refusals with a card at
 * the contact encoder, and which feeds let the call answer at all.
 */
package SDK;

import static org.junit.Assert.assertEquals;

import com.sun.jna.platform.win32.WinNT;

import org.junit.Test;

/**
 * The smart card call, which only 002_SDK's SDKlib has.
 */
public class SendAPDUTest extends PrinterSession {

    @Test
    public void cardAtTheChipEncoderAnswers() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_FeedCard(session));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_MoveCard(session, SDKlib.CardPosition.CONTACT_ENCODER));
        // Seeded with text to show that a successful call replaces the buffer rather than
        // appending to it.
        StringBuilder answer = new StringBuilder("old");
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_SendAPDU(session, new StringBuilder("00A4040007A0000002471001"), answer));
        assertEquals("07A00000024710019000", answer.toString());
        // A command that is too short and one with a non-hex digit both give PARAM_ERROR, and the
        // answer from the earlier call stays in the buffer.
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_SendAPDU(session, new StringBuilder("00A404"), answer));
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_SendAPDU(session, new StringBuilder("00A4040G"), answer));
        assertEquals("07A00000024710019000", answer.toString());
    }

    @Test
    public void noCardAtTheChipEncoder() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        StringBuilder answer = new StringBuilder();
        assertEquals(SDKlib.Return.NO_APDU_DATA, sdk.ID_SendAPDU(session, new StringBuilder("00A40400"), answer));
        sdk.ID_FeedCard(session);
        assertEquals(SDKlib.Return.NO_APDU_DATA, sdk.ID_SendAPDU(session, new StringBuilder("00A40400"), answer));
        sdk.ID_EjectCard(session);
        // The card is ejected first because a second feed with a card present fails. Only this
        // contactless feed lets the call succeed, where a card fed in the default mode still gave
        // NO_APDU_DATA.
        sdk.ID_FeedCard(session, SDKlib.FeedMode.CONTACTLESS, 0);
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_SendAPDU(session, new StringBuilder("00A40400"), answer));
        assertEquals("9000", answer.toString());
    }
}
