/*
 * Static helpers that move file data between local disk, zip archives, the platform temp-file
 * cache and the attachment file service. Local work happens in one folder built by
 * generateLocalPath. createFile and checkAndCreateDir resolve relative names against that folder,
 * so writeStr2File, toZip and writeContentAndGetUrl all write there. Uploads build a tenant- and
 * account-scoped server path through getNewFilePath and generateAttPath before FileService.upload
 * runs. Downloads copy a service or cache stream into a new JVM temp file and return its path.
 * Path strings pass through dealPathParam and containsIllegalChar, which share the illegalChars
 * list, and unzip refuses entries that resolve outside its target directory.
 */
package kd.hdtc.hrdbs.common.util;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.cache.tempfile.TempFileCacheDownloadable;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.fileservice.FileItem;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.fileservice.extension.FileServiceExtFactory;
import kd.bos.form.control.UrlUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mservice.attachment.IAttachmentService;
import kd.bos.url.UrlService;
import kd.bos.util.ConfigurationUtil;
import kd.bos.util.FileNameUtils;
import kd.bos.web.DispatchServiceHelper;
import kd.bos.web.actions.utils.FilePathUtil;
import kd.bos.zip.ZipFile;
import kd.bos.zip.model.ZipParameters;
import kd.hdtc.hrdbs.common.exception.HDTCBizException;

import org.apache.commons.io.FilenameUtils;

/**
 * Final class with only static members; apart from the illegalChars array it keeps no state
 * between calls.
 */
public final class FileUtils {
    private static final Log LOG = LogFactory.getLog(FileUtils.class);

    /**
     * Chunk length used by compress; extractFile uses twice this, 4096 bytes.
     */
    private static final int BUFFER_SIZE = 2048;
    /**
     * Substrings that containsIllegalChar refuses: both parent-directory forms and the characters
     * <, > and double quote. Matching is a plain substring search, so a/../b is refused while a
     * name such as x..y passes.
     */
    private static String[] illegalChars = {"../", "..\\", "<", ">", "\""};
    /**
     * Key under which addDownloadPermission stores the form id in the cached permission map.
     */
    private static final String ENTITY_NUMBER = "entityNum";

    /**
     * Suffix that unzip requires on its input path; endsWith is case-sensitive, so a name ending
     * in .ZIP does not match.
     */
    public static final String ZIP_FILE_SUFFIX = ".zip";

    /**
     * 文件或文件夹创建方法
     */
    public static File createFile(String path, String childName) {
        // The directory is resolved and created first, so childName always lands inside the local
        // work folder, or inside path when path already lies within it.
        File dirFile = checkAndCreateDir(path);
        File file = new File(dirFile.getPath(), childName);
        try {
            // An existing file is returned as it is, not truncated. Example: createFile("a",
            // "b.json") yields the work folder followed by a/b.json, created empty if it was
            // missing.
            if (!file.exists() && !file.createNewFile()) {
                throw new HDTCBizException("FileUtils.createFile is error");
            }
            return file;
        } catch (IOException ioException) {
            LOG.error("FileUtils.createFile is error", ioException);
            throw new HDTCBizException("FileUtils.createFile is error");
        }
    }

    /**
     * 将服务器文件打包为zip
     *
     * @param srcPath        源文件路径
     * @param zipOutFilePath 输出文件名称
     */
    public static void toZip(String srcPath, String zipOutFilePath) {
        try {
            // Both names are resolved under the work folder. createFile creates the source as an
            // empty file if it is missing, and creates the zip target, which compress then
            // overwrites.
            String localPath = generateLocalPath();
            File sourceFile = createFile(localPath, srcPath);
            File zipOutFile = createFile(localPath, zipOutFilePath);
            compress(sourceFile, zipOutFile);
        } catch (Exception exception) {
            // Every failure, including checked ones from compress, is logged with the source name
            // and rethrown as a single HDTCBizException.
            LOG.error("toZip error.srcDir=" + srcPath, exception);
            throw new HDTCBizException("zip error from CommonUtil");
        }
    }

    /**
     * 将srcFile压缩到zipOutFile
     *
     * @param srcFile    源文件
     * @param zipOutFile 输出zip文件
     * @throws Exception 压缩时, 任何地方都可能发生异常, 由调用者处理
     */
    public static void compress(File srcFile, File zipOutFile) throws Exception {
        // 将压缩文件写入给定的ZIP输出流
        try (
                FileOutputStream fos = new FileOutputStream(zipOutFile);
                ZipOutputStream zos = new ZipOutputStream(fos, Charset.forName("GBK"))
        ) {
            // Only one file is stored, as one entry named after srcFile, with entry names encoded
            // as GBK; directories are not walked here, unlike in addFileToZipFile.
            try (FileInputStream fis = new FileInputStream(srcFile)) {
                ZipEntry zipEntry = new ZipEntry(srcFile.getName());
                // putNextEntry must run before the copy so the bytes belong to this entry; closing
                // zos at the end of the outer try finishes the entry and writes the archive
                // directory.
                zos.putNextEntry(zipEntry);

                // 将每个文件的内容拷贝到ZIP包中
                byte[] bytes = new byte[BUFFER_SIZE];
                int length;
                while ((length = fis.read(bytes)) >= 0) {
                    zos.write(bytes, 0, length);
                }
            }
        }
    }

    /**
     * 删除本地文件
     *
     * @param fileTemp 要删除的文件
     */
    public static void deleteLocalFile(File fileTemp) {
        // A null argument is ignored without logging.
        if (fileTemp == null) {
            return;
        }
        try {
            if (fileTemp.exists()) {
                //目录下面文件
                if (fileTemp.isDirectory()) {
                    // Directories are removed recursively together with their contents through
                    // commons-io.
                    org.apache.commons.io.FileUtils.deleteDirectory(fileTemp);
                } else {
                    org.apache.commons.io.FileUtils.delete(fileTemp);
                }
            } else {
                // A missing file is only logged and is not treated as an error.
                LOG.info("deleteLocalFile,is,not,exists,fileName={}", fileTemp.getName());
            }
        } catch (IOException ioException) {
            String msgTpl = ResManager.loadKDString("删除临时文件（“%s”）失败。", "FileUtils_0",
                    "hdtc-hrdbs-common", new Object[0]);
            LOG.error("deleteLocalFile,is,error" + ",fileName={}" + fileTemp.getName(), ioException);
            // The IO failure is rethrown as a KDBizException whose message is the localized
            // template filled with the file name.
            throw new KDBizException(ioException, new ErrorCode("", String.format(Locale.ROOT, msgTpl, fileTemp.getName())));
        }
    }

    /**
     * 生成本地临时文件夹路径
     */
    public static String generateLocalPath() {
        // The result is user.home followed by two fixed folder names, the last being hrdbs, joined
        // with the platform separator. The folder is not created here; checkAndCreateDir creates
        // it.
        String userHome = ConfigurationUtil.getString("user.home");
        String localPath = userHome + File.separator
                + "KINGDEEDOWNLOAD" + File.separator + "hrdbs";
        return checkFilePath(localPath);
    }


    /**
     * 过滤获取的本地目录url地址
     *
     * @param path 待处理的本地路径
     * @return 过滤后的本地路径
     */
    public static String checkFilePath(String path) {
        // Each occurrence of ../ becomes #, so a/../b turns into a/#b.
        return path.replace("../", "#");
    }

    /**
     * 根据当前租户、账套和时间动态拼接上传路径
     *
     * @return path
     */
    public static String getUploadPrefixPath() {
        // The date part is the current local date in yyyyMM form. Example: tenant t1 and account
        // 100 give /t1/100/ followed by six digits of year and month. RequestContext must be set
        // on the calling thread.
        String date = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
        String tenantId = RequestContext.get().getTenantId();
        String accountId = RequestContext.get().getAccountId();
        return String.format("/%s/%s/%s", tenantId, accountId, date);
    }

    /**
     * 把文件或者文件夹添加到同一个zip文件
     *
     * @param file            文件或者文件夹
     * @param zipFile         要添加的zip文件
     * @param srcPath         原始的文件或者文件夹路径，用来判断是添加根路径还是保持目录结构
     * @param includeRootPath 是否需要把根路径也放到zip文件中
     * @param zipParameters   文件加密信息
     */
    public static void addFileToZipFile(File file, ZipFile zipFile,
                                        String srcPath, boolean includeRootPath, ZipParameters zipParameters) throws Exception {
        // Files are added directly with the given parameters; directories are walked recursively.
        if (file.isFile()) {
            // 添加单个文件
            zipFile.addFile(file, zipParameters);
        } else {
            // srcPath grows by one name at each level. Example: a call with folder data, srcPath
            // data and includeRootPath true skips data itself because the names match. Its child
            // sub then gets srcPath data/sub, which differs from sub, so sub is added as a folder.
            if (includeRootPath && !file.getName().equals(srcPath)) {
                // 添加当前目录
                zipFile.addFolder(file, zipParameters);
            }
            File[] listFiles = file.listFiles();
            // listFiles returns null when the directory cannot be listed; that case and an empty
            // directory both end this branch without adding anything more.
            if (listFiles == null || listFiles.length == 0) {
                return;
            }
            for (File subFile : listFiles) {
                // 递归添加其它文件或者文件夹
                addFileToZipFile(subFile, zipFile, srcPath + File.separator + subFile.getName(), includeRootPath, zipParameters);
            }
        }
    }

    public static File checkAndCreateDir(String path) {
        String localPath = generateLocalPath();
        // A non-empty path that does not already contain the work folder is treated as relative to
        // it, and an empty path means the work folder itself. Example: exp becomes the work folder
        // plus /exp, while a path that already contains the work folder is kept unchanged.
        if (StringUtils.isNotEmpty(path) && !path.contains(localPath)) {
            path = localPath + File.separator + path;
        } else {
            if (StringUtils.isEmpty(path)) {
                path = localPath;
            }
        }
        File file = new File(path);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
        return file;
    }

    public static File checkAndCreateDir(String path, String childName) {
        // createFile resolves path under the work folder and creates childName in it as a regular
        // file.
        File file = createFile(path, childName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 将map对象输出到指定的文件
     */
    public static void writeMap2File(String fullFilePath, String fileName, Map<String, Object> objectMap) {
        // The map is serialized to JSON with fastjson and passed to writeStr2File, so the same
        // append behaviour applies.
        String jsonStr = JSON.toJSONString(objectMap);
        writeStr2File(fullFilePath, fileName, jsonStr);
    }

    /**
     * 将字符串数据写入到文件
     */
    public static File writeStr2File(String fullFilePath, String fileName, String str) {
        File jsonFile = createFile(fullFilePath, fileName);
        // The stream is opened in append mode, so text written to an existing file goes after its
        // current content; the text is encoded as UTF-8.
        try (FileOutputStream fos = new FileOutputStream(jsonFile.getAbsolutePath(), true)) {
            fos.write(str.getBytes(StandardCharsets.UTF_8));
        } catch (Exception exception) {
            String msgTpl = ResManager.loadKDString("文件写入失败。", "FileUtils_1",
                    "hdtc-hrdbs-common", new Object[0]);
            // Any failure becomes a KDBizException carrying the localized message, with the cause
            // passed as an argument.
            throw new KDBizException(new ErrorCode("", msgTpl), new Object[]{exception});
        }
        return jsonFile;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1. Neither stream is closed or flushed; that
     * stays with the caller.
     */
    public static void inputStreamToOutputStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] bytes = new byte[4096];
        int length;
        while ((length = inputStream.read(bytes)) != -1) {
            outputStream.write(bytes, 0, length);
        }
    }

    /**
     * 将临时文件内容下载
     *
     * @param tempUrl 临时文件URL
     * @return 临时文件内容
     */
    public static TempFileCacheDownloadable.Content getCacheContentFromTempUrl(String tempUrl) {
        // An empty URL is refused before the cache is touched.
        if (StringUtils.isEmpty(tempUrl)) {
            String msgTpl = ResManager.loadKDString("临时文件URL为空。", "FileUtils_2",
                    "hdtc-hrdbs-common", new Object[0]);
            throw new KDBizException(new ErrorCode("", msgTpl), new Object[]{});
        }
        // The common temp-file cache is cast to its downloadable form so stored content can be
        // read by config key and id.
        TempFileCacheDownloadable downLoad = (TempFileCacheDownloadable) CacheFactory.getCommonCacheFactory().getTempFileCache();
        String[] queryParams;
        try {
            URL url = new URL(tempUrl);
            // getQuery returns the part after the question mark, without the question mark itself.
            String queryUrl = url.getQuery();
            //不是临时文件URL
            if (!tempUrl.contains("&") && !tempUrl.contains("tempfile-")) {
                LOG.info("getCacheContentFromTempUrl tempUrl is not temp url,tempUrl={}", tempUrl);
                return null;
            }
            queryParams = queryUrl.split("&");
        } catch (MalformedURLException e) {
            String msgTpl = ResManager.loadKDString("临时文件url为空。", "FileUtils_3",
                    "hdtc-hrdbs-common", new Object[0]);
            throw new KDBizException(new ErrorCode("", msgTpl), new Object[]{e});
        }
        Map<String, String> downloadFileParams = Maps.newHashMapWithExpectedSize(queryParams.length);
        for (String queryParam : queryParams) {
            // Each pair is split on the equals sign. Example: configKey=k1&id=42 gives configKey
            // k1 and id 42, and those two values select the cached content.
            String[] paraArr = queryParam.split("=");
            downloadFileParams.put(paraArr[0], paraArr[1]);
        }
        return downLoad.get(downloadFileParams.get("configKey"), downloadFileParams.get("id"));
    }

    public static String inputStreamToString(InputStream inputStream) {
        String resultStr = "";
        // The whole stream is collected in memory and then decoded as UTF-8; the input stream is
        // not closed here.
        try (ByteArrayOutputStream result = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            resultStr = result.toString("UTF-8");
        } catch (IOException e) {
            String msgTpl = ResManager.loadKDString("inputStream转字符串异常：", "FileUtils_4",
                    "hdtc-hrdbs-common", new Object[0]);
            throw new KDBizException(new ErrorCode("", msgTpl), new Object[]{e});
        }
        return resultStr;
    }

    public static byte[] inputStreamToByte(InputStream is) {
        try {
            // Reads the whole stream into memory in 1024-byte chunks and returns the collected
            // bytes. Any exception, not only an IO error, is wrapped as a KDBizException.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int length;
            while ((length = is.read(bytes)) != -1) {
                bos.write(bytes, 0, length);
            }
            byte[] resBytes = bos.toByteArray();
            bos.close();
            return resBytes;
        } catch (Exception e) {
            String msgTpl = ResManager.loadKDString("inputStream转byte数组异常", "FileUtils_5",
                    "hdtc-hrdbs-common", new Object[0]);
            throw new KDBizException(new ErrorCode("", msgTpl), new Object[]{e});
        }
    }

    /**
     * 写文件并返回临时文件url
     * @param packageName 业务包名
     * @param fileName 数据集名称
     * @param content 文本内容
     * @return 返回临时文件url
     */
    public static String writeContentAndGetUrl(String packageName, String fileName, String content) {
        String filePath = FileUtils.generateLocalPath();
        String jsonFilePath = filePath + File.separator + fileName;
        // The content is written to fileName inside the work folder. The finally block deletes
        // that file on every call, so later calls start from a fresh file.
        File file = FileUtils.writeStr2File(filePath, fileName, content);
        String tempFileUrl = "";
        if (file == null) {
            return tempFileUrl;
        }
        InputStream in = null;
        try {
            in = Files.newInputStream(Paths.get(FilenameUtils.getFullPath(jsonFilePath)
                    + FilenameUtils.getName(jsonFilePath)));
            // The local file is streamed into the temp-file cache under fileName, with 28800
            // passed as the third argument.
            tempFileUrl = CacheFactory.getCommonCacheFactory().getTempFileCache()
                    .saveAsUrl(fileName, in, 28800);
            // A relative result is made absolute. Example: a result starting with tempfile/
            // becomes the domain context URL, a slash, and then that result.
            if (tempFileUrl.startsWith("tempfile") && !tempFileUrl.contains("http")) {
                tempFileUrl = UrlService.getDomainContextUrl() + "/" + tempFileUrl;
            }
        } catch (IOException e) {
            // An IO failure is only logged, so the caller receives an empty string instead of an
            // exception.
            LOG.error("FileUtils.writeContentAndGetUrl is exception.", e);
        } finally {
            // The local copy is removed whether or not saving to the cache succeeded.
            deleteLocalFile(file);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LOG.error("FileUtils.writeContentAndGetUrl input close is exception.", e);
                }
            }
        }
        return tempFileUrl;
    }

    public static Map<String, String> uploadFile(String fileName, String localPath) throws Exception {
        FileItem fileItem = null;
        // The file is opened from the directory part of localPath joined with only the base name
        // of fileName, so any directory given in fileName is dropped.
        try (InputStream inputStream = Files.newInputStream(Paths.get(FilenameUtils.getFullPath(localPath)
                + FilenameUtils.getName(fileName)))) {
            try (BufferedInputStream buffInputStream = new BufferedInputStream(inputStream)) {
                fileItem = new FileItem(fileName, localPath, buffInputStream);
                // The file name is passed as both the old path and the name. A name without a
                // slash therefore always gets a freshly generated attachment path.
                String serverUrl = getNewFilePath(fileItem.getFileName(), fileItem.getFileName());
                // 服务器路径合法性
                serverUrl = FilePathUtil.dealPath(serverUrl, "attach");
                //空间的服务器路径不能带有特殊符号
                if (serverUrl.contains("+")) {
                    // Example: /a/b+c.txt becomes /a/b_c.txt before it is stored on the FileItem.
                    serverUrl = serverUrl.replace('+', '_');
                }
                fileItem.setPath(serverUrl);

                FileService service = FileServiceFactory.getAttachmentFileService();
                // The id returned by the upload is turned into a full client URL. The result map
                // holds uploadId, serverUrl and clientUrl.
                String uploadId = service.upload(fileItem);
                String clientUrl = UrlService.getAttachmentFullUrl(uploadId);
                Map<String, String> result = Maps.newHashMapWithExpectedSize(2);
                result.put("uploadId", uploadId);
                result.put("serverUrl", serverUrl);
                result.put("clientUrl", clientUrl);
                return result;
            }
        } catch (Throwable e) {
            LOG.error("uploadFile,is,error" + ",fileName=" + fileName, e);
            // The error is logged with the file name and rethrown unchanged.
            throw e;
        } finally {
            // The FileItem is closed after the try-with-resources blocks have already closed the
            // buffered and file streams.
            if (fileItem != null) {
                fileItem.close();
            }
        }
    }

    /**
     * 处理文件参数，将加在url后的参数都去掉
     */
    public static String dealPathParam(String path) {
        // The forbidden-substring check runs on the raw input, before any suffix is stripped.
        if (containsIllegalChar(path)) {
            throw new KDException(new ErrorCode("ILLEGAL_PATH", "PATH_CONTAINS_ILLEGAL_CHAR"));
        }

        if (path.contains("&kdedcba=")) {
            // Everything from the last &kdedcba= onward is cut, so /a/b.png&kdedcba=123 becomes
            // /a/b.png.
            path = path.substring(0, path.lastIndexOf("&kdedcba="));
        }
        if (path.contains("?v=1")) {
            // The ?v=1.0 form is removed before ?v=1; in the other order, removing ?v=1 first
            // would leave .0 behind.
            path = path.replace("?v=1.0", "");
            path = path.replace("?v=1", "");
        }
        if (path.contains("?v=0.5")) {
            path = path.replace("?v=0.5", "");
        }

        return path;
    }

    /**
     * 处理文件路径
     *
     * @param path   文件路径
     * @param source 业务编码(空间业务编码)
     */
    public static String dealPath(String path, String source) {
        // Suffixes are stripped and checked first. A source equal to image uses the image
        // extension, and any other source, including null, uses the attachment extension to map to
        // the real path.
        path = dealPathParam(path);
        //处理图片
        if ("image".equals(source)) {
            // 获得真实路径
            path = FileServiceExtFactory.getImageFileServiceExt().getRealPath(path);
        } else {
            path = FileServiceExtFactory.getAttachFileServiceExt().getRealPath(path);
        }

        LOG.info("kd.hdtc.hrdbs.common.util.FileUtils.dealPath={}", path);
        // The resolved path is checked again, because the real path returned by the extension may
        // itself contain forbidden substrings.
        if (containsIllegalChar(path)) {
            throw new HDTCBizException(new ErrorCode("ILLEGAL_PATH", "PATH_CONTAINS_ILLEGAL_CHAR"));
        }
        return path;
    }

    /**
     * 根据旧路径和文件名，获取新路径
     * 思路：如果本身是带路径，则仍然为原路径，否则为生成的新路径
     *
     * @param oldPath  旧路径
     * @param fileName 包含格式的文件名
     */
    private static String getNewFilePath(String oldPath, String fileName) {
        String selfPath = oldPath;
        // Asks the attachment service, through the dispatcher, whether encrypted paths are
        // enabled. The answer is read through its string form, so anything other than true in any
        // letter case counts as false.
        boolean isEncrptyPath = Boolean.parseBoolean(String.valueOf(DispatchServiceHelper.invokeBOSService(IAttachmentService.class.getSimpleName(), "isEncrptyPath", new Object[]{})));
        //1.自己的路径处理
        if (oldPath == null || !oldPath.contains("/")) {
            //通过自己的生成规则生成路径
            selfPath = generateAttPath(fileName);
        }
        //2.加密路径处理
        if (!isEncrptyPath) {
            // With encryption off, an old path containing a slash is kept and anything else gets a
            // generated path. With encryption on, a new path is always generated, whatever oldPath
            // holds.
            return selfPath;
        } else {
            return generateAttPath(fileName);
        }
    }

    /**
     * 获取文件存放的路径
     *
     * @param fileName 文件名称（示例 ： 1.txt）
     */
    private static String generateAttPath(String fileName) {
        // The configured root is normalized to one leading slash and no trailing slash. Example:
        // attach/ becomes /attach, and the default / becomes an empty string.
        String rootPath = ConfigurationUtil.getString("attachment.rootpath", "/");
        if (!rootPath.startsWith("/")) {
            rootPath = "/" + rootPath;
        }
        if (rootPath.endsWith("/")) {
            rootPath = rootPath.substring(0, rootPath.length() - 1);
        }
        // A random UUID without dashes keeps generated names unique. FileNameUtils combines it
        // with the tenant code, account id and file name taken from the current RequestContext.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        RequestContext rc = RequestContext.get();
        return rootPath + FileNameUtils.getAttachmentFileName(rc.getTenantCode(), rc.getAccountId(), uuid, fileName);
    }

    /**
     * 判断文件名和路径中是否存在非法字符
     * ../和..\用来判断是否有跳出目录的路径
     * <>"用来判断文件名是否有xss等特殊字符
     *
     * @param path 文件名和路径
     */
    private static Boolean containsIllegalChar(String path) {
        // A null path yields false.
        if (path == null) {
            return Boolean.FALSE;
        }
        // Returns true at the first forbidden substring found; the order of illegalChars does not
        // change the result.
        for (String illegalChar : illegalChars) {
            if (path.contains(illegalChar)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * 获取文件后缀名
     *
     * @param fileName eg："principal.txt"
     */
    public static String getFileSuffix(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return "";
        }
        int lastIndex = fileName.lastIndexOf('.');
        // No dot, or a dot only at position 0, yields an empty string: .gitignore has no suffix,
        // archive.tar.gz yields gz, and a trailing dot as in a. yields an empty string.
        if (lastIndex <= 0) {
            return "";
        }
        // suffix
        return fileName.substring(lastIndex + 1);
    }

    /**
     * zip解压
     *
     * @param zipFilePath        待解压缩的文件
     * @param destDirectoryPath  解压后的文件夹
     * @throws IOException
     */
    public static void unzip(String zipFilePath, String destDirectoryPath) throws IOException {
        if (!zipFilePath.endsWith(ZIP_FILE_SUFFIX)) {
            throw new HDTCBizException("The file to be extracted must be zip.");
        }

        if (!zipFilePath.endsWith(ZIP_FILE_SUFFIX)) {
            throw new HDTCBizException("The file to be extracted must be zip.");
        }
        File zipFile = new File(zipFilePath);
        File destDir = new File(destDirectoryPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // The destination is canonicalized once so that every entry can be compared against it.
        String destCanonicalPath = destDir.getCanonicalPath();
        try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFile), Charset.forName("GBK"))) {
            ZipEntry entry = zipIn.getNextEntry();
            // iterates over entries in the zip file
            while (entry != null) {
                // Entry names, read as GBK to match compress, are joined to the destination
                // exactly as stored.
                String filePath = destDir.getAbsolutePath() + File.separator + entry.getName();
                // entries must not resolve outside the destination directory
                String entryCanonicalPath = new File(filePath).getCanonicalPath();
                // Appending the separator keeps a sibling such as /out2 from passing as being
                // under /out. An entry such as ../x.txt fails this test and aborts the whole
                // extraction, but files already extracted stay on disk.
                if (!entryCanonicalPath.equals(destCanonicalPath)
                        && !entryCanonicalPath.startsWith(destCanonicalPath + File.separator)) {
                    throw new HDTCBizException("extractFile is exception");
                }
                // File entries are written by extractFile, which does not create parent
                // directories; those must already exist or come as earlier directory entries.
                if (!entry.isDirectory()) {
                    // if the entry is a file, extracts it
                    extractFile(zipIn, filePath);
                } else {
                    // if the entry is a directory, make the directory
                    File dir = new File(filePath);
                    dir.mkdirs();
                }
                // closeEntry skips any unread remainder of the current entry before the next one
                // is read.
                zipIn.closeEntry();
                entry = zipIn.getNextEntry();
            }
        }
    }

    /**
     * 关闭IO流
     */
    private static void closeStreamFis(FileInputStream fis) {
        // Null is ignored, and a close failure is only logged.
        try {
            if (fis != null) {
                fis.close();
            }
        } catch (IOException ioException) {
            LOG.error("closeStreamFis is exception ", ioException);
        }
    }

    /**
     * 关闭IO流
     */
    private static void closeStreamZis(ZipInputStream zis) {
        // The current entry is closed before the stream; failures are logged, not thrown.
        try {
            if (zis != null) {
                zis.closeEntry();
                zis.close();
            }
        } catch (IOException ioException) {
            LOG.error("closeStreamZis is exception ", ioException);
        }
    }

    /**
     * 将zip流中的当前条目写入指定文件
     */
    private static void extractFile(ZipInputStream zis, String filePath) {
        BufferedOutputStream bos = null;
        try {
            // FileOutputStream replaces any existing file at filePath.
            bos = new BufferedOutputStream(new FileOutputStream(filePath));
            byte[] bytesIn = new byte[BUFFER_SIZE * 2];
            int read;
            // Reading stops at the end of the current entry, because ZipInputStream returns -1
            // there and not at the end of the archive.
            while ((read = zis.read(bytesIn)) != -1) {
                bos.write(bytesIn, 0, read);
            }
        } catch (IOException ioException) {
            LOG.error(ioException);
            // The error is logged and rethrown, and the finally block still closes the output.
            throw new HDTCBizException("extractFile is exception");
        } finally {
            //关闭流
            safeClose(bos);
        }
    }

    /**
     * 关闭IO流
     */
    public static void safeClose(BufferedOutputStream outputStream) {
        // Closing flushes the buffer. A failure there is rethrown as an HDTCBizException, unlike
        // the close helpers above, which only log.
        if (null != outputStream) {
            try {
                outputStream.close();
            } catch (IOException e) {
                LOG.error(e);
                throw new HDTCBizException("safeClose is ioexception.");
            }
        }
    }

    /**
     * 下载文件
     *
     * @param servePath 文件在服务器的存储路径
     * @param suffix    文件类型
     * @return 文件路径
     */
    public static String downloadFile(String servePath, String suffix) {
        File tempFile;
        try {
            FileService service = FileServiceFactory.getAttachmentFileService();
            // A new file in the JVM temp directory with a random UUID prefix. The suffix is
            // appended as given, so it should include its dot, such as .xlsx; null gives .tmp.
            tempFile = File.createTempFile(UUID.randomUUID().toString(), suffix);
            try (InputStream in = service.getInputStream(servePath)) {
                // copyInputStreamToFile overwrites the temp file with the stream. The caller owns
                // the returned file and must delete it.
                org.apache.commons.io.FileUtils.copyInputStreamToFile(in, tempFile);
            }
        } catch (IOException ioException) {
            // The failure becomes an HDTCBizException whose message names the server path.
            throw new HDTCBizException("downloadFile " + servePath + " is exception.");
        }
        return tempFile.getPath();
    }

    public static void addDownloadPermission(String formId, String urls, String appId) {
        //获取临时文件id
        String tempFileId = UrlUtil.getParam(urls, "id");
        Map<String, Object> refEntityMap = Maps.newHashMapWithExpectedSize(3);
        refEntityMap.put(ENTITY_NUMBER, formId);
        refEntityMap.put("appid", appId);
        // A fixed permission item id is stored together with the form id and app id.
        refEntityMap.put("permissionItemId", "47150e89000000ac");

        //安全校验存入缓存
        DistributeSessionlessCache redisCache = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache(formId);
        //key :TempFileCheckId:临时文件id
        redisCache.put("TempFileCheckId:" + tempFileId, SerializationUtils.toJsonString(refEntityMap), 600);
    }

    /**
     * 下载临时文件
     *
     * @param tempUrl 临时文件url
     * @return 文件路径
     */
    public static String downloadTempFile(String tempUrl) {
        // A null result here means the URL is not a temp-file link, and it is turned into an
        // error.
        TempFileCacheDownloadable.Content cacheContentFromTempUrl = getCacheContentFromTempUrl(tempUrl);
        if (cacheContentFromTempUrl == null) {
            throw new HDTCBizException("cacheContentFromTempUrl is empty.");
        }
        String filename = cacheContentFromTempUrl.getFilename();
        // The suffix keeps its dot, so report.xlsx gives .xlsx for the temp file name; a name
        // with no dot gives a null suffix, and createTempFile then uses its default .tmp.
        int dotIndex = filename.lastIndexOf(".");
        String suffix = dotIndex < 0 ? null : filename.substring(dotIndex);
        File tempFile;
        try {
            tempFile = File.createTempFile(UUID.randomUUID().toString(),suffix);
            try (InputStream in = cacheContentFromTempUrl.getInputStream()) {
                org.apache.commons.io.FileUtils.copyInputStreamToFile(in, tempFile);
            }
        } catch (IOException ioException) {
            LOG.error("downloadTempFile is exception.", ioException);
            // Only the message is passed on; the full cause is logged on the line above.
            throw new HDTCBizException(ioException.getMessage());
        }
        return tempFile.getPath();
    }

    /**
     * 将新字符串数据添加到文件第一行
     *
     * @param fileFullPath 文件路径
     * @param newContent   新字符串
     * @throws HDTCBizException 读写文件异常
     */
    public static void insertContentBeforeFile(String fileFullPath, String newContent){
        try {
            File file = new File(fileFullPath);
            // A missing path, empty content or a nonexistent file turns the call into a no-op.
            if (StringUtils.isEmpty(fileFullPath) || StringUtils.isEmpty(newContent) || !file.exists()) {
                return;
            }
            Path filePath = Paths.get(fileFullPath);
            // The whole file is read into memory as UTF-8 lines.
            List<String> lines = Files.readAllLines(filePath, StandardCharsets.UTF_8);
            // newContent is put first with no line break of its own, so it joins the first old
            // line unless it ends with one. Every old line is then rewritten with CRLF. Example:
            // header plus a newline, then the line a,b, gives header, a newline, a,b and CRLF.
            StringBuilder newFileContent = new StringBuilder(newContent);
            for (String line : lines) {
                newFileContent.append(line).append("\r\n");
            }
            // TRUNCATE_EXISTING replaces the file's content in place with the rebuilt text.
            Files.write(filePath, newFileContent.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.TRUNCATE_EXISTING);
        } catch (IOException e) {
            throw new HDTCBizException(ThrowableUtils.toString(e));
        }
    }

    /**
     * 根据文件路径获取文件物理地址
     */
    public static String getRealPath(String path) {
        // Maps the path through the attachment extension only, without the suffix stripping and
        // substring checks that dealPath applies.
        return FileServiceExtFactory.getAttachFileServiceExt().getRealPath(path);
    }
}
