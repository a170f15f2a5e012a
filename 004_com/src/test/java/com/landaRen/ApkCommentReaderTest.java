/*
 * Writes small zip files whose zip comment is chosen bytes, and checks how ApkCommentReader gets a
 * channel comment from the end of the file. A well-formed magic tail yields just its content; a
 * tail whose total length is wrong yields the whole zip comment. A zip with no comment, or a file
 * that is not a zip, yields an empty array. isMihoyoComment turns true only after getApkComment
 * has parsed a good magic tail.
 */
package com.landaRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApkCommentReaderTest {
    /**
     * The four bytes passed to the reader as the tail marker, written last in tail().
     */
    private static final String MAGIC = "LDCH";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A zip whose comment is the given bytes, so they end the file as a channel tail would. */
    private String apk(byte[] comment) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[] {1, 2, 3});
            zip.closeEntry();
            if (comment != null) {
                // Each byte becomes one char; all bytes used here are below 0x80, so the written
                // comment holds exactly these bytes.
                zip.setComment(new String(comment, StandardCharsets.ISO_8859_1));
            }
        }
        return file.getPath();
    }

    /** 2-byte total length + content + 2-byte content length + magic, lengths little-endian. */
    private static byte[] tail(String content, int total) {
        byte[] c = content.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Little-endian: write() keeps the low 8 bits, so the low byte goes first and total >> 8
        // supplies the high byte.
        out.write(total & 0xff);
        out.write(total >> 8);
        out.writeBytes(c);
        out.write(c.length & 0xff);
        out.write(c.length >> 8);
        out.writeBytes(MAGIC.getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    @Test
    public void magicTailWithGoodCountGivesTheChannelComment() throws Exception {
        // The total counts the content, its 2-byte length and the magic but not its own 2 bytes:
        // 10 + 2 + 4 = 16.
        byte[] tail = tail("channel=42", "channel=42".length() + 2 + MAGIC.length());
        ApkCommentReader reader = new ApkCommentReader(apk(tail), MAGIC);
        // Still false because nothing has been parsed before getApkComment is called.
        assertFalse(reader.isMihoyoComment());

        assertArrayEquals("channel=42".getBytes(StandardCharsets.UTF_8), reader.getApkComment());
        assertTrue(reader.isMihoyoComment());
    }

    @Test
    public void badCountFallsBackToTheWholeZipComment() throws Exception {
        // A total of 7 does not match the 16 the tail really holds, so the whole comment,
        // including length fields and magic, comes back.
        byte[] tail = tail("channel=42", 7);
        ApkCommentReader reader = new ApkCommentReader(apk(tail), MAGIC);

        assertArrayEquals(tail, reader.getApkComment());
        assertFalse(reader.isMihoyoComment());
    }

    @Test
    public void withoutMagicThePlainZipCommentIsReadEvenWhenShort() throws Exception {
        // Two bytes are too short to hold even the length fields and magic, yet they are still
        // returned as the comment.
        ApkCommentReader reader = new ApkCommentReader(apk("ab".getBytes(StandardCharsets.UTF_8)), MAGIC);

        assertEquals("ab", new String(reader.getApkComment(), StandardCharsets.UTF_8));
        assertFalse(reader.isMihoyoComment());
    }

    @Test
    public void fileWithNeitherGivesAnEmptyComment() throws Exception {
        assertEquals(0, new ApkCommentReader(apk(null), MAGIC).getApkComment().length);
        // An empty, non-zip file also gives a zero-length array rather than null or an exception.
        assertEquals(0, new ApkCommentReader(folder.newFile().getPath(), MAGIC).getApkComment().length);
    }
}
