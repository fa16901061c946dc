/*
 * Writes each printer setting and reads it back into a fresh object, so a test passes only when
 * the read returns what was written. The tests also check which values, sides, indexes and actions
 * the calls refuse. Each setting has one call for both reading and writing, chosen by the action
 * byte. A few tests show one setting changing another reading, such as the resolution changing the
 * card width.
 */
package SDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

/**
 * Printer settings, colour adjustment, network, password, parameters and HoloKote, on the
 * stand-in.
 */
public class SettingsTest extends PrinterSession {

    /**
     * An action byte that the calls below refuse with INVALID_ACTION.
     */
    private static final byte OTHER_ACTION = 2;

    /**
     * One shape for the eleven single-byte settings, so oneByteSettings can hold them as method
     * references and loop over them.
     */
    private interface ByteSetting {
        byte call(WinNT.HANDLE session, byte action, ByteByReference value);
    }

    /**
     * Parameters follow the Area fields left, width, bottom, height, not left, top, right, bottom.
     */
    private static SDKlib.Area area(int left, int width, int bottom, int height) {
        SDKlib.Area area = new SDKlib.Area();
        area.left = left;
        area.width = width;
        area.bottom = bottom;
        area.height = height;
        return area;
    }

    /**
     * Puts the four fields in the same order that area takes them, so an expected string reads
     * like the call that wrote it.
     */
    private static String text(SDKlib.Area area) {
        return area.left + "," + area.width + "," + area.bottom + "," + area.height;
    }

    @Test
    public void printAndCardSettings() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        byte write = SDKlib.Action.WRITE, read = SDKlib.Action.READ;
        byte front = SDKlib.Side.FRONT, back = SDKlib.Side.BACK;

        SDKlib.PrintSettings print = new SDKlib.PrintSettings();
        print.duplex = SDKlib.Duplex.BOTH_SIDES;
        print.copyCount = 2;
        print.cardSize = 7;
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_PrintSettings(session, write, print));
        print = new SDKlib.PrintSettings();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_PrintSettings(session, read, print));
        // The values are read into a new object, so they can only have come from the read.
        assertEquals(SDKlib.Duplex.BOTH_SIDES + ",2,7", print.duplex + "," + print.copyCount + "," + print.cardSize);

        SDKlib.CardSettings card = new SDKlib.CardSettings();
        card.colourFormat = SDKlib.ColourFormat.K;
        card.overcoat = true;
        card.orientation = SDKlib.Orientation.LANDSCAPE;
        // Written for the back only; reading the front right after still gives the YMC colour
        // format, so each side keeps its own settings.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_CardSettings(session, write, back, card));
        card = new SDKlib.CardSettings();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_CardSettings(session, read, front, card));
        assertEquals(SDKlib.ColourFormat.YMC, card.colourFormat);
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_CardSettings(session, read, back, card));
        assertTrue(card.colourFormat == SDKlib.ColourFormat.K && card.overcoat && !card.rotation
                && card.orientation == SDKlib.Orientation.LANDSCAPE);

        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_AreaHole(session, write, back, SDKlib.AreaHole.HOLE, (byte) 9, area(1, 2, 3, 4)));
        // One Area object serves as the read target for every area call below, each read
        // overwriting all four fields.
        SDKlib.Area area = new SDKlib.Area();
        // An AREA read at index 9 returns zeros after a HOLE write at 9, so areas and holes are
        // kept apart even at the same side and index.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_AreaHole(session, read, back, SDKlib.AreaHole.AREA, (byte) 9, area));
        assertEquals("0,0,0,0", text(area));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_AreaHole(session, read, back, SDKlib.AreaHole.HOLE, (byte) 9, area));
        assertEquals("1,2,3,4", text(area));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_ResinArea(session, write, front, (byte) 1, area(5, 6, 7, 8)));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_ResinArea(session, read, front, (byte) 1, area));
        assertEquals("5,6,7,8", text(area));
        // ColourArea also carries a colour byte by reference, written as 3 and read back together
        // with the area.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_ColourArea(session, write, front, (byte) 2, area(9, 10, 11, 12), new ByteByReference((byte) 3)));
        ByteByReference colour = new ByteByReference();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_ColourArea(session, read, front, (byte) 2, area, colour));
        assertEquals("9,10,11,12 3", text(area) + " " + colour.getValue());
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_RewritableArea(session, write, back, (byte) 3, area(13, 14, 15, 16)));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_RewritableArea(session, read, back, (byte) 3, area));
        assertEquals("13,14,15,16", text(area));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_PrintableArea(session, read, area));
        // With nothing written, the printable area reads 0,3370,0,2125; writing then replaces it.
        assertEquals("0,3370,0,2125", text(area));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_PrintableArea(session, write, area(100, 3000, 100, 2000)));
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_PrintableArea(session, read, area));
        assertEquals("100,3000,100,2000", text(area));

        SDKlib.ResinOptions resin = new SDKlib.ResinOptions();
        // Only two of the four flags are set, and the other two must read back false.
        resin.blackText = true;
        resin.allBlack = true;
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_ResinOptions(session, write, front, resin));
        resin = new SDKlib.ResinOptions();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_ResinOptions(session, read, front, resin));
        assertTrue(resin.blackText && resin.allBlack && !resin.picturesUseYMC && !resin.monoBitmaps);

        SDKlib.Rewritable rewritable = new SDKlib.Rewritable();
        rewritable.eraseBeforePrint = true;
        rewritable.eraseArea = area(1, 1, 2, 2);
        // erasePowerStart is not set and reads back 0.
        rewritable.erasePowerEnd = 60;
        rewritable.writePower = 70;
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_Rewritable(session, write, rewritable));
        rewritable = new SDKlib.Rewritable();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_Rewritable(session, read, rewritable));
        assertTrue(rewritable.eraseBeforePrint);
        assertEquals("1,1,2,2 0 60 70", text(rewritable.eraseArea) + " " + rewritable.erasePowerStart
                + " " + rewritable.erasePowerEnd + " " + rewritable.writePower);

        SDKlib.PowerLevel power = new SDKlib.PowerLevel();
        power.ymc = 50;
        power.overcoat = 100;
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_PowerLevel(session, write, power));
        power = new SDKlib.PowerLevel();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_PowerLevel(session, read, power));
        // resin was not set and reads 0. overcoat at 100 is accepted, while resin at 101 fails in
        // settingsRefuseWhatTheyCannotHold.
        assertEquals("50,0,100", power.ymc + "," + power.resin + "," + power.overcoat);

        SDKlib.GUIControl gui = new SDKlib.GUIControl();
        gui.printer = true;
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_GUIControl(session, write, gui));
        gui = new SDKlib.GUIControl();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_GUIControl(session, read, gui));
        assertTrue(gui.printer && !gui.user);
    }

    @Test
    public void settingsRefuseWhatTheyCannotHold() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        SDKlib.PowerLevel power = new SDKlib.PowerLevel();
        // 101 is one over the 100 that overcoat was allowed in printAndCardSettings.
        power.resin = 101;
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_PowerLevel(session, SDKlib.Action.WRITE, power));
        // Side 2 is refused where FRONT and BACK are accepted, and resin area index 10 where 1 is.
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_CardSettings(session, SDKlib.Action.READ, (byte) 2, new SDKlib.CardSettings()));
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_ResinArea(session, SDKlib.Action.READ, SDKlib.Side.FRONT, (byte) 10, new SDKlib.Area()));
        // The same refused action byte is checked across calls with different value types: a
        // struct, a byte and an int reference.
        assertEquals(SDKlib.Return.INVALID_ACTION, sdk.ID_PrintSettings(session, OTHER_ACTION, new SDKlib.PrintSettings()));
        assertEquals(SDKlib.Return.INVALID_ACTION, sdk.ID_HoloKote(session, OTHER_ACTION, SDKlib.Side.FRONT, new SDKlib.HoloKote()));
        assertEquals(SDKlib.Return.INVALID_ACTION, sdk.ID_Sharpness(session, OTHER_ACTION, new ByteByReference()));
        assertEquals(SDKlib.Return.INVALID_ACTION, sdk.ID_MagStart(session, OTHER_ACTION, new IntByReference()));
    }

    @Test
    public void oneByteSettings() {
        final WinNT.HANDLE session = open(CARD_PRINTER);
        // Order matters: the setting at index i is written the value i + 1, so ID_HandFeed gets 4,
        // ID_SmartOffset 5 and ID_Resolution, last of the eleven, gets 11. That is why the card
        // width below is 2072, twice the 1036 that printerFacts expects without a resolution
        // change. Reordering the array changes these expectations.
        ByteSetting[] settings = {sdk::ID_ColourCorrection, sdk::ID_Sharpness, sdk::ID_PrintSpeed, sdk::ID_HandFeed,
            sdk::ID_SmartOffset, sdk::ID_SmartMode, sdk::ID_EraseSpeed, sdk::ID_EjectMode, sdk::ID_HorzEject,
            sdk::ID_Control, sdk::ID_Resolution};
        for (int i = 0; i < settings.length; i++) {
            // All writes happen before any read, so each read also proves that no later write to
            // another setting overwrote this one.
            assertEquals(SDKlib.Return.SUCCESS, settings[i].call(session, SDKlib.Action.WRITE, new ByteByReference((byte) (i + 1))));
        }
        for (int i = 0; i < settings.length; i++) {
            ByteByReference value = new ByteByReference();
            assertEquals(SDKlib.Return.SUCCESS, settings[i].call(session, SDKlib.Action.READ, value));
            assertEquals(i + 1, value.getValue());
        }
        // the resolution written last is odd: 600 dpi
        assertEquals(2072, sdk.ID_CardWidth(session));
        SDKlib.PrinterInfo info = new SDKlib.PrinterInfo();
        sdk.ID_PrinterInfo(session, info);
        // PrinterInfo reports the hand feed and smart offset written above, 4 and 5.
        assertEquals("4 5", info.handFeed + " " + info.smartOffset);
    }

    @Test
    public void colourAdjustment() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        SDKlib.ColourAdj adjust = new SDKlib.ColourAdj();
        adjust.flags = SDKlib.ColourAdj.Flags.NEGATIVE;
        adjust.illuminant = SDKlib.ColourAdj.Illuminant.D65;
        // Constants and plain numbers are mixed so the read shows how each constant is stored:
        // NEGATIVE reads as 1, D65 as 6, RGB_GAMMA_MIN as 2500 and ADJUST_MIN as -100.
        adjust.red = SDKlib.ColourAdj.RGB_GAMMA_MAX;
        adjust.green = 10000;
        adjust.blue = SDKlib.ColourAdj.RGB_GAMMA_MIN;
        adjust.refBlack = 100;
        adjust.refWhite = 9000;
        // contrast is negative, so signed adjustment fields must survive the round trip.
        adjust.contrast = -50;
        adjust.brightness = 20;
        adjust.colour = 5;
        adjust.tint = SDKlib.ColourAdj.ADJUST_MIN;
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_ColourAdjust(session, SDKlib.Action.WRITE, adjust));
        adjust = new SDKlib.ColourAdj();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_ColourAdjust(session, SDKlib.Action.READ, adjust));
        // gamma 65000 goes to the SDK as a short and comes back unsigned
        assertEquals("1 6 65000 10000 2500 100 9000 -50 20 5 -100", adjust.flags + " " + adjust.illuminant + " "
                + adjust.red + " " + adjust.green + " " + adjust.blue + " " + adjust.refBlack + " " + adjust.refWhite
                + " " + adjust.contrast + " " + adjust.brightness + " " + adjust.colour + " " + adjust.tint);
    }

    @Test
    public void ipSettings() {
        WinNT.HANDLE session = open(LAMINATING_PRINTER);
        SDKlib.IPData ip = new SDKlib.IPData();
        ip.mode = SDKlib.IPMode.STATIC;
        // getInt and getString convert between dotted-quad text and the int the struct holds, and
        // the test checks that all three addresses round-trip through the call.
        ip.address = ip.getInt("192.168.10.20");
        ip.subnet = ip.getInt("255.255.255.0");
        ip.gateway = ip.getInt("192.168.10.1");
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_IPSettings(session, SDKlib.Action.WRITE, ip));
        ip = new SDKlib.IPData();
        // mode is preset to DYNAMIC before the read, so STATIC can only come from the printer.
        ip.mode = SDKlib.IPMode.DYNAMIC;
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_IPSettings(session, SDKlib.Action.READ, ip));
        assertEquals(SDKlib.IPMode.STATIC, ip.mode);
        assertEquals("192.168.10.20", ip.getString(ip.address));
        assertEquals("255.255.255.0", ip.getString(ip.subnet));
        assertEquals("192.168.10.1", ip.getString(ip.gateway));
    }

    @Test
    public void password() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        // The first SET passes an empty old password, which is accepted while no password is set.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_Password(session, SDKlib.Password.SET, "", "secret"));
        // USE takes the password as the second argument and null in place of a new one.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_Password(session, SDKlib.Password.USE, "secret", null));
        assertEquals(SDKlib.Return.ERROR, sdk.ID_Password(session, SDKlib.Password.USE, "guess", null));
        // Once a password exists, SET with an empty old password fails.
        assertEquals(SDKlib.Return.ERROR, sdk.ID_Password(session, SDKlib.Password.SET, "", "other"));
        assertEquals(SDKlib.Return.INVALID_ACTION, sdk.ID_Password(session, (byte) 2, "secret", null));
    }

    @Test
    public void printerParameters() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        // Parameters are selected by a byte id from Pro360Param, with one call per value type:
        // int, BOOL and string.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_AccessInt(session, SDKlib.Action.WRITE, SDKlib.Pro360Param.DealerCode, new IntByReference(42)));
        IntByReference number = new IntByReference();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_AccessInt(session, SDKlib.Action.READ, SDKlib.Pro360Param.DealerCode, number));
        assertEquals(42, number.getValue());
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_AccessBool(session, SDKlib.Action.WRITE, SDKlib.Pro360Param.UseDHCP,
                new WinDef.BOOLByReference(new WinDef.BOOL(true))));
        WinDef.BOOLByReference flag = new WinDef.BOOLByReference();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_AccessBool(session, SDKlib.Action.READ, SDKlib.Pro360Param.UseDHCP, flag));
        assertTrue(flag.getValue().booleanValue());

        StringBuilder text = new StringBuilder("old");
        // The read replaces the builder's "old" text with the value.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_AccessString(session, SDKlib.Action.READ, SDKlib.Pro360Param.ModelName, text));
        assertEquals("Card Printer 360", text.toString());
        sdk.ID_PrintTestCard(session);
        // TotalCards can be read as text or as an int; after one test card both give 1.
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_AccessString(session, SDKlib.Action.READ, SDKlib.Pro360Param.TotalCards, text));
        assertEquals("1", text.toString());
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_AccessInt(session, SDKlib.Action.READ, SDKlib.Pro360Param.TotalCards, number));
        assertEquals(1, number.getValue());
        // Ids 52 and -1 fail with PARAM_ERROR through the int and string accessors alike.
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_AccessInt(session, SDKlib.Action.READ, (byte) 52, number));
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_AccessString(session, SDKlib.Action.READ, (byte) -1, text));
    }

    @Test
    public void holoKote() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        SDKlib.HoloKote holoKote = new SDKlib.HoloKote();
        holoKote.imageID = 2;
        // map is written as 0x0201 and read back as its decimal value 513. rotation DEGREES_180
        // reads back as 2, and the unset useLaminate as false.
        holoKote.map = 0x0201;
        holoKote.rotation = SDKlib.Rotation.DEGREES_180;
        holoKote.disableCustomKey = true;
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_HoloKote(session, SDKlib.Action.WRITE, SDKlib.Side.BACK, holoKote));
        holoKote = new SDKlib.HoloKote();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_HoloKote(session, SDKlib.Action.READ, SDKlib.Side.BACK, holoKote));
        assertEquals("2 513 2 true false", holoKote.imageID + " " + holoKote.map + " " + holoKote.rotation + " "
                + holoKote.disableCustomKey + " " + holoKote.useLaminate);
        SDKlib.HoloPatch patch = new SDKlib.HoloPatch();
        patch.position = 3;
        patch.colourHole = true;
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_HoloPatch(session, SDKlib.Action.WRITE, patch));
        patch = new SDKlib.HoloPatch();
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_HoloPatch(session, SDKlib.Action.READ, patch));
        assertTrue(patch.position == 3 && patch.colourHole);

        // The count is 4. Slot 1 has an identity, while slot 4 is refused with PARAM_ERROR, and
        // the failed call leaves the builder holding the earlier identity.
        assertEquals(4, sdk.ID_HoloKoteCount(session));
        StringBuilder identity = new StringBuilder("before");
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_HoloKoteIdentity(session, 1, identity));
        assertEquals("HoloKote slot 1", identity.toString());
        assertEquals(SDKlib.Return.PARAM_ERROR, sdk.ID_HoloKoteIdentity(session, 4, identity));
        assertEquals("HoloKote slot 1", identity.toString());
    }

    @Test
    public void holoKotePreviews() {
        WinNT.HANDLE session = open(CARD_PRINTER);
        // Both overloads fill a caller-sized array of four, one entry per slot, which matches
        // ID_HoloKoteCount.
        SDKlib.HoloKotePreview[] previews = new SDKlib.HoloKotePreview[4];
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_HoloKotePreview(session, previews));
        BufferedImage[] images = new BufferedImage[4];
        assertEquals(SDKlib.Return.SUCCESS, sdk.ID_HoloKotePreview(session, images));
        for (int slot = 0; slot < 4; slot++) {
            // Each slot's key is 256 bytes, every one equal to slot + 1, so slot 0's key is all
            // 1s.
            byte[] key = new byte[256];
            Arrays.fill(key, (byte) (slot + 1));
            assertArrayEquals(key, previews[slot].key);
            assertEquals(259, images[slot].getWidth());
            assertEquals(166, images[slot].getHeight());
            for (int y = 0; y < 166; y++) {
                for (int x = 0; x < 259; x++) {
                    // Preview bits are packed row after row with no padding, 259 bits per row,
                    // most significant bit first. Pixel (9, 0) is bit 9, byte 1, mask 0x40, and
                    // pixel (0, 1) is bit 259, byte 32, mask 0x10.
                    int bit = y * 259 + x;
                    // A pixel is set when x + y is a multiple of slot + 2. Slot 0 sets every other
                    // pixel in a checkerboard, and slot 2 sets every fourth diagonal.
                    boolean set = (x + y) % (slot + 2) == 0;
                    assertEquals(set, (previews[slot].image[bit / 8] & (0x80 >> (bit % 8))) != 0);
                    // The BufferedImage overload renders set bits as opaque white and clear bits
                    // as opaque black.
                    assertEquals(set ? 0xFFFFFFFF : 0xFF000000, images[slot].getRGB(x, y));
                }
            }
        }
    }
}
