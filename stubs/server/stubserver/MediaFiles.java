/*
 * Stand-in for the app's backend (test helper, not part of the app): the pictures and packs a CDN
 * would hold, made here as plain one-colour PNGs and zips of them and served under /files/ by
 * StubServer: the system room backgrounds (/files/bg/{name}.png, State.ROOM_BACKGROUNDS) and the
 * emotion packs of State.EMOTIONS (/files/emotion/{type}.zip with its stickers, /files/emotion/{type}.png
 * the pack's thumbnail, /files/emotion/{type}/{sticker}.png each sticker or its thumbnail).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class MediaFiles {

    /** Stickers in each emotion pack: {type}_1 .. {type}_STICKERS. */
    static final int STICKERS = 2;
    private static final int SIZE = 16;

    private MediaFiles() {
    }

    /** The file at this path (below /files), or null when there is none. */
    static byte[] get(String path) throws IOException {
        if (path.startsWith("/files/bg/") && path.endsWith(".png")) {
            String name = path.substring("/files/bg/".length(), path.length() - 4);
            for (Object[] bg : State.ROOM_BACKGROUNDS) if (bg[0].equals(name)) return png((Integer) bg[1]);
            return null;
        }
        if (!path.startsWith("/files/emotion/")) return null;
        String rest = path.substring("/files/emotion/".length());
        int slash = rest.indexOf('/');
        String type = slash < 0 ? rest.substring(0, Math.max(0, rest.lastIndexOf('.'))) : rest.substring(0, slash);
        Object[] pack = null;
        for (Object[] e : State.EMOTIONS) if (e[0].equals(type)) pack = e;
        if (pack == null) return null;
        if (rest.equals(type + ".png")) return png(type.hashCode() & 0xFFFFFF);
        if (rest.equals(type + ".zip")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (int i = 1; i <= STICKERS; i++) {
                    for (String name : new String[]{type + "_" + i + ".png", type + "_" + i + "_thumb.png"}) {
                        zip.putNextEntry(new ZipEntry(name));
                        zip.write(sticker(type, i));
                        zip.closeEntry();
                    }
                }
            }
            return out.toByteArray();
        }
        for (int i = 1; i <= STICKERS; i++) {
            if (rest.equals(type + "/" + type + "_" + i + ".png") || rest.equals(type + "/" + type + "_" + i + "_thumb.png")) {
                return sticker(type, i);
            }
        }
        return null;
    }

    private static byte[] sticker(String type, int i) throws IOException {
        return png((type + i).hashCode() & 0xFFFFFF);
    }

    /** A SIZE x SIZE PNG of one RGB colour. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(rows)) {
            for (int y = 0; y < SIZE; y++) {
                z.write(0);
                for (int x = 0; x < SIZE; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        // IHDR: width, height, 8 bits per channel, colour type 2 (RGB), default compression/filter/interlace.
        chunk(png, "IHDR", new byte[]{0, 0, 0, SIZE, 0, 0, 0, SIZE, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", rows.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(png, data.length);
        png.write(name);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
