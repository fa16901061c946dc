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

public class SDKlib{

protected MagAPI jsdk;                      // JNA interface into the DLL
public String shimVersion;
/**
 * The size of MagDef.track. ID_EncodeMag reads exactly indices 0 to 2, mapped to tracks 1 to 3.
 */
static final int MAX_TRACKS = 3;        // maximum number of tracks allowed in a Mag encode
public final int WIDTH300DPI = 1036;           // dimensions of card to produce a 300dpi print
public final int HEIGHT300DPI = 664;
/**
 * The preview is a quarter of the 300dpi card in each direction: 1036 / 4 = 259 and 664 / 4 = 166.
 */
public final int HKPREVIEW_WIDTH = 259;
public final int HKPREVIEW_HEIGHT = 166;
static final int LOCALPREVIEW_WIDTH = 259;
static final int LOCALPREVIEW_HEIGHT = 166;
public final int HKPREVIEWKEY_SIZE = 256;
static final int LOCALPREVIEWKEY_SIZE = 256;
/**
 * 259 * 166 = 42994 bits needs 5375 bytes when rounded up, so 5376 leaves one spare byte.
 */
public final int HKPREVIEW_SIZE = 5376;
static final int LOCALPREVIEW_SIZE = 5376;
static final byte SDK_TRANSPARENT = 5;		// fill colour value passed to the SDK for a transparent fill

public SDKlib()
{
jsdk = MagAPI.INSTANCE;                     // this causes the DLL to be loaded
shimVersion = "1.2.3.0";
}

/**
 * JNA lays the fields out in the order returned by getFieldOrder, which must match the native
 * SDKArea field order: left, width, bottom, height.
 */
public static class Area extends Structure                  // adds Java wrapper for the SDKArea class
{
/**
 * These are inner classes of Area, not static ones. Creating one needs an existing Area instance,
 * as in area.new ByReference().
 */
public class ByReference extends Area implements Structure.ByReference {}
public class ByValue extends Area implements Structure.ByValue {}
public int left, width, bottom, height;

protected List getFieldOrder()
 	{
  return Arrays.asList(new String[] {"left", "width", "bottom", "height"});
 	} // end of Area.getFieldOrder()
 
} // end of public static class Area

public byte ID_OpenSession(String Printername, WinNT.HANDLEByReference hSession,byte config)
{
// The GDI32 library is loaded again on every call of this overload.
GDI32 lib = Native.loadLibrary("GDI32",GDI32.class);
// Passing the WINSPOOL driver and the printer name creates a device context for that printer,
// which the SDK then uses to open the session.
WinDef.HDC hdc = lib.CreateDCA("WINSPOOL",Printername, null, null);
return jsdk.ID_OpenSession(hdc, hSession, config);
} // end of SDKlib.ID_OpenSession(String, WinNT.HANDLEByReference, byte)
   
public byte ID_OpenSession(WinDef.HDC hdc, WinNT.HANDLEByReference hSession,byte config)
{
return jsdk.ID_OpenSession(hdc, hSession, config);
} // end of SDKlib.ID_OpenSession(WinDef.HDC, WinNT.HANDLEByReference, byte)

public byte ID_CloseSession(WinNT.HANDLE hSession)
{
return jsdk.ID_CloseSession(hSession);
} // end of SDKlib.ID_CloseSession(HANDLE)

public byte ID_SDKBits()
{
return jsdk.ID_SDKBits();
} // end of SDKlib.ID_SDKBits()


public byte ID_FeedCard(WinNT.HANDLE hSession, byte type, int iParam)
{
    return jsdk.ID_FeedCard(hSession, type, iParam);
}


public byte ID_FeedCard(WinNT.HANDLE hSession)
{
    // CHIPCARD ignores the parameter, so the 0 is only a placeholder.
    return jsdk.ID_FeedCard(hSession,FeedMode.CHIPCARD,0);
} // end of SDKlib.ID_FeedCard(HANDLE)

public byte ID_EjectCard(WinNT.HANDLE hSession)
{
    return jsdk.ID_EjectCard(hSession);
} // end of SDKlib.ID_EjectCard(HANDLE)

public byte ID_MoveCard(WinNT.HANDLE hSession, byte position)
{
    return jsdk.ID_MoveCard(hSession, position);
} // end of SDKlib.ID_MoveCard(HANDLE, byte)

public byte ID_MoveFilm(WinNT.HANDLE hSession, byte panel)
{
    return jsdk.ID_MoveFilm(hSession, panel);
} // end of SDKlib.ID_MoveFilm(HANDLE, byte)

public byte ID_GeneralCommand(WinNT.HANDLE hSession,String Command)
{
    return jsdk.ID_GeneralCommandA(hSession,Command);
} // end of SDKlib.ID_GeneralCommand(HANDLE, String)

public byte ID_WaitForPrinter(WinNT.HANDLE hSession)
{
    return jsdk.ID_WaitForPrinter(hSession);
} // end of SDKlib.ID_WaitForPrinter(HANDLE)

public byte ID_PrepareForPrint(WinNT.HANDLE hSession)
{
    return jsdk.ID_PrepareForPrint(hSession);
} // end of SDKlib.ID_PrepareForPrint(HANDLE)

public byte ID_WaitPrintComplete(WinNT.HANDLE hSession)
{
    return jsdk.ID_WaitPrintComplete(hSession);
} // end of SDKlib.ID_WaitPrintComplete(HANDLE)

public byte ID_FlipCard(WinNT.HANDLE hSession)
{
    return jsdk.ID_FlipCard(hSession);
} // end of SDKlib.ID_FlipCard(HANDLE)

public byte ID_CleanPrinter(WinNT.HANDLE hSession)
{
    return jsdk.ID_CleanPrinter(hSession);
} // end of SDKlib.ID_CleanPrinter(HANDLE)

public byte ID_RestartPrinter(WinNT.HANDLE hSession)
{
    return jsdk.ID_RestartPrinter(hSession);
} // end of SDKlib.ID_RestartPrinter(HANDLE)

public byte ID_PrintTestCard(WinNT.HANDLE hSession)
{
    return jsdk.ID_PrintTestCard(hSession);
} // end of SDKlib.ID_PrintTestCard(HANDLE)

public byte ID_ErrorResponse(WinNT.HANDLE hSession, byte response)
{
    return jsdk.ID_ErrorResponse(hSession, response);
} // end of SDKlib.ID_ErrorResponse(HANDLE, byte)

public byte ID_ConnectionType(WinNT.HANDLE hSession)
{
    return jsdk.ID_ConnectionType(hSession);
} // end of SDKlib.ID_ConnectionType(HANDLE)

public byte ID_EraseCard(WinNT.HANDLE hSession, int count, int bottomLeftX, int bottomLeftY, int topRightX, int topRightY)
{
    return jsdk.ID_EraseCard(hSession, count, bottomLeftX, bottomLeftY, topRightX, topRightY);
} // end of SDKlib.ID_EraseCard(HANDLE, int, int, int, int, int)

public byte ID_PrinterType(WinNT.HANDLE hSession)
{
    return jsdk.ID_PrinterType(hSession);
} // end of SDKlib.ID_PrinterType(HANDLE)

public int ID_PrinterModel(WinNT.HANDLE hSession)
{
    return jsdk.ID_PrinterModel(hSession);
} // end of SDKlib.ID_PrinterModel(HANDLE)

public byte ID_PrinterStatus(WinNT.HANDLE hSession)
{
    return jsdk.ID_PrinterStatus(hSession);
} // end of SDKlib.ID_PrinterStatus(HANDLE)

public byte ID_LastMessage(WinNT.HANDLE hSession, StringBuilder message)
{
IntByReference size = new IntByReference();
    // This is a two-call size query. A null buffer asks only for the length, and MORE_DATA signals
    // a message is waiting with size filled in. Any other first result, SUCCESS included, is
    // returned unchanged and message is left untouched.
    byte SDKResult = jsdk.ID_LastMessageA(hSession, null, size);
    if (SDKResult == Return.MORE_DATA)
    {
    MagAPI.StringByReference msg = new MagAPI.StringByReference(size.getValue());
    SDKResult = jsdk.ID_LastMessageA(hSession, msg, size);
        // The text is appended to whatever message already holds. Unlike ID_HoloKoteIdentity and
        // ID_AccessString, the builder is not cleared first.
        if (SDKResult == Return.SUCCESS)
            message.append(msg.getValue());
    } // if
    return SDKResult;
} // end of SDKlib.ID_LastMessage(HANDLE, StringBuilder)

public static class PrinterInfo extends Structure implements Structure.ByReference
{
public boolean printerConnected;
public int     modelCode;
public byte    model[] = new byte[30];
public int     printheadType;
public byte    printerSerial[] = new byte[20];
public byte    printheadSerial[] = new byte[20];
public byte    pcbSerial[] = new byte[20];
/**
 * JNA maps Java char to the native wide char, so firmware is 20 wide characters rather than 20
 * bytes.
 */
public char    firmware[] = new char[20];
public int     dummy1;
public int     dummy2;
public int     smartOffset;
public int     bitFields;
public int     density;
public int     handFeed;
public int     cardsPrinted;
public int     cardsOnPrinthead;
public int     dyePanelsPrinted;
public int     cleansSinceShipped;
public int     dyePanelsSinceClean;
public int     cardsSinceClean;
public int     cardsBetweenCleans;
public int     printHeadPosn;
public int     imageStartPosn;
public int     imageEndPosn;
public int     majorError;
public int     minorError;
public byte    tagUID[] = new byte[20];
public int     shotsOnFilm;
public int     shotsUsed;
public byte    dyeFilmType[] = new byte[20];
public int     colourLength;
public int     resinLength;
public int     overcoatLength;
public int     dyeFlags;
public int     commandCode;
public int     dob;
public int     dyeFilmManuf;
public int     dyeFilmProg;

/**
 * The names must match the declared fields exactly, and their order fixes the native offsets.
 * Moving or renaming an entry shifts every later field.
 */
protected List getFieldOrder()
 	{
  return Arrays.asList(new String[] {"printerConnected", "modelCode", "model", "printheadType",
                                    "printerSerial", "printheadSerial", "pcbSerial", "firmware",
                                    "dummy1", "dummy2", "smartOffset", "bitFields",
                                    "density", "handFeed", "cardsPrinted", "cardsOnPrinthead",
                                    "dyePanelsPrinted", "cleansSinceShipped", "dyePanelsSinceClean", "cardsSinceClean",
                                    "cardsBetweenCleans", "printHeadPosn", "imageStartPosn", "imageEndPosn",
                                    "majorError", "minorError", "tagUID", "shotsOnFilm",
                                    "shotsUsed", "dyeFilmType", "colourLength", "resinLength", 
                                    "overcoatLength", "dyeFlags", "commandCode", "dob", 
                                    "dyeFilmManuf", "dyeFilmProg"});
 	} // end of PrinterInfo.getFieldOrder()
 
} // end of public static class PrinterInfo

public byte ID_PrinterInfo(WinNT.HANDLE hSession, PrinterInfo prninfo)
{
    return jsdk.ID_PrinterInfo(hSession, prninfo);
} // end of SDKlib.ID_PrinterInfo(HANDLE, PrinterInfo)

public static class UltimaInfo extends Structure implements Structure.ByReference
{
public byte firmwareVersion[] = new byte[32];
public byte printerSerial[] = new byte[32];
public byte modelName[] = new byte[32];
public int printerPartnerCode;
public int capabilityFlags;
public byte manufacturer[] = new byte[32];
public int transferTargetTemperature;
public int transferActualTemperature;
public int totalCards;
public int totalPanels;
public int cardsOnPrinthead;
public int panelsOnPrinthead;
public int cardsLow;
public byte colourName[] = new byte[32];
public int colourTotalPrints;
public int colourPrintsRemaining;
public int colourPartnerCode;
public byte transferName[] = new byte[32];
public int transferTotalPrints;
public int transferPrintsRemaining;
public int transferPartnerCode;
public int errorCode;
public int errorContext;
public int cardsBetweenPrompts;
public int cleaningOverdue;
public int cardsSinceClean;
public int panelsSinceClean;
public int cleaningCycles;
public int laminateActualTemperature;
public int laminateTargetTemperature;
public int laminateType;
public int cardSpeed;
public byte reserved[] = new byte[32];
 
protected List getFieldOrder()
{
  return Arrays.asList(new String[] {"firmwareVersion","printerSerial","modelName","printerPartnerCode",
          "capabilityFlags","manufacturer","transferTargetTemperature","transferActualTemperature",
          "totalCards","totalPanels","cardsOnPrinthead","panelsOnPrinthead",
          "cardsLow","colourName","colourTotalPrints","colourPrintsRemaining",
          "colourPartnerCode","transferName","transferTotalPrints","transferPrintsRemaining",
          "transferPartnerCode","errorCode","errorContext","cardsBetweenPrompts",
          "cleaningOverdue","cardsSinceClean","panelsSinceClean","cleaningCycles",
          "laminateActualTemperature","laminateTargetTemperature","laminateType","cardSpeed",
          "reserved"});
} // end of UltimaInfo.getFieldOrder()
} // end of public static class UltimaInfo

public byte ID_PrinterInfo(WinNT.HANDLE hSession, UltimaInfo prninfo)
{
    return jsdk.ID_PrinterInfo(hSession, prninfo);
} // end of SDKlib.ID_PrinterInfo(HANDLE, UltimaInfo)

public byte ID_Temperature(WinNT.HANDLE hSession, byte temperatureID, ByteByReference status)
{
    return jsdk.ID_Temperature(hSession, temperatureID, status);
} // end of SDKlib.ID_Temperature(HANDLE, byte, ByteByReference)


public static class SDKVersion extends Structure implements Structure.ByReference
{
public int major, minor, build, beta;
protected List getFieldOrder()
 	{
    return Arrays.asList(new String[] {"major", "minor", "build", "beta"});
 	} // end of getFieldOrder()
 
} // end of public static class SDKVersion()

public byte ID_SDKVersion(WinNT.HANDLE hSession, SDKVersion SDKVersion)
{
    return jsdk.ID_SDKVersion(hSession, SDKVersion);
} // end of SDKlib.ID_SDKVersion(HANDLE, SDKVersion)

public byte ID_Sensors(WinNT.HANDLE hSession, IntByReference status)
{
    return jsdk.ID_Sensors(hSession, status);
} // end of SDKlib.ID_Sensors(HANDLE, IntByReference)

public static class MagTrack
{
public String data;
public byte bitsPerChar;
public byte bitsPerInch;
public byte parity;
public byte lrc;
} // end of public static class MagTrack

public static class MagDef
{
public byte encoding;
public byte coercivity;
public byte verify;
public MagTrack track[] = new MagTrack[MAX_TRACKS];
/**
 * All three tracks are created up front, so track[i] is never null for i in 0..2. Only each
 * track's data may be null.
 */
public MagDef()
{
track[0] = new MagTrack();
track[1] = new MagTrack();
track[2] = new MagTrack();
}
}  // end of MagDef

public byte ID_EncodeMag(WinNT.HANDLE hSession, MagDef Defn)
{
// The 32-bit and 64-bit SDK builds expect different structure layouts for the encode definition.
// ID_SDKBits picks the one matching the loaded DLL, and any value other than 64 is treated as
// 32-bit.
if (jsdk.ID_SDKBits() == 64)
{
MagAPI.SDKMagEnc64 Encode64 = new MagAPI.SDKMagEnc64();
Encode64.encoding = Defn.encoding;
Encode64.coercivity = Defn.coercivity;
Encode64.verify = Defn.verify;
// A track whose data is null is left at the structure defaults, with count 0, so that track is not
// described to the SDK.
if (Defn.track[0].data != null)
{
// The count is the Java char count of the string, which is UTF-16 units rather than encoded bytes.
Encode64.t1Count = Defn.track[0].data.length();
Encode64.t1Data = Defn.track[0].data;
Encode64.t1BPC = Defn.track[0].bitsPerChar;
Encode64.t1BPI = Defn.track[0].bitsPerInch;
Encode64.t1Par = Defn.track[0].parity;
Encode64.t1LRC = Defn.track[0].lrc;
}
if (Defn.track[1].data != null)
{
Encode64.t2Count = Defn.track[1].data.length();
Encode64.t2Data = Defn.track[1].data;
Encode64.t2BPC = Defn.track[1].bitsPerChar;
Encode64.t2BPI = Defn.track[1].bitsPerInch;
Encode64.t2Par = Defn.track[1].parity;
Encode64.t2LRC = Defn.track[1].lrc;
}
if (Defn.track[2].data != null)
{
Encode64.t3Count = Defn.track[2].data.length();
Encode64.t3Data = Defn.track[2].data;
Encode64.t3BPC = Defn.track[2].bitsPerChar;
Encode64.t3BPI = Defn.track[2].bitsPerInch;
Encode64.t3Par = Defn.track[2].parity;
Encode64.t3LRC = Defn.track[2].lrc;
}
return jsdk.ID_EncodeMagA(hSession, Encode64);
} // if 64-bit
else
{
MagAPI.SDKMagEnc32 Encode32 = new MagAPI.SDKMagEnc32();
Encode32.encoding = Defn.encoding;
Encode32.coercivity = Defn.coercivity;
Encode32.verify = Defn.verify;
if (Defn.track[0].data != null)
{
Encode32.t1Count = Defn.track[0].data.length();
Encode32.t1Data = Defn.track[0].data;
Encode32.t1BPC = Defn.track[0].bitsPerChar;
Encode32.t1BPI = Defn.track[0].bitsPerInch;
Encode32.t1Par = Defn.track[0].parity;
Encode32.t1LRC = Defn.track[0].lrc;
}
if (Defn.track[1].data != null)
{
Encode32.t2Count = Defn.track[1].data.length();
Encode32.t2Data = Defn.track[1].data;
Encode32.t2BPC = Defn.track[1].bitsPerChar;
Encode32.t2BPI = Defn.track[1].bitsPerInch;
Encode32.t2Par = Defn.track[1].parity;
Encode32.t2LRC = Defn.track[1].lrc;
}
if (Defn.track[2].data != null)
{
Encode32.t3Count = Defn.track[2].data.length();
Encode32.t3Data = Defn.track[2].data;
Encode32.t3BPC = Defn.track[2].bitsPerChar;
Encode32.t3BPI = Defn.track[2].bitsPerInch;
Encode32.t3Par = Defn.track[2].parity;
Encode32.t3LRC = Defn.track[2].lrc;
}
return jsdk.ID_EncodeMagA(hSession, Encode32);
} // 32-bit
} // end of SDKlib.ID_EncodeMag(HANDLE, MagDef)

/**
 * The String fields map to native string pointers under JNA.
 */
public static class MagData extends Structure implements Structure.ByReference
{
public int     notUsed;
public int     msg_len;
public boolean tk1_pass;
public boolean tk2_pass;
public boolean tk3_pass;
public int     tk1_len;
public int     tk2_len;
public int     tk3_len;
public String  tk1;
public String  tk2;
public String  tk3;

protected List getFieldOrder()
 	{
    return Arrays.asList(new String[] {"notUsed", "msg_len", "tk1_pass", "tk2_pass",
                                  "tk3_pass", "tk1_len", "tk2_len", "tk3_len",
                                  "tk1", "tk2", "tk3"});
 	} // end of MagData.getFieldOrder()
 
} // end of static class MagData

/**
 * Reads into the SDK's own structure and then copies into MagData, so MagData is only used as a
 * Java holder. notUsed is never written.
 */
public byte ID_ReadMag(WinNT.HANDLE hSession, MagData data, byte encodingSpec)
{
MagAPI.SDKMagDataRead SDKData = new MagAPI.SDKMagDataRead();
byte result =  jsdk.ID_ReadMag(hSession, SDKData, encodingSpec);
data.msg_len = SDKData.msg_len;
// Native pass flags are integers, and any nonzero value counts as passed.
data.tk1_pass = (SDKData.tk1_pass != 0);
data.tk2_pass = (SDKData.tk2_pass != 0);
data.tk3_pass = (SDKData.tk3_pass != 0);
data.tk1_len = SDKData.tk1_len;
data.tk2_len = SDKData.tk2_len;
data.tk3_len = SDKData.tk3_len;
data.tk1 = new String(SDKData.track1);
data.tk2 = new String(SDKData.track2);
data.tk3 = new String(SDKData.track3);
return result;
} // end of SDKlib.ID_ReadMag(HANDLE, MagData, byte)

public byte ID_ReadMagTracks(WinNT.HANDLE hSession, MagData data, byte encodingSpec, byte trackMask)
{
MagAPI.SDKMagDataRead SDKData = new MagAPI.SDKMagDataRead();
byte result =  jsdk.ID_ReadMagTracks(hSession, SDKData, encodingSpec, trackMask);
data.msg_len = SDKData.msg_len;
data.tk1_pass = (SDKData.tk1_pass != 0);
data.tk2_pass = (SDKData.tk2_pass != 0);
data.tk3_pass = (SDKData.tk3_pass != 0);
data.tk1_len = SDKData.tk1_len;
data.tk2_len = SDKData.tk2_len;
data.tk3_len = SDKData.tk3_len;
// Bit 1 selects track 1, bit 2 track 2 and bit 4 track 3. A mask of 5 copies tracks 1 and 3.
// Tracks not selected keep whatever data held before, while the lengths and pass flags are always
// copied.
if ((trackMask & 1) != 0)
    data.tk1 = new String(SDKData.track1);
if ((trackMask & 2) != 0)
    data.tk2 = new String(SDKData.track2);
if ((trackMask & 4) != 0)
    data.tk3 = new String(SDKData.track3);
return result;
} // end of SDKlib.ID_ReadMagTracks(HANDLE, MagData, byte, byte)

public static class MagData2 extends Structure implements Structure.ByReference
{
public String  track1;
public String  track2;
public String  track3;

protected List getFieldOrder()
 	{
    return Arrays.asList(new String[] {"track1", "track2", "track3"});
 	} // end of MagData2.getFieldOrder()
 
} // end of static class MagData2

public byte ID_ReadMag(WinNT.HANDLE hSession, MagData2 data, byte encodingSpec)
{
MagAPI.SDKMagData2Read SDKData = new MagAPI.SDKMagData2Read();
byte result =  jsdk.ID_ReadMag(hSession, SDKData, encodingSpec);
data.track1 = new String(SDKData.track1);
data.track2 = new String(SDKData.track2);
data.track3 = new String(SDKData.track3);
return result;
} // end of SDKlib.ID_ReadMag(HANDLE, MagData2, byte)

public byte ID_ReadMagTracks(WinNT.HANDLE hSession, MagData2 data, byte encodingSpec, byte trackMask)
{
MagAPI.SDKMagData2Read SDKData = new MagAPI.SDKMagData2Read();
byte result =  jsdk.ID_ReadMagTracks(hSession, SDKData, encodingSpec, trackMask);
if ((trackMask & 1) != 0)
    data.track1 = new String(SDKData.track1);
if ((trackMask & 2) != 0)
    data.track2 = new String(SDKData.track2);
if ((trackMask & 4) != 0)
    data.track3 = new String(SDKData.track3);
return result;
} // end of SDKlib.ID_ReadMagTracks(HANDLE, MagData2, byte, byte)

public byte ID_MagStart(WinNT.HANDLE hSession, byte action, IntByReference position)
{
    return jsdk.ID_MagStart(hSession, action, position);
}

public static class PrintSettings extends Structure implements Structure.ByReference
{
public byte duplex, copyCount;
public int cardSize;
protected List getFieldOrder()
 	{
    return Arrays.asList(new String[] {"duplex", "copyCount", "cardSize"});
 	} // end of PrintSettings.getFieldOrder()
 
} // end of public static class PrintSettings extends Structure

public byte ID_PrintSettings(WinNT.HANDLE hSession, byte action, PrintSettings settings)
{
    return jsdk.ID_PrintSettings(hSession, action, settings);
} // end of SDKlib.ID_PrintSettings(HANDLE, byte, PrintSettings)

public int ID_CardWidth(WinNT.HANDLE hSession)
{
    return jsdk.ID_CardWidth(hSession);
} // end of SDKlib.ID_CardWidth(HANDLE)

/**
 * JNA lays out boolean structure fields as 32-bit ints, matching native BOOL, so each flag here
 * takes four bytes.
 */
public static class CardSettings extends Structure implements Structure.ByReference
{
public byte colourFormat;
public boolean overcoat;
public byte orientation;
public boolean rotation;
protected List getFieldOrder()
 	{
    return Arrays.asList(new String[] {"colourFormat", "overcoat", "orientation", "rotation"});
 	} // end of CardSettings.getFieldOrder()
 
} // end of public static class CardSettings extends Structure

public byte ID_CardSettings(WinNT.HANDLE hSession, byte action, byte side, CardSettings settings)
{
    return jsdk.ID_CardSettings(hSession, action, side, settings);
} // end of SDKlib.ID_CardSettings(HANDLE, byte, byte, CardSettings)

public byte ID_AreaHole(WinNT.HANDLE hSession, byte action, byte side, byte type, byte areaNo, Area dimensions)
{
return jsdk.ID_AreaHole(hSession, action, side, type, areaNo, dimensions);
} // end of SDKlib.ID_AreaHole(HANDLE, byte, byte, byte, byte, Area)

public byte ID_ResinArea(WinNT.HANDLE hSession, byte action, byte side, byte areaNo, Area dimensions)
{
    return jsdk.ID_ResinArea(hSession, action, side, areaNo, dimensions);
} // end of SDKlib.ID_ResinArea(HANDLE, byte, byte, byte, Area)

public static class ResinOptions extends Structure implements Structure.ByReference
{
public boolean picturesUseYMC;
public boolean blackText;
public boolean monoBitmaps;
public boolean blackPolygons;
public boolean allBlack;
protected List getFieldOrder()
 	{
    return Arrays.asList(new String[] {"picturesUseYMC", "blackText", "monoBitmaps", "blackPolygons", "allBlack"});
 	} // end of ResinOptions.getFieldOrder()
 
} // end of public static class ResinOptions extends Structure

public byte ID_ResinOptions(WinNT.HANDLE hSession, byte action, byte side, ResinOptions settings)
{
    return jsdk.ID_ResinOptions(hSession, action, side, settings);
} // end of SDKlib.ID_ResinOptions(HANDLE, byte, byte, ResinOptions)

public byte ID_ColourCorrection(WinNT.HANDLE hSession, byte action, ByteByReference correction)
{
return jsdk.ID_ColourCorrection(hSession, action, correction);
} // end of SDKlib.ID_ColourCorrection(HANDLE, byte, ByteByReference)

public byte ID_ColourArea(WinNT.HANDLE hSession, byte action, byte side, byte areaNo, Area ColourArea, ByteByReference correction)
{
return jsdk.ID_ColourArea(hSession, action, side, areaNo, ColourArea, correction);
} // end of SDKlib.ID_ColourArea(HANDLE, byte, byte, byte, Area, ByteByReference)

public byte ID_Sharpness(WinNT.HANDLE hSession, byte action, ByteByReference sharpness)
{
    return jsdk.ID_Sharpness(hSession, action, sharpness);
} // end of SDKlib.ID_Sharpness(HANDLE, byte, ByteByReference)

public byte ID_PrintSpeed(WinNT.HANDLE hSession, byte action, ByteByReference speed)
{
    return jsdk.ID_PrintSpeed(hSession, action, speed);
} // end of SDKlib.ID_PrintSpeed(HANDLE, byte, ByteByReference)

public byte ID_HandFeed(WinNT.HANDLE hSession, byte action, ByteByReference mode)
{
    return jsdk.ID_HandFeed(hSession, action, mode);
} // end of SDKlib.ID_HandFeed(HANDLE, byte, ByteByReference)

public byte ID_SmartOffset(WinNT.HANDLE hSession, byte action, ByteByReference offset)
{
    return jsdk.ID_SmartOffset(hSession, action, offset);
} // end of SDKlib.ID_SmartOffset(HANDLE, byte, ByteByReference)

public byte ID_SmartMode(WinNT.HANDLE hSession, byte action, ByteByReference mode)
{
    return jsdk.ID_SmartMode(hSession, action, mode);
} // end of SDKlib.ID_SmartMode(HANDLE, byte, ByteByReference)

public byte ID_EraseSpeed(WinNT.HANDLE hSession, byte action, ByteByReference speed)
{
    return jsdk.ID_EraseSpeed(hSession, action, speed);
} // end of SDKlib.ID_EraseSpeed(HANDLE, byte, ByteByReference)

public byte ID_EjectMode(WinNT.HANDLE hSession, byte action, ByteByReference mode)
{
    return jsdk.ID_EjectMode(hSession, action, mode);
} // end of SDKlib.ID_EjectMode(HANDLE, byte, ByteByReference)

public byte ID_HorzEject(WinNT.HANDLE hSession, byte action, ByteByReference mode)
{
    return jsdk.ID_HorzEject(hSession, action, mode);
} // end of SDKlib.ID_HorzEject(HANDLE, byte, ByteByReference)

public static class HoloKote extends Structure implements Structure.ByReference
{
public byte imageID;
public int map;
public byte rotation;
public boolean disableCustomKey;
public boolean useLaminate;
protected List getFieldOrder()
 	{
    return Arrays.asList(new String[] {"imageID", "map", "rotation", "disableCustomKey", "useLaminate"});

 	} // end of HoloKote.getFieldOrder()
} // end of public static class HoloKote

public byte ID_HoloKote(WinNT.HANDLE hSession, byte action, byte sideID, HoloKote holoKote)
{
    return jsdk.ID_HoloKote(hSession, action, sideID, holoKote);
} // end of SDKlib.ID_HoloKote(HANDLE, byte, byte, HoloKote)

public static class HoloPatch extends Structure implements Structure.ByReference
{
public byte position;
public boolean colourHole;

protected List getFieldOrder()
 	{
    return Arrays.asList(new String[] {"position", "colourHole"});

 	} // end of HoloPatch.getFieldOrder()
} // end of public static class HoloPatch extends Structure

public byte ID_HoloPatch(WinNT.HANDLE hSession, byte action, HoloPatch holoPatch)
{
    return jsdk.ID_HoloPatch(hSession, action, holoPatch);
} // end of SDKlib.ID_HoloPatch(HANDLE, byte, HoloPatch)

public byte ID_HoloKoteIdentity(WinNT.HANDLE hSession, int slot, StringBuilder holokoteID)
{
IntByReference size = new IntByReference();
    // The slot is narrowed to a byte, so values outside -128..127 wrap. For example, 200 becomes
    // -56.
    byte SDKResult = jsdk.ID_HoloKoteIdentityA(hSession, (byte) slot, null, size);
    if (SDKResult == Return.MORE_DATA)
    {
    MagAPI.StringByReference msg = new MagAPI.StringByReference(size.getValue());
    SDKResult = jsdk.ID_HoloKoteIdentityA(hSession, (byte) slot, msg, size);
        if (SDKResult == Return.SUCCESS)
         {
            // The builder is cleared only once the SDK reports SUCCESS, so a failed read leaves
            // the previous contents in place.
            holokoteID.setLength(0);            
            holokoteID.append(msg.getValue());
         }
    } // if
    return SDKResult;

} // end of SDKlib.ID_HoloKoteIdentity(HANDLE, int, StringBuilder)

public static class PowerLevel extends Structure implements Structure.ByReference
{
public byte ymc;
public byte resin;
public byte overcoat;
protected List getFieldOrder()
 	{
    return Arrays.asList(new String[] {"ymc", "resin", "overcoat"});

 	} // end of PowerLevel.getFieldOrder()
 
} // end of public static class PowerLevel

public byte ID_PowerLevel(WinNT.HANDLE hSession, byte action, PowerLevel powerLevel)
{
    return jsdk.ID_PowerLevel(hSession, action, powerLevel);
} // end of SDKlib.ID_PowerLevel(HANDLE, byte, PowerLevel)

public static class Rewritable extends Structure implements Structure.ByReference
{
public boolean eraseBeforePrint;
/**
 * A Structure field inside a Structure is embedded inline by JNA, so eraseArea occupies four ints
 * within Rewritable rather than a pointer.
 */
public Area eraseArea;
public byte erasePowerStart;
public byte erasePowerEnd;
public byte writePower;
protected List getFieldOrder()
 	{
    return Arrays.asList(new String[] {"eraseBeforePrint", "eraseArea", "erasePowerStart", "erasePowerEnd", "writePower"});
 	} // end of Rewritable.getFieldOrder()
 
} // end of public static class Rewritable

public byte ID_Rewritable(WinNT.HANDLE hSession, byte action, Rewritable rewritable)
{
    return jsdk.ID_Rewritable(hSession, action, rewritable);
} // end of SDKlib.ID_Rewritable(HANDLE, byte, Rewritable)

public byte ID_RewritableArea(WinNT.HANDLE hSession, byte action, byte sideID, byte areaID, Area rwArea)
{
    return jsdk.ID_RewritableArea(hSession, action, sideID, areaID, rwArea);
} // end of SDKlib.ID_RewritableArea(HANDLE, byte, byte, byte, Area)

public static class GUIControl extends Structure implements Structure.ByReference
{
public boolean user;
public boolean printer;
protected List getFieldOrder()
 	{
    return Arrays.asList(new String[] {"user", "printer"});
 	} // end of GUIControl.getFieldOrder()
 
} // end of public static class GUIControl

public byte ID_GUIControl(WinNT.HANDLE hSession, byte action, GUIControl control)
{
    return jsdk.ID_GUIControl(hSession, action, control);
} // end of SDKlib.ID_GUIControl(HANDLE, byte, GUIControl)

public byte ID_Control(WinNT.HANDLE hSession, byte action, ByteByReference controlMask)
{
    return jsdk.ID_Control(hSession, action, controlMask);
} // end of SDKlib.ID_Control(HANDLE, byte, ByteByReference);

public byte ID_Resolution(WinNT.HANDLE hSession, byte action, ByteByReference resolution)
{
    return jsdk.ID_Resolution(hSession, action, resolution);
} // end of SDKlib.ID_Resolution(HANDLE, byte, ByteByReference);

public static class IPData extends Structure implements Structure.ByReference {

    public byte mode;
    public int address;
    public int subnet;
    public int gateway;
    public int macAddrHi;
    public int macAddrLo;

    /**
     * Formats a packed IPv4 address with the high byte first, so 0xC0A80001 gives 192.168.0.1.
     * Masking each byte with 0xff keeps addresses whose top bit is set, which are negative ints,
     * from printing negative parts.
     */
    public String getString(int ip) {
        return (String.format("%d.%d.%d.%d",
                (ip>>24) & 0xff,
                (ip>>16) & 0xff,
                (ip>>8)  & 0xff,
                ip        & 0xff));

    } // end of String getString(int)

    public int getInt(String addr) {
        int ip = 0;
        // split takes a regular expression, and a bare dot would match every character. Quoting
        // makes it split on literal dots.
        String[] octets = addr.split(Pattern.quote("."));
        for (int i = 3; i >= 0; i--) {
            ip |= (Integer.parseInt(octets[3 - i]) << (i * 8));
        } // for
        return (ip);

    } // end of int getInt(String)

    protected List getFieldOrder() {
        return (Arrays.asList(new String[]{"mode", "address", "subnet", "gateway", "macAddrHi", "macAddrLo"}));

    } // end of IPData.getFieldOrder()

} // end of public static class IPData

public byte ID_IPSettings(WinNT.HANDLE hSession, byte action, IPData ipData) {
    return (jsdk.ID_IPSettings(hSession, action, ipData));
} // end of byte ID_IPSettings(WinNT.HANDLE, byte, IPData)

public byte ID_Password(WinNT.HANDLE hSession, byte command, String oldPassword, String newPassword) {
    return (jsdk.ID_PasswordA(hSession, command, oldPassword, newPassword));
} // end of byte ID_Password(WinNT.HANDLE, byte, String, String)

/**
 * Fields, constants and nested interfaces sit together here. Only the fields listed in
 * getFieldOrder are part of the native layout.
 */
public static class ColourAdj extends Structure implements Structure.ByReference {
// note that this Structure has to be manually converted into a SDKColourAdj Structure because the
// ID_ColourAdjust function expects SHORTs and this class uses ints
public interface Flags {
	byte
	NEGATIVE = 0x1, LOG_FILTER = 0x2;
} // end of Flags

/**
 * The alias names share values with the letter names: TUNGSTEN is A, DAYLIGHT and NTSC are C, and
 * FLUORESCENT and MAX_ILLUMINANT are F2 (8).
 */
public interface Illuminant {
	byte
	DEFAULT = 0,
	A = 1,          TUNGSTEN = A,
	B = 2,
	C = 3,          DAYLIGHT = C,
	D50 = 4,
	D55 = 5,
	D65 = 6,
	D75 = 7,
	F2 = 8,         FLUORESCENT = F2,
	MAX_ILLUMINANT = F2,
	NTSC = C ;
} // end of Illuminant

public int flags;		// see Flags interface
public int illuminant;	// see Illuminant interface
public int red;			// see RGB_GAMMA_... below
public int green;		// see RGB_GAMMA_... below
public int blue;		// see RGB_GAMMA_... below
public int refBlack;	// see REF_BLACK_... below
public int refWhite;	// see REF_WHITE_... below
public int contrast;	// see ADJUST_... below
public int brightness;	// see ADJUST_... below
public int colour;		// see ADJUST_... below
public int tint;		// see ADJUST_... below
public final static int RGB_GAMMA_MIN = 2500;       // minimum red/green/blue value
public final static int RGB_GAMMA_MAX = 65000;      // maximum red/green/blue value
public final static int REF_WHITE_MIN = 6000;       // minimum refWhite value
public final static int REF_WHITE_MAX = 10000;      // maximum refWhite value
public final static int REF_BLACK_MIN = 0;          // minimum refBlack value
public final static int REF_BLACK_MAX = 4000;       // maximum refBlack value
public final static int ADJUST_MIN =    -100;  	    // minimum value for contrast/brightness/colour/tint
public final static int ADJUST_MAX =    100;   	    // maximum value for contrast/brightness/colour/tint

protected List getFieldOrder() {
    return (Arrays.asList(new String[]{"flags", "illuminant", "red", "green", "blue", 
        "refBlack", "refWhite", "contrast", "brightness", "colour", "tint"}));

} // end of ColourAdj.getFieldOrder()
} // end of public static class ColourAdj extends Structure

/**
 * ColourAdj stores ints, but the native structure uses shorts. Values are copied into an
 * SDKColourAdj for the call and copied back afterwards.
 */
public byte ID_ColourAdjust(WinNT.HANDLE hSession, byte action, ColourAdj caData) {
    MagAPI.SDKColourAdj SDKcaData = new MagAPI.SDKColourAdj();    
    // The native structure carries its own byte size, which JNA computes from the field layout.
    SDKcaData.size = (short) SDKcaData.size();
    SDKcaData.flags = (short) caData.flags;
    SDKcaData.illuminant = (short) caData.illuminant;
    // The cast keeps only the low 16 bits. Gamma values may go up to 65000, above the signed short
    // maximum of 32767, so 65000 is sent as the bit pattern 0xFDE8, which reads as -536 when
    // signed. Gamma values are read back unsigned.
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
    // caData is only updated on SUCCESS. On any other result it keeps the values the caller passed
    // in.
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
    } // if
    return (result);
} // end of byte ID_ColourAdjust(WinNT.HANDLE, byte, ColourAdj)

public byte ID_CardLocation(WinNT.HANDLE hSession, ByteByReference Location)
{
return jsdk.ID_CardLocation(hSession, Location);
} // end of SDKlib.ID_CardLocation(HANDLE, ByteByReference)

public byte ID_AccessInt(WinNT.HANDLE hSession, byte action, byte ID, IntByReference Param)
{
    return jsdk.ID_AccessInt(hSession, action, ID, Param);
} // end of SDKlib.ID_AccessInt(HANDLE, byte, byte, IntByReference)

public byte ID_AccessBool(WinNT.HANDLE hSession, byte action, byte ID, WinDef.BOOLByReference Param)
{
    return jsdk.ID_AccessBool(hSession, action, ID, Param);
} // end of SDKlib.ID_AccessBool(HANDLE, byte, byte, BOOLByReference)

/**
 * Uses the same null-buffer size query as ID_LastMessage, with ReadWrite and ID passed unchanged
 * to both calls. Message is replaced only on SUCCESS.
 */
public byte ID_AccessString(WinNT.HANDLE hSession, byte ReadWrite, byte ID, StringBuilder Message)
{
IntByReference size = new IntByReference();
byte SDKResult = jsdk.ID_AccessBuffer(hSession, ReadWrite, ID, null, size);
if (SDKResult == Return.MORE_DATA)
{
MagAPI.StringByReference msg = new MagAPI.StringByReference(size.getValue());
SDKResult = jsdk.ID_AccessBuffer(hSession, ReadWrite, ID, msg, size);
if (SDKResult == Return.SUCCESS)
{
    Message.setLength(0);
    Message.append(msg.getValue());
}
} // if
return SDKResult;
    } // end of ID_AccessString(WinNT.HANDLE, byte, byte, StringBuilder)
    
public byte ID_SendAPDU(WinNT.HANDLE hSession, StringBuilder inputAPDU, StringBuilder outputAPDU)
{
// The reply buffer is fixed at 512, and size tells the SDK that capacity. outputAPDU is replaced
// only on SUCCESS and otherwise keeps its old contents.
IntByReference size = new IntByReference(512);
MagAPI.StringByReference inputConvert = new MagAPI.StringByReference(inputAPDU.toString());
MagAPI.StringByReference outputMsg = new MagAPI.StringByReference(size.getValue());
byte SDKResult = jsdk.ID_SendAPDU( hSession, inputConvert,outputMsg,size);
if(SDKResult == Return.SUCCESS)
{
    outputAPDU.setLength(0);
    outputAPDU.append(outputMsg.getValue());
} // If
return SDKResult;
} // end of ID_SendAPDU(WinNT.HANDLE, StringBuilder,StringBuilder)

public byte ID_PrintableArea(WinNT.HANDLE hSession, byte ReadWrite, Area dimensions)
{
    return jsdk.ID_PrintableArea(hSession, ReadWrite, dimensions);
} // end of SDKlib.ID_PrintableArea(HANDLE, byte, Area)

public int ID_HoloKoteCount(WinNT.HANDLE hSession)
{
return jsdk.ID_HoloKoteCount(hSession);
} // end of SDKlib.ID_HoloKoteCount(HANDLE)

public static class HoloKotePreview extends Structure implements Structure.ByReference
{
public byte key[] = new byte[LOCALPREVIEWKEY_SIZE];
public byte image[] = new byte[LOCALPREVIEW_SIZE];
protected List getFieldOrder()
 	{
    return Arrays.asList(new String[] {"key", "image"});
 	} // end of HoloKotePreview.getFieldOrder()
 
} // end of public static class HoloKotePreview extends Structure

/**
 * Fetches every HoloKote preview in one native buffer. The first call passes a null buffer so the
 * SDK can report the needed size, and MORE_DATA means size now holds that byte count. The buffer
 * holds one record per preview: 256 key bytes followed by 5376 image bytes, so each record is 5632
 * bytes long.
 */
public byte ID_HoloKotePreview(WinNT.HANDLE hSession, HoloKotePreview Previews[])
{
int pos;
IntByReference size = new IntByReference();
byte SDKResult = jsdk.ID_HoloKotePreview(hSession, null, size);
// Every array slot gets a new, zeroed HoloKotePreview before the result is checked. Callers
// therefore get fresh objects even when the call fails, and anything the slots held before is
// discarded.
for (pos = 0; pos < Previews.length; pos++)
Previews[pos] = new HoloKotePreview();
if (SDKResult == Return.MORE_DATA)
{
byte[] buff = new byte[size.getValue()];
SDKResult = jsdk.ID_HoloKotePreview(hSession, buff, size);
if (SDKResult == Return.SUCCESS)
{
// Previews.length decides how many records are copied. The buffer must hold at least
// Previews.length * 5632 bytes, or System.arraycopy throws IndexOutOfBoundsException.
for (pos = 0; pos < Previews.length; pos++)
{
// Record offset is pos * 5632. For pos = 2, the key starts at byte 11264 and the image at byte
// 11520.
System.arraycopy(buff, pos*(LOCALPREVIEWKEY_SIZE+LOCALPREVIEW_SIZE), Previews[pos].key, 0, LOCALPREVIEWKEY_SIZE);
System.arraycopy(buff, pos*(LOCALPREVIEWKEY_SIZE+LOCALPREVIEW_SIZE)+LOCALPREVIEWKEY_SIZE, Previews[pos].image, 0, LOCALPREVIEW_SIZE);
} // for
} // if SUCCESS
} // if MORE_DATA
return SDKResult;
} // end of SDKlib.ID_HoloKotePreview(HANDLE, HoloKotePreview[])

// Converts key and image data from an SDKPreview structure and converts them to a BufferedImage
private BufferedImage PreviewToImage(HoloKotePreview HKP)
{
BufferedImage result = new BufferedImage(LOCALPREVIEW_WIDTH, LOCALPREVIEW_HEIGHT, BufferedImage.TYPE_BYTE_BINARY);
int rgbWhite = Color.WHITE.getRGB();
int rgbBlack = Color.BLACK.getRGB();
int x, y, bitIndex;
boolean set;
// The image is a 1-bit bitmap of 259 x 166 = 42994 pixels, packed row after row with no padding at
// the end of a row. Since 259 is not a multiple of 8, a row can start partway through a byte. The
// first pixel of each byte is its high bit. For x = 10, y = 1 the bit index is 269, which is byte
// 33 with mask 0x80 >> 5 = 0x04. A set bit becomes a white pixel and a clear bit a black one.
for (y = 0; y < result.getHeight(); y++)
for (x = 0; x < result.getWidth(); x++)
{
// Convert XY values to linear offset
bitIndex = x + (y * result.getWidth());
// Extract this bit index from the image data
set = ((HKP.image[bitIndex / 8] & (0x80 >> (bitIndex & 7))) != 0);
// Set image pixel to white or black
result.setRGB(x, y, (set ? rgbWhite : rgbBlack));
} // for x & y
return(result);
} // end of PreviewToImage

/**
 * Same as the HoloKotePreview[] overload, but each preview is turned into a 259 x 166 binary
 * image. Entries of Previews are only replaced when the SDK call returns SUCCESS.
 */
public byte ID_HoloKotePreview(WinNT.HANDLE hSession, BufferedImage Previews[])
{
int pos;
HoloKotePreview buff[] = new HoloKotePreview[Previews.length]; // array of image holders
for (pos = 0; pos < buff.length; pos++)
{
buff[pos] = new HoloKotePreview(); // creates image object for position
} // for
// The overload called here puts new objects into every slot of buff, so the objects created above
// get replaced.
byte SDKResult = ID_HoloKotePreview(hSession, buff);
if (SDKResult == Return.SUCCESS)
{
for (pos = 0; pos < Previews.length; pos++)
Previews[pos] = PreviewToImage(buff[pos]);
} // if SUCCESS
return SDKResult;
} // end of SDKlib.ID_HoloKotePreview(HANDLE, Image[])

public byte ID_CanvasInit(WinNT.HANDLE hSession, IntByReference hdc, byte canvasID)
{
return jsdk.ID_CanvasInit(hSession, hdc, canvasID);
} // end of SDKlib.ID_CanvasInit(HANDLE, IntByReference, byte)

public byte ID_CanvasDelete(WinNT.HANDLE hSession, byte canvasID)
{
    return jsdk.ID_CanvasDelete(hSession, canvasID);
} // end of SDKlib.ID_CanvasDelete(HANDLE, byte)

/**
 * TextDef, MagTextDef, Rect, ShapeDef and LineDef are inner classes. They are created through an
 * SDKlib instance, as in sdk.new TextDef(). They are plain holders whose values get copied into
 * SDK structures.
 */
public class TextDef
{
public String text;
public int x, y, angle;
public String fontName;
public int fontSize;
public Color fontColour;
public byte fontStyle;
} // end of TextDef

public byte ID_DrawText(WinNT.HANDLE hSession, byte CanvasID, TextDef inDefn)
{
MagAPI.SDKTextDef sdkDefn = new MagAPI.SDKTextDef();
sdkDefn.text = new WString(inDefn.text);
sdkDefn.x = inDefn.x;
sdkDefn.y = inDefn.y;
sdkDefn.angle = inDefn.angle;
sdkDefn.fontName = new WString(inDefn.fontName);
sdkDefn.fontSize = inDefn.fontSize;
sdkDefn.fontColour = new MagAPI.ColorRef(inDefn.fontColour);
sdkDefn.fontStyle = inDefn.fontStyle;
return jsdk.ID_DrawTextW(hSession, CanvasID, sdkDefn);
} // end of SDKlib.ID_DrawText(HANDLE, byte, TextDef)

public class MagTextDef
{
public int track;
public String data;
}

public byte ID_DrawMagText(WinNT.HANDLE hSession, byte canvasID, MagTextDef inDefn)
{
MagAPI.SDKMagTextDef sdkDefn = new MagAPI.SDKMagTextDef();
sdkDefn.track = inDefn.track;
sdkDefn.data = new WString(inDefn.data);
return jsdk.ID_DrawMagTextW(hSession, canvasID, sdkDefn);
}

public class Rect
{
public int left, top, right, bottom;
} // end of Rect

public class ShapeDef
{
public byte shape;
public Color penColour, fillColour;
public int penWidth;
public Rect area;
public int p1, p2, p3, p4;
public ShapeDef()
{
area = new Rect();
} // end of ShapeDef constructor
} // end of ShapeDef

/**
 * penColour and area must be set before the call, because their fields are read unconditionally.
 */
public byte ID_DrawShape(WinNT.HANDLE hSession, byte CanvasID, ShapeDef inDefn)
{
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
// A fill colour with alpha 0 is sent as SDK_TRANSPARENT instead of a colour. Any nonzero alpha is
// sent as an opaque colour, since the alpha value itself is not passed on. fillColour must not be
// null.
if (inDefn.fillColour.getAlpha() == 0)
sdkDefn.fillColour = SDK_TRANSPARENT;
else
sdkDefn.fillColour = new MagAPI.ColorRef(inDefn.fillColour).intValue();
return jsdk.ID_DrawShape(hSession, CanvasID, sdkDefn);
} // end of SDKlib.ID_DrawShape(HANDLE, byte, ShapeDef)

public class LineDef
{
public Color colour;
public int width;
public int startX, startY, endX, endY;
} // end of LineDef

public byte ID_DrawLine(WinNT.HANDLE hSession, byte canvasID, LineDef inDefn)
{
MagAPI.SDKLineDef sdkDefn = new MagAPI.SDKLineDef();
sdkDefn.colour = new MagAPI.ColorRef(inDefn.colour);
sdkDefn.width = inDefn.width;
sdkDefn.startX = inDefn.startX;
sdkDefn.startY = inDefn.startY;
sdkDefn.endX = inDefn.endX;
sdkDefn.endY = inDefn.endY;
return jsdk.ID_DrawLine(hSession, canvasID, sdkDefn);
} // end of SDKlib.ID_DrawLine(HANDLE, byte, LineDef)

public static class ImageDef extends Structure implements Structure.ByReference
{
public String filename;
public int x, y, p1, p2;
protected List getFieldOrder()
 	{
    return Arrays.asList(new String[] {"filename", "x", "y", "p1", "p2"});
 	} // end of ImageDef.getFieldOrder()
 
} // end of static class ImageDef

public byte ID_DrawImage(WinNT.HANDLE hSession, byte canvasID, ImageDef inDefn)
{
MagAPI.SDKImageDef sdkDefn = new MagAPI.SDKImageDef();
sdkDefn.filename = new WString(inDefn.filename);
sdkDefn.x = inDefn.x;
sdkDefn.y = inDefn.y;
sdkDefn.p1 = inDefn.p1;
sdkDefn.p2 = inDefn.p2;
return jsdk.ID_DrawImageW(hSession, canvasID, sdkDefn);
} // end of SDKlib.ID_DrawImage(HANDLE, byte, ImageDef)

public byte ID_PrintCard(WinNT.HANDLE hSession)
{
    return jsdk.ID_PrintCard(hSession);
} // end of SDKlib.ID_PrintCard(HANDLE)

public byte ID_PrinterPrefs(WinNT.HANDLE hSession)
{
// The current foreground window becomes the owner of the preferences dialog. That window may
// belong to another application.
return jsdk.ID_PrinterPrefs(hSession, User32.INSTANCE.GetForegroundWindow());
} // end of SDKlib.ID_PrinterPrefs(HANDLE)


/**
 * Passed as the action argument of the paired read/write functions. With READ the SDK fills the
 * by-reference argument, and with WRITE it takes the caller's value.
 */
public interface Action
{
	byte
	READ = 0,
	WRITE = 1;
} // end of Action

public interface AreaHole
{
	byte
	AREA = 0,	// constants passed to area & hole functions
	HOLE = 1;
} // constants passed to area/hole functions

public interface BitsPerChar
{
	byte
	DEFAULT = 0,
	BPC1 = 1,
	BPC4 = 2,
	BPC5 = 3,
	BPC7 = 4;
} // end of BitsPerChar

public interface BitsPerInch
{
	byte
	DEFAULT = 0,
	BPI75 = 1,
	BPI210 = 2;
} // end of BitsPerInch

public interface Canvas // canvas definitions
{
	byte
	FRONT = 0,
	BACK = 1,
	FRONT_RESIN = 2,
	BACK_RESIN = 3;
} // end of canvas definitions

public interface CardLocation  //CardLocation - Returned by the ID_CardLocation function
{
byte
UNKNOWN= 0,	        ///< Unknown, or in motion between positions */
NO_CARD= 1,	        ///< No card in the printer */
PRINT_READY= 2,	    ///< Print ready position */
ENCODER= 3;	        ///< Magnetic encoder position */
} // end of CardLocation

/**
 * STANDBY and TRANSFER_STANDBY are the same value, 0.
 */
public interface CardPosition {
	// Card Output Position
	byte
	STANDBY = 0, 			///< Standby and initial dye panel home positions */
	TRANSFER_STANDBY = 0, 	///< Standby and initial dye panel home positions */
	HEATED_ROLLER = 1,      ///< Print ready position */
	FLIP_STANDBY = 2,		///< Position between heated rollers for card turning */
	ROTATE = 3,				///< Rotate in/out of the ribbon (rewrite printer only) */
	MAG_ENCODER = 4,		///< Magnetic encoder position */
	CONTACT_ENCODER = 5,	///< Contacted Smart Card encoder position */
	EJECT = 6,				///< Eject card out the front of the printer */
	REJECT = 7,				///< Eject card out the back of the printer */
	LAMINATOR = 8,			///< Position for laminate transfer */
	CONTACTLESS_ENCODER = 9, ///< Contactless Smart Card encoder position */
	INITIALISE = 10;		///< Initialise printer */
} // end of CardPosition

public interface Coercivity
{
	byte
	DEFAULT = 0,
	HI_CO = 1,
	LO_CO = 2,
	MID_CO = 3;
} // end of Coercivity

public interface ColourFormat
{
	byte
	YMC = 0,
	YMCK = 1,
	K = 2; 			// black-only option
} // end of ColourFormat

public interface Config
{
	byte
	NORMAL = 0,
	QUIET = 1;		// quiet mode--don't display any error messages
} // end of Config

public interface ConnectionType
{
	byte
	USB = 1,
	ETHERNET = 3,
	FILE = 4;
} // end of ConnectionType

public interface Control {
	// Flags for ID_Control
	int
	ENCODE_ONLY = 1,///< Only encode magnetic stripes - no printing */
	ISO7810 = 2;
} // end of Control

public interface Correction {
	// Values for ID_ColourCorrection
	byte
	NONE = 0,			///< Switches off colour correction */
	GAMMA1 = 1,			///< Gamma #1 */
	GAMMA2 = 2,			///< Gamma #2 */
	ICC_INTERNAL = 3,	///< Use built-in ICC profile */
	ICC_EXTERNAL = 4,	///< Use custom ICC profile */
	PERCEPTUAL = 5,		///< ICC PERCEPTUAL */
	SATURATION = 6,		///< ICC SATURATION */
	REL_COLORIMETRIC = 7,	///< ICC RELATIVE COLORIMETRIC */
	ABS_COLORIMETRIC = 8;	///< ICC ABSOLUTE COLORIMETRIC */

} // end of Correction

public interface Duplex
{
	byte
	FRONT_ONLY = 0,
	BOTH_SIDES = 1,
	BACK_ONLY = 2;
} // end of Duplex

public interface DyePanel
{
	byte
	INITIALISE = 0,
	NEXT = 1,
	YELLOW = 2,
	MAGENTA = 3,
	CYAN = 4,
	KRESIN = 5,
	OVERCOAT = 6;
} // end of DyePanel

public interface EjectMode
{
	byte
	OFF = 0,
	ON = 1;
} // end of EjectMode

public interface EncodingType
{
	byte
	ISO = 0,
	JIS2 = 1,
	RAW = 2;
} // end of EncodingType

public interface EraseSpeed
{
	byte
	THOROUGH = 0,
	QUICK = 1;
} // end of EraseSpeed

public interface FeedMode
{
	byte
	CHIPCARD = 0,
	CONTACTLESS = 1;
} // end of FeedMode

public interface FontStyle
{
	byte
	BOLD = 1,
	ITALIC = 2,
	UNDERLINE = 4,
	STRIKEOUT = 8;
} // end of FontStyle

/**
 * Only CreateDCA is declared. It is used by the printer-name overload of ID_OpenSession.
 */
interface GDI32 extends StdCallLibrary
{
WinDef.HDC CreateDCA(String driver, String device, Structure.ByReference port, Structure.ByReference initData); 
} // end of GDI32

public interface HandFeed
{
	byte
	OFF = 0,
	ON = 1;
} // end of HandFeed

public interface HorzEject
{
	byte
	OFF = 0,
	ON = 1;
} // end of HorzEject

public interface IPMode
{
	byte
	STATIC = 0,
	DYNAMIC = 1;
} // end of IPMode

/**
 * ENCODE_MODE combines the three encode flags: 1 | 2 | 32 = 35.
 */
public interface InfoMask
{
	int
	NONE = 0,               ///< InfoMask value for reinitialising printer
	ENCODE_DEFAULT = 1,     ///< InfoMask value for reinitialising printer
	ENCODE_PLATEN = 2,      ///< InfoMask value for reinitialising printer
	ERASE_SPEED = 4,        ///< InfoMask value for reinitialising printer
	EJECT_MODE = 8,         ///< InfoMask value for reinitialising printer
	HORZ_EJECT = 16,        ///< InfoMask value for reinitialising printer
	ENCODE_XLI = 32,        ///< InfoMask value for reinitialising printer
	ENCODE_MODE = ENCODE_DEFAULT | ENCODE_PLATEN | ENCODE_XLI;
} // end of InfoMask

public interface LRC
{
	byte
	DEFAULT = 0,
	OFF = 1,
	ODD = 2,
	EVEN = 3;
} // end of LRC

/**
 * These are single-bit flags and may be combined. Test ID_PrinterModel results with &, not ==.
 */
public interface Model {
	// Bit-mapped printer model information values
	int
	MAGNETIC = 1,	///< Printer has a magnetic stripe encoder */
	DUPLEX = 2,		///< Printer is (or was) a colour/rewrite reverse printer */
    REWRITE = 4,	///< Printer is (or was) a colour/rewrite front-only printer */
    CONTACTLESS = 8, ///< Printer has contactless Smart Card I/O device */
    CHIP = 16,		///< Printer has a chip-contact interface device */
    PRONTO = 32,	///< Printer is (or is from) the Pronto range */
    EXTENDED = 256, ///< Printer is ER (or from the ER family) */
    ENDURO = 512,   ///< Printer is (or is from) the Enduro range */
    PRONTO100 = 1024, ///< Printer is (or is from) the Pronto100 range */
    ETHERNET = 2048, ///< Printer is connected through Ethernet */
    ULTIMA = 4096,  ///< Printer is (or is from) the Ultima range */
    LAMINATE = 8192, ///< Printer supports laminate (slot 7) */
    DPI600 = 16384, ///< Printer running at 600dpi */
    RIO_PRO = 32768, ///< Printer is (or is from) the Rio Pro range */
    RIO_PRO360 = 65536, ///< Printer is  Rio Pro 360 range */
    MODEL600 = 131072, ///< Printer running at 600dpi */
    MODEL300 = 262144, ///< Printer running at 300dpi */
    GENERATION2 = 524288; ///< Second generation printer */
} // end of Model interface

public interface Orientation
{
	byte
	PORTRAIT = 0,
	LANDSCAPE = 1;
} // end of Orientation

public interface Parity
{
	byte
	DEFAULT = 0,
	OFF = 1,
	ODD = 2,
	EVEN = 3;
} // end of Parity

public interface Password
{
	byte
	SET = 0,
	USE = 1;
} // end of Password

public interface PrintSpeed
{
	byte
	HIGH = 0,
	NORMAL = 1;
} // end of PrintSpeed

/**
 * RIOPRO360 and GENERATION2 share the value 4, so a returned type of 4 cannot tell them apart.
 * Both cannot appear as case labels in the same switch.
 */
public interface PrinterType
{
	byte
	RIO = 0,
	AOTA = 1,
	ENDURO = 2,
	ULTIMA = 3,
    RIOPRO360 = 4,  ///< Printer is (or is from) the Rio Pro 360 range */
    GENERATION2 = 4,
	NONE = -1;
} // end of PrinterType

public interface Pro360Param
{
byte
CapabilityDuplex =0,
CapabilityMag=1,
CapabilitySmart=2,
SystemVersion=3, 
PrinterAppVersion=4,
FirmwareVersion=5,
MagFirmwareVersion=6,
PrinterSerial=7,
PrintheadSerial=8,
BoardSerial=9,
ModelName=10,
DealerCode=11,
ProjectCode=12,
TotalCards=13,
TotalPanels=14,
CardsOnPrinthead=15,
PanelsOnPrinthead=16,
CardsSinceClean=17,
PanelsSinceClean=18,
Cleans=19,
DyeFilmName=20,
DyeFilmSerial=21,
DyeFilmTotalPrints=22,
DyeFilmPrintsRemaining=23,
DyeFilmManufacturer=24,
CleansInterval=25,
CleanOverdue=26,
MACAddress=27,
UseDHCP=28,
DynamicIPAddress=29,
DynamicGateway =30,
DynamicSubnet=31,
StaticIPAddress=32,
StaticGateway=33,
StaticSubnet=34,
ErrorCode=35,
HandFeed=36,
CardLocation=37,
MagStart=38,
ColourLength=39,
BlackLength=40,
OverlayLength=41,
SmartOffset=42,
HoloKoteCount=43,
Capability600dpi=44,
HopperSensor=45,
ExitSensor=46,
LidSensor=47,
Manufacturer=48,
HopperSensorFitted=49,
ExitSensorFitted=50,
Region=51;
} // end of Pro360Param

public interface Response
{
	byte
	OK = 0,
	CANCEL = 1;
} // end of Response

/**
 * Every failure code is negative, and SUCCESS is 0. MORE_DATA (-13) is not an error: it asks the
 * caller to retry with a buffer of the reported size.
 */
public interface Return
{
	byte
	SUCCESS = 0,
	TIMEOUT = -1,
	ERROR = -2,
	PRINTER_ERROR = -3,
	DRIVER_NOT_COMPLIANT = -4,
	OPEN_PRINTER_ERROR = -5,
	REMOTE_COMM_ERROR = -6,
	LOCAL_COMM_ERROR = -7,
	SPOOLER_NOT_EMPTY = -8,
	SESSION_ACTIVE = -9,
	LOCAL_COMM_IN_USE = -10,
	PARAM_ERROR = -11,
	INVALID_SESSION = -12,
    MORE_DATA = -13,
	INVALID_PRINTER = -14,
	INVALID_ACTION = -15,
	READ_ERROR = -16,
	WRITE_ERROR = -17,
	NO_MAG_DATA = -18,
	NO_APDU_DATA = -19;
} // end of Return

public interface Rotation
{
	byte
	NONE = 0,
	DEGREES_90 = 1,
	DEGREES_180 = 2,
	DEGREES_270 = 3;
} // end of Rotation

/**
 * HOPPER_SENSOR and HOPPER_VALID share bit 2, and EXIT_SENSOR and EXIT_VALID share bit 4. Test
 * these against the ID_Sensors status mask with &.
 */
public interface Sensors
{
	byte
	LID_SENSOR = 1,
	HOPPER_SENSOR = 2,
	HOPPER_VALID = 2,
	EXIT_SENSOR = 4,
	EXIT_VALID = 4;
} // end of Sensors

public interface ShapeType
{
	byte
	RECTANGLE = 0,
	ELLIPSE = 1,
	ROUND_RECT = 2,
	PIE = 3,
	CHORD = 4;
} // end of ShapeType

public interface Side
{
	byte
	FRONT = 0,
	BACK = 1;
} // end of Side

public interface SmartMode
{
	byte
	DEFAULT = 0,
	PLATEN = 1,
	XLI = 2;
} // end of SmartMode

public interface Status
{
	byte
	READY = 0,
	BUSY = 1,
	ERROR = 2,
	OFFLINE = 3;
} // end of Status

public interface Temperature
{
	byte
	TRANSFER = 0,
	LAMINATE = 1;
} // end of Temperature

public interface Verify
{
	byte
	OFF = 0,
	ON = 1;
} // end of Verify
} // end of SDKlib
