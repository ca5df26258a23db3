/*
 * Routes the CheckAndDownload command either to an incremental update check or to a resource
 * download, picked by the "type" int in params. With no listener the work runs on the calling
 * thread and its result Bundle is returned. With a listener the work runs on a new thread, the
 * result goes to the callback, and call returns null. Other commands do nothing and return null.
 */
package cn.uc.gamesdk.update.callback;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.update.resource.IncrementUpdateCheck;
import cn.uc.gamesdk.update.resource.ResourceDownloader;
import cn.uc.gamesdk.iface.Commands;
import cn.uc.gamesdk.iface.ICall;
import cn.uc.gamesdk.lib.util.StringUtil;

public class UpdateCallHandler
  implements ICall
{
  /**
   * Without a listener the check runs synchronously. Otherwise a new thread delivers the result,
   * using the result's "status" int as the callback code.
   */
  private Bundle runCheckUpdate(final Bundle data, final UCCallbackListener<Bundle> listener)
  {
    Bundle result;
    if (listener == null)
    {
      result = IncrementUpdateCheck.checkUpdate(data);
    }
    else
    {
      new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          Bundle result = IncrementUpdateCheck.checkUpdate(data);
          listener.callback(result.getInt("status"), result);
        }
      }).start();
      result = null;
    }
    return result;
  }

  private Bundle runDownload(Bundle data, final UCCallbackListener<Bundle> listener)
  {
    // Both paths are read before branching, so the worker thread captures them as final locals.
    final String urlPath = data.getString("urlPath");
    final String savePath = data.getString("savePath");
    Bundle result;
    if (listener == null)
    {
      result = downloadResource(urlPath, savePath);
    }
    else
    {
      new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          // The callback code here is always -2; whether the download succeeded is carried only in
          // the bundle's "status".
          listener.callback(-2, downloadResource(urlPath, savePath));
        }
      }).start();
      result = null;
    }
    return result;
  }

  /**
   * A non-empty file name gives status 1 and an empty one gives -1, so every failure inside
   * downloadFile, including a download already in progress, maps to -1.
   */
  private Bundle downloadResource(String urlPath, String savePath)
  {
    String fileName = ResourceDownloader.downloadFile(urlPath, savePath);
    Bundle result = new Bundle();
    result.putInt("status", StringUtil.isNotEmpty(fileName) ? 1 : -1);
    result.putString("fileName", fileName);
    return result;
  }

  @Override
  public Bundle call(Commands command, Bundle params, Activity activity, UCCallbackListener<?> listener)
  {
    Bundle result = null;
    switch (command)
    {
    case CheckAndDownload:
    {
      // "data" must carry urlPath and savePath for a download, or the three resource strings for a
      // check.
      Bundle data = params.getBundle("data");
      int type = params.getInt("type");
      // a type of ordinal + 2 asks for a download, any other for an update check
      if (2 + Commands.CheckAndDownload.ordinal() == type)
        result = runDownload(data, (UCCallbackListener<Bundle>) listener);
      else
        result = runCheckUpdate(data, (UCCallbackListener<Bundle>) listener);
      break;
    }
    // Commands other than CheckAndDownload fall through and yield null.
    default:
      break;
    }
    return result;
  }
}
