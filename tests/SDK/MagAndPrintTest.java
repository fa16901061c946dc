/*
 * Runs the stripe and canvas calls on sessions from PrinterSession. encodedCard feeds a card and
 * writes tracks 1 and 3, leaving track 2 blank, and the read tests check lengths, pass flags and
 * track masks against that layout. drawAndPrintACard compares what ID_PrintCard adds to the spool
 * file with an exact text, so changing a drawing call or their order changes that text. The other
 * tests check return codes and last messages for missing cards, missing files and bad track or
 * canvas numbers.
 */
package SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * Magnetic stripe, drawing and printing a card, on the stand-in.
 */
public class MagAndPrintTest extends PrinterSession {

    private WinNT.HANDLE encodedCard() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_FeedCard(session));
        // MagDef's track array is indexed from zero, so track[0] is read back as tk1 and track[2]
        // as tk3.
        SDKlib.MagDef mag = new SDKlib.MagDef();
        mag.track[0].data = "TRACK ONE";
        mag.track[2].data = "333";
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_EncodeMag(session, mag));
        return session;
    }

    @Test
    public void encodeAndReadTheStripe() {
        WinNT.HANDLE session = encodedCard();
        SDKlib.MagData data = new SDKlib.MagData();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_ReadMag(session, data, SDKlib.EncodingType.ISO));
        assertEquals("TRACK ONE", data.tk1.trim());
        assertEquals("", data.tk2.trim());
        assertEquals("333", data.tk3.trim());
        // Lengths are character counts: "TRACK ONE" is 9 and the blank track 2 is 0, and msg_len
        // is the total over all tracks, 9 + 0 + 3 = 12.
        assertEquals(9, data.tk1_len);
        assertEquals(0, data.tk2_len);
        assertEquals(12, data.msg_len);
        // The blank track 2 reports a failed read while both written tracks pass.
        assertTrue(data.tk1_pass && !data.tk2_pass && data.tk3_pass);

        SDKlib.MagData2 data2 = new SDKlib.MagData2();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_ReadMag(session, data2, SDKlib.EncodingType.ISO));
        assertEquals("TRACK ONE", data2.track1.trim());
        assertEquals("333", data2.track3.trim());

        data = new SDKlib.MagData();
        // The last argument is a track mask with one bit per track, bit 0 for track 1. A mask of 4
        // selects only track 3, so tk1 stays null and msg_len counts just its 3 characters. A mask
        // of 1 below selects track 1 alone.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_ReadMagTracks(session, data, SDKlib.EncodingType.ISO, (byte) 4));
        assertEquals(null, data.tk1);
        assertEquals(0, data.tk1_len);
        assertEquals("333", data.tk3.trim());
        assertEquals(3, data.msg_len);

        data2 = new SDKlib.MagData2();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_ReadMagTracks(session, data2, SDKlib.EncodingType.ISO, (byte) 1));
        assertEquals("TRACK ONE", data2.track1.trim());
        assertEquals(null, data2.track3);
    }

    @Test
    public void magStartMovesTheCardToTheEncoder() {
        WinNT.HANDLE session = encodedCard();
        // The position is passed in for a write and filled in by a read, so it is cleared before
        // the read to show that the call sets it.
        IntByReference position = new IntByReference(SDKlib.CardPosition.MAG_ENCODER);
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_MagStart(session, SDKlib.Action.WRITE, position));
        position.setValue(0);
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_MagStart(session, SDKlib.Action.READ, position));
        assertEquals(SDKlib.CardPosition.MAG_ENCODER, position.getValue());
        ByteByReference location = new ByteByReference();
        sdk.ID_CardLocation(session, location);
        assertEquals(SDKlib.CardLocation.ENCODER, location.getValue());
        // EJECT as the target position is refused with PARAM_ERROR.
        position.setValue(SDKlib.CardPosition.EJECT);
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_MagStart(session, SDKlib.Action.WRITE, position));
    }

    @Test
    public void noStripeToRead() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        SDKlib.MagData data = new SDKlib.MagData();
        // With no card fed there is nothing to read, and encoding even an empty MagDef without a
        // card fails with the general ERROR.
        assertEquals(NO_MAG_DATA, sdk.ID_ReadMag(session, data, SDKlib.EncodingType.ISO));
        assertEquals(SDKlib.Return.ERROR, sdk.ID_EncodeMag(session, new SDKlib.MagDef()));
        sdk.ID_FeedCard(session);
        assertEquals(NO_MAG_DATA, sdk.ID_ReadMag(session, data, SDKlib.EncodingType.ISO));

        WinNT.HANDLE encoded = encodedCard();
        // The tracks leave the printer with the ejected card, so the later reads on this session
        // find no data.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_EjectCard(encoded));
        assertEquals(NO_MAG_DATA, sdk.ID_ReadMagTracks(encoded, new SDKlib.MagData2(), SDKlib.EncodingType.ISO, (byte) 7));
        // the track mask reaches the SDK's track read
        StringBuilder message = new StringBuilder();
        sdk.ID_LastMessage(encoded, message);
        assertEquals("ID_ReadMagTracks: no card in the printer", message.toString());
        // The new card fed here does not carry the data written to the ejected one.
        sdk.ID_FeedCard(encoded);
        assertEquals(NO_MAG_DATA, sdk.ID_ReadMag(encoded, data, SDKlib.EncodingType.ISO));
    }

    @Test
    public void drawAndPrintACard() throws Exception {
        WinNT.HANDLE session = open(CARD_PRINTER);
        // A file holding only the two bytes "BM" is accepted by ID_DrawImage here, whereas a file
        // that does not exist fails in nothingToPrint.
        File image = File.createTempFile("card", ".bmp");
        image.deleteOnExit();
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[]{'B', 'M'});
        out.close();

        IntByReference canvas = new IntByReference();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_CanvasInit(session, canvas, SDKlib.Canvas.FRONT));
        assertTrue(canvas.getValue() != 0);
        SDKlib.TextDef text = sdk.new TextDef();
        text.text = "Grüße";
        text.x = 10;
        text.y = 20;
        text.fontName = "Arial";
        text.fontSize = 12;
        // Colours are spooled with their bytes reversed: red 0x11, green 0x22, blue 0x33 shows as
        // colour=0x332211, and Color.RED as pen=0x0000FF.
        text.fontColour = new Color(0x11, 0x22, 0x33);
        text.fontStyle = SDKlib.FontStyle.BOLD;
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_DrawText(session, SDKlib.Canvas.FRONT, text));
        SDKlib.MagTextDef magText = sdk.new MagTextDef();
        magText.track = 2;
        magText.data = "12345";
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_DrawMagText(session, SDKlib.Canvas.FRONT, magText));
        SDKlib.ShapeDef shape = sdk.new ShapeDef();
        shape.shape = SDKlib.ShapeType.ELLIPSE;
        shape.penColour = Color.RED;
        shape.penWidth = 2;
        shape.fillColour = Color.BLUE;
        shape.area.right = 100;
        shape.area.bottom = 50;
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_DrawShape(session, SDKlib.Canvas.FRONT, shape));
        // The same shape again with a fill whose alpha is zero, which the spool records as
        // fill=0x000005 instead of the opaque blue 0xFF0000.
        shape.fillColour = new Color(0, 0, 255, 0);
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_DrawShape(session, SDKlib.Canvas.FRONT, shape));
        SDKlib.LineDef line = sdk.new LineDef();
        line.colour = Color.GREEN;
        line.width = 3;
        line.endX = 30;
        line.endY = 40;
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_DrawLine(session, SDKlib.Canvas.FRONT, line));
        SDKlib.ImageDef picture = new SDKlib.ImageDef();
        picture.filename = image.getPath();
        picture.x = 5;
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_DrawImage(session, SDKlib.Canvas.FRONT, picture));
        // The line on the back canvas is deleted along with that canvas before printing, so only
        // canvas 0 entries appear in the spool.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_DrawLine(session, SDKlib.Canvas.BACK, line));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_CanvasDelete(session, SDKlib.Canvas.BACK));

        // Taking the spool length first lets spoolSince return just what ID_PrintCard writes,
        // whatever earlier tests have appended.
        long mark = spoolMark();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_PrintCard(session));
        // Entries come out in drawing order, one line each, then a closing line naming the
        // printer. Fields left unset show as zeros, such as angle=0, y=0 on the image and the p
        // values.
        assertEquals("canvas 0 text x=10 y=20 angle=0 font=\"Arial\" size=12 colour=0x332211 style=1 text=\"Grüße\"\n"
                + "canvas 0 magtext track=2 data=\"12345\"\n"
                + "canvas 0 shape type=1 pen=0x0000FF width=2 fill=0xFF0000 area=0,0,100,50 p=0,0,0,0\n"
                + "canvas 0 shape type=1 pen=0x0000FF width=2 fill=0x000005 area=0,0,100,50 p=0,0,0,0\n"
                + "canvas 0 line colour=0x00FF00 width=3 from=0,0 to=30,40\n"
                + "canvas 0 image file=\"" + image.getPath() + "\" x=5 y=0 p=0,0\n"
                + "card printed on Card Printer (1 in all)\n", spoolSince(mark));
        ByteByReference location = new ByteByReference();
        sdk.ID_CardLocation(session, location);
        // After printing there is no card in the printer, although this test never fed one.
        assertEquals(SDKlib.CardLocation.NO_CARD, location.getValue());
    }

    @Test
    public void nothingToPrint() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        assertEquals(SDKlib.Return.ERROR, sdk.ID_PrintCard(session));
        SDKlib.ImageDef picture = new SDKlib.ImageDef();
        picture.filename = "no-such-image.bmp";
        assertEquals(SDKlib.Return.ERROR, sdk.ID_DrawImage(session, SDKlib.Canvas.FRONT, picture));
        StringBuilder message = new StringBuilder();
        sdk.ID_LastMessage(session, message);
        // The message names ID_DrawImageW, not ID_DrawImage, the Java method that was called.
        assertEquals("ID_DrawImageW: cannot read image file no-such-image.bmp", message.toString());
        // The failed image draw adds nothing to the canvas, so printing still has nothing to print
        // and fails.
        assertEquals(SDKlib.Return.ERROR, sdk.ID_PrintCard(session));
        SDKlib.MagTextDef magText = sdk.new MagTextDef();
        // Track 4 is refused for mag text, and 4 is refused as a canvas number.
        magText.track = 4;
        magText.data = "1";
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_DrawMagText(session, SDKlib.Canvas.FRONT, magText));
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_CanvasDelete(session, (byte) 4));
    }
}
