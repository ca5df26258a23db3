package cn.uc.gamesdk.update.resource;

import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.util.file.FileNameUtil;
import cn.uc.gamesdk.lib.util.IoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileLock;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ResourceDownloader
{
  public static final String TAG = "UIRexDownload";
  // URLs whose download is currently in progress
  private static Set<String> downloadingUrls = Collections.synchronizedSet(new HashSet<String>());

  public static String downloadFile(String paramString1, String paramString2)
  {
    Logger.info("UIRexDownload", "downloadByHttp", String.format("HTTP后台下载：url=%s,saveTo: %s", new Object[] { paramString1, paramString2 }));
    File localFile1 = new File(paramString2);
    if ((!localFile1.exists()) && (!localFile1.mkdirs()))
    {
      Logger.error("UIRexDownload", "downloadByHttp", "创建下载目录失败");
      return "";
    }
    String str1 = FileNameUtil.fromUrl(paramString1);
    if (!downloadingUrls.add(paramString1))
    {
      Logger.info("UIRexDownload", "downloadByHttp", "已经存在下载");
      return "";
    }
    if (!paramString2.endsWith(File.separator))
      paramString2 = paramString2 + File.separator;
    File localFile2 = new File(paramString2 + str1);
    FileLock localFileLock = null;
    FileOutputStream localFileOutputStream = null;
    InputStream localInputStream = null;
    try
    {
      if (!localFile2.exists())
        localFile2.createNewFile();
      localFileOutputStream = new FileOutputStream(localFile2, true);
      localFileLock = localFileOutputStream.getChannel().tryLock();
      // another thread or process is already writing this file
      if ((localFileLock == null) || (!localFileLock.isValid()))
      {
        Logger.info("UIRexDownload", "downloadByHttp", "下载文件已经被其他线程/进程锁定");
        downloadingUrls.remove(paramString1);
        return "";
      }
      Logger.info("UIRexDownload", "downloadByHttp", "获取下载文件锁成功");
      localFileOutputStream.getChannel().truncate(0L);
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(paramString1).openConnection();
      Logger.info("UIRexDownload", "downloadByHttp", "下载开始: " + paramString2 + str1);
      localInputStream = localHttpURLConnection.getInputStream();
      byte[] arrayOfByte = new byte[4096];
      while (true)
      {
        int i = localInputStream.read(arrayOfByte);
        if (i == -1)
          break;
        localFileOutputStream.write(arrayOfByte, 0, i);
      }
      localFileOutputStream.flush();
      Logger.info("UIRexDownload", "downloadByHttp", "下载成功: " + paramString2 + str1);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      if (localFileLock != null)
        localFile2.delete();
      str1 = "";
    }
    finally
    {
      try
      {
        if (localFileLock != null)
          localFileLock.release();
        IoUtil.close(localFileOutputStream);
        IoUtil.close(localInputStream);
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
    }
    downloadingUrls.remove(paramString1);
    return str1;
  }
}
