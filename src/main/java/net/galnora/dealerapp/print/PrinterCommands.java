package net.galnora.dealerapp.print;

/**
 * ESC/POS commands sent to the Bluetooth receipt printer.
 */
public class PrinterCommands {

    /** LF: prints the buffered line and moves to the next one. */
    public static final byte[] NEW_LINE = {0x0A};

    /**
     * ESC d 1: prints the buffered line and feeds one line. It is written after every receipt
     * line, so it advances a single line like NEW_LINE.
     */
    public static final byte[] FEED_LINE = {0x1B, 0x64, 0x01};

    /**
     * GS v 0 with mode 0 (normal size): the raster bit image header. It must be followed by the
     * bytes of BitmapEncoder.encode, which start with xL xH yL yH.
     */
    public static final byte[] IMAGE_PREFIX = {0x1D, 0x76, 0x30, 0x00};

    private PrinterCommands() {
    }
}
