/*
 * Stand-in for the card printer SDK's DLL (MagAPI.dll) and for the printer behind it, so that the
 * library (SDK.SDKlib in 001_SDK, 002_SDK and 003_SDK) runs off Windows. It is not the maker's
 * SDK: it was written from the Java callers and simulates two printers in memory, "Card Printer"
 * and "Laminating Printer". Built as libMagAPI.dll.so, the file JNA loads for "MagAPI.dll" on
 * Linux. A device context (HDC) here is the address of a NUL-terminated printer name.
 *
 * Each struct below matches JNA's default layout of its Java twin in MagAPI or SDKlib. Printed
 * cards and general commands go to the spool: the file named by MAGAPI_SPOOL, or standard output.
 */
#include <malloc.h>
#include <stdarg.h>
#include <stddef.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <wchar.h>

/* SDKlib.Return */
enum { SUCCESS = 0, ERROR = -2, PARAM_ERROR = -11, INVALID_SESSION = -12, MORE_DATA = -13,
       INVALID_PRINTER = -14, INVALID_ACTION = -15, NO_MAG_DATA = -18, NO_APDU_DATA = -19 };
enum { READ = 0, WRITE = 1 };                                       /* SDKlib.Action */
enum { NO_CARD = 1, PRINT_READY = 2, ENCODER = 3 };                 /* SDKlib.CardLocation */
enum { STANDBY = 0, MAG_ENCODER = 4, CONTACT_ENCODER = 5, EJECT = 6, REJECT = 7,
       CONTACTLESS_ENCODER = 9, INITIALISE = 10 };                  /* SDKlib.CardPosition */
enum { MAGNETIC = 1, DUPLEX = 2, CONTACTLESS = 8, CHIP = 16, ULTIMA = 4096, LAMINATE = 8192,
       RIO_PRO360 = 65536 };                                        /* SDKlib.Model */
enum { FIRMWARE_VERSION = 5, PRINTER_SERIAL = 7, MODEL_NAME = 10, TOTAL_CARDS = 13,
       HOLOKOTE_COUNT = 43, MANUFACTURER = 48, PARAMS = 52 };       /* SDKlib.Pro360Param */

#define MAG_SIZE 172                    /* MagAPI.MAGDATA_BUFSIZE */
#define MAG2_SIZE 112                   /* MagAPI.MAGDATA2_BUFSIZE */
#define HK_SLOTS 4
#define HK_KEY 256
#define HK_IMAGE 5376
#define HK_WIDTH 259
#define HK_HEIGHT 166
#define TRANSFER_TEMPERATURE 120
#define LAMINATE_TEMPERATURE 100

typedef struct { int left, width, bottom, height; } Area;
typedef struct { int8_t duplex, copyCount; int cardSize; } PrintSettings;
typedef struct { int8_t colourFormat; int overcoat; int8_t orientation; int rotation; } CardSettings;
typedef struct { int picturesUseYMC, blackText, monoBitmaps, blackPolygons, allBlack; } ResinOptions;
typedef struct { int8_t imageID; int map; int8_t rotation; int disableCustomKey, useLaminate; } HoloKote;
typedef struct { int8_t position; int colourHole; } HoloPatch;
typedef struct { uint8_t ymc, resin, overcoat; } PowerLevel;
typedef struct { int eraseBeforePrint; Area eraseArea; int8_t erasePowerStart, erasePowerEnd, writePower; } Rewritable;
typedef struct { int user, printer; } GUIControl;
typedef struct { int8_t mode; int address, subnet, gateway, macAddrHi, macAddrLo; } IPData;
typedef struct { short size, flags, illuminant, red, green, blue, refBlack, refWhite, contrast, brightness, colour, tint; } ColourAdj;
typedef struct { int major, minor, build, beta; } SDKVersion;

typedef struct {
    int printerConnected, modelCode;
    char model[30];
    int printheadType;
    char printerSerial[20], printheadSerial[20], pcbSerial[20];
    wchar_t firmware[20];
    int dummy1, dummy2, smartOffset, bitFields, density, handFeed, cardsPrinted, cardsOnPrinthead,
        dyePanelsPrinted, cleansSinceShipped, dyePanelsSinceClean, cardsSinceClean, cardsBetweenCleans,
        printHeadPosn, imageStartPosn, imageEndPosn, majorError, minorError;
    char tagUID[20];
    int shotsOnFilm, shotsUsed;
    char dyeFilmType[20];
    int colourLength, resinLength, overcoatLength, dyeFlags, commandCode, dob, dyeFilmManuf, dyeFilmProg;
} PrinterInfo;

typedef struct {
    char firmwareVersion[32], printerSerial[32], modelName[32];
    int printerPartnerCode, capabilityFlags;
    char manufacturer[32];
    int transferTargetTemperature, transferActualTemperature, totalCards, totalPanels,
        cardsOnPrinthead, panelsOnPrinthead, cardsLow;
    char colourName[32];
    int colourTotalPrints, colourPrintsRemaining, colourPartnerCode;
    char transferName[32];
    int transferTotalPrints, transferPrintsRemaining, transferPartnerCode, errorCode, errorContext,
        cardsBetweenPrompts, cleaningOverdue, cardsSinceClean, panelsSinceClean, cleaningCycles,
        laminateActualTemperature, laminateTargetTemperature, laminateType, cardSpeed;
    char reserved[32];
} UltimaInfo;

/* MagAPI.SDKMagEnc32 and SDKMagEnc64: SDKlib.ID_EncodeMag picks one by ID_SDKBits */
typedef struct { int count; char *data; int8_t bpc, bpi, parity, lrc; } Track32;
typedef struct { int8_t encoding, coercivity, verify; Track32 track[3]; } MagEnc32;
typedef struct { int count, packing1; char *data; int8_t bpc, bpi, parity, lrc; int packing2; } Track64;
typedef struct { int8_t encoding, coercivity, verify, packing1; int packing2; Track64 track[3]; } MagEnc64;

typedef struct { int notUsed, msg_len, pass[3], len[3]; char track[3][MAG_SIZE]; } MagDataRead;
typedef struct { char track[3][MAG2_SIZE]; } MagData2Read;

typedef struct { wchar_t *text; int x, y, angle; wchar_t *fontName; int fontSize; uint32_t fontColour; int fontStyle; } TextDef;
typedef struct { int track; wchar_t *data; } MagTextDef;
typedef struct { int8_t shape; uint32_t penColour; int penWidth, fillColour, left, top, right, bottom, p1, p2, p3, p4; } ShapeDef;
typedef struct { uint32_t colour; int width, startX, startY, endX, endY; } LineDef;
typedef struct { wchar_t *filename; int x, y, p1, p2; } ImageDef;

typedef struct {
    const char *name;
    int8_t type, connection;
    int model, ultima;
    const char *modelName, *serial, *firmware, *manufacturer;
} Printer;

static const Printer printers[] = {
    { "Card Printer", 4, 1, MAGNETIC | DUPLEX | CHIP | CONTACTLESS | RIO_PRO360, 0,
      "Card Printer 360", "CP0001", "1.4.2", "Stand-in Printers" },
    { "Laminating Printer", 3, 3, MAGNETIC | DUPLEX | ULTIMA | LAMINATE, 1,
      "Laminating Printer 45", "LP0002", "2.0.7", "Stand-in Printers" },
};

typedef struct {
    const Printer *printer;
    char message[256];
    int8_t location;
    int atChip;
    char mag[3][MAG_SIZE];
    int magStart, cardsPrinted, cardsSinceClean, cleans;
    char *password;
    char *canvas[4];
    PrintSettings printSettings;
    CardSettings cardSettings[2];
    Area areaHole[2][2][10], resinArea[2][10], colourArea[2][10], rewritableArea[2][10], printableArea;
    uint8_t colourAreaByte[2][10];
    ResinOptions resinOptions[2];
    HoloKote holoKote[2];
    HoloPatch holoPatch;
    PowerLevel powerLevel;
    Rewritable rewritable;
    GUIControl guiControl;
    IPData ipData;
    ColourAdj colourAdj;
    uint8_t colourCorrection, sharpness, printSpeed, handFeed, smartOffset, smartMode, eraseSpeed,
        ejectMode, horzEject, control, resolution;
    int paramInt[PARAMS];
    char *paramText[PARAMS];
} Session;

static Session **sessions;
static size_t sessionCount;

static Session *find(void *handle)
{
    size_t n = (size_t) (uintptr_t) handle;
    return n >= 1 && n <= sessionCount ? sessions[n - 1] : NULL;
}

#define SESSION Session *s = find(h); if (!s) return INVALID_SESSION
#define FAIL(code, ...) fail(s, __func__, code, __VA_ARGS__)
#define CHECK(call) do { int8_t r_ = (call); if (r_ != SUCCESS) return r_; } while (0)
#define NEED_CARD if (s->location == NO_CARD) return FAIL(ERROR, "no card in the printer")

/* stores the message of a failing call on its session */
static int8_t fail(Session *s, const char *call, int8_t code, const char *format, ...)
{
    va_list args;
    int n = snprintf(s->message, sizeof s->message, "%s: ", call);
    va_start(args, format);
    vsnprintf(s->message + n, sizeof s->message - n, format, args);
    va_end(args);
    return code;
}

static int8_t rw(Session *s, const char *call, int8_t action, void *stored, void *value, size_t size)
{
    if (action == READ)
        memcpy(value, stored, size);
    else if (action == WRITE)
        memcpy(stored, value, size);
    else
        return fail(s, call, INVALID_ACTION, "action %d is neither READ nor WRITE", action);
    return SUCCESS;
}

static int8_t place(Session *s, const char *call, int side, int number)
{
    if (side != 0 && side != 1)
        return fail(s, call, PARAM_ERROR, "side %d is not 0 or 1", side);
    if (number < 0 || number > 9)
        return fail(s, call, PARAM_ERROR, "area number %d is not 0..9", number);
    return SUCCESS;
}

static int8_t canvasOf(Session *s, const char *call, int canvas)
{
    return canvas >= 0 && canvas <= 3 ? SUCCESS : fail(s, call, PARAM_ERROR, "canvas %d is not 0..3", canvas);
}

/* a NULL buffer, or one shorter than need, gets the size it needs */
static int room(void *buffer, int *size, int need)
{
    if (buffer && *size >= need)
        return 1;
    *size = need;
    return 0;
}

static int8_t outText(char *buffer, int *size, const char *text)
{
    int need = (int) strlen(text) + 1;
    if (!room(buffer, size, need))
        return MORE_DATA;
    memcpy(buffer, text, need);
    return SUCCESS;
}

static void spool(const char *format, ...)
{
    const char *path = getenv("MAGAPI_SPOOL");
    FILE *f = path ? fopen(path, "a") : stdout;
    va_list args;
    if (!f)
        return;
    va_start(args, format);
    vfprintf(f, format, args);
    va_end(args);
    if (f == stdout)
        fflush(f);
    else
        fclose(f);
}

/* wide text as UTF-8, in memory the caller frees */
static char *utf8(const wchar_t *w)
{
    char *out = malloc((w ? wcslen(w) : 0) * 4 + 1), *p = out;
    for (; w && *w; w++) {
        uint32_t c = (uint32_t) *w;
        if (c < 0x80) {
            *p++ = (char) c;
        } else if (c < 0x800) {
            *p++ = (char) (0xC0 | c >> 6);
            *p++ = (char) (0x80 | (c & 0x3F));
        } else if (c < 0x10000) {
            *p++ = (char) (0xE0 | c >> 12);
            *p++ = (char) (0x80 | (c >> 6 & 0x3F));
            *p++ = (char) (0x80 | (c & 0x3F));
        } else {
            *p++ = (char) (0xF0 | c >> 18);
            *p++ = (char) (0x80 | (c >> 12 & 0x3F));
            *p++ = (char) (0x80 | (c >> 6 & 0x3F));
            *p++ = (char) (0x80 | (c & 0x3F));
        }
    }
    *p = 0;
    return out;
}

/* appends one line for a drawn item to its canvas */
static int8_t addItem(Session *s, int canvas, const char *format, ...)
{
    va_list args;
    size_t used = s->canvas[canvas] ? strlen(s->canvas[canvas]) : 0;
    int n;
    va_start(args, format);
    n = vsnprintf(NULL, 0, format, args);
    va_end(args);
    s->canvas[canvas] = realloc(s->canvas[canvas], used + n + 16);
    used += sprintf(s->canvas[canvas] + used, "canvas %d ", canvas);
    va_start(args, format);
    vsprintf(s->canvas[canvas] + used, format, args);
    va_end(args);
    strcat(s->canvas[canvas], "\n");
    return SUCCESS;
}

static void clearCanvas(Session *s, int canvas)
{
    free(s->canvas[canvas]);
    s->canvas[canvas] = NULL;
}

/* a fed card is blank; a card that leaves takes its stripe with it */
static void setCard(Session *s, int8_t location)
{
    s->location = location;
    s->atChip = 0;
    memset(s->mag, 0, sizeof s->mag);
}

static void countCard(Session *s)
{
    s->cardsPrinted++;
    s->cardsSinceClean++;
}

/* ---- sessions and facts ---- */

int8_t ID_OpenSession(const char *hdc, void **session, int8_t config)
{
    size_t i;
    Session *s;
    for (i = 0; hdc && i < sizeof printers / sizeof printers[0]; i++) {
        if (strcmp(hdc, printers[i].name) == 0)
            break;
    }
    if (!hdc || i == sizeof printers / sizeof printers[0])
        return INVALID_PRINTER;
    s = calloc(1, sizeof *s);
    s->printer = &printers[i];
    s->location = NO_CARD;
    s->password = strdup("");
    s->printableArea.width = 3370;
    s->printableArea.height = 2125;
    sessions = realloc(sessions, ++sessionCount * sizeof *sessions);
    sessions[sessionCount - 1] = s;
    *session = (void *) (uintptr_t) sessionCount;
    return SUCCESS;
}

int8_t ID_CloseSession(void *h)
{
    int i;
    SESSION;
    for (i = 0; i < 4; i++)
        clearCanvas(s, i);
    for (i = 0; i < PARAMS; i++)
        free(s->paramText[i]);
    free(s->password);
    free(s);
    sessions[(uintptr_t) h - 1] = NULL;
    return SUCCESS;
}

int8_t ID_SDKBits(void)
{
    return (int8_t) (8 * sizeof(void *));
}

int8_t ID_SDKVersion(void *h, SDKVersion *version)
{
    SESSION;
    version->major = 1;
    version->minor = 0;
    version->build = 0;
    version->beta = 0;
    return SUCCESS;
}

int8_t ID_LastMessageA(void *h, char *buffer, int *size)
{
    SESSION;
    return outText(buffer, size, s->message);
}

int8_t ID_PrinterType(void *h)
{
    SESSION;
    return s->printer->type;
}

int ID_PrinterModel(void *h)
{
    SESSION;
    return s->printer->model;
}

int8_t ID_PrinterStatus(void *h)
{
    SESSION;
    return 0; /* Status.READY */
}

int8_t ID_ConnectionType(void *h)
{
    SESSION;
    return s->printer->connection;
}

int8_t ID_Sensors(void *h, int *sensors)
{
    SESSION;
    *sensors = 2 | (s->location != NO_CARD ? 4 : 0); /* HOPPER_SENSOR, EXIT_SENSOR */
    return SUCCESS;
}

int ID_CardWidth(void *h)
{
    SESSION;
    return s->resolution & 1 ? 2072 : 1036;
}

int8_t ID_Temperature(void *h, int8_t id, uint8_t *temperature)
{
    SESSION;
    if (!s->printer->ultima)
        return FAIL(ERROR, "%s has no temperature to report", s->printer->name);
    if (id != 0 && id != 1)
        return FAIL(PARAM_ERROR, "temperature %d is neither TRANSFER nor LAMINATE", id);
    *temperature = id == 0 ? TRANSFER_TEMPERATURE : LAMINATE_TEMPERATURE;
    return SUCCESS;
}

int8_t ID_PrinterInfo(void *h, void *info)
{
    const Printer *p;
    SESSION;
    p = s->printer;
    if (p->ultima) {
        UltimaInfo *u = info;
        memset(u, 0, sizeof *u);
        strcpy(u->firmwareVersion, p->firmware);
        strcpy(u->printerSerial, p->serial);
        strcpy(u->modelName, p->modelName);
        strcpy(u->manufacturer, p->manufacturer);
        u->capabilityFlags = p->model;
        u->transferTargetTemperature = u->transferActualTemperature = TRANSFER_TEMPERATURE;
        u->laminateTargetTemperature = u->laminateActualTemperature = LAMINATE_TEMPERATURE;
        u->totalCards = s->cardsPrinted;
        u->cardsSinceClean = s->cardsSinceClean;
        u->cleaningCycles = s->cleans;
    } else {
        PrinterInfo *i = info;
        size_t n;
        memset(i, 0, sizeof *i);
        i->printerConnected = 1;
        i->modelCode = p->model;
        strcpy(i->model, p->modelName);
        i->printheadType = p->type;
        strcpy(i->printerSerial, p->serial);
        for (n = 0; p->firmware[n]; n++)
            i->firmware[n] = (wchar_t) p->firmware[n];
        i->smartOffset = s->smartOffset;
        i->handFeed = s->handFeed;
        i->cardsPrinted = s->cardsPrinted;
        i->cardsSinceClean = s->cardsSinceClean;
        i->cleansSinceShipped = s->cleans;
    }
    return SUCCESS;
}

/* ---- card handling ---- */

int8_t ID_FeedCard(void *h, int8_t mode, int parameter)
{
    SESSION;
    if (s->location != NO_CARD)
        return FAIL(ERROR, "card already in the printer");
    setCard(s, PRINT_READY);
    s->atChip = mode == 1; /* FeedMode.CONTACTLESS */
    return SUCCESS;
}

int8_t ID_MoveCard(void *h, int8_t position)
{
    SESSION;
    if (position < 0 || position > INITIALISE)
        return FAIL(PARAM_ERROR, "position %d is not 0..10", position);
    if (position != INITIALISE)
        NEED_CARD;
    if (position == EJECT || position == REJECT || position == INITIALISE) {
        setCard(s, NO_CARD);
    } else {
        s->location = position == MAG_ENCODER ? ENCODER : PRINT_READY;
        s->atChip = position == CONTACT_ENCODER || position == CONTACTLESS_ENCODER;
    }
    return SUCCESS;
}

int8_t ID_EjectCard(void *h)
{
    SESSION;
    NEED_CARD;
    setCard(s, NO_CARD);
    return SUCCESS;
}

int8_t ID_FlipCard(void *h)
{
    SESSION;
    NEED_CARD;
    if (!(s->printer->model & DUPLEX))
        return FAIL(ERROR, "%s cannot turn a card", s->printer->name);
    return SUCCESS;
}

int8_t ID_EraseCard(void *h, int count, int x1, int y1, int x2, int y2)
{
    SESSION;
    NEED_CARD;
    if (count < 1)
        return FAIL(PARAM_ERROR, "count %d is below 1", count);
    return SUCCESS;
}

int8_t ID_ErrorResponse(void *h, int8_t response)
{
    SESSION;
    if (response == 1) /* Response.CANCEL */
        setCard(s, NO_CARD);
    else if (response != 0)
        return FAIL(PARAM_ERROR, "response %d is neither OK nor CANCEL", response);
    return SUCCESS;
}

int8_t ID_CardLocation(void *h, int8_t *location)
{
    SESSION;
    *location = s->location;
    return SUCCESS;
}

int8_t ID_MoveFilm(void *h, int8_t panel)
{
    SESSION;
    if (panel < 0 || panel > 6)
        return FAIL(PARAM_ERROR, "dye panel %d is not 0..6", panel);
    return SUCCESS;
}

/* the stand-in printer is never busy */
#define SUCCEEDS(name) \
    int8_t name(void *h) \
    { \
        SESSION; \
        return SUCCESS; \
    }

SUCCEEDS(ID_WaitForPrinter)
SUCCEEDS(ID_PrepareForPrint)
SUCCEEDS(ID_WaitPrintComplete)

int8_t ID_RestartPrinter(void *h)
{
    SESSION;
    setCard(s, NO_CARD);
    return SUCCESS;
}

int8_t ID_PrintTestCard(void *h)
{
    SESSION;
    countCard(s);
    return SUCCESS;
}

int8_t ID_CleanPrinter(void *h)
{
    SESSION;
    s->cardsSinceClean = 0;
    s->cleans++;
    return SUCCESS;
}

int8_t ID_GeneralCommandA(void *h, const char *command)
{
    SESSION;
    if (!command || !*command)
        return FAIL(PARAM_ERROR, "empty command");
    spool("command %s\n", command);
    return SUCCESS;
}

/* ---- magnetic stripe ---- */

int8_t ID_EncodeMagA(void *h, void *encode)
{
    int t;
    SESSION;
    NEED_CARD;
    for (t = 0; t < 3; t++) {
        MagEnc64 *e64 = encode;
        MagEnc32 *e32 = encode;
        int count = sizeof(void *) == 8 ? e64->track[t].count : e32->track[t].count;
        const char *data = sizeof(void *) == 8 ? e64->track[t].data : e32->track[t].data;
        size_t n;
        if (count <= 0 || !data)
            continue;
        n = strlen(data);
        if (n > (size_t) count)
            n = count;
        if (n > MAG_SIZE - 1)
            n = MAG_SIZE - 1;
        memcpy(s->mag[t], data, n);
        s->mag[t][n] = 0;
    }
    return SUCCESS;
}

/* MagDataRead and MagData2Read reach the same export: the caller's block size tells them apart */
static int8_t readMag(Session *s, const char *call, void *data, int mask)
{
    int t;
    int full = malloc_usable_size(data) >= sizeof(MagDataRead);
    if (s->location == NO_CARD)
        return fail(s, call, NO_MAG_DATA, "no card in the printer");
    if (!s->mag[0][0] && !s->mag[1][0] && !s->mag[2][0])
        return fail(s, call, NO_MAG_DATA, "the card's stripe is blank");
    memset(data, 0, full ? sizeof(MagDataRead) : sizeof(MagData2Read));
    for (t = 0; t < 3; t++) {
        const char *text = mask >> t & 1 ? s->mag[t] : "";
        size_t n = strlen(text);
        if (full) {
            MagDataRead *d = data;
            memcpy(d->track[t], text, n);
            d->len[t] = (int) n;
            d->pass[t] = d->len[t] > 0;
            d->msg_len += d->len[t];
        } else {
            memcpy(((MagData2Read *) data)->track[t], text, n < MAG2_SIZE ? n : MAG2_SIZE - 1);
        }
    }
    return SUCCESS;
}

int8_t ID_ReadMag(void *h, void *data, int8_t encoding)
{
    SESSION;
    return readMag(s, __func__, data, 7);
}

int8_t ID_ReadMagTracks(void *h, void *data, int8_t encoding, int8_t mask)
{
    SESSION;
    return readMag(s, __func__, data, mask);
}

int8_t ID_MagStart(void *h, int8_t action, int *position)
{
    SESSION;
    if (action == WRITE && *position != STANDBY && *position != MAG_ENCODER)
        return FAIL(PARAM_ERROR, "position %d is neither STANDBY nor MAG_ENCODER", *position);
    CHECK(rw(s, __func__, action, &s->magStart, position, sizeof *position));
    if (action == WRITE && *position == MAG_ENCODER && s->location != NO_CARD)
        s->location = ENCODER;
    return SUCCESS;
}

/* ---- settings ---- */

#define SETTING(name, field) \
    int8_t name(void *h, int8_t action, void *value) \
    { \
        SESSION; \
        return rw(s, #name, action, &s->field, value, sizeof s->field); \
    }

SETTING(ID_PrintSettings, printSettings)
SETTING(ID_HoloPatch, holoPatch)
SETTING(ID_Rewritable, rewritable)
SETTING(ID_GUIControl, guiControl)
SETTING(ID_IPSettings, ipData)
SETTING(ID_PrintableArea, printableArea)
SETTING(ID_ColourCorrection, colourCorrection)
SETTING(ID_Sharpness, sharpness)
SETTING(ID_PrintSpeed, printSpeed)
SETTING(ID_HandFeed, handFeed)
SETTING(ID_SmartOffset, smartOffset)
SETTING(ID_SmartMode, smartMode)
SETTING(ID_EraseSpeed, eraseSpeed)
SETTING(ID_EjectMode, ejectMode)
SETTING(ID_HorzEject, horzEject)
SETTING(ID_Control, control)
SETTING(ID_Resolution, resolution)

#define SIDE_SETTING(name, field) \
    int8_t name(void *h, int8_t action, int8_t side, void *value) \
    { \
        SESSION; \
        CHECK(place(s, #name, side, 0)); \
        return rw(s, #name, action, &s->field[side], value, sizeof s->field[side]); \
    }

SIDE_SETTING(ID_CardSettings, cardSettings)
SIDE_SETTING(ID_ResinOptions, resinOptions)
SIDE_SETTING(ID_HoloKote, holoKote)

#define AREA_SETTING(name, field) \
    int8_t name(void *h, int8_t action, int8_t side, int8_t number, Area *area) \
    { \
        SESSION; \
        CHECK(place(s, #name, side, number)); \
        return rw(s, #name, action, &s->field[side][number], area, sizeof *area); \
    }

AREA_SETTING(ID_ResinArea, resinArea)
AREA_SETTING(ID_RewritableArea, rewritableArea)

int8_t ID_AreaHole(void *h, int8_t action, int8_t side, int8_t type, int8_t number, Area *area)
{
    SESSION;
    CHECK(place(s, __func__, side, number));
    if (type != 0 && type != 1)
        return FAIL(PARAM_ERROR, "type %d is neither AREA nor HOLE", type);
    return rw(s, __func__, action, &s->areaHole[side][type][number], area, sizeof *area);
}

int8_t ID_ColourArea(void *h, int8_t action, int8_t side, int8_t number, Area *area, uint8_t *value)
{
    SESSION;
    CHECK(place(s, __func__, side, number));
    CHECK(rw(s, __func__, action, &s->colourArea[side][number], area, sizeof *area));
    return rw(s, __func__, action, &s->colourAreaByte[side][number], value, 1);
}

int8_t ID_PowerLevel(void *h, int8_t action, PowerLevel *level)
{
    SESSION;
    if (action == WRITE && (level->ymc > 100 || level->resin > 100 || level->overcoat > 100))
        return FAIL(PARAM_ERROR, "power level above 100");
    return rw(s, __func__, action, &s->powerLevel, level, sizeof *level);
}

int8_t ID_ColourAdjust(void *h, int8_t action, ColourAdj *adjust)
{
    SESSION;
    if (adjust->size != sizeof *adjust)
        return FAIL(PARAM_ERROR, "size %d is not %d", adjust->size, (int) sizeof *adjust);
    /* all but size, which stays the caller's */
    return rw(s, __func__, action, &s->colourAdj.flags, &adjust->flags, sizeof *adjust - sizeof adjust->size);
}

int8_t ID_PasswordA(void *h, int8_t command, const char *oldPassword, const char *newPassword)
{
    SESSION;
    if (command != 0 && command != 1) /* Password.SET, Password.USE */
        return FAIL(INVALID_ACTION, "command %d is neither SET nor USE", command);
    if (strcmp(oldPassword ? oldPassword : "", s->password) != 0)
        return FAIL(ERROR, "wrong password");
    if (command == 0) {
        free(s->password);
        s->password = strdup(newPassword ? newPassword : "");
    }
    return SUCCESS;
}

/* ---- printer parameters (SDKlib.Pro360Param) ---- */

static int8_t param(Session *s, const char *call, int8_t action, int id)
{
    if (id < 0 || id >= PARAMS)
        return fail(s, call, PARAM_ERROR, "parameter %d is not 0..%d", id, PARAMS - 1);
    if (action != READ && action != WRITE)
        return fail(s, call, INVALID_ACTION, "action %d is neither READ nor WRITE", action);
    return SUCCESS;
}

/* the values that the printer keeps itself */
static int live(Session *s, int id, int *value)
{
    if (id == TOTAL_CARDS)
        *value = s->cardsPrinted;
    else if (id == HOLOKOTE_COUNT)
        *value = HK_SLOTS;
    else
        return 0;
    return 1;
}

static int8_t accessInt(Session *s, const char *call, int8_t action, int8_t id, int *value, int boolean)
{
    CHECK(param(s, call, action, id));
    if (action == WRITE)
        s->paramInt[id] = boolean ? *value != 0 : *value;
    else if (!live(s, id, value))
        *value = s->paramInt[id];
    if (action == READ && boolean)
        *value = *value != 0;
    return SUCCESS;
}

int8_t ID_AccessInt(void *h, int8_t action, int8_t id, int *value)
{
    SESSION;
    return accessInt(s, __func__, action, id, value, 0);
}

int8_t ID_AccessBool(void *h, int8_t action, int8_t id, int *value)
{
    SESSION;
    return accessInt(s, __func__, action, id, value, 1);
}

int8_t ID_AccessBuffer(void *h, int8_t action, int8_t id, char *buffer, int *size)
{
    const Printer *p;
    const char *text;
    char number[16];
    int value;
    SESSION;
    CHECK(param(s, __func__, action, id));
    if (action == WRITE) {
        if (!buffer)
            return FAIL(PARAM_ERROR, "no text to write");
        free(s->paramText[id]);
        s->paramText[id] = strdup(buffer);
        return SUCCESS;
    }
    p = s->printer;
    text = id == MODEL_NAME ? p->modelName : id == PRINTER_SERIAL ? p->serial
        : id == FIRMWARE_VERSION ? p->firmware : id == MANUFACTURER ? p->manufacturer : NULL;
    if (!text && live(s, id, &value)) {
        snprintf(number, sizeof number, "%d", value);
        text = number;
    }
    if (!text)
        text = s->paramText[id] ? s->paramText[id] : "";
    return outText(buffer, size, text);
}

/* ---- HoloKote ---- */

int ID_HoloKoteCount(void *h)
{
    SESSION;
    return HK_SLOTS;
}

int8_t ID_HoloKoteIdentityA(void *h, int8_t slot, char *buffer, int *size)
{
    char text[32];
    SESSION;
    if (slot < 0 || slot >= HK_SLOTS)
        return FAIL(PARAM_ERROR, "slot %d is not 0..%d", slot, HK_SLOTS - 1);
    snprintf(text, sizeof text, "HoloKote slot %d", slot);
    return outText(buffer, size, text);
}

/* per slot s: a key of bytes s + 1, then a one-bit image set where (x + y) % (s + 2) == 0 */
int8_t ID_HoloKotePreview(void *h, uint8_t *buffer, int *size)
{
    int slot, x, y;
    SESSION;
    if (!room(buffer, size, HK_SLOTS * (HK_KEY + HK_IMAGE)))
        return MORE_DATA;
    for (slot = 0; slot < HK_SLOTS; slot++) {
        uint8_t *key = buffer + slot * (HK_KEY + HK_IMAGE), *image = key + HK_KEY;
        memset(key, slot + 1, HK_KEY);
        memset(image, 0, HK_IMAGE);
        for (y = 0; y < HK_HEIGHT; y++) {
            for (x = 0; x < HK_WIDTH; x++) {
                int bit = y * HK_WIDTH + x;
                if ((x + y) % (slot + 2) == 0)
                    image[bit / 8] |= 0x80 >> (bit & 7);
            }
        }
    }
    return SUCCESS;
}

/* ---- smart card ---- */

int8_t ID_SendAPDU(void *h, const char *command, char *answer, int *size)
{
    size_t n = command ? strlen(command) : 0;
    char *text;
    int8_t result;
    SESSION;
    if (!s->atChip)
        return FAIL(NO_APDU_DATA, "the card is not at a chip encoder");
    if (n < 8 || n % 2 || strspn(command, "0123456789abcdefABCDEF") != n)
        return FAIL(PARAM_ERROR, "the command is not CLA INS P1 P2 and data in hex");
    text = malloc(n - 8 + 5);
    sprintf(text, "%s9000", command + 8);
    result = outText(answer, size, text);
    free(text);
    return result;
}

/* ---- drawing and printing ---- */

int8_t ID_CanvasInit(void *h, int *canvasHandle, int8_t canvas)
{
    SESSION;
    CHECK(canvasOf(s, __func__, canvas));
    clearCanvas(s, canvas);
    *canvasHandle = canvas + 1;
    return SUCCESS;
}

int8_t ID_CanvasDelete(void *h, int8_t canvas)
{
    SESSION;
    CHECK(canvasOf(s, __func__, canvas));
    clearCanvas(s, canvas);
    return SUCCESS;
}

int8_t ID_DrawTextW(void *h, int8_t canvas, TextDef *t)
{
    char *text, *font;
    SESSION;
    CHECK(canvasOf(s, __func__, canvas));
    text = utf8(t->text);
    font = utf8(t->fontName);
    addItem(s, canvas, "text x=%d y=%d angle=%d font=\"%s\" size=%d colour=0x%06X style=%d text=\"%s\"",
            t->x, t->y, t->angle, font, t->fontSize, t->fontColour, t->fontStyle, text);
    free(text);
    free(font);
    return SUCCESS;
}

int8_t ID_DrawMagTextW(void *h, int8_t canvas, MagTextDef *t)
{
    char *data;
    SESSION;
    CHECK(canvasOf(s, __func__, canvas));
    if (t->track < 1 || t->track > 3)
        return FAIL(PARAM_ERROR, "track %d is not 1..3", t->track);
    data = utf8(t->data);
    addItem(s, canvas, "magtext track=%d data=\"%s\"", t->track, data);
    free(data);
    return SUCCESS;
}

int8_t ID_DrawShape(void *h, int8_t canvas, ShapeDef *d)
{
    SESSION;
    CHECK(canvasOf(s, __func__, canvas));
    return addItem(s, canvas, "shape type=%d pen=0x%06X width=%d fill=0x%06X area=%d,%d,%d,%d p=%d,%d,%d,%d",
                   d->shape, d->penColour, d->penWidth, (uint32_t) d->fillColour,
                   d->left, d->top, d->right, d->bottom, d->p1, d->p2, d->p3, d->p4);
}

int8_t ID_DrawLine(void *h, int8_t canvas, LineDef *d)
{
    SESSION;
    CHECK(canvasOf(s, __func__, canvas));
    return addItem(s, canvas, "line colour=0x%06X width=%d from=%d,%d to=%d,%d",
                   d->colour, d->width, d->startX, d->startY, d->endX, d->endY);
}

int8_t ID_DrawImageW(void *h, int8_t canvas, ImageDef *d)
{
    char *name;
    FILE *f;
    int8_t result;
    SESSION;
    CHECK(canvasOf(s, __func__, canvas));
    name = utf8(d->filename);
    f = fopen(name, "rb");
    if (f) {
        fclose(f);
        result = addItem(s, canvas, "image file=\"%s\" x=%d y=%d p=%d,%d", name, d->x, d->y, d->p1, d->p2);
    } else {
        result = FAIL(ERROR, "cannot read image file %s", name);
    }
    free(name);
    return result;
}

int8_t ID_PrintCard(void *h)
{
    int c;
    SESSION;
    if (!s->canvas[0] && !s->canvas[1] && !s->canvas[2] && !s->canvas[3])
        return FAIL(ERROR, "nothing drawn to print");
    if (s->location == NO_CARD)
        setCard(s, PRINT_READY);
    for (c = 0; c < 4; c++) {
        if (s->canvas[c])
            spool("%s", s->canvas[c]);
        clearCanvas(s, c);
    }
    countCard(s);
    spool("card printed on %s (%d in all)\n", s->printer->name, s->cardsPrinted);
    setCard(s, NO_CARD);
    return SUCCESS;
}
