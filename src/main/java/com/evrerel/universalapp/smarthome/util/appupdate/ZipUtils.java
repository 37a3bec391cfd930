/*
 * Extracts every file entry of a zip archive into a destination folder with java.util.zip.ZipFile,
 * creating parent folders as needed and rejecting entries whose resolved path leaves that folder.
 * unzip throws a plain Exception for empty arguments, an escaping entry or a copy failure. Once
 * the archive is opened it is closed whether extraction succeeds or fails.
 */
package com.evrerel.universalapp.smarthome.util.appupdate;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils
{
    /**
     * With autoCreateDir true the output goes into a subfolder named after the archive minus its
     * last extension: "update.v2.zip" under destPath becomes destPath/update.v2, and a name
     * without a dot is used whole.
     */
    public static void unzip(String sourcePath, String destPath, boolean
            autoCreateDir) throws Exception
    {
        //参数合法性校验
        if (isEmpty(sourcePath) || isEmpty(destPath))
        {
            throw new Exception("PARAMETER_IS_NULL");
        }

        File sourceFile = new File(sourcePath);

        //如果设置autoCreateDir为true, 则自动创建一个与zip名称相同的文件夹
        if (autoCreateDir)
        {
            String fileName = sourceFile.getName();
            String folderName = "";
            if (isNotEmpty(fileName) && fileName.lastIndexOf(".") != -1) {
                folderName = fileName.substring(0, fileName.lastIndexOf("."));
            } else {
                folderName = fileName;
            }
            destPath = destPath + File.separator + folderName;
        }

        File destFile = new File(destPath);

        //检查目标文件夹是否存在, 如果不存在则创建文件夹
        if (!destFile.exists() || !destFile.isDirectory())
        {
            // mkdirs also creates any missing parents of the destination.
            destFile.mkdirs();
        }

        //定义文件流变量,zipEntry变量为循环遍历时记录当前entity记录变量, 该值包含了当前文件或文件夹的信息
        BufferedOutputStream outStream = null;
        BufferedInputStream inStream = null;
        ZipEntry entry = null;

        //定义缓冲字节对象
        byte[] buf = new byte[1024];
        int len;

        //使用jdk工具类, 实例化一个zip文件对象(用于读取)
        ZipFile zipFile = new ZipFile(sourceFile);
        try
        {

        //遍历整个ZIP文件
        Enumeration<? extends ZipEntry> entryEnum = zipFile.entries();
        while (entryEnum.hasMoreElements())
        {
            entry = entryEnum.nextElement();

            //如果zip文件中的实体为文件夹类型, 则直接略过该实体
            if (entry.isDirectory())
            {
                // Directory entries are skipped because each file's parent folders are created
                // from its own path below.
                continue;
            }

            String entryFullPath = destPath + File.separator + entry.getName();

            //实体路径不能指向目标文件夹之外
            if (!new File(entryFullPath).getCanonicalPath()
                    .startsWith(destFile.getCanonicalPath() + File.separator))
            {
                // An entry such as "../evil.txt" resolves outside destFile and aborts the whole
                // extraction, leaving earlier files in place; appending the separator stops a
                // sibling such as "/data/out2" from passing as inside "/data/out".
                throw new Exception("ILLEGAL_ENTRY_PATH");
            }

            //计算出entryFullPath中的路径部分, 之后便可以创建实体对应的上级文件夹
            int endIndex;
            // Entry names use "/" while destPath uses File.separator, so the later of the two
            // marks the parent folder: "a/b/c.txt" gives parent destPath/a/b.
            if(entryFullPath.lastIndexOf(File.separator)>entryFullPath.lastIndexOf("/")) {
                endIndex=entryFullPath.lastIndexOf(File.separator);
            }else{
                endIndex=entryFullPath.lastIndexOf("/");
            }

            String entryDstDir = "";

            if (endIndex != -1)
            {
                entryDstDir = entryFullPath.substring(0, endIndex);
            }

            //创建entryDstDir路径指向的文件夹
            File entryDstDirFile = new File(entryDstDir);
            if (!entryDstDirFile.exists() || !entryDstDirFile.isDirectory())
            {
                entryDstDirFile.mkdirs();
            }

            //如果路径为文件类型, 则要判断该文件是否存在
            File entryDstFile = new File(entryFullPath);
            // An existing file at the target is removed, so the entry replaces it.
            if (entryDstFile.exists())
            {
                entryDstFile.delete();
            }

            //打开流
            try
            {
                outStream = new BufferedOutputStream(new FileOutputStream(entryDstFile));//zip文件实体对应的文件流
                inStream = new BufferedInputStream(zipFile.getInputStream(entry));//zip实体的输入流
                // Copies the entry in 1024-byte chunks until the stream reports -1.
                while ((len = inStream.read(buf, 0, 1024)) != -1)//把实体内容写入目标文件
                {
                    outStream.write(buf, 0, len);
                }
                outStream.flush();
            }
            catch (Exception e)
            {
                // The original error is printed and a new Exception with a fixed message is thrown
                // without it attached as a cause.
                e.printStackTrace();
                System.out.println("解压缩失败" + e.toString());
                throw new Exception("解压缩失败");
            }
            finally
            {
                if (outStream != null)
                {
                    try { outStream.close(); } catch (Exception ignored) { }
                    // Both streams are reset to null so the next entry's finally block does not
                    // close them again.
                    outStream = null;
                }
                if (inStream != null)
                {
                    try { inStream.close(); } catch (Exception ignored) { }
                    inStream = null;
                }
            }
        }
        }
        finally
        {
            // Closing the ZipFile here also covers an escaping-entry or copy exception thrown from
            // inside the loop.
            zipFile.close();
        }
    }

    /**
     * 字符串是否为空
     *
     * @param value
     * @return 如果为空， 则返回true
     */
    public static boolean isEmpty(String value)
    {
        // Only null and "" count as empty; a whitespace string such as " " is not empty.
        return ((null == value) || (value.equals("")));
    }

    /**
     * 字符串是否不为空
     *
     * @param value
     * @return 如果不为空, 则返回true
     */
    public static boolean isNotEmpty(String value)
    {
        return !isEmpty(value);
    }
}
