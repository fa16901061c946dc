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

public class SDKlib {
	protected MagAPI jsdk;
	
	public SDKlib() {
		jsdk = MagAPI.INSTANCE;
	}

	//***	Version Definition
	public String shimVersion="1.2.2.1";
	
	/**
	 * The number of magnetic tracks; MagDef holds exactly this many.
	 */
	static  final int   MAX_TRACKS		= 3;

	//***   Device Model
	public interface Model {
		public final static int MAGNETIC		= 0x00001;
		public final static int DUPLEX			= 0x00002;
		public final static int REWRITE			= 0x00004;
		public final static int CONTACTLESS		= 0x00008;
		public final static int CHIP			= 0x00010;
		public final static int PRONTO			= 0x00020;
		public final static int EXTENDED		= 0x00100;
		public final static int ENDURO			= 0x00200;
		public final static int PRONTO100		= 0x00400;
		public final static int ETHERNET		= 0x00800;
		public final static int ULTIMA			= 0x01000;
		public final static int LAMINATE		= 0x02000;
		public final static int DPI600			= 0x04000;
		public final static int RIO_PRO	 		= 0x08000;
		public final static int RIO_PRO360 		= 0x10000;
		public final static int MODEL600 		= 0x20000;
		public final static int MODEL300 		= 0x40000;
		public final static int GENERATION2 	= 0x80000;
	}
	
	//***   Print Areas & Holes
	public static class Area extends com.sun.jna.Structure {
	    public class ByReference extends Area implements com.sun.jna.Structure.ByReference {}
	    public class ByValue extends Area implements com.sun.jna.Structure.ByValue {}
	    
	    
		public int left;        // left-most pixel from card centre (i.e. the edge)
		public int width;       // size of region
		public int bottom;      // lowest pixel from card centre (i.e. the edge)
		public int height;      // size of region
		
		@Override
	    protected List getFieldOrder() {
	        return Arrays.asList("left", "width", "bottom", "height");
	    }
	}
	public interface AreaHole {
		public final static byte AREA		= 0;
		public final static byte HOLE		 = 1;
	}	
	//***   Print Settings
		public interface Duplex {
			public final static byte FRONT_ONLY	= 0;
			public final static byte BOTH_SIDES	= 1;
			public final static byte BACK_ONLY	= 2;
		}

	//***   Side Definition	
		public interface Side {
			public final static byte FRONT		 = 0;
			public final static byte BACK		 = 1;
		}
	
	//***		Modes and Speeds	
		public interface PrintSpeed {
			public final static byte HIGH 		= 0;
			public final static byte NORMAL 		= 1;
		}
		public interface HandFeed {
			public final static byte OFF  	 	= 0;
			public final static byte ON   	 	= 1;
		}
		public interface SmartMode {
			public final static byte DEFAULT	 	= 0;
			public final static byte PLATEN	 	= 1;
			public final static byte XLI  	 	= 2;
		}
		public interface EraseSpeed {
			public final static byte THOROUGH	 	= 0;
			public final static byte QUICK	 	= 1;
		}
		public interface EjectMode {
			public final static byte OFF	 	= 0;
			public final static byte ON	 		= 1;
		}
		public interface HorzEject {
			public final static byte OFF	 	= 0;
			public final static byte ON	 		= 1;
		}

	//***	Colour Format
		public interface ColourFormat {
			public final static byte YMC	 	= 0;
			public final static byte YMCK	 	= 1;
			public final static byte K		 	= 2;
		}

	//***	Rotation / Card Orientation
		public interface Orientation {
			public final static byte PORTRAIT	= 0;
			public final static byte LANDSCAPE	= 1;
		}
		public interface Rotation {
			public final static byte NONE		= 0;
			public final static byte DEGREES_90	= 1;
			public final static byte DEGREES_180 = 2;
			public final static byte DEGREES_270 = 3;
		}
	//***   Colour Correction
		public interface Correction {
			public final static byte NONE			 = 0;
			public final static byte GAMMA1			 = 1;
			public final static byte GAMMA2			 = 2;
			public final static byte ICC_INTERNAL		 = 3;
			public final static byte ICC_EXTERNAL		 = 4;
			public final static byte PERCEPTUAL		 = 5;
			public final static byte SATURATION		 = 6;
			public final static byte REL_COLORIMETRIC	 = 7;
			public final static byte ABS_COLORIMETRIC	 = 8;
		}

		//***   Session configuration
		public interface Config {
			public final static byte NORMAL	= 0;
			public final static byte QUIET		= 1;
		}
		
		public interface InfoMask {
			public final static int NONE			= 0x00000000;
			public final static int ENCODE_DEFAULT	= 0x00000001;
			public final static int ENCODE_PLATEN	= 0x00000002;
			public final static int ERASE_SPEED	= 0x00000004;
			public final static int EJECT_MODE		= 0x00000008;
			public final static int HORZ_EJECT		= 0x00000010;
			public final static int ENCODE_XLI		= 0x00000020;
			/**
			 * Combination of the three encode-mode bits (0x23), to test for or clear any encode
			 * mode at once.
			 */
			public final static int	ENCODE_MODE = ENCODE_DEFAULT|ENCODE_PLATEN|ENCODE_XLI;
		}
	//***   Control flags
		public interface Control {
			public final static int ENCODE_ONLY	= 0x00000001;
			public final static int ISO7810		= 0x00000002;
		}

	//***	Connection Type
		public interface ConnectionType {
			public final static byte USB		= 1;
			public final static byte ETHERNET	= 3;
			public final static byte FILE		= 4;
		}

	//***	Sensors
		public interface Sensors {
			public final static byte LID_SENSOR	= 0x01;
			public final static byte HOPPER_SENSOR	= 0x02;
			/**
			 * HOPPER_VALID and HOPPER_SENSOR share bit 0x02, just as EXIT_VALID and EXIT_SENSOR
			 * share 0x04, so the value alone cannot tell them apart.
			 */
			public final static byte HOPPER_VALID	= 0x02;
			public final static byte EXIT_SENSOR	= 0x04;
			public final static byte EXIT_VALID		= 0x04;
		}

		//***	Dye film panels
		public interface DyePanel {
			public final static byte INITIALISE	= 0;
			public final static byte	NEXT		= 1;
			public final static byte	YELLOW	= 2;
			public final static byte	MAGENTA	= 3;
			public final static byte	CYAN		= 4;
			public final static byte	KRESIN	= 5;
			public final static byte	OVERCOAT	= 6;
		}
			
	//***	Rewritable settings
		public static class Rewritable extends Structure implements Structure.ByReference {
			public boolean eraseBeforePrint;         // Perform CleanBack before printing
			public Area         eraseArea;              // Clean back area
			public byte		erasePowerStart;        // Eraser start power
			public byte		erasePowerEnd;          // Eraser end power
			public byte		writePower;

			@Override
		    protected List getFieldOrder() {
		        return Arrays.asList("eraseBeforePrint", "eraseArea", "erasePowerStart", "erasePowerEnd", "writePower");
		    }
		}
		public static class GUIControl extends Structure implements Structure.ByReference {
			public boolean user;         // ID_Control disables app's GUI
			public boolean printer;      // ID_Control disables printer GUIControl
			
		    @Override
		    protected List getFieldOrder() {
		        return Arrays.asList("user", "printer");
		    }
		}

//***	Network Settings
		public interface IPMode {
			public final static byte STATIC	= 0;
			public final static byte	DYNAMIC	= 1;
		}

		public static class IPData extends com.sun.jna.Structure implements com.sun.jna.Structure.ByReference {
		    public byte		mode;                   // Pass IPMode.STATIC/DYNAMIC here
		    public int		address;		// IP Address
		    public int		subnet;		// Subnet mask
		    public int		gateway;		// Default gateway
		    public int		macAddrHi;
		    public int		macAddrLo;
		    
		    /**	convert int IP address to String representation
		     * 
		     * @param ip	int type IP address to convert
		     * @return	String type IP address
		     */
		    public String getString(int ip) {		    					//converts int IP address to string
				return String.format("%d.%d.%d.%d",
					(ip>>24)&0xFF,
					(ip>>16)&0xFF,
					(ip>>8)&0xFF,
					(ip&0xFF));
		    }
		    /**	convert String IP address to int representation
		     * 
		     * @param addr	String to convert
		     * @return	int representation
		     */
		    public int getInt(String addr) {						//converts string IP address to int
		    	// split takes a regex, so the dot has to be quoted. The address needs at least
		    	// four dot-separated parts or the loop throws, and any extra parts are ignored.
		    	String[] octets = addr.split(Pattern.quote("."));	// need quote because . means any character...
		    	int ip=0;
		    	for (int i=3;i>=0;i--) {
		    		ip |= Integer.parseInt(octets[3-i])<<(i*8);
		    	}
		    	return ip;
		    }
		    
			@Override
		    protected List getFieldOrder() {
		        return Arrays.asList("mode", "address", "subnet", "gateway", "macAddrHi", "macAddrLo");
		    }
		}
			
		//***	Password
		public interface Password   {	
			public final static byte SET 	= 0;
			public final static byte USE	= 1;
		}
		
		//***   Status
		public interface Status {
			public final static byte READY 	= 0;
			public final static byte BUSY 	= 1;
			public final static byte ERROR	= 2;
			public final static byte OFFLINE	= 3;
		}

		//***   Card Locations (ID_CardLocation)
		public interface CardLocation {
			public final static byte UNKNOWN 		= 0;
			public final static byte NO_CARD 		= 1;
			public final static byte PRINT_READY    = 2;
			public final static byte ENCODER		= 3;
		}
			
		//***   Model & Type Details
		public interface PrinterType {
			public final static byte NONE			= -1;
			public final static byte RIO 			= 0;
			public final static byte AOTA			= 1;
			public final static byte ENDURO		= 2;
			public final static byte ULTIMA 		= 3;
			public final static byte RIOPRO360 	= 4;
			/**
			 * GENERATION2 and RIOPRO360 share the value 4, so a switch on PrinterType cannot hold
			 * both labels.
			 */
			public final static byte GENERATION2   = 4;
		}
		
		public static class PrinterInfo extends Structure implements Structure.ByReference {
			public boolean   printerConnected;    ///< > 0 if printer connected
			public int		modelCode;            ///< Printer model bitfield - see Model
			/**
			 * Fixed-size byte arrays are laid out inline; their lengths have to stay as shown.
			 */
			public byte      model[]=new byte[30];
			public int		printheadType;
			public byte	    printerSerial[]=new byte[20];		// ASCII in S/N block + 00
			public byte 		printheadSerial[]=new byte[20];	// ASCII from printhead memory + 00
			public byte 		pcbSerial[]=new byte[20];        // ASCII in S/N block + 00
			/**
			 * firmware is a char array, which JNA lays out as native wide characters, unlike the
			 * byte arrays around it.
			 */
			public char      firmware[]=new char[20];                 // String in S/N block + '\0'
			public int        dummy1;

			public int        dummy2;
			public int		smartOffset;
			public int        bitFields;        
			public int        density;
			public int       	handFeed;
			public int		cardsPrinted;
			public int		cardsOnPrinthead;
			public int       	dyePanelsPrinted;
			public int       	cleansSinceShipped;      // cleaning measures used so far this printing-head (actual)
			public int	      dyePanelsSinceClean;     // dye panels used so far this printing-head
			public int        cardsSinceClean;         // cards printed so far this printing-head
			public int       	cardsBetweenCleans;      // cards printed between cleaning cycles
			public int       	printHeadPosn;           // printhead position for cleaning
			public int		imageStartPosn;          // print position for card front image
			public int        imageEndPosn;            // print position for card back image
			public int         majorError;           	// printer major error code
			public int         minorError;             // printer minor error code
			public byte        tagUID[]=new byte[20];

			public int        shotsOnFilm;
			public int        shotsUsed;
			public byte dyeFilmType[]=new byte[20];
			public int        colourLength;
			public int        resinLength;
			public int        overcoatLength;
			public int        dyeFlags;
			public int        commandCode;
			public int        dob;
			public int        dyeFilmManuf;
			public int        dyeFilmProg;

		    @Override
		    protected List getFieldOrder() {
		        // Every field must appear here in native order. The fixed array sizes are part of
		        // the layout, so changing any of them shifts each field that follows.
		        return Arrays.asList("printerConnected",
		        	"modelCode", "model", "printheadType", "printerSerial",
		        	"printheadSerial","pcbSerial", "firmware", "dummy1", 
		        	"dummy2","smartOffset","bitFields","density",
		        	"handFeed", "cardsPrinted", "cardsOnPrinthead", "dyePanelsPrinted",
		        	"cleansSinceShipped", "dyePanelsSinceClean", "cardsSinceClean", "cardsBetweenCleans",
		        	"printHeadPosn", "imageStartPosn","imageEndPosn","majorError",
		        	 "minorError","tagUID",
		        	"shotsOnFilm", "shotsUsed",
		        	"dyeFilmType", "colourLength", "resinLength",
		        	"overcoatLength", "dyeFlags", "commandCode", "dob","dyeFilmManuf","dyeFilmProg");
		    }
		}
		
		public static class UltimaInfo extends Structure implements Structure.ByReference {
			public byte firmwareVersion[]=new byte[32];                 // String reported by printer
			public byte printerSerial[]=new byte[32];                 // Printer serial
			public byte modelName[]=new byte[32];                     // Printer model
			public int printerPartnerCode ; 
			public int capabilityFlags ;
			public byte manufacturer[]=new byte[32];                  // Manufacturer
			public int transferTargetTemperature ;
			public int transferActualTemperature ;
			public int totalCards ;                              // total number of cards printed ever 
			public int totalPanels ;                             // Number of panels ever used on this unit
			public int cardsOnPrinthead ;                        // Cards on existing printhead 
			public int panelsOnPrinthead ;                       // Panels on existing printhead 
			public int cardsLow ;                               // Low water mark for card supply 
			public byte colourName[]=new byte[32];                        // Ink Film name 
			public int colourTotalPrints ;                       // Ink Film length 
			public int colourPrintsRemaining ;                   // Prints left on Ink Film 
			public int colourPartnerCode ;                 
			public byte transferName[]=new byte[32];                      // Overlay name 
			public int transferTotalPrints ;                     // Overlay length 
			public int transferPrintsRemaining ;                 // Prints left on Overlay 
			public int transferPartnerCode ;               
			public int errorCode ;
			public int errorContext ;
			public int cardsBetweenPrompts ;
			public int cleaningOverdue ;
			public int cardsSinceClean ;
			public int panelsSinceClean ;
			public int cleaningCycles ;                         // Number since last printhead replaced
			public int laminateActualTemperature ;
			public int laminateTargetTemperature ;
			public int laminateType ;
			public int cardSpeed ;
			public byte reserved[]=new byte[32];

		    @Override
		    protected List getFieldOrder() {
		        return Arrays.asList("firmwareVersion", "printerSerial", "modelName",
		        		"printerPartnerCode", "capabilityFlags", "manufacturer", "transferTargetTemperature",
		        		"transferActualTemperature", "totalCards", "totalPanels", "cardsOnPrinthead", "panelsOnPrinthead",
		        		"cardsLow", "colourName", "colourTotalPrints", 
		        		"colourPrintsRemaining", "colourPartnerCode", "transferName",
		        		"transferTotalPrints", "transferPrintsRemaining", "transferPartnerCode", "errorCode",
		        		"errorContext", "cardsBetweenPrompts", "cleaningOverdue", "cardsSinceClean", 
		        		"panelsSinceClean", "cleaningCycles", "laminateActualTemperature", "laminateTargetTemperature",
		        		"laminateType", "cardSpeed", "reserved");
		    }
		}
		public static class SDKVersion extends Structure implements Structure.ByReference {
			public int major;                    // SDK major version number
		    public int minor;                    // SDK minor version number
		    public int build;                    // SDK build number
		    public int beta;                     // SDK extended version number
		    
		    @Override
		    protected List getFieldOrder() {
		        return Arrays.asList("major", "minor", "build", "beta");
		    }
		}

		public interface Temperature {
			public final static byte TRANSFER 		    = 0;
			public final static byte LAMINATE	    	= 1;
		}

		public static class MagTrack {
			public String		data;
			public  byte		bitsPerChar;         // Pass BitsPerChar.* here
			public  byte		bitsPerInch;         // Pass BitsPerInch.* here
			public  byte		parity;              // Pass Parity.* here
			public  byte		lrc;                 // Pass LRC.* here
		}

		public static class MagDef {
			public  byte		encoding;		// Pass EncodingType.* here
			public  byte		coercivity;		// Pass Coercivity.* here
			public  byte		verify;			// Pass Verify.* here
			/**
			 * The constructor fills all three tracks, so track[i] is never null until the caller
			 * replaces it.
			 */
			public MagTrack[]       track = new MagTrack[MAX_TRACKS];
			public MagDef() {
				track[0]=new MagTrack();
				track[1]=new MagTrack();
				track[2]=new MagTrack();
			}
		}

	   //** Read structure format with JNA Structure
		public static class MagData extends com.sun.jna.Structure implements com.sun.jna.Structure.ByReference {
            public int              notUsed;
			public int              msg_len;                           /* total length of data read        */
			/**
			 * These are Java booleans here; ID_ReadMag fills them from the SDK's int flags
			 * (non-zero means passed).
			 */
			public boolean              tk1_pass, tk2_pass,tk3_pass;                    /* verify token parity check result */
			public int              tk1_len,tk2_len,tk3_len;                           /* Track data lengths               */
			public String      		tk1;
			public String      		tk2;
			public String      		tk3;

			@Override
		    protected List getFieldOrder() {
		        return Arrays.asList("notUsed", "msg_len", "tk1_pass", "tk2_pass", "tk3_pass", "tk1_len",
		        		"tk2_len", "tk3_len", "tk1", "tk2", "tk3");
		    }
			
		}

		//***	Read structure format with character pointers
			public static class MagData2 extends com.sun.jna.Structure implements com.sun.jna.Structure.ByReference {
				public String      		track1;
				public String      		track2;
				public String      		track3;

				@Override
			    protected List getFieldOrder() {
			        return Arrays.asList("track1", "track2", "track3");
			    }
			}
			
			public static class PrintSettings extends com.sun.jna.Structure implements com.sun.jna.Structure.ByReference {
		        public byte		duplex;		// Pass Duplex.* here
		        /**
		         * Zero already means one copy, so this is an extra-copy count.
		         */
		        public byte		copyCount;	// 0 = print one copy
		        public int		cardSize;

		        @Override
			    protected List getFieldOrder() {
			        return Arrays.asList("duplex", "copyCount", "cardSize");
			    }
		    }

			public static class CardSettings extends com.sun.jna.Structure implements com.sun.jna.Structure.ByReference {
				public byte		colourFormat;		// Pass ColourFormat.* here
				public boolean		overcoat;			// Set to true to use partial overcoat (Lamination)
				public byte		orientation;		// Pass Orientation.* here
				public boolean		rotation;			// Set to true to rotate the image by 180 degrees
				@Override
			    protected List getFieldOrder() {
			        return Arrays.asList("colourFormat", "overcoat", "orientation", "rotation");
			    }
		    }
			
			public static class ResinOptions extends com.sun.jna.Structure implements com.sun.jna.Structure.ByReference {
			    public boolean	picturesUseYMC;		// True: Print Pictures using YMC panel
			    public boolean	blackText;		// False: Allows printing of KR and YMC(K)
			    public boolean	monoBitmaps;		// False: allow printing of mono bitmaps using KR panel
			    public boolean	blackPolygons;		// False: allow polygons to be printed using YMC(K)
			    public boolean	allBlack;			// True: print all KR panel areas as black, and allow full YMC

			    @Override
			    protected List getFieldOrder() {
			        return Arrays.asList("picturesUseYMC", "blackText", "monoBitmaps", "blackPolygons", "allBlack");
			    }
			}
			
			public static class ColourAdj extends com.sun.jna.Structure implements com.sun.jna.Structure.ByReference  {
				public interface Flags {																	// flags field of SDKColourAdj
				  public final static byte NEGATIVE = 0x01;                             // invert the image 
				  public final static byte LOG_FILTER = 0x02;                           // enable the logarithmic filter
				} 
				public interface Illuminant {															// illuminant field of SDKColourAdj
				  public final static byte DEFAULT = 0x00;                             	// use current SDK default
				  public final static byte A = 0x01;    											// Incandescent / Tungsten
				  public final static byte B = 0x02;
				  public final static byte C = 0x03;
				  public final static byte D50 = 0x04;
				  public final static byte D55 = 0x05;
				  public final static byte D65 = 0x06;
				  public final static byte D75 = 0x07;
				  public final static byte F2 = 0x08;
				  /**
				   * Largest valid illuminant code; the names below alias existing codes.
				   */
				  public final static byte MAX_ILLUMINANT = F2;
				  public final static byte TUNGSTEN = A;
				  public final static byte DAYLIGHT = C;
				  public final static byte FLUORESCENT = F2;
				  public final static byte NTSC = C;
				}
				/**
				 * Range limits for the fields below. Red, green and blue use 10000 for 1.0, so
				 * 2500..65000 covers 0.25..6.5.
				 */
				public final static int RGB_GAMMA_MIN = 2500;
				public final static int RGB_GAMMA_MAX = 65000;
				public final static int REF_WHITE_MIN = 6000;
				public final static int REF_WHITE_MAX = 10000;
				public final static int REF_BLACK_MIN = 0;
				public final static int REF_BLACK_MAX = 4000;
				public final static int ADJUST_MIN = -100;
				public final static int ADJUST_MAX = 100;
				public	int			flags;            // -negative colours etc
				public	int			illuminant;       // -input illuminant, some preset values available
				public	int			red;           //-brightness correction for each colour, 10000 is 1.0 (no change)
				public	int			green;         //-
				public	int			blue  ;        //-
				public	int			refBlack;      //-black and white reference values for dynamic range expansion
				public	int			refWhite;      //-
				public	int			contrast  ;    //-image contrast, brightness, and colour levels -100 to + 100
				public	int			brightness;       //-
				public	int			colour ;          //-
				public	int			tint     ;        //-
				
				@Override
			    protected List getFieldOrder() {
			        return Arrays.asList("flags", "illuminant", "red", "green", "blue",
			        		"refBlack", "refWhite", "contrast", "brightness", "colour", "tint");
			    }
			}

			public interface Verify {
				public final static byte OFF	= 0;
				public final static byte ON		= 1;
			}


			public interface Action {
				public final static byte READ		= 0;
				public final static byte WRITE		= 1;
			}
			public interface Return {
				public final static byte SUCCESS     = 0;
				public final static byte TIMEOUT     = -1;
				public final static byte ERROR       = -2;
				public final static byte PRINTER_ERROR   = -3;
				public final static byte DRIVER_NOT_COMPLIANT  = -4;
				public final static byte OPEN_PRINTER_ERROR  =-5;
				public final static byte REMOTE_COMM_ERROR  = -6;
				public final static byte LOCAL_COMM_ERROR  =-7;
				public final static byte SPOOLER_NOT_EMPTY  =-8;
				public final static byte SESSION_ACTIVE   =-9;
				public final static byte LOCAL_COMM_IN_USE =-10;
				public final static byte PARAM_ERROR     =-11;
				public final static byte INVALID_SESSION =-12;
				public final static byte MORE_DATA          =-13;
				public final static byte INVALID_PRINTER  = -14;
				public final static byte INVALID_ACTION   = -15;
				public final static byte READ_ERROR    = -16;
				public final static byte WRITE_ERROR   = -17;
				public final static byte NO_MAG_DATA   = -18;
			}

			public interface Canvas {
				public final static byte FRONT	= 0;
				public final static byte BACK		= 1;
				public final static byte FRONT_RESIN = 2;
				public final static byte BACK_RESIN = 3;  
			}
			
			   public interface FeedMode {
					 public final static byte CHIPCARD =0;
				   	 public final static byte CONTACTLESS =1;
				   }

			//***	Types of card positions
				public interface CardPosition {
					public final static byte STANDBY	= 0;
					/**
					 * TRANSFER_STANDBY is equal to STANDBY.
					 */
					public final static byte TRANSFER_STANDBY = 0;
					public final static byte HEATED_ROLLER = 1;
					public final static byte FLIP_STANDBY = 2;
					public final static byte ROTATE = 3;
					public final static byte MAG_ENCODER = 4;
					public final static byte CONTACT_ENCODER = 5;
					public final static byte EJECT = 6;
					public final static byte REJECT = 7;
					public final static byte LAMINATOR = 8;
					public final static byte CONTACTLESS_ENCODER = 9;
					public final static byte INITIALISE = 10;
				}
				
				//***	Magnetic encoding options
					public interface BitsPerChar {
						public final static byte DEFAULT	= 0;
						public final static byte BPC1		= 1;
						public final static byte BPC4		= 2;
						public final static byte BPC5		= 3;
						public final static byte BPC7		= 4;
					}
	
				public interface BitsPerInch {
					public final static byte DEFAULT	= 0;
					public final static byte BPI75		= 1;
					public final static byte BPI210		= 2;
				}
	
				public interface Coercivity {
					public final static byte DEFAULT	= 0;
					public final static byte HI_CO		= 1;
					public final static byte LO_CO		= 2;
					public final static byte MID_CO	= 3;
				}
	
				public interface EncodingType {
					public final static byte ISO		= 0;
					public final static byte JIS2		= 1;
					public final static byte RAW		= 2;
				}
		
				public interface Parity {
					public final static byte DEFAULT	= 0;
					public final static byte OFF		= 1;
					public final static byte ODD		= 2;
					public final static byte EVEN		= 3;
				}
	
				public interface LRC {
					public final static byte DEFAULT	= 0;
					public final static byte OFF		= 1;
					public final static byte ODD		= 2;
					public final static byte EVEN		= 3;
				}
	
				public interface Response {
					public final static byte OK		= 0;
					public final static byte CANCEL	= 1;
				}
				
				//	HOLO KOTE AND EXTRAS
				public static class HoloKote extends com.sun.jna.Structure implements com.sun.jna.Structure.ByReference {
				  public byte     		imageID;             // Number of HoloKote image to print (not actual image number, but nth holo image)
				  public int        	map;                 // not used
				  public byte     		rotation;            // Pass Rotation.* here
				  public boolean    		disableCustomKey;    // Set to true to disable window/custom clearkey
				  public boolean        useLaminate;         // Only valid for laminate-enabled printers.
				  
					@Override
				    protected List getFieldOrder() {
				        return Arrays.asList("imageID", "map", "rotation", "disableCustomKey", "useLaminate");
				    }
				}

				public static class HoloPatch extends com.sun.jna.Structure implements com.sun.jna.Structure.ByReference {
					  public byte   position;          ///< location of patch
					  public boolean colourHole;       ///< true = colour hole, false = monochrome hole
					  
						@Override
						protected List getFieldOrder() {
					        return Arrays.asList("position", "colourHole");
					    }
					}
				
			    public static class PowerLevel extends com.sun.jna.Structure implements com.sun.jna.Structure.ByReference {
			    	public byte ymc;
			    	public byte resin;
			    	public byte overcoat;
			    	
					@Override
					protected List getFieldOrder() {
						return Arrays.asList("ymc","resin","overcoat");
					}
			    }
				
				
				public interface Pro360Param {
					public final static byte		CapabilityDuplex				= 0;
					public final static byte		CapabilityMag					= 1;
					public final static byte		CapabilitySmart					= 2;

					public final static byte		SystemVersion					= 3;
					public final static byte		PrinterAppVersion				= 4;
					public final static byte		FirmwareVersion					= 5;
					public final static byte		MagFirmwareVersion				= 6;

					public final static byte		PrinterSerial					= 7;
					public final static byte		PrintheadSerial					= 8;
					public final static byte		BoardSerial						= 9;
					public final static byte		ModelName						= 10;
					public final static byte		DealerCode						= 11;
					public final static byte		ProjectCode						= 12;

					public final static byte		TotalCards						= 13;
					public final static byte		TotalPanels						= 14;
					public final static byte		CardsOnPrinthead				= 15;
					public final static byte		PanelsOnPrinthead			= 16;
					public final static byte		CardsSinceClean				= 17;
					public final static byte		PanelsSinceClean				= 18;
					public final static byte		Cleans							= 19;

					public final static byte		DyeFilmName					= 20;
					public final static byte		DyeFilmSerial					= 21;
					public final static byte		DyeFilmTotalPrints			= 22;
					public final static byte		DyeFilmPrintsRemaining	    = 23;
					public final static byte		DyeFilmManufacturer	        = 24;

					public final static byte		CleansInterval					= 25;
					public final static byte		CleanOverdue					= 26;

					public final static byte		MACAddress					= 27;
					public final static byte     UseDHCP						= 28;
					public final static byte     DynamicIPAddress				= 29;
					public final static byte     DynamicGateway				= 30;
					public final static byte     DynamicSubnet				= 31;

					public final static byte     StaticIPAddress               = 32;
					public final static byte     StaticGateway                 = 33;
					public final static byte     StaticSubnet                  = 34;

					public final static byte     ErrorCode	    			= 35;
					public final static byte     HandFeed	              = 36;

					public final static byte     CardLocation	 			= 37;

					public final static byte     MagStart	   			= 38;

					public final static byte     ColourLength            = 39;
					public final static byte     BlackLength             = 40;
					public final static byte     OverlayLength           = 41;
					public final static byte     SmartOffset				= 42;
					public final static byte     HoloKoteCount           = 43;
					public final static byte     Capability600dpi 		= 44;
						
					public final static byte     HopperSensor 			= 45;
					public final static byte     ExitSensor 				= 46;
					public final static byte     LidSensor  				= 47;
					public final static byte     Manufacturer             = 48;
					public final static byte     HopperSensorFitted        = 49;
					public final static byte     ExitSensorFitted          = 50;
					public final static byte     Region                    = 51;
				}

				public class TextDef {
				  public String text;           // text to print
				  public int          x;                      // x position of the text in pixels from the top-left corner of the image (left-justified)
				  public int          y;                      // y position of the text in pixels from the top-left corner of the image (top-justified)
				  public int          angle;                  // rotation angle of the text in degrees * 10
				  public String fontName;
				  public int      fontSize;                // font point size * 10
				  public Color    fontColour;
				  public byte   fontStyle;               // use the FontStyle interface to get this value
				}
				
				public interface FontStyle {
				  public static final byte    BOLD	= 0x01;
				  public static final byte  ITALIC	= 0x02;
				  public static final byte      UNDERLINE	= 0x04;
				  public static final byte  STRIKEOUT 	= 0x08;
				}
		
		
		 public byte ID_ColourArea(WinNT.HANDLE hSession, byte action, byte side, byte areaNo, Area colourArea, ByteByReference correction) {
			return jsdk.ID_ColourArea(hSession, action, side, areaNo, colourArea, correction);
		}
		
			 public byte ID_CardLocation(WinNT.HANDLE hSession, ByteByReference Location ) {
				return jsdk.ID_CardLocation(hSession, Location);
			}

/*************************************************************************************/
	/****************************	COMMAND Functions *************************************/
	/*************************************************************************************/

	interface GDI32 extends StdCallLibrary {
		WinDef.HDC CreateDCA(String driver, String device, Structure.ByReference output, Structure.ByReference initData);
	}

	public byte ID_OpenSession(String Printername, WinNT.HANDLEByReference hSession, byte config){
		/***
		@method ID_OpenSession
		@abstract This function starts a new session with the printer. This is required in order to communicate with the printer using the SDK.
		@discussion This function creates a device context for the named printer and opens a new session on it.
		@param Printername This string variable is used for the printer's name.
		@param hSession This handle type variable receives the handle to the printer's session. Used in all subsequent commands to identify the session.
		@param config This value determines how this session handles message dialogs: Config.QUIET (1) or Config.NORMAL (0).
		***/
		GDI32 library = Native.loadLibrary("GDI32", GDI32.class);
		
		// GDI32 is loaded each time a session is opened by name. A WINSPOOL device context is made
		// for the printer and handed to the SDK; this wrapper never frees it.
		WinDef.HDC hdc=library.CreateDCA("WINSPOOL",  Printername, null, null);
		
	 	return jsdk.ID_OpenSession(hdc, hSession, config);
	}
	/**
	@method ID_OpenSession
	@discussion This function manages a new session with the printer.  It is called by specifying a device context for communication, a pointer in order to use the session's handle in further communication, and a config (normal or quiet).
	@param hdc This HDC type is used for gaining access to the printer driver.
	@param hSession This handle type variable receives the handle to the printer's session. Used in all subsequent commands to identify the session.
	@param config This value determines how this session handles message dialogs: Config.QUIET (1) or Config.NORMAL (0).
	*/
    public byte ID_OpenSession(WinDef.HDC hdc, WinNT.HANDLEByReference hSession, byte config) {
    	return jsdk.ID_OpenSession(hdc, hSession, config);
    }

    /****************************************************************************
     	@method ID_CloseSession
     	@abstract ID_CloseSession is used to terminate the session with the printer. 
     	@discussion
     	The function will end the application session with the printer.
     	@param hSession This is the handle associated with the session to be terminated.
     ****************************************************************************/
	public byte ID_CloseSession(WinNT.HANDLE hSession) {
    	return jsdk.ID_CloseSession(hSession);	    	
    }

	/**
	@method ID_SDKBits
	@discussion This function is used to find out how many bits the SDK was compiled for. ID_EncodeMag uses it to choose between the 32 bit and 64 bit structure layout.
	@result Returns 32 for 32 bit, 64 for 64 bit
	*/
	public byte ID_SDKBits(){
		return jsdk.ID_SDKBits();
	}
	/**************************************************************************************/
	
	/**
	 * Feed a card.
	 *
	 *@param type Pass FeedMode.CHIPCARD / FeedMode.CONTACTLESS here.
	 */
	public byte ID_FeedCard(WinNT.HANDLE hSession, byte type, int iParam) {
    	return jsdk.ID_FeedCard(hSession, type, iParam);
    }
	/**
	 * Feed a card using FeedMode.CHIPCARD.
	 */
	public byte ID_FeedCard(WinNT.HANDLE hSession) {
    	return jsdk.ID_FeedCard(hSession, FeedMode.CHIPCARD, 0);
    }
	/**
	 * Eject any card present.
	 */
	public byte ID_EjectCard(WinNT.HANDLE hSession) {
    	return jsdk.ID_EjectCard(hSession);
    }
	/**
	 * Move the card to the given position.
	 * @param position Card Position to move to
	 */
	public byte ID_MoveCard(WinNT.HANDLE hSession, byte position) {
    	return jsdk.ID_MoveCard(hSession, position);
    }
	/**
	 * Position film at the given dye panel (see DyePanel).
	 */
	public byte ID_MoveFilm(WinNT.HANDLE hSession, byte panel) {
    	return jsdk.ID_MoveFilm(hSession, panel);
    }

	public byte ID_GeneralCommand(WinNT.HANDLE hSession, String Command) {
		return jsdk.ID_GeneralCommandA(hSession, Command);
	}
	public byte ID_WaitForPrinter(WinNT.HANDLE hSession) {
		return jsdk.ID_WaitForPrinter(hSession);
	}
	public byte ID_PrepareForPrint(WinNT.HANDLE hSession) {
		return jsdk.ID_PrepareForPrint(hSession);
	}
	public byte ID_WaitPrintComplete(WinNT.HANDLE hSession) {
		return jsdk.ID_WaitPrintComplete(hSession);
	}
	public byte ID_FlipCard(WinNT.HANDLE hSession) {
		return jsdk.ID_FlipCard(hSession);
	}
	public byte ID_CleanPrinter(WinNT.HANDLE hSession) {
		return jsdk.ID_CleanPrinter(hSession);
	}
	public byte ID_RestartPrinter(WinNT.HANDLE hSession) {
		return jsdk.ID_RestartPrinter(hSession);
	}
	public byte ID_PrintTestCard(WinNT.HANDLE hSession) {
		return jsdk.ID_PrintTestCard(hSession);
	}
	public byte ID_ErrorResponse(WinNT.HANDLE hSession, byte response) {
		return jsdk.ID_ErrorResponse(hSession, response);
	}

	/**
	@method ID_Sensors
	@abstract Get the status of the printer's sensors
	@discussion Retrieve information about the status of the printer's sensors. A bitmapped integer describing the currently active sensors is returned.
	@param hSession This is the handle to the printer.
	@param status This is a bitmapped integer describing the currently active sensors. Currently Valid bits are: LID_SENSOR, HOPPER_SENSOR, EXIT_SENSOR.
	 */
	public byte ID_Sensors(WinNT.HANDLE hSession, IntByReference status ){
		return jsdk.ID_Sensors(hSession, status);
	}
	/**@method ID_EncodeMag
    @discussion This function encodes the magnetic stripe. The data is copied into the 32 bit or 64 bit SDK structure, depending on the number of bits the SDK was compiled for (see ID_SDKBits).
@param hSession [in]  Printer session
@param Defn [in]  Encoding definition; tracks without data are left out
*/
	public byte ID_EncodeMag(WinNT.HANDLE hSession, MagDef Defn) {
		// The native structure layout depends on the pointer width the SDK was built for, so the
		// wrong choice here would misplace every field after the first track pointer.
		if (jsdk.ID_SDKBits()==64) {
			MagAPI.SDKMagEnc64 Encode64=new MagAPI.SDKMagEnc64();
			Encode64.encoding=Defn.encoding;
			Encode64.coercivity=Defn.coercivity;
			Encode64.verify=Defn.verify;
			// A track whose data is null keeps its count at zero and its options at their
			// defaults, so it is left out of the encoding. An empty string is still sent with a
			// count of 0.
			if (Defn.track[0].data!=null) {				// Only fill in tracks that have data
				// The count is the number of Java chars in the string, not of encoded bytes.
				Encode64.t1Count=Defn.track[0].data.length();
				Encode64.t1Data=Defn.track[0].data;
				Encode64.t1BPC=Defn.track[0].bitsPerChar;
				Encode64.t1BPI=Defn.track[0].bitsPerInch;
				Encode64.t1Par=Defn.track[0].parity;
				Encode64.t1LRC=Defn.track[0].lrc;
			}
			if (Defn.track[1].data!=null) {
				Encode64.t2Count=Defn.track[1].data.length();
				Encode64.t2Data=Defn.track[1].data;
				Encode64.t2BPC=Defn.track[1].bitsPerChar;
				Encode64.t2BPI=Defn.track[1].bitsPerInch;
				Encode64.t2Par=Defn.track[1].parity;
				Encode64.t2LRC=Defn.track[1].lrc;
			}
			if (Defn.track[2].data!=null) {
				Encode64.t3Count=Defn.track[2].data.length();
				Encode64.t3Data=Defn.track[2].data;
				Encode64.t3BPC=Defn.track[2].bitsPerChar;
				Encode64.t3BPI=Defn.track[2].bitsPerInch;
				Encode64.t3Par=Defn.track[2].parity;
				Encode64.t3LRC=Defn.track[2].lrc;
			}
			return jsdk.ID_EncodeMagA(hSession, Encode64);
		} else { // 32 bit
			MagAPI.SDKMagEnc32 Encode32=new MagAPI.SDKMagEnc32();
			Encode32.encoding=Defn.encoding;
			Encode32.coercivity=Defn.coercivity;
			Encode32.verify=Defn.verify;
			if (Defn.track[0].data!=null) {				// Only fill in tracks that have data
				Encode32.t1Count=Defn.track[0].data.length();
				Encode32.t1Data=Defn.track[0].data;
				Encode32.t1BPC=Defn.track[0].bitsPerChar;
				Encode32.t1BPI=Defn.track[0].bitsPerInch;
				Encode32.t1Par=Defn.track[0].parity;
				Encode32.t1LRC=Defn.track[0].lrc;
			}
			if (Defn.track[1].data!=null) {
				Encode32.t2Count=Defn.track[1].data.length();
				Encode32.t2Data=Defn.track[1].data;
				Encode32.t2BPC=Defn.track[1].bitsPerChar;
				Encode32.t2BPI=Defn.track[1].bitsPerInch;
				Encode32.t2Par=Defn.track[1].parity;
				Encode32.t2LRC=Defn.track[1].lrc;
			}
			if (Defn.track[2].data!=null) {
				Encode32.t3Count=Defn.track[2].data.length();
				Encode32.t3Data=Defn.track[2].data;
				Encode32.t3BPC=Defn.track[2].bitsPerChar;
				Encode32.t3BPI=Defn.track[2].bitsPerInch;
				Encode32.t3Par=Defn.track[2].parity;
				Encode32.t3LRC=Defn.track[2].lrc;
			}
			return jsdk.ID_EncodeMagA(hSession, Encode32);
		}
	}

	public byte ID_ReadMag(WinNT.HANDLE hSession, MagData data, byte encodingSpec ) {
		MagAPI.SDKMagDataRead SDKData=new MagAPI.SDKMagDataRead();
		// The fields are copied back whatever the result, so on failure data holds whatever the
		// SDK left in SDKData.
		byte result=jsdk.ID_ReadMag(hSession, SDKData, encodingSpec);
		data.msg_len=SDKData.msg_len;
		data.tk1_pass=(SDKData.tk1_pass!=0);
		data.tk2_pass=(SDKData.tk2_pass!=0);
		data.tk3_pass=(SDKData.tk3_pass!=0);
		data.tk1_len=SDKData.tk1_len;
		data.tk2_len=SDKData.tk2_len;
		data.tk3_len=SDKData.tk3_len;
		// new String(...) is built from track1, which must therefore never be null, even for
		// tracks that were not read.
		data.tk1=new String(SDKData.track1);
		data.tk2=new String(SDKData.track2);
		data.tk3=new String(SDKData.track3);
		return result;
	}
	// trackMask bits: 1 = track 1, 2 = track 2, 4 = track 3
	public byte ID_ReadMagTracks(WinNT.HANDLE hSession, MagData data, byte encodingSpec, byte trackMask) {
		MagAPI.SDKMagDataRead SDKData=new MagAPI.SDKMagDataRead();
		// Counts and pass flags are copied for all three tracks; only the text is limited to the
		// tracks selected in trackMask.
		byte result=jsdk.ID_ReadMagTracks(hSession, SDKData, encodingSpec, trackMask);
		data.msg_len=SDKData.msg_len;
		data.tk1_pass=(SDKData.tk1_pass!=0);
		data.tk2_pass=(SDKData.tk2_pass!=0);
		data.tk3_pass=(SDKData.tk3_pass!=0);
		data.tk1_len=SDKData.tk1_len;
		data.tk2_len=SDKData.tk2_len;
		data.tk3_len=SDKData.tk3_len;
		// Tracks left out of trackMask keep the text data held before the call.
		if ((trackMask&1)!=0) data.tk1=new String(SDKData.track1);
		if ((trackMask&2)!=0) data.tk2=new String(SDKData.track2);
		if ((trackMask&4)!=0) data.tk3=new String(SDKData.track3);
		return result;
	}
	public byte ID_ReadMag(WinNT.HANDLE hSession, MagData2 data, byte encodingSpec ) {
		MagAPI.SDKMagData2Read SDKData=new MagAPI.SDKMagData2Read();
		byte result=jsdk.ID_ReadMag(hSession, SDKData, encodingSpec);
		data.track1=new String(SDKData.track1);
		data.track2=new String(SDKData.track2);
		data.track3=new String(SDKData.track3);
		return result;
	}
	public byte ID_ReadMagTracks(WinNT.HANDLE hSession, MagData2 data, byte encodingSpec, byte trackMask) {
		MagAPI.SDKMagData2Read SDKData=new MagAPI.SDKMagData2Read();
		byte result=jsdk.ID_ReadMagTracks(hSession, SDKData, encodingSpec, trackMask);
		if ((trackMask&1)!=0) data.track1=new String(SDKData.track1);
		if ((trackMask&2)!=0) data.track2=new String(SDKData.track2);
		if ((trackMask&4)!=0) data.track3=new String(SDKData.track3);
		return result;
	}

	public byte ID_MagStart(WinNT.HANDLE hSession, byte action, IntByReference position) {
		return jsdk.ID_MagStart(hSession, action, position);
	}
	
	public byte ID_PrintSettings(WinNT.HANDLE hSession, byte action, PrintSettings settings) {
		return jsdk.ID_PrintSettings(hSession, action, settings);
	}
	
	public int ID_CardWidth(WinNT.HANDLE hSession) {
		return jsdk.ID_CardWidth(hSession);
	}
	public byte ID_CardSettings(WinNT.HANDLE hSession, byte action, byte side, CardSettings settings) {
		return jsdk.ID_CardSettings(hSession, action, side, settings);
	}

	public byte ID_AreaHole(WinNT.HANDLE hSession, byte action, byte side, byte type, byte areaNo, Area dimensions) {
		return jsdk.ID_AreaHole(hSession, action, side, type, areaNo, dimensions);
	}
	
	public byte ID_ResinArea(WinNT.HANDLE hSession, byte action, byte side, byte areaNo, Area dimensions) {
		return jsdk.ID_ResinArea(hSession, action, side, areaNo, dimensions);
	}
	
	public byte ID_ResinOptions(WinNT.HANDLE hSession, byte action, byte side, ResinOptions settings) {
		return jsdk.ID_ResinOptions(hSession, action, side, settings);
	}
	public byte ID_ColourCorrection(WinNT.HANDLE hSession, byte action, ByteByReference correction) {
		return jsdk.ID_ColourCorrection(hSession, action, correction);
	}
	public byte ID_Sharpness(WinNT.HANDLE hSession, byte action, ByteByReference sharpness) {
		return jsdk.ID_Sharpness(hSession, action, sharpness);
	}
	public byte ID_PrintSpeed(WinNT.HANDLE hSession, byte action, ByteByReference speed) {
		return jsdk.ID_PrintSpeed(hSession, action, speed);
	}
	public byte ID_HandFeed(WinNT.HANDLE hSession, byte action, ByteByReference mode) {
		return jsdk.ID_HandFeed(hSession, action, mode);
	}
	public byte ID_SmartOffset(WinNT.HANDLE hSession, byte action, ByteByReference offset) {
		return jsdk.ID_SmartOffset(hSession, action, offset);
	}
	public byte ID_SmartMode(WinNT.HANDLE hSession, byte action, ByteByReference mode) {
		return jsdk.ID_SmartMode(hSession, action, mode);
	}
	public byte ID_EraseSpeed(WinNT.HANDLE hSession, byte action, ByteByReference speed) {
		return jsdk.ID_EraseSpeed(hSession, action, speed);
	}
	public byte ID_EjectMode(WinNT.HANDLE hSession, byte action, ByteByReference mode) {
		return jsdk.ID_EjectMode(hSession, action, mode);
	}
	public byte ID_HorzEject(WinNT.HANDLE hSession, byte action, ByteByReference mode) {
		return jsdk.ID_HorzEject(hSession, action, mode);
	}
	public byte ID_HoloKote(WinNT.HANDLE hSession, byte action, byte sideID, HoloKote holoKote) {
		return jsdk.ID_HoloKote(hSession, action, sideID, holoKote);
	}
	public byte ID_HoloPatch(WinNT.HANDLE hSession, byte action, HoloPatch holoPatch) {
		return jsdk.ID_HoloPatch(hSession, action, holoPatch);
	}
	public byte ID_HoloKoteIdentity(WinNT.HANDLE hSession, int slot, StringBuilder holokoteID) {
		// Get memory requirement by passing a null buffer
		IntByReference size=new IntByReference();
		// Sizing call with a null buffer; the SDK writes the length it needs into size and returns
		// MORE_DATA (-13).
		byte SDKResult=jsdk.ID_HoloKoteIdentityA(hSession, (byte)slot, null, size);
		// A result other than MORE_DATA ends the call here and is returned as is, so holokoteID is
		// left unchanged.
		if (SDKResult == Return.MORE_DATA) {		// Then array requires more space 
			MagAPI.StringByReference msg=new MagAPI.StringByReference(size.getValue());
			SDKResult=jsdk.ID_HoloKoteIdentityA(hSession, (byte)slot, msg, size);
			if (SDKResult==Return.SUCCESS) {
				// holokoteID is cleared before the append so it holds only the new identity.
				holokoteID.setLength(0);
				holokoteID.append(msg.getValue());
			}
		}
		return SDKResult;
	}
	public byte ID_PowerLevel(WinNT.HANDLE hSession, byte action, PowerLevel powerLevel) {
		return jsdk.ID_PowerLevel(hSession, action, powerLevel);
	}
	public byte ID_PrinterInfo(WinNT.HANDLE hSession, PrinterInfo prninfo) {
		return jsdk.ID_PrinterInfo(hSession, prninfo);
	}
	public byte ID_PrinterInfo(WinNT.HANDLE hSession, UltimaInfo prninfo) {
		return jsdk.ID_PrinterInfo(hSession, prninfo);
	}
	public byte ID_Temperature(WinNT.HANDLE hSession, byte temperatureID, ByteByReference status) {
		return jsdk.ID_Temperature(hSession, temperatureID, status);
	}
	public byte ID_LastMessage(WinNT.HANDLE hSession, StringBuilder message) {
		// Get memory requirement by passing a null buffer
		IntByReference size=new IntByReference();
		// Sizing call with a null buffer, answered with MORE_DATA (-13) and the required size.
		byte SDKResult=jsdk.ID_LastMessageA(hSession, null, size);
			if (SDKResult == Return.MORE_DATA) {		// Then array requires more space 
				MagAPI.StringByReference msg=new MagAPI.StringByReference(size.getValue());
				SDKResult=jsdk.ID_LastMessageA(hSession, msg, size);
				if (SDKResult==Return.SUCCESS) {
					// message is not cleared first, so the text is appended after whatever the
					// caller already put there.
					message.append(msg.getValue());
				}
			}
		return SDKResult;
	}
	public byte ID_ConnectionType(WinNT.HANDLE hSession) {
		return jsdk.ID_ConnectionType(hSession);
	}
	public byte ID_PrinterType(WinNT.HANDLE hSession) {
		return jsdk.ID_PrinterType(hSession);
	}
	public byte ID_PrinterStatus(WinNT.HANDLE hSession) {
		return jsdk.ID_PrinterStatus(hSession);
	}
	public byte ID_SDKVersion(WinNT.HANDLE hSession, SDKVersion SDKVersion) {
		return jsdk.ID_SDKVersion(hSession, SDKVersion);
	}
	public byte ID_EraseCard(WinNT.HANDLE hSession, int count, int bottomLeftX, int bottomLeftY, int topRightX, int topRightY) {
		return jsdk.ID_EraseCard(hSession, count, bottomLeftX, bottomLeftY, topRightX, topRightY);
	}
	public byte ID_Rewritable(WinNT.HANDLE hSession, byte action, Rewritable rewritable) {
		return jsdk.ID_Rewritable(hSession, action, rewritable);
	}
	public byte ID_RewritableArea(WinNT.HANDLE hSession, byte action, byte sideID, byte areaID, Area rwArea) {
		return jsdk.ID_RewritableArea(hSession, action, sideID, areaID, rwArea);
	}
	public byte ID_GUIControl(WinNT.HANDLE hSession, byte action, GUIControl control) {
		return jsdk.ID_GUIControl(hSession, action, control);
	}
	public byte ID_Control(WinNT.HANDLE hSession, byte action, ByteByReference controlMask) {
		return jsdk.ID_Control(hSession, action, controlMask);
	}
	public byte ID_Resolution(WinNT.HANDLE hSession, byte action, ByteByReference resolution) {
		return jsdk.ID_Resolution(hSession, action, resolution);
	}
	public byte ID_IPSettings(WinNT.HANDLE hSession, byte action, IPData ipData) {
		return jsdk.ID_IPSettings(hSession, action, ipData);
	}
	public int ID_PrinterModel(WinNT.HANDLE hSession) {
		return jsdk.ID_PrinterModel(hSession);
	}
	public byte ID_Password(WinNT.HANDLE hSession, byte command, String oldPassword, String newPassword) {
		return jsdk.ID_PasswordA(hSession, command, oldPassword, newPassword);
	}
	
	public byte ID_ColourAdjust(WinNT.HANDLE hSession, byte action, ColourAdj caData) {
		MagAPI.SDKColourAdj SDKcaData=new MagAPI.SDKColourAdj();					// Copy our ColourAdj into a SDKColourAdj
		// The structure carries its own byte size, which the SDK reads as the layout size.
		SDKcaData.size=(short)SDKcaData.size();
		// Each value is narrowed to short and loses its high bits outside -32768..32767;
		// RGB_GAMMA_MAX of 65000 becomes -536 here.
		SDKcaData.flags=(short)caData.flags;
		SDKcaData.illuminant=(short)caData.illuminant;
		SDKcaData.red=(short)caData.red;
		SDKcaData.green=(short)caData.green;
		SDKcaData.blue=(short)caData.blue;
		SDKcaData.refBlack=(short)caData.refBlack;
		SDKcaData.refWhite=(short)caData.refWhite;
		SDKcaData.contrast=(short)caData.contrast  ;
		SDKcaData.brightness=(short)caData.brightness;
		SDKcaData.colour=(short)caData.colour ;
		SDKcaData.tint=(short)caData.tint;

		byte result = jsdk.ID_ColourAdjust(hSession, action, SDKcaData);

		// caData is only updated when the call returns Return.SUCCESS; on failure it keeps the
		// caller's values.
		if (result==Return.SUCCESS) {
			// Gamma values are unsigned shorts, so 65000 written comes back as 65000.
			caData.flags=SDKcaData.flags;
			caData.illuminant=SDKcaData.illuminant;
			caData.red=SDKcaData.red&0xFFFF;
			caData.green=SDKcaData.green&0xFFFF;
			caData.blue=SDKcaData.blue&0xFFFF;
			caData.refBlack=SDKcaData.refBlack;
			caData.refWhite=SDKcaData.refWhite;
			caData.contrast=SDKcaData.contrast  ;
			caData.brightness=SDKcaData.brightness;
			caData.colour=SDKcaData.colour ;
			caData.tint=SDKcaData.tint;

		}
		return result;
	}

	public byte ID_AccessInt(WinNT.HANDLE hSession, byte action, byte ID, IntByReference Param) {
		return jsdk.ID_AccessInt(hSession, action, ID, Param);
	}

	//* Access a boolean parameter. Note that this takes a WinDef boolean.
	public byte ID_AccessBool(WinNT.HANDLE hSession, byte action, byte ID, WinDef.BOOLByReference Param ) {
		return jsdk.ID_AccessBool(hSession, action, ID, Param);
	}

	//* Access a string-type parameter.
	public byte ID_AccessString(WinNT.HANDLE hSession, byte ReadWrite, byte ID, StringBuilder Message) {
		IntByReference size=new IntByReference();
		// The first call passes a null buffer to learn the size it needs; the same ReadWrite
		// action is then repeated with a buffer of that size.
		byte SDKResult=jsdk.ID_AccessBuffer(hSession, ReadWrite, ID, null, size);	
		// Only MORE_DATA leads to the second call; any other result from the first call is
		// returned and Message is left untouched.
		if (SDKResult==Return.MORE_DATA) {					// Then array requires more space 
			MagAPI.StringByReference msg=new MagAPI.StringByReference(size.getValue());
			SDKResult=jsdk.ID_AccessBuffer(hSession, ReadWrite, ID, msg, size);
			if (SDKResult==Return.SUCCESS) {								// Success: populate ref string with result
				Message.setLength(0);
				Message.append(msg.getValue());
			}
		}
		return SDKResult;
	}
		
	public byte ID_PrintableArea(WinNT.HANDLE hSession, byte ReadWrite, Area dimensions) {
		return jsdk.ID_PrintableArea(hSession, ReadWrite, dimensions);
	}

	public int ID_HoloKoteCount(WinNT.HANDLE hSession) {
		return jsdk.ID_HoloKoteCount(hSession);
	}
	
	/**
	 * The card image size at 300 dpi, in pixels.
	 */
	public final int WIDTH300DPI = 1036;
	public final int HEIGHT300DPI = 664;
	public final int HKPREVIEW_WIDTH = 259;
	public final int HKPREVIEW_HEIGHT = 166;
	public final int HKPREVIEWKEY_SIZE = 256;
	/**
	 * HoloKote preview sizes, matching the package-level values used by HoloKotePreview.
	 */
	public final int HKPREVIEW_SIZE = 5376;
	
	final static int LOCALPREVIEW_WIDTH = 259;
	final static int LOCALPREVIEW_HEIGHT = 166;
	final static int LOCALPREVIEWKEY_SIZE = 256;
	/**
	 * Sizes used for the HoloKotePreview layout and for parsing the preview buffer; the key and
	 * image arrays must keep these lengths.
	 */
	final static int LOCALPREVIEW_SIZE = 5376;		// size of one preview bitmap (1 bit per pixel)
	
	/**
	 * The fill code ID_DrawShape sends for a fully transparent fill colour.
	 */
	static final byte SDK_TRANSPARENT	= 5;
	public static class HoloKotePreview extends com.sun.jna.Structure implements com.sun.jna.Structure.ByReference {
		public byte key[]=new byte[LOCALPREVIEWKEY_SIZE];
		public byte image[]=new byte[LOCALPREVIEW_SIZE];
		
		@Override
		protected List getFieldOrder() {
				return Arrays.asList("key", "image");
		}
	}
	
	/**
	 * 
	 * @param hSession	Printer session to use
	 * @param previews	Array of HoloKote previews to receive data
	 * @return			0 if success, other values in case of error
	 * @see #ID_HoloKotePreview(WinNT.HANDLE, BufferedImage[])
	 */
	public byte ID_HoloKotePreview(WinNT.HANDLE hSession, HoloKotePreview[] previews) {
		IntByReference size=new IntByReference();
		// The first call passes a null buffer so the SDK reports the size it needs; -13 is
		// Return.MORE_DATA.
		byte SDKResult=jsdk.ID_HoloKotePreview(hSession, null, size);
		// Every slot is replaced with a fresh preview before the SDK is asked for data, so entries
		// passed in by the caller are never reused, even when the call fails.
		for (int i=0;i<previews.length;i++) {
			previews[i]=new HoloKotePreview();
		}
		// Any result other than MORE_DATA from the sizing call is returned unchanged and the
		// previews stay empty.
		if (SDKResult == Return.MORE_DATA) {		// Then array requires more space 
			byte buff[]=new byte[size.getValue()];
			SDKResult=jsdk.ID_HoloKotePreview(hSession, buff, size);
			if (SDKResult==Return.SUCCESS) {
				// Each entry in the buffer is a key followed by its image
				for (int i=0;i<previews.length;i++) {
					// The buffer holds one record per preview, each a key followed by its image:
					// 256 + 5376 = 5632 bytes, so preview 2 starts at byte 11264 and its image at
					// 11520. The buffer must hold previews.length such records or arraycopy
					// throws.
					System.arraycopy(buff, i*(LOCALPREVIEWKEY_SIZE + LOCALPREVIEW_SIZE), previews[i].key, 0, LOCALPREVIEWKEY_SIZE);
					System.arraycopy(buff, i*(LOCALPREVIEWKEY_SIZE + LOCALPREVIEW_SIZE) + LOCALPREVIEWKEY_SIZE, 
							previews[i].image, 0, LOCALPREVIEW_SIZE);
				}
				return SDKResult;
			}
		}
		return SDKResult;
	}
	private BufferedImage PreviewToImage(HoloKotePreview HKP)
	{
		int x,y;
		// 259 * 166 = 42994 pixels need 5375 bytes at one bit each, which fits in the 5376-byte
		// image array.
		BufferedImage result=new BufferedImage(LOCALPREVIEW_WIDTH,
				LOCALPREVIEW_HEIGHT, BufferedImage.TYPE_BYTE_BINARY);
    	int rgbWhite = Color.WHITE.getRGB();
    	int rgbBlack = Color.BLACK.getRGB();
    	for (y=0;y<result.getHeight();y++) {
    		for (x=0;x<result.getWidth();x++) {
    			int bitIndex=x+y*result.getWidth();		// Calc pixel's index within buffer
    			// Pixels are packed eight per byte, most significant bit first, row after row with
    			// no padding. Pixel (10, 1) has index 10 + 1*259 = 269, so it is byte 33, mask
    			// 0x80>>5 = 0x04. Set bits render white and clear bits render black.
    			boolean set=((HKP.image[bitIndex/8]&(0x80>>(bitIndex&0x7))) != 0); // Get its value
    			result.setRGB(x, y, set ? rgbWhite : rgbBlack);							// and render
    		}
    	}
		return result;
	}
	/**
	 * Obtains preview images from printer
	 * 
	 * @param hSession	Session to use (from ID_OpenSession)
	 * @param previews	array of previews to get
	 * @return			0 if success, else an error code
	 * @see #ID_HoloKotePreview(WinNT.HANDLE, HoloKotePreview[])
	 */
	public byte ID_HoloKotePreview(WinNT.HANDLE hSession, BufferedImage[] previews) {
		// These previews are thrown away when ID_HoloKotePreview(hSession, HoloKotePreview[])
		// replaces every slot with its own new instance.
		HoloKotePreview[] buff = new HoloKotePreview[previews.length];
		for (int i=0;i<previews.length;i++) {
			buff[i]=new HoloKotePreview();
		}
		byte SDKResult=ID_HoloKotePreview(hSession,buff);
		// previews is only filled on success; on failure its contents are left as they were.
		if (SDKResult==Return.SUCCESS) {
			for (int i=0;i<previews.length;i++) {
				previews[i]=PreviewToImage(buff[i]);
			}
		}
		return SDKResult;
	}
	public byte ID_CanvasInit(WinNT.HANDLE hSession, IntByReference hdc, byte canvasID) {
		return jsdk.ID_CanvasInit(hSession, hdc, canvasID);
	}

	public byte ID_CanvasDelete(WinNT.HANDLE hSession, byte canvasID) {
		return jsdk.ID_CanvasDelete(hSession, canvasID);
	}
	
	public byte ID_DrawText( WinNT.HANDLE hSession, byte CanvasID, TextDef inDefn) {
		MagAPI.SDKTextDef sdkDefn=new MagAPI.SDKTextDef();
		sdkDefn.text=new WString(inDefn.text);
		sdkDefn.x=inDefn.x;
		sdkDefn.y=inDefn.y;
		sdkDefn.angle=inDefn.angle;
		sdkDefn.fontName=new WString(inDefn.fontName);
		sdkDefn.fontSize=inDefn.fontSize;
		// fontColour, text and fontName must all be non-null, since each is wrapped before the
		// call.
		sdkDefn.fontColour=new MagAPI.ColorRef(inDefn.fontColour);
		sdkDefn.fontStyle=inDefn.fontStyle;
		return jsdk.ID_DrawTextW(hSession, CanvasID, sdkDefn);
	}
	
	public class MagTextDef {
		  public int         track;                  // track to print data on (1, 2 or 3)
		  public String data;                   // Data to place on track
	}
	public byte ID_DrawMagText(WinNT.HANDLE hSession, byte canvasID, MagTextDef inDefn) {
		MagAPI.SDKMagTextDef sdkDefn=new MagAPI.SDKMagTextDef();
		sdkDefn.track=inDefn.track;
		sdkDefn.data=new WString(inDefn.data);
		return jsdk.ID_DrawMagTextW(hSession, canvasID, sdkDefn );
	}
	public class Rect {
	   public int left;
	   public int  top;
	   public int right;
	   public int  bottom;
	}
	public interface ShapeType {
	  public final static byte RECTANGLE 	= 0x00;
	  public final static byte ELLIPSE    	= 0x01;
	  public final static byte ROUND_RECT 	= 0x02;
	  public final static byte PIE 	 	 	= 0x03;
	  public final static byte CHORD  		= 0x04;
	}
	public class ShapeDef {
		  public byte   shape;				// Shape to draw
		  public Color    penColour;
		  public int          penWidth;     // pen width in pixels
		  public Color    fillColour;   // use a fully transparent colour for no fill
		  public Rect        area;         // area to draw the shape in
		  public int          p1;              // extra shape parameters
		  public int          p2;
		  public int          p3;
		  public int          p4;
		  public ShapeDef() {
			  // area is created here so callers can set its edges directly.
			  area=new Rect();
		  }
	}
	public byte ID_DrawShape( WinNT.HANDLE hSession, byte CanvasID, ShapeDef inDefn) {
		MagAPI.SDKShapeDef sdkDefn=new MagAPI.SDKShapeDef();
		sdkDefn.shape=inDefn.shape;
		sdkDefn.penColour=new MagAPI.ColorRef(inDefn.penColour);
		sdkDefn.penWidth=inDefn.penWidth;
		sdkDefn.area.left=inDefn.area.left;
		sdkDefn.area.top=inDefn.area.top;
		sdkDefn.area.right=inDefn.area.right;
		sdkDefn.area.bottom=inDefn.area.bottom;
		sdkDefn.p1=inDefn.p1;
		sdkDefn.p2=inDefn.p2;
		sdkDefn.p3=inDefn.p3;
		sdkDefn.p4=inDefn.p4;
		// A fully transparent fill colour (alpha 0) is sent as the SDK_TRANSPARENT code instead of
		// a colour value. fillColour must be set, or getAlpha throws.
		if (inDefn.fillColour.getAlpha()==0) sdkDefn.fillColour=SDK_TRANSPARENT;
		else sdkDefn.fillColour=new MagAPI.ColorRef(inDefn.fillColour).intValue();
		
		return jsdk.ID_DrawShape(hSession, CanvasID, sdkDefn );
	}
	public class LineDef {
		  public Color    colour; 
		  public int          width;   // line width in pixels
		  public int          startX;  // start position of the line in pixels 
		  public int          startY;
		  public int          endX;    // end position of the line in pixels
		  public int          endY;
	}
	public byte ID_DrawLine(WinNT.HANDLE hSession, byte canvasID, LineDef inDefn) {
		MagAPI.SDKLineDef sdkDefn=new MagAPI.SDKLineDef();
		sdkDefn.colour=new MagAPI.ColorRef(inDefn.colour);
		sdkDefn.width=inDefn.width;
		sdkDefn.startX=inDefn.startX;
		sdkDefn.startY=inDefn.startY;
		sdkDefn.endX=inDefn.endX;
		sdkDefn.endY=inDefn.endY;
		return jsdk.ID_DrawLine(hSession, canvasID, sdkDefn);
	}
	//***   Image Definition (ID_DrawImage)
	public static class ImageDef extends com.sun.jna.Structure implements com.sun.jna.Structure.ByReference {
		public String filename;                 // File name of the image to draw
		public int               x;                            // position of the image in pixels from the top-left corner (left-justified)
		public int               y;                            // position of the image in pixels from the top-left corner (top-justified)
		public int               p1;                  // extra parameters
		public int               p2;
		
		@Override
	    protected List getFieldOrder() {
	        return Arrays.asList("filename", "x", "y", "p1", "p2");
	    }
	}
	public byte ID_DrawImage(WinNT.HANDLE hSession, byte canvasID, ImageDef inDefn) {
		MagAPI.SDKImageDef sdkDefn=new MagAPI.SDKImageDef();
		sdkDefn.filename=new WString(inDefn.filename);
		sdkDefn.x=inDefn.x;
		sdkDefn.y=inDefn.y;
		sdkDefn.p1=inDefn.p1;
		sdkDefn.p2=inDefn.p2;
		return jsdk.ID_DrawImageW(hSession, canvasID, sdkDefn);
	}
	public byte ID_PrintCard( WinNT.HANDLE hSession) {
		return jsdk.ID_PrintCard(hSession);
	}
	public byte ID_PrinterPrefs(WinNT.HANDLE hSession) {
		// The foreground window is passed as the parent for the preferences dialog.
		return jsdk.ID_PrinterPrefs(hSession, User32.INSTANCE.GetForegroundWindow());
	}
}
