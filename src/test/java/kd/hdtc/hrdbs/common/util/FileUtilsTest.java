/*
 * Tests FileUtils' jobs on the platform stand-ins: local work files, zip, temp-file URLs,
 * attachments, paths and names, and streams.
 */
package kd.hdtc.hrdbs.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kd.bos.cache.CacheFactory;
import kd.bos.context.RequestContext;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.url.UrlService;
import kd.bos.zip.ZipFile;
import kd.bos.zip.model.ZipParameters;
import kd.hdtc.hrdbs.common.exception.HDTCBizException;

import net.lingala.zip4j.model.FileHeader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

    /**
     * Shared by the whole class, since the settings below point at it once for all tests.
     */
    @TempDir
    static Path home;

    @TempDir
    static Path fileServer;

    /**
     * Unlike the two static folders, this one is fresh for each test.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void pointSettingsAtTempFolders() {
        // The work folder follows user.home into a temp folder, and fileserver.root is set to the
        // second one; tenant code tc and account 100 show up in encrypted upload paths, tenant id
        // t1 in the upload prefix.
        System.setProperty("user.home", home.toString());
        System.setProperty("fileserver.root", fileServer.toString());
        RequestContext.get().setTenantId("t1");
        RequestContext.get().setTenantCode("tc");
        RequestContext.get().setAccountId("100");
    }

    /**
     * Read as UTF-8, the same charset write uses.
     */
    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static File write(Path folder, String name, String text) throws IOException {
        File file = folder.resolve(name).toFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    void localWorkFilesLiveUnderTheWorkFolder() throws IOException {
        String local = FileUtils.generateLocalPath();
        // The work folder is a fixed pair of folders under user.home, and createFile joins a sub
        // folder and a name under it.
        assertEquals(home + File.separator + "KINGDEEDOWNLOAD" + File.separator + "hrdbs", local);
        assertEquals(new File(local, "exp" + File.separator + "a.txt"), FileUtils.createFile("exp", "a.txt"));
        File folder = FileUtils.checkAndCreateDir("exp2");
        assertEquals(new File(local, "exp2"), folder);
        // checkAndCreateDir also creates the folder on disk, not just its File.
        assertTrue(folder.isDirectory());

        FileUtils.writeStr2File("exp2", "log.txt", "第一");
        File log = FileUtils.writeStr2File("exp2", "log.txt", "second\n");
        // writeStr2File appends: two writes to the same file give both texts in order.
        assertEquals("第一second\n", read(log));
        FileUtils.insertContentBeforeFile(log.getPath(), "header\n");
        // The header is inserted as given, while the existing line is rewritten with a CRLF
        // ending: "second\n" comes back as "second\r\n".
        assertEquals("header\n第一second\r\n", read(log));

        FileUtils.writeMap2File("exp2", "map.json", Collections.singletonMap("k", "v"));
        // A map is written as compact JSON.
        assertEquals("{\"k\":\"v\"}", read(new File(folder, "map.json")));

        FileUtils.deleteLocalFile(folder);
        // The folder still holds log.txt and map.json, so deleteLocalFile removes a folder
        // together with its contents.
        assertFalse(folder.exists());
    }

    @Test
    void zipRoundTripGivesBackTheFile() throws IOException {
        // An empty folder name writes straight into the work folder; toZip takes names relative to
        // it, while unzip takes full paths.
        FileUtils.writeStr2File("", "src.txt", "hello zip");
        FileUtils.toZip("src.txt", "out.zip");
        FileUtils.unzip(FileUtils.generateLocalPath() + File.separator + "out.zip", dir.toString());
        assertEquals("hello zip", read(dir.resolve("src.txt").toFile()));
    }

    @Test
    void unzipRefusesOtherFilesAndClimbingEntries() throws IOException {
        // A path not ending in .zip is refused; the file does not even exist.
        assertThrows(HDTCBizException.class, () -> FileUtils.unzip(dir.resolve("a.rar").toString(), dir.toString()));
        File evil = dir.resolve("evil.zip").toFile();
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(evil))) {
            // An entry named "../x.txt" would land in dir, beside the target folder.
            zos.putNextEntry(new ZipEntry("../x.txt"));
            zos.write(1);
        }
        Path target = Files.createDirectory(dir.resolve("target"));
        assertThrows(HDTCBizException.class, () -> FileUtils.unzip(evil.getPath(), target.toString()));
        // The whole archive is refused and nothing is written outside the target folder.
        assertFalse(dir.resolve("x.txt").toFile().exists());
    }

    @Test
    void addFileToZipFileAddsAFoldersFiles() throws Exception {
        Path data = Files.createDirectory(dir.resolve("data"));
        write(data, "a.txt", "a");
        write(data, "b.txt", "b");
        ZipFile zipFile = new ZipFile(dir.resolve("data.zip").toFile());
        // The files are stored under their bare names, a.txt and b.txt, with no "data/" folder in
        // front.
        FileUtils.addFileToZipFile(data.toFile(), zipFile, "data", false, new ZipParameters());
        // Sorted because the order of the folder listing is not fixed.
        List<String> names = zipFile.getFileHeaders().stream().map(FileHeader::getFileName).sorted().collect(Collectors.toList());
        assertEquals(Arrays.asList("a.txt", "b.txt"), names);
    }

    @Test
    void tempFileUrlServesTheContent() throws IOException {
        String url = FileUtils.writeContentAndGetUrl("pkg", "data.json", "{\"a\":1}");
        // The content is served through a tempfile URL on the domain context URL, and no copy is
        // left in the work folder.
        assertTrue(url.startsWith(UrlService.getDomainContextUrl() + "/tempfile/"), url);
        assertFalse(new File(FileUtils.generateLocalPath(), "data.json").exists());
        String copy = FileUtils.downloadTempFile(url);
        // downloadTempFile writes a local copy whose name keeps the .json suffix of the name
        // given.
        assertTrue(copy.endsWith(".json"), copy);
        assertEquals("{\"a\":1}", read(new File(copy)));

        FileUtils.addDownloadPermission("hrdbs_form", url, "hrdbs");
        // The temp file id is the text after "id=" in the URL.
        String id = url.substring(url.indexOf("id=") + 3);
        // The permission is stored as JSON in the cache region named by the entity number, keyed
        // by "TempFileCheckId:" plus that id, holding the entity, the app id and a fixed
        // permission item id.
        JSONObject permission = JSON.parseObject(CacheFactory.getCommonCacheFactory()
                .getDistributeSessionlessCache("hrdbs_form").get("TempFileCheckId:" + id));
        assertEquals("hrdbs_form", permission.getString("entityNum"));
        assertEquals("hrdbs", permission.getString("appid"));
        assertEquals("47150e89000000ac", permission.getString("permissionItemId"));
    }

    @Test
    void otherUrlsAreNoTempFiles() {
        // A URL without a tempfile id gives null from the cache lookup and an HDTCBizException
        // from the download.
        assertNull(FileUtils.getCacheContentFromTempUrl("http://localhost/files/a.txt"));
        assertThrows(HDTCBizException.class, () -> FileUtils.downloadTempFile("http://localhost/files/a.txt"));
        // HDTCBizException extends KDBizException, so this assertion would accept either; the
        // message shows that an empty URL is refused before any lookup.
        KDBizException empty = assertThrows(KDBizException.class, () -> FileUtils.downloadTempFile(""));
        assertEquals("临时文件URL为空。", empty.getMessage());
    }

    @Test
    void uploadedAttachmentDownloadsTheSameBytes() throws Exception {
        File local = write(dir, "a+b.txt", "attachment");
        Map<String, String> result = FileUtils.uploadFile("a+b.txt", local.getPath());
        String serverUrl = result.get("serverUrl");
        // The "+" in "a+b.txt" becomes "_" and the file is stored under /tc/100/ and a 32-hex
        // folder; uploadId repeats serverUrl and clientUrl is its full attachment URL.
        assertTrue(serverUrl.matches("/tc/100/[0-9a-f]{32}/a_b\\.txt"), serverUrl);
        assertEquals(serverUrl, result.get("uploadId"));
        assertEquals(UrlService.getAttachmentFullUrl(serverUrl), result.get("clientUrl"));
        // downloadFile writes the stored bytes to a local file with the given suffix and returns
        // its path.
        assertEquals("attachment", read(new File(FileUtils.downloadFile(serverUrl, ".txt"))));
        HDTCBizException missing = assertThrows(HDTCBizException.class, () -> FileUtils.downloadFile("/tc/none.txt", ".txt"));
        // A missing server file fails with a message that names its path.
        assertEquals("downloadFile /tc/none.txt is exception.", missing.getMessage());
    }

    @Test
    void encryptedPathsAreAlwaysFresh() throws Exception {
        File local = write(dir, "data.txt", "x");
        // Without attachment.encryptpath the name given is used as the server path itself.
        assertEquals("sub/data.txt", FileUtils.uploadFile("sub/data.txt", local.getPath()).get("serverUrl"));
        System.setProperty("attachment.encryptpath", "true");
        try {
            String serverUrl = FileUtils.uploadFile("sub/data.txt", local.getPath()).get("serverUrl");
            // With the property set to true, the /tc/100/ prefix and a 32-hex folder are added in
            // front of the name.
            assertTrue(serverUrl.matches("/tc/100/[0-9a-f]{32}/sub/data\\.txt"), serverUrl);
        } finally {
            // Cleared in finally so later tests see the default again.
            System.clearProperty("attachment.encryptpath");
        }
    }

    @Test
    void uploadPrefixIsTenantAccountAndMonth() {
        String month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
        // The prefix is tenant id, account id and the current month as yyyyMM, each after a slash.
        assertEquals("/t1/100/" + month, FileUtils.getUploadPrefixPath());
    }

    @Test
    void pathsAndNames() {
        // dealPathParam cuts off a "&kdedcba=" tail and a "?v=" version query, whether that
        // version has one part or a decimal point.
        assertEquals("/a/b.png", FileUtils.dealPathParam("/a/b.png&kdedcba=123"));
        assertEquals("/a/b.png", FileUtils.dealPathParam("/a/b.png?v=1.0"));
        assertEquals("/a/b.png", FileUtils.dealPathParam("/a/b.png?v=1"));
        assertEquals("/a/b.png", FileUtils.dealPathParam("/a/b.png?v=0.5"));
        // Paths with "..", "<", ">" or a double quote throw KDException instead of being cut.
        for (String bad : new String[]{"/a/../b", "/a/<b", "/a/b>", "/a/\"b"}) {
            assertThrows(KDException.class, () -> FileUtils.dealPathParam(bad), bad);
        }
        // dealPath cuts the same way for an image type and for a null type.
        assertEquals("/img/p.png", FileUtils.dealPath("/img/p.png?v=1.0", "image"));
        assertEquals("/att/f.doc", FileUtils.dealPath("/att/f.doc&kdedcba=9", null));

        // The suffix is what follows the last dot; a name whose only dot comes first, a name
        // ending in a dot, and an empty name all give "".
        assertEquals("gz", FileUtils.getFileSuffix("archive.tar.gz"));
        assertEquals("", FileUtils.getFileSuffix(".gitignore"));
        assertEquals("", FileUtils.getFileSuffix("a."));
        assertEquals("", FileUtils.getFileSuffix(""));
        // Worked case: in "a/../b" the "../" is turned into "#", giving "a/#b".
        assertEquals("a/#b", FileUtils.checkFilePath("a/../b"));
    }

    @Test
    void streamsCopyEveryByte() throws IOException {
        byte[] bytes = new byte[5000];
        for (int i = 0; i < bytes.length; i++) {
            // The cast wraps, so 5000 bytes run through all 256 byte values, negatives included,
            // many times over.
            bytes[i] = (byte) i;
        }
        // Decoded as UTF-8, so the Chinese characters survive.
        assertEquals("中文 text", FileUtils.inputStreamToString(new ByteArrayInputStream("中文 text".getBytes(StandardCharsets.UTF_8))));
        assertArrayEquals(bytes, FileUtils.inputStreamToByte(new ByteArrayInputStream(bytes)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Every byte is copied into the stream the caller gives.
        FileUtils.inputStreamToOutputStream(new ByteArrayInputStream(bytes), out);
        assertArrayEquals(bytes, out.toByteArray());
    }
}
