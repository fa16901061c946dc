/*
 * Binds the printer library MagAPI.dll to Java through JNA. Each interface method is matched by
 * name to an exported native function, and the nested classes describe the C structures and
 * buffers that those functions read and fill. ID_OpenSession writes a session handle into a
 * HANDLEByReference. That handle is passed to every other function except ID_SDKBits, up to
 * ID_CloseSession. Each Structure subclass fixes its native layout through getFieldOrder.
 * StringByReference supplies zeroed byte buffers for output text. ColorRef converts between Java's
 * packed RGB colours and a native value with red in the low byte.
 */
package SDK;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Structure;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.WinDef.BOOLByReference;
import com.sun.jna.platform.win32.WinDef.HDC;
import com.sun.jna.platform.win32.WinDef.UINT;
import com.sun.jna.platform.win32.WinNT.HANDLE;
import com.sun.jna.platform.win32.WinNT.HANDLEByReference;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

public interface MagAPI extends Library {
    /**
     * The library is loaded once, when the interface is first initialised. If MagAPI.dll cannot be
     * found on the library path, the load throws and the interface cannot be used.
     */
    MagAPI INSTANCE = Native.loadLibrary("MagAPI.dll", MagAPI.class);
    /**
     * Sizes the three inline track arrays of SDKMagDataRead. Changing it changes that struct's
     * native size, so it has to match what the library writes.
     */
    int MAGDATA_BUFSIZE = 172;
    /**
     * Sizes the three inline track arrays of SDKMagData2Read, with the same layout rule as
     * MAGDATA_BUFSIZE.
     */
    int MAGDATA2_BUFSIZE = 112;

    // general functions
    byte ID_OpenSession(HDC hdc, HANDLEByReference hSession, byte config);

    /**
     * Takes the handle value that ID_OpenSession stored in its HANDLEByReference, not the
     * reference object itself.
     */
    byte ID_CloseSession(HANDLE hSession);

    byte ID_FeedCard(HANDLE hSession, byte type, int iParam);

    byte ID_EjectCard(HANDLE hSession);

    /**
     * Functions with the A suffix take java.lang.String. JNA copies it for the call into a
     * null-terminated byte string in its native encoding.
     */
    byte ID_GeneralCommandA(HANDLE hSession, String packedCommand);

    byte ID_WaitForPrinter(HANDLE hSession);

    byte ID_PrepareForPrint(HANDLE hSession);

    byte ID_WaitPrintComplete(HANDLE hSession);

    byte ID_FlipCard(HANDLE hSession);

    byte ID_CleanPrinter(HANDLE hSession);

    byte ID_RestartPrinter(HANDLE hSession);

    byte ID_PrintTestCard(HANDLE hSession);

    byte ID_ErrorResponse(HANDLE hSession, byte response);

    // info functions
    byte ID_PrinterType(HANDLE hSession);

    byte ID_EraseCard(HANDLE hSession, int count, int bottomLeftX, int bottomLeftY, int topRightX, int topRightY);

    int ID_PrinterModel(HANDLE hSession);

    byte ID_PrinterStatus(HANDLE hSession);

    byte ID_ConnectionType(HANDLE hSession);

    byte ID_SDKVersion(HANDLE hSession, SDKlib.SDKVersion printerSDKVersion);

    /**
     * Overloaded on structure type. Both overloads call the same export with a pointer, and the
     * class passed decides how the bytes the library writes are read back into Java fields.
     */
    byte ID_PrinterInfo(HANDLE hSession, SDKlib.PrinterInfo pData);

    byte ID_PrinterInfo(HANDLE hSession, SDKlib.UltimaInfo pData);

    /**
     * The library writes text into the StringByReference buffer, and bufSize travels by reference
     * alongside it. Read the text back with getValue after the call.
     */
    byte ID_LastMessageA(HANDLE hSession, StringByReference message, IntByReference bufSize);

    byte ID_Sensors(HANDLE hSession, IntByReference sensors);

    byte ID_SDKBits();

    // magnetic stripe functions
    byte ID_EncodeMagA(HANDLE hSession, SDKMagEnc32 encodeData);

    /**
     * Same export as the overload above, but using the SDKMagEnc64 layout with its packing fields.
     * The class passed decides which bytes the library sees.
     */
    byte ID_EncodeMagA(HANDLE hSession, SDKMagEnc64 encodeData);

    /**
     * After the call, JNA copies the native memory back into the structure, so the track arrays
     * hold what the library wrote.
     */
    byte ID_ReadMag(HANDLE hSession, SDKMagDataRead magData, byte encodingSpec);

    /**
     * Same export read into the smaller SDKMagData2Read layout. Only the three track arrays come
     * back.
     */
    byte ID_ReadMag(HANDLE hSession, SDKMagData2Read magData2, byte encodingSpec);

    byte ID_ReadMagTracks(HANDLE hSession, SDKMagDataRead magData, byte encodingSpec, byte trackMask);

    byte ID_ReadMagTracks(HANDLE hSession, SDKMagData2Read magData2, byte encodingSpec, byte trackMask);

    byte ID_MagStart(HANDLE hSession, byte action, IntByReference position);

    // config functions
    byte ID_PrintSettings(HANDLE hSession, byte action, SDKlib.PrintSettings pPrintSettings);

    int ID_CardWidth(HANDLE hSession);

    byte ID_CardSettings(HANDLE hSession, byte action, byte side, SDKlib.CardSettings pData);

    byte ID_AreaHole(HANDLE hSession, byte action, byte side, byte areaHole, byte areaNo, SDKlib.Area pData);

    byte ID_ResinOptions(HANDLE hSession, byte action, byte side, SDKlib.ResinOptions pData);

    byte ID_ResinArea(HANDLE hSession, byte action, byte side, byte areaNo, SDKlib.Area area);

    /**
     * A ByteByReference gives the library one byte it can read or overwrite. The result is fetched
     * with getValue after the call.
     */
    byte ID_ColourCorrection(HANDLE hSession, byte action, ByteByReference correction);

    byte ID_ColourArea(HANDLE hSession, byte action, byte side, byte areaNo, SDKlib.Area area, ByteByReference correction);

    byte ID_Sharpness(HANDLE hSession, byte action, ByteByReference pData);

    byte ID_PrintSpeed(HANDLE hSession, byte action, ByteByReference pData);

    byte ID_HandFeed(HANDLE hSession, byte action, ByteByReference pData);

    byte ID_SmartOffset(HANDLE hSession, byte action, ByteByReference pData);

    byte ID_SmartMode(HANDLE hSession, byte action, ByteByReference pData);

    byte ID_EraseSpeed(HANDLE hSession, byte action, ByteByReference pData);

    byte ID_EjectMode(HANDLE hSession, byte action, ByteByReference pData);

    byte ID_HorzEject(HANDLE hSession, byte action, ByteByReference pData);

    byte ID_HoloKote(HANDLE hSession, byte action, byte side, SDKlib.HoloKote pData);

    byte ID_HoloPatch(HANDLE hSession, byte action, SDKlib.HoloPatch pData);

    byte ID_PowerLevel(HANDLE hSession, byte action, SDKlib.PowerLevel pData);

    byte ID_Rewritable(HANDLE hSession, byte action, SDKlib.Rewritable pData);

    byte ID_RewritableArea(HANDLE hSession, byte action, byte side, byte areaNo, SDKlib.Area pArea);

    byte ID_GUIControl(HANDLE hSession, byte action, SDKlib.GUIControl pData);

    byte ID_Control(HANDLE hSession, byte action, ByteByReference controlMask);

    byte ID_Resolution(HANDLE hSession, byte action, ByteByReference pData);

    byte ID_IPSettings(HANDLE hSession, byte action, SDKlib.IPData ipData);

    byte ID_PasswordA(HANDLE hSession, byte command, String oldPassword, String newPassword);

    byte ID_ColourAdjust(HANDLE hSession, byte action, SDKColourAdj adjustments);

    byte ID_MoveCard(HANDLE hSession, byte position);

    byte ID_HoloKoteIdentityA(HANDLE hSession, byte slot, StringByReference holoKoteStr, IntByReference bufSize);

    byte ID_Temperature(HANDLE hSession, byte temperatureID, ByteByReference retpData);

    byte ID_MoveFilm(HANDLE hSession, byte panel);

    /**
     * JNA copies the caller's byte array to native memory for the call and copies it back
     * afterwards, so the array must be allocated before the call.
     */
    byte ID_HoloKotePreview(HANDLE hSession, byte[] bytes, IntByReference holoKotePreviewSize);

    int ID_HoloKoteCount(HANDLE hSession);

    byte ID_CardLocation(HANDLE hSession, ByteByReference cardLocationData);

    byte ID_AccessInt(HANDLE hSession, byte action, byte setting, IntByReference pInt);

    byte ID_AccessBool(HANDLE hSession, byte action, byte setting, BOOLByReference retpData);

    byte ID_AccessBuffer(HANDLE hSession, byte action, byte setting, StringByReference pData, IntByReference bufSize);

    byte ID_PrintableArea(HANDLE hSession, byte action, SDKlib.Area areaStruct);

    byte ID_SendAPDU(HANDLE hSession, StringByReference pData, StringByReference retpData, IntByReference buffLen);

    // canvas functions
    byte ID_CanvasInit(HANDLE hSession, IntByReference pageHandle, byte canvasID);

    byte ID_CanvasDelete(HANDLE hSession, byte canvasID);

    /**
     * Functions with the W suffix take structures whose strings are WString, which are passed as
     * pointers to wide-character text.
     */
    byte ID_DrawTextW(HANDLE hSession, byte canvasID, SDKTextDef pText);

    byte ID_DrawText600W(HANDLE hSession, byte canvasID, SDKTextDef pText);

    byte ID_DrawMagTextW(HANDLE hSession, byte canvasID, SDKMagTextDef pText);

    byte ID_DrawShape(HANDLE hSession, byte canvasID, SDKShapeDef pShape);

    byte ID_DrawShape600(HANDLE hSession, byte canvasID, SDKShapeDef pShape);

    byte ID_DrawLine(HANDLE hSession, byte canvasID, SDKLineDef pLine);

    byte ID_DrawLine600(HANDLE hSession, byte canvasID, SDKLineDef pLine);

    byte ID_DrawImageW(HANDLE hSession, byte canvasID, SDKImageDef pImage);

    byte ID_DrawImage600W(HANDLE hSession, byte canvasID, SDKImageDef pImage);

    // printing functions
    byte ID_PrintCard(HANDLE hSession);

    byte ID_PrinterPrefs(HANDLE hSession, HANDLE hParent);

    // encode structs

    class SDKMagEnc32 extends Structure implements Structure.ByReference {
        public byte encoding;        // 1=Convert to ISO (300oe) Format, 0=Do not Convert To ISO (2750e)
        public byte coercivity;      // 0=300oe 1=2750e
        public byte verify;        // 0=No Verification, 1=Check for Errors on Track 1 and Stop, 2=Check for Errors on Track 1 and Continue Encoding
        /**
         * Nothing in this class keeps t1Count in step with t1Data, so the caller sets both. The
         * same holds for tracks 2 and 3.
         */
        public int t1Count = 0;     // track 1 text string size
        /**
         * JNA writes String fields as pointers to native copies of the text, which it makes when
         * the structure is written before the call.
         */
        public String t1Data;
        public byte t1BPC = 17;        // track 1 bits per character
        public byte t1BPI = 0x12;      // track 1 bits per inch
        public byte t1Par = 19;        // track 1 parity   0 - none, 1 - odd, 2 - even
        public byte t1LRC = 20;        // track 1 LRC
        public int t2Count = 0;     // track 2 text string size
        public String t2Data;
        public byte t2BPC = 33;        // track 2 bits per character
        public byte t2BPI = 0x22;      // track 2 bits per inch
        public byte t2Par = 35;        // track 2 parity   0 - none, 1 - odd, 2 - even
        public byte t2LRC = 36;        // track 2 LRC
        public int t3Count = 0;     // track 3 text string size
        public String t3Data;
        public byte t3BPC = 49;        // track 3 bits per character
        public byte t3BPI = 0x32;      // track 3 bits per inch
        public byte t3Par = 51;        // track 3 parity
        public byte t3LRC = 52;        // track 3 LRC

        /**
         * JNA lays the fields out in exactly this order. Each name must match a declared field,
         * and the order must follow the native struct. Otherwise the library reads values at the
         * wrong offsets.
         */
        protected List getFieldOrder() {
            return Arrays.asList("encoding", "coercivity", "verify", "t1Count", "t1Data", "t1BPC", "t1BPI",
                    "t1Par", "t1LRC", "t2Count", "t2Data", "t2BPC", "t2BPI", "t2Par",
                    "t2LRC", "t3Count", "t3Data", "t3BPC", "t3BPI", "t3Par", "t3LRC");
        }
    }

    class SDKMagEnc64 extends Structure implements Structure.ByReference {
        public byte encoding;        // 1=Convert to ISO (300oe) Format, 0=Do not Convert To ISO (2750e)
        public byte coercivity;      // 0=300oe 1=2750e
        public byte verify;        // 0=No Verification, 1=Check for Errors on Track 1 and Stop, 2=Check for Errors on Track 1 and Continue Encoding
        /**
         * The packing fields are real members of this layout and are written with their preset
         * values. Dropping one from getFieldOrder shifts every later offset.
         */
        public byte packing1 = 0x55;
        public int packing2 = -1;
        public int t1Count = 0;     // track 1 text string size
        public int t1packing1 = -1;
        public String t1Data;
        public byte t1BPC = 17;        // track 1 bits per character
        public byte t1BPI = 0x12;      // track 1 bits per inch
        public byte t1Par = 19;        // track 1 parity   0 - none, 1 - odd, 2 - even
        public byte t1LRC = 20;        // track 1 LRC
        public int t1packing2 = -1;
        public int t2Count = 0;     // track 2 text string size
        public int t2packing1 = -1;
        public String t2Data;
        public byte t2BPC = 33;        // track 2 bits per character
        public byte t2BPI = 0x22;      // track 2 bits per inch
        public byte t2Par = 35;        // track 2 parity   0 - none, 1 - odd, 2 - even
        public byte t2LRC = 36;        // track 2 LRC
        public int t2packing2 = -1;
        public int t3Count = 0;     // track 3 text string size
        public int t3packing1 = -1;
        public String t3Data;
        public byte t3BPC = 49;        // track 3 bits per character
        public byte t3BPI = 0x32;      // track 3 bits per inch
        public byte t3Par = 51;        // track 3 parity
        public byte t3LRC = 52;        // track 3 LRC
        public int t3packing2 = -1;

        /**
         * The packing names must sit between the same neighbours as in the field list. Each one
         * moves the following string pointer and byte fields.
         */
        protected List getFieldOrder() {
            return Arrays.asList("encoding", "coercivity", "verify", "packing1", "packing2",
                    "t1Count", "t1packing1", "t1Data", "t1BPC", "t1BPI", "t1Par", "t1LRC", "t1packing2",
                    "t2Count", "t2packing1", "t2Data", "t2BPC", "t2BPI", "t2Par", "t2LRC", "t2packing2",
                    "t3Count", "t3packing1", "t3Data", "t3BPC", "t3BPI", "t3Par", "t3LRC", "t3packing2");
        }
    }

    // mag read structs

    class SDKMagDataRead extends Structure implements Structure.ByReference {
        /**
         * Unused by name, but it occupies the first four bytes, so it stays listed to keep the
         * later fields at their offsets.
         */
        public int notUsed;
        public int msg_len;
        public int tk1_pass;
        public int tk2_pass;
        public int tk3_pass;
        public int tk1_len;
        public int tk2_len;
        public int tk3_len;
        /**
         * Array fields are embedded inline, 172 bytes each, directly after the eight ints. They
         * must be allocated before the structure is used, because JNA sizes the structure from
         * them.
         */
        public byte[] track1 = new byte[MAGDATA_BUFSIZE];
        public byte[] track2 = new byte[MAGDATA_BUFSIZE];
        public byte[] track3 = new byte[MAGDATA_BUFSIZE];

        protected List getFieldOrder() {
            return Arrays.asList("notUsed", "msg_len", "tk1_pass", "tk2_pass", "tk3_pass",
                    "tk1_len", "tk2_len", "tk3_len", "track1", "track2", "track3");
        }
    }

    class SDKMagData2Read extends Structure implements Structure.ByReference {
        /**
         * Three inline arrays of 112 bytes each, with no header fields, so the whole structure is
         * 336 bytes.
         */
        public byte[] track1 = new byte[MAGDATA2_BUFSIZE];
        public byte[] track2 = new byte[MAGDATA2_BUFSIZE];
        public byte[] track3 = new byte[MAGDATA2_BUFSIZE];

        protected List getFieldOrder() {
            return Arrays.asList("track1", "track2", "track3");
        }
    }

    // colour adjustment struct
    class SDKColourAdj extends Structure implements Structure.ByReference {
        public short size;
        public short flags;
        public short illuminant;
        public short red;
        public short green;
        public short blue;
        public short refBlack;
        public short refWhite;
        public short contrast;
        public short brightness;
        public short colour;
        public short tint;

        /**
         * Twelve shorts in this order make a 24-byte native block. Adding or reordering fields
         * changes what the library reads.
         */
        protected List getFieldOrder() {
            return Arrays.asList("size", "flags", "illuminant", "red", "green", "blue", "refBlack", "refWhite",
                    "contrast", "brightness", "colour", "tint");
        }
    }

    // canvas structs

    class SDKTextDef extends Structure implements Structure.ByReference {
        public WString text;      // null-terminated string
        public int x;
        public int y;
        public int angle;
        public WString fontName;  // font face name
        public int fontSize;    // font size
        /**
         * ColorRef marshals as a 32-bit unsigned value with red in the low byte. Build it from a
         * Color with new ColorRef(Color) so the bytes are swapped as toBGR does.
         */
        public ColorRef fontColour;
        public int fontStyle;   // 1 - bold, 2 - italic, 4 - underline, 8 - strikethrough

        protected List getFieldOrder() {
            return Arrays.asList("text", "x", "y", "angle", "fontName", "fontSize", "fontColour", "fontStyle");
        }
    }

    class SDKMagTextDef extends Structure implements Structure.ByReference {
        public int track;       // 1..3
        public WString data;      // null-terminated text string

        protected List getFieldOrder() {
            return Arrays.asList("track", "data");
        }
    }

    /**
     * Not marked ByReference. As a field of SDKShapeDef it is therefore embedded by value rather
     * than stored as a pointer.
     */
    class SDKRect extends Structure {
        public int left;
        public int top;
        public int right;
        public int bottom;

        protected List getFieldOrder() {
            return Arrays.asList("left", "top", "right", "bottom");
        }
    }

    class SDKShapeDef extends Structure implements Structure.ByReference {
        public byte shape;       // 1=Rectangle, 7=Ellipse
        public ColorRef penColour;   // colour in little-endian RGB format
        public int penWidth;
        /**
         * A plain int, unlike penColour. A Color needs ColorRef.toNativeColor to get the same byte
         * order as penColour.
         */
        public int fillColour;   // colour; -1 = unfilled shape
        /**
         * Created up front because JNA writes the embedded rectangle's four ints in place. A null
         * field would leave no layout to write.
         */
        public SDKRect area = new SDKRect(); // Area to draw in
        public int p1;
        public int p2;
        public int p3;
        public int p4;

        protected List getFieldOrder() {
            return Arrays.asList("shape", "penColour", "penWidth", "fillColour", "area", "p1", "p2", "p3", "p4");
        }
    }

    class SDKLineDef extends Structure implements Structure.ByReference {
        public ColorRef colour;
        public int width;
        public int startX;
        public int startY;
        public int endX;
        public int endY;

        protected List getFieldOrder() {
            return Arrays.asList("colour", "width", "startX", "startY", "endX", "endY");
        }
    }

    /**
     * filename is a WString for the W-suffixed image functions, passed as a pointer like the text
     * in SDKTextDef.
     */
    class SDKImageDef extends Structure implements Structure.ByReference {
        public WString filename;
        public int x;
        public int y;
        public int p1;
        public int p2;

        protected List getFieldOrder() {
            return Arrays.asList("filename", "x", "y", "p1", "p2");
        }
    }

    // properly sized buffer for output strings
    class StringByReference extends com.sun.jna.ptr.ByReference {
        /**
         * Delegates to the sized constructor, which raises 0 to the 4-byte minimum.
         */
        public StringByReference() {
            this(0);
        }

        /**
         * Sizes below 4 are raised to 4, so 0 or 3 both give 4 bytes.
         */
        public StringByReference(int size) {
            super(size < 4 ? 4 : size);
            // Clears the same clamped length that super allocated, because the allocated memory
            // starts uninitialised. Clearing only size bytes would leave some bytes unset when
            // size is below 4. With every byte zeroed, getValue stops at once if the library
            // writes nothing.
            getPointer().clear(size < 4 ? 4 : size);
        }

        public StringByReference(String str) {
            // The bytes of the native encoding and one for the terminator, at least 4, e.g. "abcd"
            // gets 5 bytes.
            super(Math.max(4, Native.toByteArray(str).length));
            setValue(str);
        }

        private void setValue(String str) {
            // Writes the text followed by its terminator at offset 0, using the same native
            // encoding that sized the buffer.
            getPointer().setString(0, str);
        }

        public String getValue() {
            // Decodes the bytes from offset 0 up to the first zero byte.
            return getPointer().getString(0);
        }
    }

    /**
     * Extends UINT, so it marshals as a 32-bit unsigned value wherever it appears in a structure.
     */
    class ColorRef extends UINT {
        static final int CLR_INVALID = -1;

        public ColorRef() {
            super();
        }

        /**
         * val is stored exactly as given and taken to be in native order already. No byte swap is
         * applied.
         */
        public ColorRef(long val) {
            super(val);
        }

        public ColorRef(Color c) {
            super();
            setColor(c);
        }

        public void setColor(Color c) {
            // Color.getRGB packs alpha into the top byte, and toBGR drops it, so transparency is
            // lost.
            setValue(toBGR(c.getRGB()));
        }

        public Color toColor() {
            return fromNativeColor(intValue());
        }

        /**
         * Swaps the red and blue bytes and discards alpha. For example, 0xFF112233 gives r=0x11,
         * g=0x2200 and b=0x33, which returns 0x332211.
         */
        public static int toBGR(int color) {

            int r = (color & 0x00FF0000) >> 16;
            int g = (color & 0x0000FF00);
            int b = (color & 0x000000FF);

            // Shift binds tighter than OR, so only b moves up to bits 16 to 23. r and g keep their
            // positions.
            return r | g | b << 16;
        }

        /**
         * The inverse of toBGR. For example, 0x332211 gives b=0x33, g=0x2200 and r=0x11, which
         * returns 0x112233.
         */
        public static int toRGB(int color) {
            int b = (color & 0x00FF0000) >> 16;
            int g = (color & 0x0000FF00);
            int r = (color & 0x000000FF);

            return b | g | r << 16;
        }

        public static int toNativeColor(Color c) {
            return toBGR(c.getRGB());
        }

        public static Color fromNativeColor(int n) {
            // The Color(int) constructor ignores the top byte, so every Color returned is opaque.
            return new Color(toRGB(n));
        }

        /**
         * intValue returns the unsigned 32-bit value as a signed int. With all bits set it reads
         * as -1, which equals CLR_INVALID, and widening to long keeps -1.
         */
        public boolean isInvalid() {
            long invalid = intValue();

            if (invalid == CLR_INVALID) {
                return true;
            } else {
                return false;
            }

        }

    }
}
