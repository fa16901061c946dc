import SDK.SDKlib;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.IntByReference;

import java.awt.Color;

/**
 * An example caller of the library: it opens a session on "Card Printer", encodes and reads a
 * magnetic stripe, prints a card and closes the session. Off Windows it runs against the printer
 * stand-in in stubs/, which writes the printed card to standard output. The README gives the
 * command that runs it against each part.
 */
public class Example {

    /**
     * Every call but ID_EjectCard goes through check, so the example stops at the first call that
     * does not succeed.
     */
    public static void main(String[] args) {
        SDKlib sdk = new SDKlib();
        System.out.println("SDKlib " + sdk.shimVersion);

        // On Windows ID_OpenSession("Card Printer", ...) makes the printer's device context; the
        // stand-in takes the address of the printer's name instead.
        String printer = "Card Printer";
        // One byte more than the character count, for the terminating NUL that setString writes.
        // This is enough only because the name is plain ASCII.
        Memory name = new Memory(printer.length() + 1);
        name.setString(0, printer);
        WinNT.HANDLEByReference sessionRef = new WinNT.HANDLEByReference();
        check("ID_OpenSession", sdk.ID_OpenSession(new WinDef.HDC(name), sessionRef, SDKlib.Config.QUIET));
        WinNT.HANDLE session = sessionRef.getValue();

        int model = sdk.ID_PrinterModel(session);
        // The model code is a bit mask, so each capability is tested on its own bit.
        System.out.println("Printer model: " + model
                + ((model & SDKlib.Model.MAGNETIC) != 0 ? " (magnetic encoder)" : "")
                + ((model & SDKlib.Model.DUPLEX) != 0 ? " (duplex)" : ""));
        SDKlib.PrinterInfo info = new SDKlib.PrinterInfo();
        check("ID_PrinterInfo", sdk.ID_PrinterInfo(session, info));
        // info.model is a NUL-terminated byte array, and Native.toString stops at the first NUL.
        System.out.println("Model name: " + Native.toString(info.model));

        check("ID_FeedCard", sdk.ID_FeedCard(session));
        SDKlib.MagDef mag = new SDKlib.MagDef();
        // track[1] is the second track, which the read below returns as tk2.
        mag.track[1].data = "1234567890";
        check("ID_EncodeMag", sdk.ID_EncodeMag(session, mag));
        SDKlib.MagData magData = new SDKlib.MagData();
        check("ID_ReadMag", sdk.ID_ReadMag(session, magData, SDKlib.EncodingType.ISO));
        System.out.println("Track 2 reads: " + magData.tk2.trim());

        check("ID_CanvasInit", sdk.ID_CanvasInit(session, new IntByReference(), SDKlib.Canvas.FRONT));
        // TextDef is an inner class of SDKlib, so it is made from an instance with sdk.new.
        SDKlib.TextDef text = sdk.new TextDef();
        text.text = "Example Card";
        text.x = 50;
        text.y = 40;
        text.fontName = "Arial";
        text.fontSize = 14;
        text.fontColour = Color.BLACK;
        text.fontStyle = SDKlib.FontStyle.BOLD;
        check("ID_DrawText", sdk.ID_DrawText(session, SDKlib.Canvas.FRONT, text));
        SDKlib.ShapeDef shape = sdk.new ShapeDef();
        shape.shape = SDKlib.ShapeType.RECTANGLE;
        shape.penColour = Color.BLUE;
        shape.penWidth = 2;
        shape.fillColour = new Color(255, 255, 0);
        shape.area.left = 40;
        shape.area.top = 30;
        shape.area.right = 400;
        shape.area.bottom = 100;
        check("ID_DrawShape", sdk.ID_DrawShape(session, SDKlib.Canvas.FRONT, shape));
        System.out.println("Printing:");
        check("ID_PrintCard", sdk.ID_PrintCard(session));

        // The printed card has left the printer, so there is nothing to eject.
        byte result = sdk.ID_EjectCard(session);
        // ID_LastMessage appends the reason the last call failed to whatever the builder already
        // holds.
        StringBuilder message = new StringBuilder();
        sdk.ID_LastMessage(session, message);
        System.out.println("ID_EjectCard returned " + result + ": " + message);

        check("ID_CloseSession", sdk.ID_CloseSession(session));
    }

    /**
     * Turns any result other than SUCCESS into an exception that names the call and its return
     * code.
     */
    private static void check(String call, byte result) {
        if (result != SDKlib.Return.SUCCESS) {
            throw new IllegalStateException(call + " returned " + result);
        }
    }
}
