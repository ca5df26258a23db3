package cn.uc.gamesdk.update.resource;

import android.os.Bundle;

import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.net.RequestSender;
import cn.uc.gamesdk.lib.net.Response;
import cn.uc.gamesdk.lib.util.StringUtil;

import org.json.JSONObject;

public class IncrementUpdateCheck
{
  private static final String TAG = "IncrementUpdateCheck";

  private static final Bundle buildResult(int paramInt, Bundle paramBundle)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("status", paramInt);
    localBundle.putBundle("data", paramBundle);
    return localBundle;
  }

  public static Bundle checkUpdate(Bundle paramBundle)
  {
    String str1 = paramBundle.getString("currResource");
    String str2 = paramBundle.getString("currResourceVer");
    String str3 = paramBundle.getString("upResource");
    if ((StringUtil.isEmpty(str2)) || (StringUtil.isEmpty(str1)) || (StringUtil.isEmpty(str3)))
      return buildResult(-1, null);
    UpdateCheckRequest localUpdateCheckRequest = new UpdateCheckRequest();
    localUpdateCheckRequest.setCurrResource(str1);
    localUpdateCheckRequest.setCurrResourceVer(str2);
    localUpdateCheckRequest.setUpResource(str3);
    Logger.debug("IncrementUpdateCheck", "checkUpdate", "检查下载－请求sdkserver,service=update.increment.check的data数据" + localUpdateCheckRequest.getData().toString());
    Response localResponse = RequestSender.send("update.increment.check", localUpdateCheckRequest, "update_4.0.6");
    Logger.debug("IncrementUpdateCheck", "checkUpdate", "检查下载－请求sdkserver,service=update.increment.check的响应=" + localResponse.getResponseText());
    if (localResponse.isSuccess())
    {
      JSONObject localJSONObject = (JSONObject)localResponse.getData();
      int i = localJSONObject.optInt("resourceType", 1);
      String str4 = localJSONObject.optString("resourceUrl", "");
      String str5 = localJSONObject.optString("resourceVer", "");
      Bundle localBundle = new Bundle();
      localBundle.putInt("resourceType", i);
      localBundle.putString("resourceUrl", str4);
      localBundle.putString("resourceVer", str5);
      return buildResult(1, localBundle);
    }
    return buildResult(localResponse.getCode(), null);
  }
}
