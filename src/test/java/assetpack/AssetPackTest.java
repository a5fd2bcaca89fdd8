/*
 * Tests the asset pack helpers: FileChainStream reading several files as one stream, PackUtil's
 * digest and status rules, and ZipEntryParser taking a ZIP local file header in pieces. The zip
 * helper writes a one-entry archive with java.util.zip so the parser sees real header bytes.
 */
package assetpack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetPackTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  private List<File> files(String... contents) throws Exception {
    File[] files = new File[contents.length];
    for (int i = 0; i < contents.length; i++) {
      files[i] = folder.newFile();
      Files.write(files[i].toPath(), contents[i].getBytes(StandardCharsets.UTF_8));
    }
    return Arrays.asList(files);
  }

  @Test
  public void chainStreamOpensEachFileOnlyWhenThePreviousEnds() throws Exception {
    Iterator<File> files = files("ab", "", "cde").iterator();
    int[] opened = {0};
    // Counts nextElement calls to see when the chain opens each file.
    Enumeration<File> enumeration = new Enumeration<File>() {
      public boolean hasMoreElements() {
        return files.hasNext();
      }

      public File nextElement() {
        opened[0]++;
        return files.next();
      }
    };
    FileChainStream stream = new FileChainStream(enumeration);
    assertEquals('a', stream.read());
    assertEquals('b', stream.read());
    assertEquals(1, opened[0]);
    assertEquals('c', stream.read());
    // Reading c passes over the empty second file, so the count jumps from 1 to 3.
    assertEquals(3, opened[0]);
    byte[] buffer = new byte[8];
    // The bulk read returns the 2 bytes left rather than 8, then -1 once every file is used up.
    assertEquals(2, stream.read(buffer, 0, 8));
    assertEquals("de", new String(buffer, 0, 2, StandardCharsets.UTF_8));
    assertEquals(-1, stream.read(buffer, 0, 8));
    assertEquals(-1, stream.read());
    stream.close();
  }

  @Test
  public void digestCoversAllFilesInOrder() throws Exception {
    // SHA-256 over the files' bytes joined in list order with no separator, in URL-safe Base64
    // without padding.
    byte[] expected = MessageDigest.getInstance("SHA-256").digest("first,second".getBytes(StandardCharsets.UTF_8));
    assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(expected),
        PackUtil.computeDigest(files("first,", "second")));
  }

  @Test
  public void statusRules() {
    for (int status = 0; status <= 8; status++) {
      // Of statuses 0 to 8, only 2, 3 and 7 count as failed.
      assertEquals("status " + status, status == 2 || status == 3 || status == 7, PackUtil.isFailedStatus(status));
    }
    // Staying put is allowed; 5 to 6, 6 to 4 and 4 to 5 are rejected while 6 to 5 and 3 to 4 are
    // not.
    assertFalse(PackUtil.isInvalidTransition(5, 5));
    assertTrue(PackUtil.isInvalidTransition(5, 6));
    assertFalse(PackUtil.isInvalidTransition(6, 5));
    assertTrue(PackUtil.isInvalidTransition(6, 4));
    assertTrue(PackUtil.isInvalidTransition(4, 5));
    assertTrue(PackUtil.isInvalidTransition(3, 7));
    assertFalse(PackUtil.isInvalidTransition(3, 4));
    assertTrue(PackUtil.isInvalidTransition(2, 8));
    assertFalse(PackUtil.isInvalidTransition(2, 3));
    assertFalse(PackUtil.isInvalidTransition(1, 8));
  }

  private static byte[] zip(String name, byte[] data, int method) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      ZipEntry entry = new ZipEntry(name);
      entry.setMethod(method);
      // ZipOutputStream needs a STORED entry's CRC and size before putNextEntry, which writes them
      // into the local header.
      if (method == ZipEntry.STORED) {
        CRC32 crc = new CRC32();
        crc.update(data);
        entry.setCrc(crc.getValue());
        entry.setSize(data.length);
      }
      zip.putNextEntry(entry);
      zip.write(data);
    }
    return bytes.toByteArray();
  }

  @Test
  public void zipHeaderFedInPiecesGivesMethodSizeAndName() throws Exception {
    byte[] stored = zip("assets/pack.bin", "hello".getBytes(StandardCharsets.UTF_8), ZipEntry.STORED);
    ZipEntryParser parser = new ZipEntryParser();
    // 35 bytes arrive in two parts; -1 means the header is unfinished, and build reports it
    // incomplete with the bytes so far.
    assertEquals(-1, parser.feed(stored, 0, 10));
    assertEquals(-1, parser.feed(stored, 10, 25));
    LocalFileHeader partial = parser.build();
    assertTrue(partial.incomplete);
    assertEquals(35, partial.headerBytes.length);
    // 30 fixed bytes plus the 15-character name make 45, so 10 more complete it and feed returns
    // what it used; build then clears the parser's name.
    assertEquals(10, parser.feed(stored, 35, stored.length - 35));
    LocalFileHeader header = parser.build();
    assertFalse(header.incomplete);
    assertFalse(header.invalid);
    assertEquals("assets/pack.bin", header.fileName);
    assertEquals(5, header.compressedSize);
    assertEquals(ZipEntry.STORED, header.compressionMethod);
    assertArrayEquals(Arrays.copyOf(stored, 45), header.headerBytes);
    assertNull(parser.fileName);

    byte[] deflated = zip("a.txt", new byte[100], ZipEntry.DEFLATED);
    // Fed the whole archive, it takes only the 35 header bytes, 30 plus the five-character name.
    assertEquals(35, parser.feed(deflated, 0, deflated.length));
    assertEquals(ZipEntry.DEFLATED, parser.build().compressionMethod);

    // Forty zero bytes lack the local header signature; feed takes 30 and build marks the header
    // invalid with no name.
    assertEquals(30, parser.feed(new byte[40], 0, 40));
    LocalFileHeader invalid = parser.build();
    assertTrue(invalid.invalid);
    assertNull(invalid.fileName);
  }
}
