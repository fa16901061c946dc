package SDK;

import com.sun.jna.Native;
import com.sun.jna.Structure;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This class is a wrapper to the MSMagxxx.dll Java Shim (JNA) that wraps the C
 * SDK.
 *
 */
public class SDKlib {

    /**
     * Every SDKlib refers to the same MagAPI.INSTANCE object. Sessions are told apart only by the
     * HANDLE passed to each call.
     */
    protected MagAPI jsdk;

    /**
     * Constructs SDKlib instance, simply assigns the JNA shim
     */
    public SDKlib() {
        jsdk = MagAPI.INSTANCE;
    }

    // Shim DLL version number
    /**
     * Java Shim version.
     *
     */
    public String shimVersion = "1.2.2.0";

    // Constants
    /**
     * Constant - maximum number of magnetic stripe tracks
     */
    static final int MAX_TRACKS = 3;

    // ID_Structures
    /**
     * This defines the size and position of a card printing area or hole. It
     * consists of four values defining the left, width, bottom and height
     * in thousands of an inch.
     */
    static public class Area extends Structure {

        /**
         * Horizontal position of the left hand side.
         */
        public int left;           //offset in from left of card (eg. right hand side of card is width-left)

        /**
         * Horizontal width.
         */
        public int width;

        /**
         * Vertical position of the bottom.
         */
        public int bottom;

        /**
         * Vertical height.
         */
        public int height;

        /**
         * Used for ByReference
         */
        public class ByReference extends Area implements Structure.ByReference {
        };

        /**
         * Used for ByValue
         */
        public class ByValue extends Area implements Structure.ByValue {
        };

        @Override
        protected List getFieldOrder() {
            // This list must name every field in native order, because JNA lays out the C
            // structure from it. A reordered or misspelled name misplaces or rejects fields. The
            // four ints take 16 bytes, and the right edge is left + width: left 500 with width
            // 1000 spans 0.5 to 1.5 inches.
            return Arrays.asList(new String[]{"left", "width", "bottom", "height"});
        };
    };

    // Session Management Functions
    /**
     * Opens a communication session with a printer using the Windows SDK. There
     * is no limit to the number of sessions, but on Local Direct printers only
     * one can be open at a time.
     *
     * @param Printername Name of the printer as it would appear in Windows
     * @param hSession A handle to the printer (returned from this function)
     * @param config may be Config.NORMAL (use new session) or Config.QUIET
     * (reuse existing session)
     * @return SDK Return value: Return.SUCCESS, Return.ERROR (couldn't create
     * session) or
     * Return.INVALID_PRINTER (maybe the printer name is invalid?)
     */
    public byte ID_OpenSession(String Printername, WinNT.HANDLEByReference hSession, byte config) {
        // GDI32 is loaded on each call. The "WINSPOOL" driver with the Windows printer name yields
        // a printer device context. For an unknown name CreateDCA returns a null HDC, which is
        // still passed on to the SDK.
        GDI32 lib = Native.loadLibrary("GDI32", GDI32.class);
        WinDef.HDC hdc = lib.CreateDCA("WINSPOOL", Printername, null, null);
        return jsdk.ID_OpenSession(hdc, hSession, config);
    }

    /**
     * Opens a communication session with a printer from provided Device Context
     * (hdc)
     * <p>
     * Note: This function provides access to the call that the JNA does to get
     * the device context from the Windows OS. It is used when some other method
     * is used to obtain the device context and provide it to ID_Open Session
     *
     * @param hdc is a Windows Device Context HDC
     * @param hSession A handle to the printer (returned from this function)
     * @param config may be Config.NORMAL (use new session) or Config.QUIET
     * (reuse existing session)
     * @return SDK Return value: Return.SUCCESS, Return.ERROR (couldn't create
     * session) or
     * Return.INVALID_PRINTER (maybe the printer name is invalid?)
     */
    public byte ID_OpenSession(WinDef.HDC hdc, WinNT.HANDLEByReference hSession, byte config) {
        return jsdk.ID_OpenSession(hdc, hSession, config);
    }

    /**
     * Closes a communication session with a printer previously opened with
     * ID_OpenSession.
     *
     * @param hSession is the session handle
     * @return SDK Return value
     */
    public byte ID_CloseSession(WinNT.HANDLE hSession) {
        return jsdk.ID_CloseSession(hSession);
    }

    // SDK Specific Functions
    /**
     * Returns the SDK Bit width: 32 or 64
     *
     * @return the SDK bit width
     */
    public byte ID_SDKBits() {
        return jsdk.ID_SDKBits();
    }

    // Printer Action Functions
    /**
     * Feed the next card from the hopper.
     * <p>
     * The third parameter, iParam, is ignored unless the second parameter is
     * FeedMode.CONTACTLESS.
     *
     * @param hSession is the session handle
     * @param type one of the values defined for FeedMode
     * @param iParam Extra parameter. Only used if type = FeedMode.CONTACTLESS.
     * @return SDK Return value
     */
    public byte ID_FeedCard(WinNT.HANDLE hSession, byte type, int iParam) {
        return jsdk.ID_FeedCard(hSession, type, iParam);
    }

    /**
     * Feed the next card from the hopper.
     * <p>
     * This is a simplified Java Extension. It is provided as an overloaded
     * method with only 1 parameter.
     *
     * @param hSession is the session handle
     * @return SDK Return value
     */
    public byte ID_FeedCard(WinNT.HANDLE hSession) {
        // CHIPCARD ignores iParam, so the 0 is only a placeholder.
        return jsdk.ID_FeedCard(hSession, FeedMode.CHIPCARD, 0);
    }

    /**
     * Eject the card from the printer to the hopper.
     *
     * @param hSession is the session handle
     * @return SDK Return value
     */
    public byte ID_EjectCard(WinNT.HANDLE hSession) {
        return jsdk.ID_EjectCard(hSession);
    }

    /**
     * Move the card to one of a set defined positions.
     *
     * @param hSession is the session handle
     * @param position position defined by CardPosition
     * @return SDK Return value
     */
    public byte ID_MoveCard(WinNT.HANDLE hSession, byte position) {
        return jsdk.ID_MoveCard(hSession, position);
    }

    /**
     * Engage a defined panel of the dye/film.
     *
     * @param hSession is the session handle
     * @param panel panel defined by DyePanel
     * @return SDK Return value
     */
    public byte ID_MoveFilm(WinNT.HANDLE hSession, byte panel) {
        return jsdk.ID_MoveFilm(hSession, panel);
    }

    /**
     * Send a general command to the printer. This Function can be used for
     * commands other than at Windows SDK.
     *
     * @param hSession is the session handle
     * @param Command is a command string understood by the printer
     * @return SDK Return value
     */
    public byte ID_GeneralCommand(WinNT.HANDLE hSession, String Command) {
        return jsdk.ID_GeneralCommandA(hSession, Command);
    }

    /**
     * Wait for a previous command to complete on the printer . Used for
     * blocking the application until feed/move etc is complete.
     *
     * @param hSession is the session handle
     * @return SDK Return value
     */
    public byte ID_WaitForPrinter(WinNT.HANDLE hSession) {
        return jsdk.ID_WaitForPrinter(hSession);
    }

    /**
     * Prepares the printer so that it is ready to print a card.
     *
     * @param hSession is the session handle
     * @return SDK Return value
     */
    public byte ID_PrepareForPrint(WinNT.HANDLE hSession) {
        return jsdk.ID_PrepareForPrint(hSession);
    }

    /**
     * Waits for an initiated print to be fully completed.
     *
     * @param hSession is the session handle
     * @return SDK Return value
     */
    public byte ID_WaitPrintComplete(WinNT.HANDLE hSession) {
        return jsdk.ID_WaitPrintComplete(hSession);
    }

    /**
     * Flip the card position on the printer.
     *
     * @param hSession is the session handle
     * @return SDK Return value
     */
    public byte ID_FlipCard(WinNT.HANDLE hSession) {
        return jsdk.ID_FlipCard(hSession);
    }

    /**
     * Perform cleaning on the printer.
     *
     * @param hSession is the session handle
     * @return SDK Return value
     */
    public byte ID_CleanPrinter(WinNT.HANDLE hSession) {
        return jsdk.ID_CleanPrinter(hSession);
    }

    /**
     * Restart the printer.
     * <p>
     * Notes: <ul>
     * <li>Disconnects Ethernet printer
     * <li>Attempts to reconnect Local Direct printer
     * <li>Clears USB printer
     * <li>Sets File and Composer printer to offline
     * <li>Clears spool file for Windows SDK
     * <li>Reloads settings
     * <li>Opens the session
     * </ul>
     *
     * @param hSession is the session handle
     * @return SDK Return value
     */
    public byte ID_RestartPrinter(WinNT.HANDLE hSession) {
        return jsdk.ID_RestartPrinter(hSession);
    }

    /**
     * Prints a "test card document" on the printer. This is only
     * supported on Local Direct printers.
     *
     * @param hSession is the session handle
     * @return SDK Return value
     */
    public byte ID_PrintTestCard(WinNT.HANDLE hSession) {
        return jsdk.ID_PrintTestCard(hSession);
    }

    /**
     * Respond to a card error that has not yet been ejected from the printer
     * (called on an error before ID_EjectCard).
     *
     * @param hSession is the session handle
     * @param response Response.OK to attempt to print the card from the location of the error,
     * Response.CANCEL to reject the card
     * @return SDK Return value
     */
    public byte ID_ErrorResponse(WinNT.HANDLE hSession, byte response) {
        return jsdk.ID_ErrorResponse(hSession, response);
    }

    /**
     * Determine the type of printer connection.
     *
     * @param hSession is the session handle
     * @return the connection type defined by ConnectionType e.g. USB, File,
     * Network etc, or Error code
     */
    public byte ID_ConnectionType(WinNT.HANDLE hSession) {
        return jsdk.ID_ConnectionType(hSession);
    }

    /**
     * Erase multiple card areas, each with specific dimensions and locations,
     * on the printer. This function does not eject the card.
     *
     * @param hSession is the session handle
     * @param count the number of areas to erase
     * @param bottomLeftX The x coordinate, in thousandths of an inch, of the
     * bottom left corner.
     * @param bottomLeftY The y coordinate, in thousandths of an inch, of the
     * bottom left corner.
     * @param topRightX The x coordinate, in thousandths of an inch, of the top
     * right corner.
     * @param topRightY The y coordinate, in thousandths of an inch, of the top
     * right corner.
     * @return SDK Return value
     */
    public byte ID_EraseCard(WinNT.HANDLE hSession, int count, int bottomLeftX, int bottomLeftY, int topRightX, int topRightY) {
        return jsdk.ID_EraseCard(hSession, count, bottomLeftX, bottomLeftY, topRightX, topRightY);
    }

    /**
     * Identify the type of printer.
     *
     * @param hSession is the session handle
     * @return the printer type defined by PrinterType
     */
    public byte ID_PrinterType(WinNT.HANDLE hSession) {
        return jsdk.ID_PrinterType(hSession);
    }

    /**
     * Returns the model codes of the attached printer (which may change after
     * firmware updates).
     * <p>
     * Possible model codes and their associated information are:
     * </p>
     * <p>
     * <ul>
     * <li>1 : Magnetic (Smartboard Magnetic add on unit)
     * <li>2 : Duplex (Smartboard Duplex add on unit)
     * <li>4 : Rewrite (Smartboard Rewrite add on unit)
     * <li>8 : Contactless (Contactless module fitted)
     * <li>16 : Chip_Encoder (Contact Encoder module fitted)
     * <li>256 : Magnetic Smartboard Extended
     * <li>512 : Enduro
     * <li>2048 : Ethernet (network adapter)
     * </ul>
     * <p>
     * Note: Model codes do not run sequentially because different modules can
     * be combined.
     * </p>
     *
     * @param hSession is the session handle
     * @return the Model codes of the attached printer
     */
    public int ID_PrinterModel(WinNT.HANDLE hSession) {
        return jsdk.ID_PrinterModel(hSession);
    }

    /**
     * Read the printer status.
     *
     * @param hSession is the session handle
     * @return SDK Return value or current Status defined by Status
     */
    public byte ID_PrinterStatus(WinNT.HANDLE hSession) {
        return jsdk.ID_PrinterStatus(hSession);
    }

    /**
     * Returns the last message sent from the SDK to the application. This is
     * only interesting in the case of a return value of Return.ERROR
     * (-2).Return.ERROR usually means that the SDK is trying to tell the
     * application something.
     *
     * @param hSession is the session handle
     * @param message A new StringBuilder, returns LATEST placed in it.
     * @return SDK Return value defined by Return
     */
    public byte ID_LastMessage(WinNT.HANDLE hSession, StringBuilder message) {
        // The first call passes a null buffer to ask only for the length, and MORE_DATA means size
        // now holds it. Any other result is returned unchanged and nothing is appended.
        IntByReference size = new IntByReference();
        byte SDKResult = jsdk.ID_LastMessageA(hSession, null, size);
        if (SDKResult == Return.MORE_DATA) {
            MagAPI.StringByReference msg = new MagAPI.StringByReference(size.getValue());
            SDKResult = jsdk.ID_LastMessageA(hSession, msg, size);
            if (SDKResult == Return.SUCCESS) {
                // This appends rather than replaces, unlike ID_HoloKoteIdentity and
                // ID_AccessString, which clear their builder first. Pass an empty builder to get
                // only the message.
                message.append(msg.getValue());
            }
        }
        return SDKResult;
    }

    // Printer Information Functions
    /**
     * PrinterInfo is used by ID_PrinterInfo for general printer information
     * common to all models.
     * <p>
     * The following fields (at least) that may be valid:
     * </p>
     * <ul>
     * <li>bitFields: Always valid.
     * <li>model: Always valid if printerConnected true.
     * <li>firmware: Always valid if printerConnected true.
     * <li>printheadType: Dependant on model (though the value may be faked).
     * <li>cardsPrinted: Always valid if printerConnected true.
     * <li>dyePanelsPrinted: Dependant on printheadType.
     * <li>cleansSinceShipped: Dependant on printer supporting cleaning.
     * <li>density: Dependant on printheadType and flags.densityFitted.
     * <li>handFeed: Dependant on printheadType and flags.handFeedFitted.
     * <li>cardsOnPrinthead: Within fields below, dependant on flags.cardSensorFitted.
     * <li>dyePanelsSinceClean: Within fields below, Not sure if we can clean.
     * <li>cardsSinceClean: Within fields below, see above.
     * <li>printHeadPosn: Within fields below, see above.
     * <li>majorError, minorError: Within fields below, see above.
     * </ul>
     * <p>
     * If printerConnected is false then only the fields<ul>
     * <li> printerConnected
     * <li> firmware as "Disconnected"
     * <li> printerSerial as ""
     * <li> model
     * </ul>
     * <p>
     * All other fields are set to 0,0,""
     * </p>
     */
    static public class PrinterInfo extends Structure implements Structure.ByReference {

        /**
         * true after a successful call of ID_OpenSession().
         */
        public boolean printerConnected;
        /**
         * Same as ID_PrinterModel().
         */
        public int modelCode;
        // Static
        /**
         * alphanumeric model
         */
        public byte model[] = new byte[30];
        /**
         * Same as ID_PrinterType().
         */
        public int printheadType;
        /**
         * Adjusted serial number.
         */
        public byte printerSerial[] = new byte[20];
        /**
         * Adjusted serial number.
         */
        public byte printheadSerial[] = new byte[20];
        /**
         * Not available in the S3M driver.
         */
        public byte pcbSerial[] = new byte[20];
        /**
         * Adjusted.
         */
        public char firmware[] = new char[20];
        // Always valid
        /**
         * Same as ID_PrinterInfo_ResponseCount(0x14).
         */
        public int dummy1;
        /**
         * Same as ID_PrinterInfo_ResponseCount(0x15).
         */
        public int dummy2;
        /**
         * same as ID_SmartOffset().
         */
        public int smartOffset;
        /**
         * Bit field:
         * <ul>
         * <li>Bit 0: True if a magnetic stripe is fitted.
         * <li>Bit 1: True if a magnetic stripe is fitted.
         * <li>Bit 2: True if reject unit is fitted (supports flip).
         * <li>Bit 3: True if dual feed module is fitted.
         * <li>Bit 4: True if cleaning is supported.
         * <li>Bit 5: True if inhibit is on, if a printer does not support it
         * this is always 1.
         * <li>Bit 6: True if duplex print and rewrite are both supported.
         * <li>Bit 7: Cover is open.
         * <li>Bits 8-10: Idle temperature.
         * <li>Bits 16-23: Exit sensor info (A value of 255 means not fitted).
         * <li>Bits 24-31: Hopper sensor info (A value of 255 means not fitted).
         * </ul>
         */
        public int bitFields;
        // Dependant
        /**
         * same as ID_Density.
         */
        public int density;
        /**
         * same as ID_HandFeed().
         */
        public int handFeed;
        /**
         * same as ID_PrinterInfo_ResponseCount(0x01).
         */
        public int cardsPrinted;
        /**
         * same as ID_PrinterInfo_ResponseCount(0x00). dependant.
         */
        public int cardsOnPrinthead;
        // Rarely valid!
        /**
         * same as ID_PrinterInfo_ResponseCount(0x0f). Dependant.
         */
        public int dyePanelsPrinted;
        /**
         * same as ID_PrinterInfo_ResponseCount(0x03). Not available in
         * driver.
         */
        public int cleansSinceShipped;
        /**
         * same as ID_PrinterInfo_ResponseCount(0x0e).
         */
        public int dyePanelsSinceClean;
        /**
         * same as ID_PrinterInfo_ResponseCount(0x11).
         */
        public int cardsSinceClean;
        /**
         * same as ID_PrinterInfo_ResponseCount(0x02).
         */
        public int cardsBetweenCleans;
        /**
         * same as ID_PrinterInfo_ResponseCount(0x03). 0 is idle position.
         */
        public int printHeadPosn;
        /**
         * same as ID_PrinterInfo_ResponseCount(0x04). Not available in
         * driver.
         */
        public int imageStartPosn;
        /**
         * same as ID_PrinterInfo_ResponseCount(0x05). Not available in
         * driver.
         */
        public int imageEndPosn;
        // Major and minor error codes
        /**
         * same as (ID_PrinterError_ResponseCount(0x00)). Dependant.
         */
        public int majorError;
        /**
         * same as (ID_PrinterError_ResponseCount(0x0a). Dependant.
         */
        public int minorError;
        /**
         * same as ID_RewriteInfo_MediaTag(0x00).
         */
        public byte tagUID[] = new byte[20];
        /**
         * same as ID_RewriteInfo(0x00).
         */
        public int shotsOnFilm;
        /**
         * same as ID_RewriteInfo(0x03).
         */
        public int shotsUsed;
        /**
         * same as ID_RewriteInfo_MediaTag(0x06).
         */
        public byte dyeFilmType[] = new byte[20];
        // Dependant
        /**
         * same as ID_DyePanelInfo(0x00, 0x01). Dependant.
         */
        public int colourLength;
        /**
         * same as ID_DyePanelInfo(0x01, 0x01). Dependant.
         */
        public int resinLength;
        public int overcoatLength;
        /**
         * Flags indicating the presence and usability of dye panels.
         */
        public int dyeFlags;
        /**
         * same as ID_CommandCode().
         */
        public int commandCode;
        // read-only, but not currently implemented
        /**
         * same as ID_DOB().
         */
        public int dob;
        /**
         * same as ID_DyeFilmManufacturer().
         */
        public int dyeFilmManuf;
        /**
         * same as ID_DyeFilmProgression().
         */
        public int dyeFilmProg;

        @Override
        protected List getFieldOrder() {
            // The order defines the native layout and must match the C structure field for field.
            // boolean maps to a 4-byte native int by default. firmware is char[], which JNA
            // marshals as 20 wide characters (40 bytes), unlike the byte[] text fields. Read the
            // byte[] fields with Native.toString, which stops at the first zero byte.
            return Arrays.asList(new String[]{"printerConnected", "modelCode", "model", "printheadType", "printerSerial", "printheadSerial", "pcbSerial", "firmware", "dummy1", "dummy2", "smartOffset", "bitFields", "density", "handFeed", "cardsPrinted", "cardsOnPrinthead", "dyePanelsPrinted", "cleansSinceShipped", "dyePanelsSinceClean", "cardsSinceClean", "cardsBetweenCleans", "printHeadPosn", "imageStartPosn", "imageEndPosn", "majorError", "minorError", "tagUID", "shotsOnFilm", "shotsUsed", "dyeFilmType", "colourLength", "resinLength", "overcoatLength", "dyeFlags", "commandCode", "dob", "dyeFilmManuf", "dyeFilmProg"});
        }
    };

    /**
     * Gets basic printer information which is valid for Rio and Ribo printers.
     * <p>
     * Note: The drivers may return zero length data if the the printer is not
     * connected
     * </p>
     *
     * @param hSession is the session handle
     * @param info A new PrinterInfo object, returns LATEST placed in it.
     * @return SDK Return value
     */
    public byte ID_PrinterInfo(WinNT.HANDLE hSession, PrinterInfo info) {
        return jsdk.ID_PrinterInfo(hSession, info);
    }

    // Ultima API Functions
    static public class UltimaInfo extends Structure implements Structure.ByReference {

        /**
         * top-level firmware version string
         */
        public byte firmwareVersion[] = new byte[32];
        /**
         * The text fields are fixed 32-byte buffers, so Native.toString reads each one up to its
         * first zero byte.
         */
        public byte printerSerial[] = new byte[32];
        /**
         * marketing name, e.g. "Ultima 45"
         */
        public byte modelName[] = new byte[32];
        /**
         * A value provided for each club/value added reseller
         */
        public int printerPartnerCode;
        /**
         * combination of bits indicating printer capabilities
         */
        public int capabilityFlags;
        public byte manufacturer[] = new byte[32];
        /**
         * target transfer temperature rounded to °C
         */
        public int transferTargetTemperature;
        public int transferActualTemperature;
        /**
         * total card count since manufacture
         */
        public int totalCards;
        public int totalPanels;
        public int cardsOnPrinthead;
        public int panelsOnPrinthead;
        public int cardsLow;
        /**
         * Name of active colour ribbon
         */
        public byte colourName[] = new byte[32];
        public int colourTotalPrints;
        public int colourPrintsRemaining;
        public int colourPartnerCode;
        /**
         * Name of active transfer ribbon
         */
        public byte transferName[] = new byte[32];
        public int transferTotalPrints;
        public int transferPrintsRemaining;
        public int transferPartnerCode;
        /**
         * 0 (no error) or a numerical value in the range 1000~9999
         */
        public int errorCode;
        /**
         * bits indicating assorted cover/position errors
         */
        public int errorContext;
        /**
         * cards printed since last cleaning prompt
         */
        public int cardsBetweenPrompts;
        public int cleaningOverdue;
        public int cardsSinceClean;
        public int panelsSinceClean;
        /**
         * total cleans since manufacture
         */
        public int cleaningCycles;
        public int laminateActualTemperature;
        public int laminateTargetTemperature;
        /**
         * laminate type: 100µm or 150µm
         */
        public int laminateType;
        public int cardSpeed;
        /**
         * reserved is part of the native layout. Removing it shrinks the buffer JNA allocates by
         * 32 bytes.
         */
        public byte reserved[] = new byte[32];

        protected List getFieldOrder() {
            // The order must follow the native structure exactly, including the trailing reserved
            // bytes.
            return Arrays.asList(new String[]{"firmwareVersion", "printerSerial", "modelName", "printerPartnerCode", "capabilityFlags", "manufacturer", "transferTargetTemperature", "transferActualTemperature", "totalCards", "totalPanels", "cardsOnPrinthead", "panelsOnPrinthead", "cardsLow", "colourName", "colourTotalPrints", "colourPrintsRemaining", "colourPartnerCode", "transferName", "transferTotalPrints", "transferPrintsRemaining", "transferPartnerCode", "errorCode", "errorContext", "cardsBetweenPrompts", "cleaningOverdue", "cardsSinceClean", "panelsSinceClean", "cleaningCycles", "laminateActualTemperature", "laminateTargetTemperature", "laminateType", "cardSpeed", "reserved"});
        }

    };

    /**
     * Gets basic printer information for Ultima model based printers. This
     * function uses an UltimaInfo object (much the same as ID_PrinterInfo).
     *
     * @param hSession is the session handle
     * @param info A new UltimaInfo object, returns LATEST placed in it.
     * @return SDK Return value
     */
    public byte ID_PrinterInfo(WinNT.HANDLE hSession, UltimaInfo info) {
        return jsdk.ID_PrinterInfo(hSession, info);
    }

    /**
     * Gets temperature information from an Ultima model printer.
     *
     * @param hSession is the session handle
     * @param temperatureID may be Temperature.TRANSFER for the transfer temperature or
     * Temperature.LAMINATE for laminate temperature
     * @param ambientAndWarning receives the temperature status
     * @return SDK Return value
     */
    public byte ID_Temperature(WinNT.HANDLE hSession, byte temperatureID, ByteByReference ambientAndWarning) {
        return jsdk.ID_Temperature(hSession, temperatureID, ambientAndWarning);
    }

    /**
     * Returns details on the version of the SDK.
     */
    static public class SDKVersion extends Structure implements Structure.ByReference {

        public int major;
        public int minor;
        public int build;
        public int beta;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{"major", "minor", "build", "beta"});
        }
    };

    /**
     * Function to get the version details of the SDK dll version.
     *
     * @param hSession is the session handle
     * @param SDKVersion The details of the version and build.
     * @return SDK Return value
     */
    public byte ID_SDKVersion(WinNT.HANDLE hSession, SDKVersion SDKVersion) {
        return jsdk.ID_SDKVersion(hSession, SDKVersion);
    }

    /**
     * Reads the printer sensors.
     *
     * @param hSession is the session handle
     * @param status information defined by Sensors
     * @return SDK Return value
     */
    public byte ID_Sensors(WinNT.HANDLE hSession, IntByReference status) {
        return jsdk.ID_Sensors(hSession, status);
    }

    // Magnetic Stripe
    static public class MagTrack {

        public String data;
        /**
         * These hold codes from BitsPerChar, BitsPerInch, Parity and LRC, where 0 means DEFAULT in
         * each.
         */
        public byte bitsPerChar;
        public byte bitsPerInch;
        public byte parity;
        public byte lrc;
    };

    static public class MagDef {

        public byte encoding;
        public byte coercivity;
        public byte verify;
        /**
         * Sized by MAX_TRACKS, but ID_EncodeMag reads exactly track[0], track[1] and track[2]. The
         * array therefore needs at least three non-null entries.
         */
        public MagTrack track[] = new MagTrack[MAX_TRACKS];

        /**
         * Filling every slot lets callers set track[n].data directly and lets ID_EncodeMag
         * dereference each track without a null check.
         */
        public MagDef() {
            track[0] = new MagTrack();
            track[1] = new MagTrack();
            track[2] = new MagTrack();
        };
    };

    /**
     * Write mag stripe. This function takes the magstripe settings from the
     * Java structure, constructs a C structure and sets it to the dll.
     *
     * @param hSession is the session handle
     * @param Defn structure of data to be written to the magnetic stripe
     * @return SDK Return value
     */
    public byte ID_EncodeMag(WinNT.HANDLE hSession, MagDef Defn) {
        // Bit64 Check
        if (jsdk.ID_SDKBits() == 64) {
            // 64 bit version
            MagAPI.SDKMagEnc64 Encode64 = new MagAPI.SDKMagEnc64();
            Encode64.encoding = Defn.encoding;
            Encode64.coercivity = Defn.coercivity;
            Encode64.verify = Defn.verify;
            // A track whose data is null is not copied, so its count, data and format fields keep
            // the values the new structure started with. Count is String.length(), the number of
            // UTF-16 chars in data.
            if (Defn.track[0].data != null) {
                Encode64.t1Count = Defn.track[0].data.length();
                Encode64.t1Data = Defn.track[0].data;
                Encode64.t1BPC = Defn.track[0].bitsPerChar;
                Encode64.t1BPI = Defn.track[0].bitsPerInch;
                Encode64.t1Par = Defn.track[0].parity;
                Encode64.t1LRC = Defn.track[0].lrc;
            }
            if (Defn.track[1].data != null) {
                Encode64.t2Count = Defn.track[1].data.length();
                Encode64.t2Data = Defn.track[1].data;
                Encode64.t2BPC = Defn.track[1].bitsPerChar;
                Encode64.t2BPI = Defn.track[1].bitsPerInch;
                Encode64.t2Par = Defn.track[1].parity;
                Encode64.t2LRC = Defn.track[1].lrc;
            }
            if (Defn.track[2].data != null) {
                Encode64.t3Count = Defn.track[2].data.length();
                Encode64.t3Data = Defn.track[2].data;
                Encode64.t3BPC = Defn.track[2].bitsPerChar;
                Encode64.t3BPI = Defn.track[2].bitsPerInch;
                Encode64.t3Par = Defn.track[2].parity;
                Encode64.t3LRC = Defn.track[2].lrc;
            }
            return jsdk.ID_EncodeMagA(hSession, Encode64);
        } else {
            // 32 bit version
            MagAPI.SDKMagEnc32 Encode32 = new MagAPI.SDKMagEnc32();
            // This branch copies the same fields as the 64-bit one. The two branches must be
            // changed together, field by field.
            Encode32.encoding = Defn.encoding;
            Encode32.coercivity = Defn.coercivity;
            Encode32.verify = Defn.verify;
            if (Defn.track[0].data != null) {
                Encode32.t1Count = Defn.track[0].data.length();
                Encode32.t1Data = Defn.track[0].data;
                Encode32.t1BPC = Defn.track[0].bitsPerChar;
                Encode32.t1BPI = Defn.track[0].bitsPerInch;
                Encode32.t1Par = Defn.track[0].parity;
                Encode32.t1LRC = Defn.track[0].lrc;
            }
            if (Defn.track[1].data != null) {
                Encode32.t2Count = Defn.track[1].data.length();
                Encode32.t2Data = Defn.track[1].data;
                Encode32.t2BPC = Defn.track[1].bitsPerChar;
                Encode32.t2BPI = Defn.track[1].bitsPerInch;
                Encode32.t2Par = Defn.track[1].parity;
                Encode32.t2LRC = Defn.track[1].lrc;
            }
            if (Defn.track[2].data != null) {
                Encode32.t3Count = Defn.track[2].data.length();
                Encode32.t3Data = Defn.track[2].data;
                Encode32.t3BPC = Defn.track[2].bitsPerChar;
                Encode32.t3BPI = Defn.track[2].bitsPerInch;
                Encode32.t3Par = Defn.track[2].parity;
                Encode32.t3LRC = Defn.track[2].lrc;
            }
            return jsdk.ID_EncodeMagA(hSession, Encode32);
        }
    }

    /**
     * Data read from the magnetic stripe.
     */
    static public class MagData extends Structure implements Structure.ByReference {

        public int notUsed;
        /**
         * number of bytes of message from SDK
         */
        public int msg_len;
        /**
         * if true, track 1 has parity check OK
         */
        public boolean tk1_pass;
        /**
         * if true, track 2 has parity check OK
         */
        public boolean tk2_pass;
        /**
         * if true, track 3 has parity check OK
         */
        public boolean tk3_pass;
        public int tk1_len;
        public int tk2_len;
        public int tk3_len;
        public String tk1;
        public String tk2;
        public String tk3;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{"notUsed", "msg_len", "tk1_pass", "tk2_pass", "tk3_pass", "tk1_len", "tk2_len", "tk3_len", "tk1", "tk2", "tk3"});
        }
    }

    /**
     * Read mag stripe. This function gets the magstripe settings from the dll
     * and converts to a Java structure.
     * <p>
     * Note: The data is not spooled into the queue on Windows
     * </p>
     *
     * @param hSession is the session handle
     * @param data structure of data decoded from the magnetic stripe
     * @param encodingSpec defined by EncodingType
     * @return SDK Return value
     */
    public byte ID_ReadMag(WinNT.HANDLE hSession, MagData data, byte encodingSpec) {
        MagAPI.SDKMagDataRead SDKData = new MagAPI.SDKMagDataRead();
        // The result is not checked before copying. On failure, data receives whatever the freshly
        // built SDK structure held, and notUsed is never written.
        byte result = jsdk.ID_ReadMag(hSession, SDKData, encodingSpec);
        data.msg_len = SDKData.msg_len;
        // The native flags are integers, and any non-zero value counts as a pass.
        data.tk1_pass = SDKData.tk1_pass != 0;
        data.tk2_pass = SDKData.tk2_pass != 0;
        data.tk3_pass = SDKData.tk3_pass != 0;
        data.tk1_len = SDKData.tk1_len;
        data.tk2_len = SDKData.tk2_len;
        data.tk3_len = SDKData.tk3_len;
        data.tk1 = new String(SDKData.track1);
        data.tk2 = new String(SDKData.track2);
        data.tk3 = new String(SDKData.track3);
        return result;
    }

    /**
     * Read selected mag stripe tracks. This function gets the magstripe
     * settings from the dll and converts to a Java structure.
     * <p>
     * This function reads certain tracks of a Magnetic card according to the
     * track mask. Unless a track is selected in the track mask, no reads will
     * be attempted for that track.
     * </p>
     *
     * @param hSession is the session handle
     * @param data structure of data decoded from the magnetic stripe
     * @param encodingSpec defined by EncodingType
     * @param trackMask a mask of tracks to read
     * @return SDK Return value
     */
    public byte ID_ReadMagTracks(WinNT.HANDLE hSession, MagData data, byte encodingSpec, byte trackMask) {
        MagAPI.SDKMagDataRead SDKData = new MagAPI.SDKMagDataRead();
        byte result = jsdk.ID_ReadMagTracks(hSession, SDKData, encodingSpec, trackMask);
        data.msg_len = SDKData.msg_len;
        data.tk1_pass = SDKData.tk1_pass != 0;
        data.tk2_pass = SDKData.tk2_pass != 0;
        data.tk3_pass = SDKData.tk3_pass != 0;
        data.tk1_len = SDKData.tk1_len;
        data.tk2_len = SDKData.tk2_len;
        data.tk3_len = SDKData.tk3_len;
        // trackMask bit 1 selects track 1, bit 2 track 2 and bit 4 track 3, so a mask of 5 copies
        // tracks 1 and 3. Unselected tracks keep the caller's earlier strings rather than being
        // cleared. Lengths and pass flags are copied for all three tracks regardless of the mask.
        if ((trackMask & 1) != 0) {
            data.tk1 = new String(SDKData.track1);
        }
        if ((trackMask & 2) != 0) {
            data.tk2 = new String(SDKData.track2);
        }
        if ((trackMask & 4) != 0) {
            data.tk3 = new String(SDKData.track3);
        }
        return result;
    }

    /**
     * Reduced magnetic stripe data holding only the track contents.
     */
    static public class MagData2 extends Structure implements Structure.ByReference {

        /**
         * In a JNA Structure, String fields map to native char pointers. ID_ReadMag fills these
         * fields from SDKMagData2Read instead of passing this structure to the DLL.
         */
        public String track1;
        public String track2;
        public String track3;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{"track1", "track2", "track3"});
        }
    }

    /**
     * Read mag stripe, simplified version for reduced data support. This is a
     * simplified Java Extension.
     *
     * @param hSession is the session handle
     * @param data structure of data decoded from the magnetic stripe
     * @param encodingSpec defined by EncodingType
     * @return SDK Return value
     */
    public byte ID_ReadMag(WinNT.HANDLE hSession, MagData2 data, byte encodingSpec) {
        MagAPI.SDKMagData2Read SDKData = new MagAPI.SDKMagData2Read();
        byte result = jsdk.ID_ReadMag(hSession, SDKData, encodingSpec);
        data.track1 = new String(SDKData.track1);
        data.track2 = new String(SDKData.track2);
        data.track3 = new String(SDKData.track3);
        return result;
    }

    /**
     * Read selected mag stripe tracks, simplified version for reduced data
     * support. This is a simplified Java Extension.
     *
     * @param hSession is the session handle
     * @param data structure of data decoded from the magnetic stripe
     * @param encodingSpec defined by EncodingType
     * @param trackMask a mask of tracks to read into data
     * @return SDK Return value
     */
    public byte ID_ReadMagTracks(WinNT.HANDLE hSession, MagData2 data, byte encodingSpec, byte trackMask) {
        MagAPI.SDKMagData2Read SDKData = new MagAPI.SDKMagData2Read();
        byte result = jsdk.ID_ReadMagTracks(hSession, SDKData, encodingSpec, trackMask);
        // Tracks outside the mask keep whatever data held before the call.
        if ((trackMask & 1) != 0) {
            data.track1 = new String(SDKData.track1);
        }
        if ((trackMask & 2) != 0) {
            data.track2 = new String(SDKData.track2);
        }
        if ((trackMask & 4) != 0) {
            data.track3 = new String(SDKData.track3);
        }
        return result;
    }

    /**
     * Sets the starting position of the card when magstripe operations take
     * place. If magstripe hardware is not already in use, then calling with
     * [position == CardPosition.MAG_ENCODER] will cause the card to be fed to
     * the magstripe encoder/reader immediately. Calling with [position ==
     * CardPosition.STANDBY] will cause the card to be released, however mag
     * stripe operations could still be performed (and would be slightly faster
     * as the card would not need to be fed from the outside).
     * <p>
     * The parameter [position] may be set to either:<ul>
     * <li>CardPosition.MAG_ENCODER. Tells the printer to begin mag operations
     * with a card fed to the magencoder.
     * <li>CardPosition.STANDBY. Tells the printer to begin mag operations with
     * a fed card in the printers standby position.
     * </ul>
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param position position of the card
     * @return SDK Return value
     */
    public byte ID_MagStart(WinNT.HANDLE hSession, byte action, IntByReference position) {
        return jsdk.ID_MagStart(hSession, action, position);
    }

    // Card Printing
    // Printer-Specific Commands
    static public class PrintSettings extends Structure implements Structure.ByReference {

        /**
         * To/From the printer defined by Duplex
         */
        public byte duplex;
        /**
         * To/From the printer
         */
        public byte copyCount;
        /**
         * To/From the printer
         */
        public int cardSize;

        @Override
        protected List getFieldOrder() {
            // duplex and copyCount are single bytes followed by an int. JNA inserts the platform's
            // alignment padding before cardSize, as a C compiler would for the same declaration.
            return Arrays.asList(new String[]{"duplex", "copyCount", "cardSize"});
        }
    }

    /**
     * Gets/sets printing format data from the printer. This returns the values
     * for<ul>
     * <li> duplex
     * <li> copyCount
     * <li> cardSize
     * </ul>
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param printSettings print settings data
     * @return SDK Return value
     */
    public byte ID_PrintSettings(WinNT.HANDLE hSession, byte action, PrintSettings printSettings) {
        return jsdk.ID_PrintSettings(hSession, action, printSettings);
    }

    /**
     * Return the card size
     *
     * @param hSession is the session handle
     * @return SDK Return value
     */
    public int ID_CardWidth(WinNT.HANDLE hSession) {
        return jsdk.ID_CardWidth(hSession);
    }

    // Card Settings
    static public class CardSettings extends Structure implements Structure.ByReference {

        /**
         * To/From the printer defined by ColourFormat
         */
        public byte colourFormat;
        /**
         * To/From the printer
         */
        public boolean overcoat;
        /**
         * To/From the printer defined by Orientation
         */
        public byte orientation;
        /**
         * To/From the printer
         */
        public boolean rotation;

        @Override
        protected List getFieldOrder() {
            // The booleans map to 4-byte native ints between the byte fields, so alignment padding
            // affects every offset after colourFormat.
            return Arrays.asList(new String[]{"colourFormat", "overcoat", "orientation", "rotation"});
        }
    }

    /**
     * Get/set card properties<ul>
     * <li> colourFormat, one of ColourFormat.YMC, ColourFormat.YMCK or
     * ColourFormat.K
     * <li> overcoat, true if overcoat to be turned on (only valid on colour
     * cards)
     * <li> orientation, one of Orientation.PORTRAIT (short edge leading) or
     * Orientation.LANDSCAPE (long edge leading).
     * <li> rotation, card rotation if orientation is Orientation.LANDSCAPE (
     * true = 180 degrees )
     * </ul>
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param side defined by Side
     * @param settings set of card side properties
     * @return SDK Return value
     */
    public byte ID_CardSettings(WinNT.HANDLE hSession, byte action, byte side, CardSettings settings) {
        return jsdk.ID_CardSettings(hSession, action, side, settings);
    }

    // Card Areas
    /**
     * Define an image printable area.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param side defined by Side
     * @param areaHole defined by AreaHole
     * @param areaNo the particular image area on the card for that side
     * @param area A new Area object, returns LATEST placed in it.
     * @return SDK Return value
     */
    public byte ID_AreaHole(WinNT.HANDLE hSession, byte action, byte side, byte areaHole, byte areaNo, Area area) {
        return jsdk.ID_AreaHole(hSession, action, side, areaHole, areaNo, area);
    }

    /**
     * Sets the size of the resin print area.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param side defined by Side
     * @param areaNo area number
     * @param area A new Area object, returns LATEST placed in it.
     * @return SDK Return value
     */
    public byte ID_ResinArea(WinNT.HANDLE hSession, byte action, byte side, byte areaNo, Area area) {
        return jsdk.ID_ResinArea(hSession, action, side, areaNo, area);
    }

    // ResinOptions
    static public class ResinOptions extends Structure implements Structure.ByReference {

        /**
         * To/From the printer
         */
        public boolean picturesUseYMC;
        /**
         * To/From the printer
         */
        public boolean blackText;
        /**
         * To/From the printer
         */
        public boolean monoBitmaps;
        /**
         * To/From the printer
         */
        public boolean blackPolygons;
        /**
         * To/From the printer
         */
        public boolean allBlack;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{"picturesUseYMC", "blackText", "monoBitmaps", "blackPolygons", "allBlack"});
        }
    }

    /**
     * Get/set resin drawing options<ul>
     * <li> picturesUseYMC, draw pictures using YMC resin
     * <li> blackText, draw text using Black resin
     * <li> monoBitmaps, draw bitmaps in mono using Black + grey resins.
     * <li> blackPolygons, draw all polygons using Black resin.
     * <li> allBlack, draw all text lines, bitmaps and polygons using Black resin
     * </ul>
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param side defined by Side
     * @param resinOptions resin drawing options
     * @return SDK Return value
     */
    public byte ID_ResinOptions(WinNT.HANDLE hSession, byte action, byte side, ResinOptions resinOptions) {
        return jsdk.ID_ResinOptions(hSession, action, side, resinOptions);
    }

    // Image Quality and Appearance
    /**
     * Access the Colour Correction.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param colourCorrection defined by Correction
     * @return SDK Return value
     */
    public byte ID_ColourCorrection(WinNT.HANDLE hSession, byte action, ByteByReference colourCorrection) {
        return jsdk.ID_ColourCorrection(hSession, action, colourCorrection);
    }

    /**
     * Access the Colour Area.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param side defined by Side
     * @param areaNo the particular image area on the card for that side
     * @param area A new Area object, returns LATEST placed in it.
     * @param present ByteByReference, returns LATEST placed in it.
     * @return SDK Return value
     */
    public byte ID_ColourArea(WinNT.HANDLE hSession, byte action, byte side, byte areaNo, Area area, ByteByReference present) {
        return jsdk.ID_ColourArea(hSession, action, side, areaNo, area, present);
    }

    /**
     * Access the Sharpness setting.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param sharpness a level 0 (off) to 5 (max)
     * @return SDK Return value
     */
    public byte ID_Sharpness(WinNT.HANDLE hSession, byte action, ByteByReference sharpness) {
        return jsdk.ID_Sharpness(hSession, action, sharpness);
    }

    /**
     * Access the Print Speed setting.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param printSpeed defined by PrintSpeed
     * @return SDK Return value
     */
    public byte ID_PrintSpeed(WinNT.HANDLE hSession, byte action, ByteByReference printSpeed) {
        return jsdk.ID_PrintSpeed(hSession, action, printSpeed);
    }

    // Smart Card Options
    /**
     * Access the Hand Feed setting.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param handFeed defined by HandFeed
     * @return SDK Return value
     */
    public byte ID_HandFeed(WinNT.HANDLE hSession, byte action, ByteByReference handFeed) {
        return jsdk.ID_HandFeed(hSession, action, handFeed);
    }

    /**
     * Access the headroll to back of card distance.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param offset offset
     * @return SDK Return value
     */
    public byte ID_SmartOffset(WinNT.HANDLE hSession, byte action, ByteByReference offset) {
        return jsdk.ID_SmartOffset(hSession, action, offset);
    }

    /**
     * Access the scan mode type from the printer.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param scanMode scan mode
     * @return SDK Return value
     */
    public byte ID_SmartMode(WinNT.HANDLE hSession, byte action, ByteByReference scanMode) {
        return jsdk.ID_SmartMode(hSession, action, scanMode);
    }

    // Rewrite Cards
    /**
     * Access the erase speed setting.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param eraseSpeed defined by EraseSpeed
     * @return SDK Return value
     */
    public byte ID_EraseSpeed(WinNT.HANDLE hSession, byte action, ByteByReference eraseSpeed) {
        return jsdk.ID_EraseSpeed(hSession, action, eraseSpeed);
    }

    /**
     * Access the eject mode setting.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param ejectMode defined by EjectMode
     * @return SDK Return value
     */
    public byte ID_EjectMode(WinNT.HANDLE hSession, byte action, ByteByReference ejectMode) {
        return jsdk.ID_EjectMode(hSession, action, ejectMode);
    }

    /**
     * Access the Horizontal Eject mode setting.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param horzEject either defined by HorzEject or 2 to cancel
     * @return SDK Return value
     */
    public byte ID_HorzEject(WinNT.HANDLE hSession, byte action, ByteByReference horzEject) {
        return jsdk.ID_HorzEject(hSession, action, horzEject);
    }

    /**
     * HoloKote
     */
    static public class HoloKote extends Structure implements Structure.ByReference {

        /**
         * To/From the printer
         */
        public byte imageID;
        /**
         * NumCards/Heads: Access the IDs and positions of cards in the
         * ribbon/head: map[0] '0' -> empty. ID+1 & 0x000000FF = first holo
         * position ID+1 & 0x0000FF00 = second holo position ID+1 & 0x00FF0000 =
         * third holo position ID+1 & 0xFF000000 = fourth holo position
         */
        public int map;
        /**
         * To/From the printer defined by Rotation
         */
        public byte rotation;
        /**
         * To/From the printer
         */
        public boolean disableCustomKey;
        public boolean useLaminate;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{"imageID", "map", "rotation", "disableCustomKey", "useLaminate"});
        }
    }

    /**
     * Access the HoloKote setting.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param sideID defined by Side
     * @param holoKote HoloKote
     * @return SDK Return value
     */
    public byte ID_HoloKote(WinNT.HANDLE hSession, byte action, byte sideID, HoloKote holoKote) {
        return jsdk.ID_HoloKote(hSession, action, sideID, holoKote);
    }

    // HoloPatch
    static public class HoloPatch extends Structure implements Structure.ByReference {

        /**
         * To/From the printer
         */
        public byte position;
        /**
         * To/From the printer
         */
        public boolean colourHole;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{"position", "colourHole"});
        }
    }

    /**
     * Access the HoloPatch setting.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param holoPatch HoloPatch
     * @return SDK Return value
     */
    public byte ID_HoloPatch(WinNT.HANDLE hSession, byte action, HoloPatch holoPatch) {
        return jsdk.ID_HoloPatch(hSession, action, holoPatch);
    }

    /**
     * Returns specified holokote ID. This is a simplified Java Extension.
     *
     * @param hSession is the session handle
     * @param slot the HoloKote slot
     * @param holokoteID receives the identity of the HoloKote in that slot
     * @return SDK Return value
     */
    public byte ID_HoloKoteIdentity(WinNT.HANDLE hSession, int slot, StringBuilder holokoteID) {
        IntByReference size = new IntByReference();
        // slot is narrowed to a byte, so values above 127 wrap: 200 is passed as -56.
        byte SDKResult = jsdk.ID_HoloKoteIdentityA(hSession, (byte) slot, null, size);
        if (SDKResult == Return.MORE_DATA) {
            MagAPI.StringByReference msg = new MagAPI.StringByReference(size.getValue());
            SDKResult = jsdk.ID_HoloKoteIdentityA(hSession, (byte) slot, msg, size);
            if (SDKResult == Return.SUCCESS) {
                // The builder is cleared only after the text has been fetched. On any failure it
                // keeps its old contents.
                holokoteID.setLength(0);
                holokoteID.append(msg.getValue());
            }
        }
        return SDKResult;
    }

    // Printer Settings
    /**
     * PowerLevel
     */
    static public class PowerLevel extends Structure implements Structure.ByReference {

        /**
         * Percent values 0..100 fit a signed byte. Any value above 127 would read back negative in
         * Java.
         */
        public byte ymc;
        public byte resin;
        public byte overcoat;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{"ymc", "resin", "overcoat"});
        }
    }

    /**
     * Get/set power levels (in percent).
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param powerLevel PowerLevel
     * @return SDK Return value
     */
    public byte ID_PowerLevel(WinNT.HANDLE hSession, byte action, PowerLevel powerLevel) {
        return jsdk.ID_PowerLevel(hSession, action, powerLevel);
    }

    /**
     * Rewritable
     */
    static public class Rewritable extends Structure implements Structure.ByReference {

        public boolean eraseBeforePrint;
        public Area eraseArea;
        public byte erasePowerStart;
        public byte erasePowerEnd;
        public byte writePower;

        @Override
        protected List getFieldOrder() {
            // eraseArea is an embedded Area, so its four ints are laid out inline in this
            // structure, not as a pointer.
            return Arrays.asList(new String[]{"eraseBeforePrint", "eraseArea", "erasePowerStart", "erasePowerEnd", "writePower"});
        }
    }

    /**
     * Get/set other rewriteable settings.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param rewritable Rewritable
     * @return SDK Return value
     */
    public byte ID_Rewritable(WinNT.HANDLE hSession, byte action, Rewritable rewritable) {
        return jsdk.ID_Rewritable(hSession, action, rewritable);
    }

    /**
     * Get/set rewritable card areas.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param sideID defined by Side
     * @param areaID the particular image area on the card for that side
     * @param area A new Area object, returns LATEST placed in it.
     * @return SDK Return value
     */
    public byte ID_RewritableArea(WinNT.HANDLE hSession, byte action, byte sideID, byte areaID, Area area) {
        return jsdk.ID_RewritableArea(hSession, action, sideID, areaID, area);
    }

    /**
     * Value controlling the availability of the windows printer driver GUI
     */
    static public class GUIControl extends Structure implements Structure.ByReference {

        /**
         * User - true=allowed in GUI, false=dont revert.
         */
        public boolean user;
        /**
         * Printer.
         */
        public boolean printer;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{"user", "printer"});
        }
    }

    /**
     * Get/set GUI control flags.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param guiControl GUIControl
     * @return SDK Return value
     */
    public byte ID_GUIControl(WinNT.HANDLE hSession, byte action, GUIControl guiControl) {
        return jsdk.ID_GUIControl(hSession, action, guiControl);
    }

    /**
     * Returns information on the capabilities of the printer. This returns a
     * set of bit fields.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param controlMask defined by Control
     * @return SDK Return value
     */
    public byte ID_Control(WinNT.HANDLE hSession, byte action, ByteByReference controlMask) {
        return jsdk.ID_Control(hSession, action, controlMask);
    }

    /**
     * Returns the resolution of the card etc.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param resolution Resolution, 0 = 300 DPI. Even values = 300 DPI. Odd
     * values = 600 DPI
     * @return SDK Return value
     */
    public byte ID_Resolution(WinNT.HANDLE hSession, byte action, ByteByReference resolution) {
        return jsdk.ID_Resolution(hSession, action, resolution);
    }

    /**
     * IPData
     */
    static public class IPData extends Structure implements Structure.ByReference {

        public byte mode;
        /**
         * address, subnet and gateway keep the first octet in the top byte. Convert them with
         * getString and getInt.
         */
        public int address;
        public int subnet;
        public int gateway;
        public int macAddrHi;
        public int macAddrLo;

        public String getString(int ip) {
            return String.format("%d.%d.%d.%d", (ip >> 24) & 0xff, (ip >> 16) & 0xff, (ip >> 8) & 0xff, ip & 0xff);
        }

        public int getInt(String addr) {
            // String.split takes a regular expression, so the dot is quoted. An unquoted "."
            // matches every character and yields an empty array.
            String[] octets = addr.split(Pattern.quote("."));
            int ip = 0;
            for (int i = 3; i >= 0; i--) {
                ip |= Integer.parseInt(octets[3 - i]) << (i * 8);
            }
            return ip;
        }

        @Override
        protected List getFieldOrder() {
            // mode is a single byte, and JNA pads after it so that address starts on an int
            // boundary.
            return Arrays.asList(new String[]{"mode", "address", "subnet", "gateway", "macAddrHi", "macAddrLo"});
        }
    }

    /**
     * Gets and/or sets IP Address info of a network printer.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param ipData IPData
     * @return SDK Return value
     */
    public byte ID_IPSettings(WinNT.HANDLE hSession, byte action, IPData ipData) {
        return jsdk.ID_IPSettings(hSession, action, ipData);
    }

    // Authorisation
    /**
     * Setting various passwords to authorise use of the printer.
     *
     * @param hSession is the session handle
     * @param password Set or use password defined by Password
     * @param oldPassword old password
     * @param newPassword new password
     * @return SDK Return value
     */
    public byte ID_Password(WinNT.HANDLE hSession, byte password, String oldPassword, String newPassword) {
        return jsdk.ID_PasswordA(hSession, password, oldPassword, newPassword);
    }

    static public class ColourAdj extends Structure implements Structure.ByReference {

        /**
         * To/From the printer defined by Flags
         */
        public int flags;
        /**
         * To/From the printer defined by Illuminant
         */
        public int illuminant;
        /**
         * To/From the printer
         */
        public int red;
        /**
         * To/From the printer
         */
        public int green;
        /**
         * To/From the printer
         */
        public int blue;
        /**
         * To/From the printer
         */
        public int refBlack;
        /**
         * To/From the printer
         */
        public int refWhite;
        /**
         * To/From the printer
         */
        public int contrast;
        /**
         * To/From the printer
         */
        public int brightness;
        /**
         * To/From the printer
         */
        public int colour;
        /**
         * To/From the printer
         */
        public int tint;

        /**
         * These are the ranges for the fields above. Values are passed to the DLL without
         * clamping.
         */
        public static final int RGB_GAMMA_MIN = 2500;
        public static final int RGB_GAMMA_MAX = 65000;
        /**
         * refWhite 6000..10000 and refBlack 0..4000 do not overlap, so within range white always
         * stays above black.
         */
        public static final int REF_WHITE_MIN = 6000;
        public static final int REF_WHITE_MAX = 10000;
        public static final int REF_BLACK_MIN = 0;
        public static final int REF_BLACK_MAX = 4000;
        /**
         * contrast, brightness, colour and tint take -100..100.
         */
        public static final int ADJUST_MIN = -100;
        public static final int ADJUST_MAX = 100;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{"flags", "illuminant", "red", "green", "blue", "refBlack", "refWhite", "contrast", "brightness", "colour", "tint"});
        }

        // Colour Adjustment
        public static interface Flags {

            /**
             * The flag bits combine, so NEGATIVE | LOG_FILTER = 0x03. ColourAdj.flags is an int,
             * so the bytes widen without loss.
             */
            static final byte NEGATIVE = 0x01;
            static final byte LOG_FILTER = 0x02;
        }

        // Colour Adjustment
        public static interface Illuminant {

            static final byte DEFAULT = 0;
            static final byte A = 1;
            static final byte B = 2;
            static final byte C = 3;
            static final byte D50 = 4;
            static final byte D55 = 5;
            static final byte D65 = 6;
            static final byte D75 = 7;
            static final byte F2 = 8;
            /**
             * MAX_ILLUMINANT equals F2, the highest value. The alternative names below reuse 1, 3
             * and 8.
             */
            static final byte MAX_ILLUMINANT = 8;
            //Alternative names for the above

            static final byte TUNGSTEN = 1;
            /**
             * DAYLIGHT and NTSC both equal C.
             */
            static final byte DAYLIGHT = 3;
            static final byte FLUORESCENT = 8;
            static final byte NTSC = 3;
        }
    }

    /**
     * Sets colour adjustments.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param caData ColourAdj
     * @return SDK Return value
     */
    public byte ID_ColourAdjust(WinNT.HANDLE hSession, byte action, ColourAdj caData) {
        MagAPI.SDKColourAdj SDKcaData = new MagAPI.SDKColourAdj();
        // The structure carries its own length, taken from the native size JNA computes from the
        // declared fields. It is set before any other field and before the call.
        SDKcaData.size = (short) SDKcaData.size();
        //Copy the values into the SDK structure
        SDKcaData.flags = (short) caData.flags;
        // Each int is narrowed to its low 16 bits. Flags, illuminant, the reference ranges and
        // ADJUST_MIN..ADJUST_MAX all fit a signed short.
        SDKcaData.illuminant = (short) caData.illuminant;
        // Gamma values above 32767 keep their bit pattern but are negative as a Java short, so
        // RGB_GAMMA_MAX 65000 becomes -536. They are read back unsigned.
        SDKcaData.red = (short) caData.red;
        SDKcaData.green = (short) caData.green;
        SDKcaData.blue = (short) caData.blue;
        SDKcaData.refBlack = (short) caData.refBlack;
        SDKcaData.refWhite = (short) caData.refWhite;
        SDKcaData.contrast = (short) caData.contrast;
        SDKcaData.brightness = (short) caData.brightness;
        SDKcaData.colour = (short) caData.colour;
        SDKcaData.tint = (short) caData.tint;
        byte result = jsdk.ID_ColourAdjust(hSession, action, SDKcaData);
        // Values are copied back only on SUCCESS, so a failed call leaves caData exactly as the
        // caller filled it. The caller's values are sent to the DLL on READ as well as on WRITE.
        if (result == Return.SUCCESS) {
            caData.flags = SDKcaData.flags;
            caData.illuminant = SDKcaData.illuminant;
            caData.red = SDKcaData.red & 0xFFFF;
            caData.green = SDKcaData.green & 0xFFFF;
            caData.blue = SDKcaData.blue & 0xFFFF;
            caData.refBlack = SDKcaData.refBlack;
            caData.refWhite = SDKcaData.refWhite;
            caData.contrast = SDKcaData.contrast;
            caData.brightness = SDKcaData.brightness;
            caData.colour = SDKcaData.colour;
            caData.tint = SDKcaData.tint;
        }
        return result;
    }

    /**
     * Returns the current location of the card in the printer. Requires location to be the size of a byte.
     *
     * @param hSession is the session handle
     * @param cardLocation CardLocation
     * @return SDK Return value
     */
    public byte ID_CardLocation(WinNT.HANDLE hSession, ByteByReference cardLocation) {
        return jsdk.ID_CardLocation(hSession, cardLocation);
    }

    /**
     * Gets/sets integer parameter from the printer. This is a wrapper function.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param ID the parameter ID
     * @param response An Integer or byte passed by reference
     * @return SDK Return value
     */
    public byte ID_AccessInt(WinNT.HANDLE hSession, byte action, byte ID, IntByReference response) {
        return jsdk.ID_AccessInt(hSession, action, ID, response);
    }

    /**
     * Gets/sets Boolean parameter from the printer. This is a wrapper function.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param ID the parameter ID
     * @param response A Boolean passed by reference
     * @return SDK Return value
     */
    public byte ID_AccessBool(WinNT.HANDLE hSession, byte action, byte ID, WinDef.BOOLByReference response) {
        return jsdk.ID_AccessBool(hSession, action, ID, response);
    }

    /**
     * Gets/sets String parameter from the printer. This is a wrapper function.
     *
     * @param hSession is the session handle
     * @param ReadWrite defined by Action
     * @param ID the parameter ID
     * @param Message A new StringBuilder, the string is placed in it
     * @return SDK Return value
     */
    public byte ID_AccessString(WinNT.HANDLE hSession, byte ReadWrite, byte ID, StringBuilder Message) {
        IntByReference size = new IntByReference();
        // This uses the same two-step pattern, with the size query and the fetch sharing ReadWrite
        // and ID. Message is only written to, and only after the second call returns SUCCESS.
        byte SDKResult = jsdk.ID_AccessBuffer(hSession, ReadWrite, ID, null, size);
        if (SDKResult == Return.MORE_DATA) {
            MagAPI.StringByReference msg = new MagAPI.StringByReference(size.getValue());
            SDKResult = jsdk.ID_AccessBuffer(hSession, ReadWrite, ID, msg, size);
            if (SDKResult == Return.SUCCESS) {
                Message.setLength(0);
                Message.append(msg.getValue());
            }
        }
        return SDKResult;
    }

    /**
     * Gets the printable area as defined by the printer.
     *
     * @param hSession is the session handle
     * @param action defined by Action
     * @param area Dimension in 1000ths of an inch
     * @return SDK Return value
     */
    public byte ID_PrintableArea(WinNT.HANDLE hSession, byte action, Area area) {
        return jsdk.ID_PrintableArea(hSession, action, area);
    }

    public int ID_HoloKoteCount(WinNT.HANDLE hSession) {
        return jsdk.ID_HoloKoteCount(hSession);
    }

    // Image Retrieval
    public final int WIDTH300DPI = 1036;
    public final int HEIGHT300DPI = 664;
    public final int HKPREVIEW_WIDTH = 259;
    public final int HKPREVIEW_HEIGHT = 166;
    /**
     * These static copies of the preview sizes exist because the static nested HoloKotePreview
     * cannot read the instance constants. ID_HoloKotePreview unpacks with the instance values into
     * arrays sized by these, so both sets must stay equal.
     */
    static final int LOCALPREVIEW_WIDTH = 259;
    static final int LOCALPREVIEW_HEIGHT = 166;
    public final int HKPREVIEWKEY_SIZE = 256;
    static final int LOCALPREVIEWKEY_SIZE = 256;
    /**
     * 5376 bytes hold 43008 bits, 14 more than the 259 x 166 = 42994 pixels of one preview.
     */
    public final int HKPREVIEW_SIZE = 5376;
    static final int LOCALPREVIEW_SIZE = 5376;
    static final byte SDK_TRANSPARENT = 5;

    static public class HoloKotePreview extends Structure implements Structure.ByReference {

        public byte[] key = new byte[LOCALPREVIEWKEY_SIZE];
        public byte[] image = new byte[LOCALPREVIEW_SIZE];

        @Override
        protected List getFieldOrder() {
            // Native layout is the 256-byte key followed by the 5376-byte image, 5632 bytes in
            // all. This matches the stride used when unpacking the combined buffer.
            return Arrays.asList(new String[]{"key", "image"});
        }
    }

    /**
     * This function gets HoloKote preview data from the printer. The data is
     * returned as an array of Java structures. The number of Java structures =
     * the number of HoloKote spots on the ribbon. The returned data does not
     * contain the colours necessary for display.
     *
     * @param hSession is the session handle
     * @param holokote array of HoloKote objects
     * @return SDK Return value
     */
    public byte ID_HoloKotePreview(WinNT.HANDLE hSession, HoloKotePreview[] holokote) {
        IntByReference size = new IntByReference();
        // A null buffer asks only for the required size, and MORE_DATA means size now holds the
        // byte count. Any other result, including SUCCESS, is returned unchanged and no preview
        // data is copied.
        byte SDKResult = jsdk.ID_HoloKotePreview(hSession, null, size);
        // Every element is replaced with a blank, zero-filled preview before the result is
        // checked. Even on failure the caller gets fresh entries rather than its own objects or
        // nulls.
        for (int i = 0; i < holokote.length; ++i) {
            holokote[i] = new HoloKotePreview();
        }
        if (SDKResult == Return.MORE_DATA) {
            // Allocated to exactly the byte count the first call reported.
            byte[] buff = new byte[size.getValue()];
            SDKResult = jsdk.ID_HoloKotePreview(hSession, buff, size);
            if (SDKResult == Return.SUCCESS) {
                // Each preview is stored as its key followed by its image
                for (int i = 0; i < holokote.length; ++i) {
                    // Each preview takes HKPREVIEWKEY_SIZE + HKPREVIEW_SIZE = 5632 bytes, key
                    // first. For i = 2 the key starts at byte 11264 and the image at 11520. buff
                    // must hold at least holokote.length * 5632 bytes, or System.arraycopy throws
                    // IndexOutOfBoundsException. The caller's array length, not the reported size,
                    // decides how many entries are unpacked.
                    System.arraycopy(buff, i * (HKPREVIEW_SIZE + HKPREVIEWKEY_SIZE), holokote[i].key, 0, HKPREVIEWKEY_SIZE);
                    System.arraycopy(buff, i * (HKPREVIEW_SIZE + HKPREVIEWKEY_SIZE) + HKPREVIEWKEY_SIZE, holokote[i].image, 0, HKPREVIEW_SIZE);
                }
                return SDKResult;
            }
        }
        return SDKResult;
    }

    // Java Extensions
    private BufferedImage PreviewToImage(HoloKotePreview HKP) {
        // TYPE_BYTE_BINARY stores one bit per pixel, so setRGB can keep only black or white. Any
        // other colour would be reduced to one of them.
        BufferedImage result = new BufferedImage(HKPREVIEW_WIDTH, HKPREVIEW_HEIGHT, BufferedImage.TYPE_BYTE_BINARY);

        int rgbWhite = Color.WHITE.getRGB();
        int rgbBlack = Color.BLACK.getRGB();
        for (int y = 0; y < result.getHeight(); ++y) {
            for (int x = 0; x < result.getWidth(); ++x) {
                // Rows are not padded to whole bytes. Row y starts at bit y * 259, so for y = 1
                // the first pixel is bit 259, in byte 32 under mask 0x10. Changing the width moves
                // the start of every row after the first.
                int bitIndex = x + (y * result.getWidth());
                // Pixels are packed most significant bit first, so bitIndex 10 sits in byte 1
                // under mask 0x80 >> 2 = 0x20. The 259 x 166 preview needs 42994 bits, which fit
                // in the 5375 bytes starting at image[0]. HKPREVIEW_SIZE (5376) covers that, so
                // the index stays inside the array.
                boolean set = (HKP.image[bitIndex / 8] & (0x80 >> (bitIndex & 7))) != 0;
                // A set bit becomes white and a clear bit black. The image is binary, so no other
                // colours occur.
                result.setRGB(x, y, set ? rgbWhite : rgbBlack);
            }
        }

        return result;
    }

    /**
     * Overloaded version which returns an array of BufferedImages
     *
     * @param hSession is the session handle
     * @param holokote is an array of BufferedImages of same size as HoloKote
     * preview where transparent is encoded as white
     * @return SDK Return value
     */
    public byte ID_HoloKotePreview(WinNT.HANDLE hSession, BufferedImage[] holokote) {
        // Entries created here are replaced again inside the array overload. Only the array length
        // matters, because it sets how many previews are unpacked.
        HoloKotePreview buff[] = new HoloKotePreview[holokote.length];
        for (int i = 0; i < holokote.length; ++i) {
            buff[i] = new HoloKotePreview();
        }
        byte SDKResult = ID_HoloKotePreview(hSession, buff);
        // The caller's images are assigned only on SUCCESS. On failure their elements keep
        // whatever they held before.
        if (SDKResult == Return.SUCCESS) {
            for (int i = 0; i < holokote.length; ++i) {
                holokote[i] = PreviewToImage(buff[i]);
            }
            return SDKResult;
        }
        return SDKResult;
    }

    // Canvas Functions
    public byte ID_CanvasInit(WinNT.HANDLE hSession, IntByReference pageHandle, byte canvasID) {
        return jsdk.ID_CanvasInit(hSession, pageHandle, canvasID);
    }

    public byte ID_CanvasDelete(WinNT.HANDLE hSession, byte canvasID) {
        return jsdk.ID_CanvasDelete(hSession, canvasID);
    }

    // Draw Text
    public class TextDef {
        /**
         * TextDef, MagTextDef, Rect, ShapeDef and LineDef are inner classes of SDKlib. Instances
         * must be created through an SDKlib object, for example sdk.new TextDef().
         */
        public String text;
        public int x;
        public int y;
        public int angle;
        public String fontName;
        public int fontSize;
        public Color fontColour;
        public byte fontStyle;
    };

    public byte ID_DrawText(WinNT.HANDLE hSession, byte CanvasID, TextDef inDefn) {
        MagAPI.SDKTextDef sdkDefn = new MagAPI.SDKTextDef();
        // text and fontName are wrapped as WString for the wide-character DrawTextW entry point,
        // and both must be non-null.
        sdkDefn.text = new WString(inDefn.text);
        sdkDefn.x = inDefn.x;
        sdkDefn.y = inDefn.y;
        sdkDefn.angle = inDefn.angle;
        sdkDefn.fontName = new WString(inDefn.fontName);
        sdkDefn.fontSize = inDefn.fontSize;
        sdkDefn.fontColour = new MagAPI.ColorRef(inDefn.fontColour);
        sdkDefn.fontStyle = inDefn.fontStyle;
        return jsdk.ID_DrawTextW(hSession, CanvasID, sdkDefn);
    }

    // Draw Mag Text
    public class MagTextDef {
        public int track;
        /**
         * data is wrapped as a WString for the wide entry point and must be non-null.
         */
        public String data;
    };

    public byte ID_DrawMagText(WinNT.HANDLE hSession, byte canvasID, MagTextDef inDefn) {
        MagAPI.SDKMagTextDef sdkDefn = new MagAPI.SDKMagTextDef();
        sdkDefn.track = inDefn.track;
        sdkDefn.data = new WString(inDefn.data);
        return jsdk.ID_DrawMagTextW(hSession, canvasID, sdkDefn);
    }

    // Draw Shape
    public class Rect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    };

    public class ShapeDef {
        public byte shape;
        public Color penColour;
        public int penWidth;
        public Color fillColour;
        /**
         * area starts as a Rect so coordinates can be set directly. Rect holds corners (left, top,
         * right, bottom), unlike Area's left, width, bottom, height.
         */
        public Rect area = new Rect();
        public int p1;
        public int p2;
        public int p3;
        public int p4;
    };

    public byte ID_DrawShape(WinNT.HANDLE hSession, byte CanvasID, ShapeDef inDefn) {
        MagAPI.SDKShapeDef sdkDefn = new MagAPI.SDKShapeDef();
        sdkDefn.shape = inDefn.shape;
        sdkDefn.penColour = new MagAPI.ColorRef(inDefn.penColour);
        sdkDefn.penWidth = inDefn.penWidth;
        sdkDefn.area.left = inDefn.area.left;
        sdkDefn.area.top = inDefn.area.top;
        sdkDefn.area.right = inDefn.area.right;
        sdkDefn.area.bottom = inDefn.area.bottom;
        sdkDefn.p1 = inDefn.p1;
        sdkDefn.p2 = inDefn.p2;
        sdkDefn.p3 = inDefn.p3;
        sdkDefn.p4 = inDefn.p4;
        // Only an alpha of exactly 0 selects transparency, sent as SDK_TRANSPARENT in place of a
        // colour value. Every other alpha goes through ColorRef. fillColour must be non-null,
        // because getAlpha is called on it.
        if (inDefn.fillColour.getAlpha() == 0) {
            sdkDefn.fillColour = SDK_TRANSPARENT;
        } else {
            sdkDefn.fillColour = new MagAPI.ColorRef(inDefn.fillColour).intValue();
        }
        return jsdk.ID_DrawShape(hSession, CanvasID, sdkDefn);
    }

    // Draw Line
    public class LineDef {
        public Color colour;
        public int width;
        public int startX;
        public int startY;
        public int endX;
        public int endY;
    };

    public byte ID_DrawLine(WinNT.HANDLE hSession, byte canvasID, LineDef inDefn) {
        MagAPI.SDKLineDef sdkDefn = new MagAPI.SDKLineDef();
        sdkDefn.colour = new MagAPI.ColorRef(inDefn.colour);
        sdkDefn.width = inDefn.width;
        sdkDefn.startX = inDefn.startX;
        sdkDefn.startY = inDefn.startY;
        sdkDefn.endX = inDefn.endX;
        sdkDefn.endY = inDefn.endY;
        return jsdk.ID_DrawLine(hSession, canvasID, sdkDefn);
    }

    // Draw Image
    static public class ImageDef extends Structure implements Structure.ByReference {

        /**
         * ImageDef is declared as a JNA Structure, but ID_DrawImage copies its fields into
         * SDKImageDef with filename as a WString. Only that structure's layout reaches the DLL.
         */
        public String filename;
        public int x;
        public int y;
        public int p1;
        public int p2;

        @Override
        protected List getFieldOrder() {
            return Arrays.asList(new String[]{"filename", "x", "y", "p1", "p2"});
        }
    }

    public byte ID_DrawImage(WinNT.HANDLE hSession, byte CanvasID, ImageDef inDefn) {
        MagAPI.SDKImageDef sdkDefn = new MagAPI.SDKImageDef();
        sdkDefn.filename = new WString(inDefn.filename);
        sdkDefn.x = inDefn.x;
        sdkDefn.y = inDefn.y;
        sdkDefn.p1 = inDefn.p1;
        sdkDefn.p2 = inDefn.p2;
        return jsdk.ID_DrawImageW(hSession, CanvasID, sdkDefn);
    }

    public byte ID_PrintCard(WinNT.HANDLE hSession) {
        return jsdk.ID_PrintCard(hSession);
    }

    public byte ID_PrinterPrefs(WinNT.HANDLE hSession) {
        // This passes the handle of whatever window is currently in the foreground. That window
        // may belong to another process, or the handle may be null when no window has focus.
        return jsdk.ID_PrinterPrefs(hSession, User32.INSTANCE.GetForegroundWindow());
    }

// Types
    //constants
    static public interface Action {

        /**
         * READ fills the by-reference argument from the printer, and WRITE sends it to the
         * printer.
         */
        static final byte READ = 0;
        static final byte WRITE = 1;
    };

    static public interface AreaHole {

        static final byte AREA = 0;
        static final byte HOLE = 1;
    }

    static public interface BitsPerChar {

        static final byte DEFAULT = 0;
        static final byte BPC1 = 1;
        /**
         * These are codes, not bit counts: BPC4 is 2 and BPC5 is 3.
         */
        static final byte BPC4 = 2;
        static final byte BPC5 = 3;
        static final byte BPC7 = 4;
    }

    static public interface BitsPerInch {

        static final byte DEFAULT = 0;
        /**
         * These are codes, not densities: BPI75 is 1 and BPI210 is 2.
         */
        static final byte BPI75 = 1;
        static final byte BPI210 = 2;
    }

    static public interface Canvas {

        static final byte FRONT = 0;
        static final byte BACK = 1;
        static final byte FRONT_RESIN = 2;
        static final byte BACK_RESIN = 3;
    }

    static public interface CardLocation {

        static final byte UNKNOWN = 0;
        static final byte NO_CARD = 1;
        static final byte PRINT_READY = 2;
        static final byte ENCODER = 3;
    }

    // ID_MoveCard
    static public interface CardPosition {

        static final byte STANDBY = 0;
        /**
         * TRANSFER_STANDBY has the same value as STANDBY, so the two names select the same
         * position.
         */
        static final byte TRANSFER_STANDBY = 0;
        static final byte HEATED_ROLLER = 1;
        static final byte FLIP_STANDBY = 2;
        static final byte ROTATE = 3;
        static final byte MAG_ENCODER = 4;
        static final byte CONTACT_ENCODER = 5;
        static final byte EJECT = 6;
        static final byte REJECT = 7;
        static final byte LAMINATOR = 8;
        static final byte CONTACTLESS_ENCODER = 9;
        static final byte INITIALISE = 10;
    }

    static public interface Coercivity {

        static final byte DEFAULT = 0;
        static final byte HI_CO = 1;
        static final byte LO_CO = 2;
        static final byte MID_CO = 3;
    }

    static public interface ColourFormat {

        static final byte YMC = 0;
        static final byte YMCK = 1;
        static final byte K = 2;
    }

    // ID_OpenSession
    static public interface Config {

        static final byte NORMAL = 0x00;
        static final byte QUIET = 0x01;
    }

    static public interface ConnectionType {

        // ID_ConnectionType()
        static final byte USB = 1;
        static final byte ETHERNET = 3;
        static final byte FILE = 4;
    }

    static public interface Control {

        // AvailableMask
        static final int ENCODE_ONLY = 0x01;
        static final int ISO7810 = 0x02;
    }

    static public interface Correction {

        static final byte NONE = 0;
        static final byte GAMMA1 = 1;
        static final byte GAMMA2 = 2;
        static final byte ICC_INTERNAL = 3;
        static final byte ICC_EXTERNAL = 4;
        static final byte PERCEPTUAL = 5;
        static final byte SATURATION = 6;
        static final byte REL_COLORIMETRIC = 7;
        static final byte ABS_COLORIMETRIC = 8;
    }

    static public interface Duplex {

        static final byte FRONT_ONLY = 0;
        static final byte BOTH_SIDES = 1;
        static final byte BACK_ONLY = 2;
    }

    // ID_MoveFilm
    static public interface DyePanel {

        static final byte INITIALISE = 0;
        static final byte NEXT = 1;
        static final byte YELLOW = 2;
        static final byte MAGENTA = 3;
        static final byte CYAN = 4;
        static final byte KRESIN = 5;
        static final byte OVERCOAT = 6;
    }

    static public interface EjectMode {

        static final byte OFF = 0;
        static final byte ON = 1;
    }

    static public interface EncodingType {

        // ID_ReadMag
        static final byte ISO = 0;
        static final byte JIS2 = 1;
        static final byte RAW = 2;
    }

    static public interface EraseSpeed {

        static final byte THOROUGH = 0;
        static final byte QUICK = 1;
    }

    // ID_FeedCard
    static public interface FeedMode {

        static final byte CHIPCARD = 0;
        static final byte CONTACTLESS = 1;
    }

    static public interface FontStyle {

        /**
         * The style bits combine, so BOLD | ITALIC is 0x03.
         */
        static final byte BOLD = 0x01;
        static final byte ITALIC = 0x02;
        static final byte UNDERLINE = 0x04;
        static final byte STRIKEOUT = 0x08;
    }

    static interface GDI32 extends StdCallLibrary {

        /**
         * CreateDCA is the ANSI variant, so the printer name is passed as a single-byte string.
         * ID_OpenSession passes null for the port and device-mode arguments.
         */
        WinDef.HDC CreateDCA(String szdriver, String szDevice, Structure.ByReference szport, Structure.ByReference pdata);
    }

    static public interface HandFeed {

        static final byte OFF = 0;
        static final byte ON = 1;
    }

    static public interface HorzEject {

        static final byte OFF = 0;
        static final byte ON = 1;
    }

    static public interface IPMode {

        static final byte STATIC = 0;
        static final byte DYNAMIC = 1;
    }

    static public interface InfoMask {

        int NONE = 0x00;                 // NO PARAMETERS - ONLY SENT TO PRINTER
        int ENCODE_DEFAULT = 0x01;       // NO PARAMETERS - ONLY SENT TO PRINTER
        int ENCODE_PLATEN = 0x02;        // NO PARAMETERS - ONLY SENT TO PRINTER
        int ERASE_SPEED = 0x04;          // NO PARAMETERS - ONLY SENT TO PRINTER
        int EJECT_MODE = 0x08;           // NO PARAMETERS - ONLY SENT TO PRINTER
        int HORZ_EJECT = 0x10;           // NO PARAMETERS - ONLY SENT TO PRINTER
        int ENCODE_XLI = 0x20;           // NO PARAMETERS - ONLY SENT TO PRINTER
        /**
         * ENCODE_MODE 0x23 is ENCODE_DEFAULT | ENCODE_PLATEN | ENCODE_XLI (0x01 | 0x02 | 0x20).
         */
        int ENCODE_MODE = 0x23;          // NO PARAMETERS - ONLY SENT TO PRINTER
    };

    static public interface LRC {

        static final byte DEFAULT = 0;
        static final byte OFF = 1;
        static final byte ODD = 2;
        static final byte EVEN = 3;
    }

    static public interface Model {

        /**
         * Model codes are single bits and combine, so a printer with MAGNETIC and DUPLEX reports
         * 0x3. Test a feature with (model & Model.DUPLEX) != 0.
         */
        int MAGNETIC = 0x00000001;
        int DUPLEX = 0x00000002;
        int REWRITE = 0x00000004;
        int CONTACTLESS = 0x00000008;
        int CHIP = 0x00000010;
        int PRONTO = 0x00000020;
        int EXTENDED = 0x00000100;
        int ENDURO = 0x00000200;
        int ETHERNET = 0x00000800;
        int ULTIMA = 0x00001000;
        int LAMINATE = 0x00002000;
        int DPI600 = 0x00004000;
        int RIO_PRO = 0x00008000;
        int RIO_PRO360 = 0x00010000;
        int MODEL600 = 0x00020000;
        int MODEL300 = 0x00040000;
        int GENERATION2 = 0x00080000;
    }

    static public interface Orientation {

        static final byte PORTRAIT = 0;
        static final byte LANDSCAPE = 1;
    }

    static public interface Parity {

        static final byte DEFAULT = 0;
        static final byte OFF = 1;
        static final byte ODD = 2;
        static final byte EVEN = 3;
    }

    static public interface Password {

        static final byte SET = 0;
        static final byte USE = 1;
    }

    static public interface PrintSpeed {

        static final byte HIGH = 0;
        static final byte NORMAL = 1;
    }

    static public interface PrinterType {

        // Printer Types
        static final byte RIO = 0;
        static final byte AOTA = 1;
        static final byte ENDURO = 2;
        static final byte ULTIMA = 3;
        static final byte RIOPRO360 = 4;
        /**
         * GENERATION2 and RIOPRO360 share 4, so a printer type of 4 cannot tell them apart. NONE
         * is -1.
         */
        static final byte GENERATION2 = 4;
        static final byte NONE = -1;
    }

    static public interface Pro360Param {

        static final byte CapabilityDuplex = 0x00;
        static final byte CapabilityMag = 0x01;
        static final byte CapabilitySmart = 0x02;
        static final byte SystemVersion = 0x03;
        static final byte PrinterAppVersion = 0x04;
        static final byte FirmwareVersion = 0x05;
        static final byte MagFirmwareVersion = 0x06;
        static final byte PrinterSerial = 0x07;
        static final byte PrintheadSerial = 0x08;
        static final byte BoardSerial = 0x09;
        static final byte ModelName = 0x0a;
        static final byte DealerCode = 0x0b;
        static final byte ProjectCode = 0x0c;
        static final byte TotalCards = 0x0d;
        static final byte TotalPanels = 0x0e;
        static final byte CardsOnPrinthead = 0x0f;
        static final byte PanelsOnPrinthead = 0x10;
        static final byte CardsSinceClean = 0x11;
        static final byte PanelsSinceClean = 0x12;
        static final byte Cleans = 0x13;
        static final byte DyeFilmName = 0x14;
        static final byte DyeFilmSerial = 0x15;
        static final byte DyeFilmTotalPrints = 0x16;
        static final byte DyeFilmPrintsRemaining = 0x17;
        static final byte DyeFilmManufacturer = 0x18;
        static final byte CleansInterval = 0x19;
        static final byte CleanOverdue = 0x1a;
        static final byte MACAddress = 0x1b;
        static final byte UseDHCP = 0x1c;
        static final byte DynamicIPAddress = 0x1d;
        static final byte DynamicGateway = 0x1e;
        static final byte DynamicSubnet = 0x1f;
        static final byte StaticIPAddress = 0x20;
        static final byte StaticGateway = 0x21;
        static final byte StaticSubnet = 0x22;
        static final byte ErrorCode = 0x23;
        static final byte HandFeed = 0x24;
        static final byte CardLocation = 0x25;
        static final byte MagStart = 0x26;
        static final byte ColourLength = 0x27;
        static final byte BlackLength = 0x28;
        static final byte OverlayLength = 0x29;
        static final byte SmartOffset = 0x2A;
        static final byte HoloKoteCount = 0x2B;
        static final byte Capability600dpi = 0x2C;
        static final byte HopperSensor = 0x2D;
        static final byte ExitSensor = 0x2E;
        static final byte LidSensor = 0x2F;
        static final byte Manufacturer = 0x30;
        static final byte HopperSensorFitted = 0x31;
        static final byte ExitSensorFitted = 0x32;
        static final byte Region = 0x33;
    }

    static public interface Response {

        // ID_ErrorResponse
        static final byte OK = 0;
        static final byte CANCEL = 1;
    }

    static public interface Return {

        // Return status
        static final byte SUCCESS = 0;
        /**
         * Every failure code is negative, so result < 0 separates failure from SUCCESS and from
         * the non-negative values ID_ConnectionType and ID_PrinterStatus return. MORE_DATA is
         * expected from the first step of the size-query helpers.
         */
        static final byte TIMEOUT = -1;
        static final byte ERROR = -2;
        static final byte PRINTER_ERROR = -3;
        static final byte DRIVER_NOT_COMPLIANT = -4;
        static final byte OPEN_PRINTER_ERROR = -5;
        static final byte REMOTE_COMM_ERROR = -6;
        static final byte LOCAL_COMM_ERROR = -7;
        static final byte SPOOLER_NOT_EMPTY = -8;
        static final byte SESSION_ACTIVE = -9;
        static final byte LOCAL_COMM_IN_USE = -10;
        static final byte PARAM_ERROR = -11;
        static final byte INVALID_SESSION = -12;
        /**
         * The string and preview helpers treat MORE_DATA from a null-buffer call as "size is now
         * known" and make a second call.
         */
        static final byte MORE_DATA = -13;
        static final byte INVALID_PRINTER = -14;
        static final byte INVALID_ACTION = -15;
        // File Support Additions
        static final byte READ_ERROR = -16;
        static final byte WRITE_ERROR = -17;
    }

    static public interface Rotation {

        static final byte NONE = 0;
        static final byte DEGREES_90 = 1;
        static final byte DEGREES_180 = 2;
        static final byte DEGREES_270 = 3;
    }

    static public interface Sensors {

        // ID_Sensors
        static final byte LID_SENSOR = 0x01;
        static final byte HOPPER_SENSOR = 0x02;
        /**
         * These aliases carry the same bits as HOPPER_SENSOR and EXIT_SENSOR.
         */
        static final byte HOPPER_VALID = 0x02;   //Code trying to be clearer on need for checking if sensor present
        static final byte EXIT_SENSOR = 0x04;
        static final byte EXIT_VALID = 0x04;     //Code trying to be clearer on need for checking if sensor present
    }

    static public interface ShapeType {

        static final byte RECTANGLE = 0;
        static final byte ELLIPSE = 1;
        static final byte ROUND_RECT = 2;
        static final byte PIE = 3;
        static final byte CHORD = 4;
    }

    static public interface Side {

        // Image Areas
        static final byte FRONT = 0;
        static final byte BACK = 1;
    }

    static public interface SmartMode {

        static final byte DEFAULT = 0;
        static final byte PLATEN = 1;
        static final byte XLI = 2;
    }

    // Printer Status
    static public interface Status {

        /**
         * READY shares 0 with Return.SUCCESS. ID_PrinterStatus reports failures as negative Return
         * values, and its non-negative results are these statuses.
         */
        static final byte READY = 0;
        static final byte BUSY = 1;
        static final byte ERROR = 2;
        static final byte OFFLINE = 3;
    }

    static public interface Temperature {

        static final byte TRANSFER = 0;
        static final byte LAMINATE = 1;
    }

    static public interface Verify {

        static final byte OFF = 0;
        static final byte ON = 1;
    }
}
