package schoolserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** Writes the seed's photos (a small one-colour PNG whose colour comes from the photo's name) and files. */
final class Images {

    private static final int SIZE = 48;

    private Images() {
    }

    /** A file the seed names: its photo for an image name, else a stand-in document naming it. */
    static Reply.Raw seedFile(String path) {
        String type = java.net.URLConnection.guessContentTypeFromName(path);
        if (type == null || type.startsWith("image/")) {
            return Reply.file(png(path), "image/png");
        }
        return Reply.file(SchoolServer.utf8("Stand-in for " + path + "\n"), type);
    }

    static byte[] png(String name) {
        int rgb = (name.hashCode() & 0x7f7f7f) + 0x404040;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < SIZE; y++) {
                zip.write(0); // filter: none
                for (int x = 0; x < SIZE; x++) {
                    zip.write(rgb >> 16);
                    zip.write(rgb >> 8);
                    zip.write(rgb);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteBuffer header = ByteBuffer.allocate(13).putInt(SIZE).putInt(SIZE);
        header.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0); // 8-bit RGB
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
