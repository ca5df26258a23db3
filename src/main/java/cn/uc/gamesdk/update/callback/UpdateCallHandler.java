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
  private Bundle runCheckUpdate(final Bundle paramBundle, final UCCallbackListener<Bundle> paramUCCallbackListener)
  {
    Bundle localObject;
    if (paramUCCallbackListener == null)
    {
      localObject = IncrementUpdateCheck.checkUpdate(paramBundle);
    }
    else
    {
      new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          Bundle localBundle = IncrementUpdateCheck.checkUpdate(paramBundle);
          int i = localBundle.getInt("status");
          paramUCCallbackListener.callback(i, localBundle);
        }
      }).start();
      localObject = null;
    }
    return localObject;
  }

  private Bundle runDownload(Bundle paramBundle, final UCCallbackListener<Bundle> paramUCCallbackListener)
  {
    final String str1 = paramBundle.getString("urlPath");
    final String str2 = paramBundle.getString("savePath");
    Bundle localBundle;
    if (paramUCCallbackListener == null)
    {
      localBundle = downloadResource(str1, str2);
    }
    else
    {
      new Thread(new Runnable()
      {
        @Override
        public void run()
        {
          Bundle localBundle = UpdateCallHandler.this.downloadResource(str1, str2);
          paramUCCallbackListener.callback(-2, localBundle);
        }
      }).start();
      localBundle = null;
    }
    return localBundle;
  }

  private Bundle downloadResource(String paramString1, String paramString2)
  {
    String str = ResourceDownloader.downloadFile(paramString1, paramString2);
    boolean bool = StringUtil.isNotEmpty(str);
    Bundle localBundle = new Bundle();
    localBundle.putInt("status", bool ? 1 : -1);
    localBundle.putString("fileName", str);
    return localBundle;
  }

  @Override
  public Bundle call(Commands paramCommands, Bundle paramBundle, Activity paramActivity, UCCallbackListener<?> paramUCCallbackListener)
  {
    Bundle localBundle = null;
    switch (paramCommands)
    {
    case CheckAndDownload:
    {
      Bundle localBundle1 = paramBundle.getBundle("data");
      int i = paramBundle.getInt("type");
      int j = 1 + Commands.CheckAndDownload.ordinal();
      // a type of ordinal + 2 asks for a download, any other for an update check
      if (2 + Commands.CheckAndDownload.ordinal() == i)
        localBundle = runDownload(localBundle1, (UCCallbackListener<Bundle>) paramUCCallbackListener);
      else
        localBundle = runCheckUpdate(localBundle1, (UCCallbackListener<Bundle>) paramUCCallbackListener);
      break;
    }
    default:
      break;
    }
    return localBundle;
  }
}
