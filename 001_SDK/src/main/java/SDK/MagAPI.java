/*
 * Declares the Java binding to a native printer control library through JNA, so Java code can call
 * its exported functions and pass it C-layout structures. Each nested Structure subclass mirrors
 * one native record. Its getFieldOrder list fixes the byte layout. JNA copies the public fields
 * into native memory before a call and reads them back afterwards. StringByReference supplies
 * caller-owned text buffers for output parameters. ColorRef converts between java.awt.Color and
 * the native colour word. The session handle that ID_OpenSession returns through its out-parameter
 * is what every other function takes, except ID_SDKBits.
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

/**
 * JNA binds each abstract method to the exported native function of the same name. Parameter and
 * return types must match the native signature exactly, because nothing checks them at runtime.
 * Most functions return a byte status. Java bytes are signed, so native values above 127 come back
 * negative.
 */
public interface MagAPI extends Library {

    /**
     * The library is loaded once, when the interface is first initialised. If the library cannot
     * be found or loaded, that first use of the interface fails and no call can be made.
     */
    public static MagAPI INSTANCE = Native.loadLibrary(
            "MagAPI.dll", MagAPI.class);

    /**
     * Sets the length of each inline track array in SDKMagDataRead. With eight leading ints, that
     * structure spans 32 + 3 × 172 = 548 bytes.
     */
    public static final int MAGDATA_BUFSIZE = 172;
    
    /**
     * Sets the length of each track array in SDKMagData2Read, which therefore spans 3 × 112 = 336
     * bytes.
     */
    public static final int MAGDATA2_BUFSIZE = 112;

    /**
     * Field layout for ID_EncodeMagA without explicit filler fields, so JNA's default alignment
     * decides where each int and pointer falls.
     */
    class SDKMagEnc32 extends Structure implements Structure.ByReference {

        public SDKMagEnc32() {
            super();
        }

        public byte encoding;
        public byte coercivity;
        public byte verify;

        // track 1
        public int t1Count = 0;
        /**
         * A String field in a JNA Structure becomes a pointer to a zero-terminated copy in the
         * default native encoding, not inline characters.
         */
        public String t1Data;
        /**
         * These byte fields start with non-zero defaults, and that is what the native side
         * receives unless the caller overwrites them.
         */
        public byte t1BPC = 17;
        public byte t1BPI = 18;
        public byte t1Par = 19;
        public byte t1LRC = 20;

        // track 2
        public int t2Count = 0;
        public String t2Data;
        public byte t2BPC = 33;
        public byte t2BPI = 34;
        public byte t2Par = 35;
        public byte t2LRC = 36;

        // track 3
        public int t3Count = 0;
        public String t3Data;
        public byte t3BPC = 49;
        public byte t3BPI = 50;
        public byte t3Par = 51;
        public byte t3LRC = 52;

        /**
         * JNA lays fields out in exactly this order and requires the list to name every public
         * field, spelled as declared. Adding a field without listing it makes the structure fail
         * when it is constructed.
         */
        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{
                "encoding",
                "coercivity",
                "verify",
                "t1Count",
                "t1Data",
                "t1BPC",
                "t1BPI",
                "t1Par",
                "t1LRC",
                "t2Count",
                "t2Data",
                "t2BPC",
                "t2BPI",
                "t2Par",
                "t2LRC",
                "t3Count",
                "t3Data",
                "t3BPC",
                "t3BPI",
                "t3Par",
                "t3LRC",
            });
        }
    }

    /**
     * Same track data as SDKMagEnc32, but with explicit int and byte fillers that pin every
     * offset. On a 64-bit JVM, t1Count lands at 8, t1Data at 16, t2Count at 32, t3Count at 56, and
     * the whole record is 80 bytes.
     */
    class SDKMagEnc64 extends Structure implements Structure.ByReference {

        public SDKMagEnc64() {
            super();
        }

        public byte encoding;
        public byte coercivity;
        public byte verify;

        // Shortword padding to align to 4 bytes
        public byte packing1 = 0x55;
        /**
         * The three flag bytes plus packing1 fill offsets 0–3 and this int fills 4–7, so t1Count
         * starts at offset 8.
         */
        public int packing2 = 0xFFFFFFFF;

        // track 1
        public int t1Count = 0;
        // 64 bit padding for x64
        public int t1packing1 = 0xFFFFFFFF;

        // use string (ansi) to ensure correct data size
        public String t1Data;
        /**
         * Each track block on a 64-bit JVM is count (4), filler (4), data pointer (8), four bytes
         * and a trailing filler int, which is 24 bytes. For example, track 1 runs from 8 to 31.
         */
        public byte t1BPC = 17;
        public byte t1BPI = 18;
        public byte t1Par = 19;
        public byte t1LRC = 20;

        // 64 bit padding for x64
        public int t1packing2 = 0xFFFFFFFF;

        // track 2
        public int t2Count = 0;
        // 64 bit padding for x64
        public int t2packing1 = 0xFFFFFFFF;

        // use string (ansi) to ensure correct data size
        public String t2Data;
        public byte t2BPC = 33;
        public byte t2BPI = 34;
        public byte t2Par = 35;
        public byte t2LRC = 36;

        // 64 bit padding for x64
        public int t2packing2 = 0xFFFFFFFF;

        // track 3
        public int t3Count = 0;
        // 64 bit padding for x64
        public int t3packing1 = 0xFFFFFFFF;

        // use string (ansi) to ensure correct data size
        public String t3Data;
        public byte t3BPC = 49;
        public byte t3BPI = 50;
        public byte t3Par = 51;
        public byte t3LRC = 52;

        // 64 bit padding for x64
        public int t3packing2 = 0xFFFFFFFF;

        /**
         * The fillers must stay listed between the fields they separate. Moving or dropping one
         * shifts every later offset by its size.
         */
        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{
                "encoding",
                "coercivity",
                "verify",
                "packing1",
                "packing2",
                "t1Count",
                "t1packing1",
                "t1Data",
                "t1BPC",
                "t1BPI",
                "t1Par",
                "t1LRC",
                "t1packing2",
                "t2Count",
                "t2packing1",
                "t2Data",
                "t2BPC",
                "t2BPI",
                "t2Par",
                "t2LRC",
                "t2packing2",
                "t3Count",
                "t3packing1",
                "t3Data",
                "t3BPC",
                "t3BPI",
                "t3Par",
                "t3LRC",
                "t3packing2"
            });
        }

    }

    /**
     * Output record for the ID_ReadMag and ID_ReadMagTracks overloads. JNA writes it to native
     * memory before the call and copies the results back into these fields once the call returns.
     */
    class SDKMagDataRead extends Structure implements Structure.ByReference {

        public SDKMagDataRead() {
            super();
        }

        public int notUsed;
        public int msg_len;
        public int tk1_pass;
        public int tk2_pass;
        public int tk3_pass;
        public int tk1_len;
        public int tk2_len;
        public int tk3_len;
        /**
         * Primitive arrays inside a Structure are laid out inline, with the size taken from the
         * array already assigned. Replacing one with an array of a different length would change
         * the layout.
         */
        public byte track1[] = new byte[MAGDATA_BUFSIZE];
        public byte track2[] = new byte[MAGDATA_BUFSIZE];
        public byte track3[] = new byte[MAGDATA_BUFSIZE];

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{
                "notUsed",
                "msg_len",
                "tk1_pass",
                "tk2_pass",
                "tk3_pass",
                "tk1_len",
                "tk2_len",
                "tk3_len",
                "track1",
                "track2",
                "track3"
            });
        }
    }
    
    /**
     * Smaller output record with only the three track buffers. Passing it instead of
     * SDKMagDataRead selects the other Java overload of the same native function.
     */
    class SDKMagData2Read extends Structure implements Structure.ByReference {

        public SDKMagData2Read() {
            super();
        }

        public byte track1[] = new byte[MAGDATA2_BUFSIZE];
        public byte track2[] = new byte[MAGDATA2_BUFSIZE];
        public byte track3[] = new byte[MAGDATA2_BUFSIZE];

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{
                "track1",
                "track2",
                "track3"
            });
        }
    }

    /**
     * Twelve consecutive shorts making a 24-byte record, exchanged with the library through
     * ID_ColourAdjust.
     */
    class SDKColourAdj extends Structure implements Structure.ByReference {

        public SDKColourAdj() {
            super();
        }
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

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{
                "size",
                "flags",
                "illuminant",
                "red",
                "green",
                "blue",
                "refBlack",
                "refWhite",
                "contrast",
                "brightness",
                "colour",
                "tint"
            });
        }
    }

    /**
     * Input to ID_DrawTextW and ID_DrawText600W. Both WString fields are passed as pointers to
     * wide-character copies made when the structure is written.
     */
    class SDKTextDef extends Structure implements Structure.ByReference {

        public SDKTextDef() {
            super();
        }

        public WString text;
        public int x;
        public int y;
        public int angle;
        public WString fontName;
        public int fontSize;
        /**
         * ColorRef is a four-byte unsigned integer type, so it occupies one int slot in this
         * layout.
         */
        public ColorRef fontColour;
        public int fontStyle;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{
                "text",
                "x",
                "y",
                "angle",
                "fontName",
                "fontSize",
                "fontColour",
                "fontStyle"
            });
        }
    }

    /**
     * Input to ID_DrawMagTextW: a track number plus a wide-string pointer to that track's text.
     */
    class SDKMagTextDef extends Structure implements Structure.ByReference {

        public SDKMagTextDef() {
            super();
        }

        public int track;
        public WString data;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{
                "track",
                "data"
            });
        }
    }

//
// Rect structure - use SDKRect as Rect is part of Win32 API
//
    class SDKRect extends Structure {

        public SDKRect() {
            super();
        }

        /**
         * SDKRect is a plain Structure, not ByReference, so when it is a field of SDKShapeDef its
         * four ints are embedded inline rather than referenced through a pointer.
         */
        public int left;
        public int top;
        public int right;
        public int bottom;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{
                "left",
                "top",
                "right",
                "bottom"
            });
        }
    }

    /**
     * Input to ID_DrawShape and ID_DrawShape600, with the rectangle in area stored inside the
     * record.
     */
    class SDKShapeDef extends Structure implements Structure.ByReference {

        public SDKShapeDef() {
            super();
        }

        public byte shape;
        public ColorRef penColour;
        public int penWidth;
        public int fillColour;
        /**
         * The nested rectangle adds 16 inline bytes between fillColour and p1.
         */
        public SDKRect area = new SDKRect();
        public int p1;
        public int p2;
        public int p3;
        public int p4;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{
                "shape",
                "penColour",
                "penWidth",
                "fillColour",
                "area",
                "p1",
                "p2",
                "p3",
                "p4"
            });
        }
    }

    /**
     * Input to ID_DrawLine and ID_DrawLine600: a colour, a width and two end points.
     */
    class SDKLineDef extends Structure implements Structure.ByReference {

        public SDKLineDef() {
            super();
        }

        public ColorRef colour;
        public int width;
        public int startX;
        public int startY;
        public int endX;
        public int endY;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{
                "colour",
                "width",
                "startX",
                "startY",
                "endX",
                "endY"
            });
        }
    }

    /**
     * Input to ID_DrawImageW and ID_DrawImage600W. The file name goes to the library as a
     * wide-string pointer.
     */
    class SDKImageDef extends Structure implements Structure.ByReference {

        public SDKImageDef() {
            super();
        }
        public WString filename;
        public int x;
        public int y;
        public int p1;
        public int p2;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{
                "filename",
                "x",
                "y",
                "p1",
                "p2"
            });
        }
    }

    /**
     * A caller-allocated native buffer that is passed by pointer so native code can write text
     * into it or read text from it.
     */
    public class StringByReference extends com.sun.jna.ptr.ByReference {

        public StringByReference() {
            this(0);
        }

        /**
         * The size is raised to at least 4 bytes. The buffer is zeroed so that getValue returns an
         * empty string until native code writes something.
         */
        public StringByReference(int size) {
            super(size < 4 ? 4 : size);
            getPointer().clear(size < 4 ? 4 : size);
        }

        public StringByReference(String value) {
            // Allocates the bytes of the native encoding plus the terminating zero, at least 4; e.g.
            // "abc" gets 4 bytes and "hello" gets 6.
            super(Math.max(4, Native.toByteArray(value).length));
            setValue(value);
        }

        /**
         * Writes the string in the default native encoding with its terminating zero. It is only
         * called from the String constructor, which sized the buffer with that same encoding, so
         * the write fits.
         */
        private void setValue(String value) {
            getPointer().setString(0, value);
        }

        /**
         * Reads bytes from the start of the buffer up to the first zero and decodes them with the
         * default native encoding.
         */
        public String getValue() {
            return getPointer().getString(0);
        }

    }

    /**
     * Holds a colour in the native word order: red in the low byte, green next and blue above it.
     * This is the reverse of the 0xRRGGBB order in java.awt.Color.
     */
    public class ColorRef extends UINT {

        /**
         * JNA needs this no-argument constructor to create ColorRef values when it reads structure
         * fields back from native memory.
         */
        public ColorRef() {
        }

        public ColorRef(long value) {
            super(value);
        }

        // 
        // Accept java.awt.Color and convert to native 
        // 
        public ColorRef(Color color) {
            setColor(color);
        }

        /**
         * The alpha channel from getRGB is dropped by toBGR, so a translucent Color is stored as
         * fully opaque values.
         */
        public void setColor(Color color) {
            setValue(toBGR(color.getRGB()));

        }

        // 
        // change to java.awt.Color 
        // 
        public Color toColor() {
            return fromNativeColor(intValue());
        }

        /**
         * A native colour word of all ones reads back through intValue as -1, so this constant
         * marks that value.
         */
        static final int CLR_INVALID = -1;

        /**
         * Swaps the red and blue bytes and discards alpha. For example, Color(0x12, 0x34, 0x56)
         * gives getRGB 0xFF123456, so r = 0x12, g = 0x3400 and b = 0x56, and the result is
         * 0x563412.
         */
        public static int toBGR(int rgb) {

            int r = (rgb & 0x00ff0000) >> 16;
            int g = (rgb & 0x0000ff00);
            int b = (rgb & 0x000000ff);
            return r | g | (b << 16);
        }

        /**
         * Performs the same byte swap in reverse. 0x563412 splits into 0x56 (shifted down), 0x3400
         * and 0x12 (shifted up) and gives 0x123456, so this undoes toBGR apart from the alpha it
         * dropped.
         */
        public static int toRGB(int bgr) {

            int b = (bgr & 0x00ff0000) >> 16;
            int g = (bgr & 0x0000ff00);
            int r = (bgr & 0x000000ff);
            return b | g | (r << 16);
        }

        public static int toNativeColor(Color color) {
            return toBGR(color.getRGB());
        }

        /**
         * new Color(int) ignores the top byte, so the result is always opaque.
         */
        public static Color fromNativeColor(int color) {
            return new Color(toRGB(color));
        }

        //
        // provide a test for invalid value
        //
        public boolean isInvalid() {
            // UINT stores 0xFFFFFFFF as a positive value, but intValue truncates it to -1, and
            // widening to long keeps -1, so the comparison with CLR_INVALID matches.
            long value = intValue();
            if (value == CLR_INVALID) {
                return true;
            }

            return false;
        }
    }

    /**
     * The session handle is returned through phSession. It must be read from the reference after a
     * successful return and then passed to the other calls.
     */
    byte ID_OpenSession(HDC hDC, HANDLEByReference phSession, byte config);

    /**
     * Takes the handle obtained from ID_OpenSession.
     */
    byte ID_CloseSession(HANDLE hSession);

    byte ID_FeedCard(HANDLE hSession, byte type, int iParam);

    byte ID_EjectCard(HANDLE hSession);

    /**
     * The A-suffixed functions receive each String as a zero-terminated copy in the default native
     * encoding, while the W-suffixed ones take WString data.
     */
    byte ID_GeneralCommandA(HANDLE hSession, String cmd);

    byte ID_WaitForPrinter(HANDLE hSession);

    byte ID_PrepareForPrint(HANDLE hSession);

    byte ID_WaitPrintComplete(HANDLE hSession);

    byte ID_FlipCard(HANDLE hSession);

    byte ID_CleanPrinter(HANDLE hSession);

    byte ID_RestartPrinter(HANDLE hSession);

    byte ID_PrintTestCard(HANDLE hSession);

    byte ID_ErrorResponse(HANDLE hSession, byte response);

    byte ID_PrinterType(HANDLE hSession);

    byte ID_EraseCard(HANDLE hSession, int count, int bottomLeftX, int bottomLeftY, int topRightX, int topRightY);

    /**
     * Unlike most functions here, this one returns an int instead of a byte status, as do
     * ID_CardWidth and ID_HoloKoteCount.
     */
    int ID_PrinterModel(HANDLE hSession);

    byte ID_PrinterStatus(HANDLE hSession);
    
    byte ID_ConnectionType(HANDLE hSession);

    byte ID_SDKVersion(HANDLE hSession, SDKlib.SDKVersion version);

    /**
     * JNA binds overloads by name, so both ID_PrinterInfo declarations call the same native
     * function. The argument's class only decides which layout is written and read back.
     */
    byte ID_PrinterInfo(HANDLE hSession, SDKlib.PrinterInfo info);
    
    byte ID_PrinterInfo(HANDLE hSession, SDKlib.UltimaInfo info);

    /**
     * The caller supplies the StringByReference buffer and the length reference, and the message
     * text is read from the buffer afterwards with getValue.
     */
    byte ID_LastMessageA(HANDLE hSession, StringByReference message, IntByReference len);

    byte ID_Sensors(HANDLE hSession, IntByReference sensorValue);

    /**
     * Needs no session handle, so it does not depend on ID_OpenSession having been called.
     */
    byte ID_SDKBits();

    /**
     * Both overloads reach the same native function. The caller must pass whichever class has the
     * layout the loaded library expects, because a mismatch shifts every track field.
     */
    byte ID_EncodeMagA(HANDLE hSession, SDKMagEnc32 details);
    
    byte ID_EncodeMagA(HANDLE hSession, SDKMagEnc64 details);

    /**
     * JNA copies the filled record back into the Java object when the call returns, so the track
     * arrays and lengths can be read immediately afterwards.
     */
    byte ID_ReadMag(HANDLE hSession, SDKMagDataRead mag, byte encodingSpec);
    
    byte ID_ReadMag(HANDLE hSession, SDKMagData2Read mag, byte encodingSpec);

    byte ID_ReadMagTracks(HANDLE hSession, SDKMagDataRead mag, byte encodingSpec, byte trackMask);

    byte ID_ReadMagTracks(HANDLE hSession, SDKMagData2Read mag, byte encodingSpec, byte trackMask);
    
    byte ID_MagStart(HANDLE hSession, byte action, IntByReference position);

    byte ID_PrintSettings(HANDLE hSession, byte action, SDKlib.PrintSettings settings);

    int ID_CardWidth(HANDLE hSession);

    byte ID_CardSettings(HANDLE hSession, byte action, byte side, SDKlib.CardSettings settings);

    byte ID_AreaHole(HANDLE hSession, byte action, byte side, byte areaHole, byte areaNo, SDKlib.Area area);

    byte ID_ResinOptions(HANDLE hSession, byte action, byte side, SDKlib.ResinOptions options);

    byte ID_ResinArea(HANDLE hSession, byte action, byte side, byte areaNo, SDKlib.Area area);

    byte ID_ColourCorrection(HANDLE hSession, byte action, ByteByReference correction);

    byte ID_ColourArea(HANDLE hSession, byte action, byte side, byte areaNo, SDKlib.Area area, ByteByReference correction);
    
    byte ID_Sharpness(HANDLE hSession, byte action, ByteByReference sharpness);

    byte ID_PrintSpeed(HANDLE hSession, byte action, ByteByReference speed);

    byte ID_HandFeed(HANDLE hSession, byte action, ByteByReference feed);

    byte ID_SmartOffset(HANDLE hSession, byte action, ByteByReference offset);

    byte ID_SmartMode(HANDLE hSession, byte action, ByteByReference mode);

    byte ID_EraseSpeed(HANDLE hSession, byte action, ByteByReference speed);

    byte ID_EjectMode(HANDLE hSession, byte action, ByteByReference mode);

    byte ID_HorzEject(HANDLE hSession, byte action, ByteByReference ejectSpeed);

    byte ID_HoloKote(HANDLE hSession, byte action, byte side, SDKlib.HoloKote holokote);

    byte ID_HoloPatch(HANDLE hSession, byte action, SDKlib.HoloPatch holopatch);

    byte ID_PowerLevel(HANDLE hSession, byte action, SDKlib.PowerLevel level);

    byte ID_Rewritable(HANDLE hSession, byte action, SDKlib.Rewritable rewritable);

    byte ID_RewritableArea(HANDLE hSession, byte action, byte side, byte areaNo, SDKlib.Area area);

    byte ID_GUIControl(HANDLE hSession, byte action, SDKlib.GUIControl control);

    byte ID_Control(HANDLE hSession, byte action, ByteByReference controlMask);

    byte ID_Resolution(HANDLE hSession, byte action, ByteByReference resolution);

    byte ID_IPSettings(HANDLE hSession, byte action, SDKlib.IPData ip);

    byte ID_PasswordA(HANDLE hSession, byte command, String oldPassword, String newPassword);

    byte ID_ColourAdjust(HANDLE hSession, byte action, SDKColourAdj adjust);

    byte ID_MoveCard(HANDLE hSession, byte location);

    byte ID_HoloKoteIdentityA(HANDLE hSession, byte slot, StringByReference reference, IntByReference length);

    byte ID_Temperature(HANDLE hSession, byte temperatureID, ByteByReference temperature);

    byte ID_MoveFilm(HANDLE hSession, byte panel);

    /**
     * JNA copies the byte array into native memory for the call and copies it back afterwards, so
     * the array must be allocated by the caller and large enough.
     */
    byte ID_HoloKotePreview(HANDLE hSession, byte[] preview, IntByReference previewSize);

    int ID_HoloKoteCount(HANDLE hSession);

    byte ID_CardLocation(HANDLE hSession, ByteByReference location);

    byte ID_AccessInt(HANDLE hSession, byte action, byte setting, IntByReference value);

    byte ID_AccessBool(HANDLE hSession, byte action, byte setting, BOOLByReference value);

    /**
     * The buffer and length references are both caller-owned. Text placed in the buffer is read
     * with StringByReference.getValue.
     */
    byte ID_AccessBuffer(HANDLE hSession, byte action, byte setting, StringByReference buffer, IntByReference length);

    byte ID_PrintableArea(HANDLE hSession, byte action, SDKlib.Area area);

    /**
     * The canvasID given here is the same byte value that the drawing calls and ID_CanvasDelete
     * take to identify the canvas.
     */
    byte ID_CanvasInit(HANDLE hSession, IntByReference pageHandle, byte canvasID);

    byte ID_CanvasDelete(HANDLE hSession, byte canvasID);

    /**
     * The drawing calls take the canvasID from ID_CanvasInit plus a definition structure, which
     * JNA writes to native memory before each call.
     */
    byte ID_DrawTextW(HANDLE hSession, byte canvasID, SDKTextDef textDef);
    
    byte ID_DrawText600W(HANDLE hSession, byte canvasID, SDKTextDef textDef);

    byte ID_DrawMagTextW(HANDLE hSession, byte canvasID, SDKMagTextDef magTextDef);

    byte ID_DrawShape(HANDLE hSession, byte canvasID, SDKShapeDef shape);
    
    byte ID_DrawShape600(HANDLE hSession, byte canvasID, SDKShapeDef shape);

    byte ID_DrawLine(HANDLE hSession, byte canvasID, SDKLineDef line);

    byte ID_DrawLine600(HANDLE hSession, byte canvasID, SDKLineDef line);

    byte ID_DrawImageW(HANDLE hSession, byte canvasID, SDKImageDef image);

    byte ID_DrawImage600W(HANDLE hSession, byte canvasID, SDKImageDef image);
    
    /**
     * Takes only the session handle, so any canvas content must already have been drawn by the
     * earlier calls.
     */
    byte ID_PrintCard(HANDLE hSession);

    /**
     * Besides the session handle, this takes a second Win32 handle, hParent.
     */
    byte ID_PrinterPrefs(HANDLE hSession, HANDLE hParent);
}
