/*
 * Downloads a URL into a directory under a file name derived from the URL. It returns that name,
 * or an empty string on any failure. Two guards block duplicate downloads: a shared synchronized
 * set of in-progress URLs covers threads in this process, and an exclusive lock on the target file
 * covers other holders. Once a URL is added to the set, every later exit path removes it again.
 */
package cn.uc.gamesdk.update.resource;

import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.util.file.FileNameUtil;
import cn.uc.gamesdk.lib.util.IoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileLock;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ResourceDownloader
{
  public static final String TAG = "UIRexDownload";
  // URLs whose download is currently in progress
  private static Set<String> downloadingUrls = Collections.synchronizedSet(new HashSet<String>());

  public static String downloadFile(String url, String savePath)
  {
    Logger.info(TAG, "downloadByHttp", String.format("HTTP后台下载：url=%s,saveTo: %s", url, savePath));
    File saveDir = new File(savePath);
    // This exit happens before the URL is claimed, so there is nothing to release.
    if (!saveDir.exists() && !saveDir.mkdirs())
    {
      Logger.error(TAG, "downloadByHttp", "创建下载目录失败");
      return "";
    }
    String fileName = FileNameUtil.fromUrl(url);
    // add returns false when another call is already downloading the same URL, so that call keeps
    // its claim.
    if (!downloadingUrls.add(url))
    {
      Logger.info(TAG, "downloadByHttp", "已经存在下载");
      return "";
    }
    if (!savePath.endsWith(File.separator))
      savePath = savePath + File.separator;
    File file = new File(savePath + fileName);
    FileLock lock = null;
    FileOutputStream out = null;
    InputStream in = null;
    try
    {
      if (!file.exists())
        file.createNewFile();
      // Append mode avoids wiping a file that another holder may be writing. Truncation happens
      // only after the lock is won.
      out = new FileOutputStream(file, true);
      lock = out.getChannel().tryLock();
      // another thread or process is already writing this file
      if (lock == null || !lock.isValid())
      {
        Logger.info(TAG, "downloadByHttp", "下载文件已经被其他线程/进程锁定");
        downloadingUrls.remove(url);
        return "";
      }
      Logger.info(TAG, "downloadByHttp", "获取下载文件锁成功");
      out.getChannel().truncate(0L);
      URLConnection connection = new URL(url).openConnection();
      Logger.info(TAG, "downloadByHttp", "下载开始: " + savePath + fileName);
      in = connection.getInputStream();
      byte[] buffer = new byte[4096];
      // The response is copied in chunks of up to 4096 bytes until read returns -1.
      while (true)
      {
        int count = in.read(buffer);
        if (count == -1)
          break;
        out.write(buffer, 0, count);
      }
      out.flush();
      Logger.info(TAG, "downloadByHttp", "下载成功: " + savePath + fileName);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // The partial file is deleted only when this call holds the lock, so a file locked by
      // someone else is never removed.
      if (lock != null)
        file.delete();
      fileName = "";
    }
    finally
    {
      try
      {
        // The lock is released before the stream is closed, because releasing needs the channel to
        // be open.
        if (lock != null)
          lock.release();
        IoUtil.close(out);
        IoUtil.close(in);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // This runs after both success and a caught exception, freeing the URL for a retry.
    downloadingUrls.remove(url);
    return fileName;
  }
}
