/*
 * Asks the server's "update.increment.check" service whether a newer incremental resource exists
 * for a given current resource and version. checkUpdate validates its inputs, sends the request
 * and turns the response into a Bundle through buildResult. Each result has an int "status" and,
 * only on success, a "data" bundle describing the resource.
 */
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

  /**
   * The data argument may be null, and is null on every failure path in checkUpdate.
   */
  private static final Bundle buildResult(int status, Bundle data)
  {
    Bundle result = new Bundle();
    result.putInt("status", status);
    result.putBundle("data", data);
    return result;
  }

  public static Bundle checkUpdate(Bundle params)
  {
    String currResource = params.getString("currResource");
    String currResourceVer = params.getString("currResourceVer");
    String upResource = params.getString("upResource");
    // If any of the three inputs is missing, the method returns status -1 without sending a
    // request.
    if (StringUtil.isEmpty(currResourceVer) || StringUtil.isEmpty(currResource) || StringUtil.isEmpty(upResource))
      return buildResult(-1, null);
    UpdateCheckRequest request = new UpdateCheckRequest();
    request.setCurrResource(currResource);
    request.setCurrResourceVer(currResourceVer);
    request.setUpResource(upResource);
    Logger.debug(TAG, "checkUpdate", "检查下载－请求sdkserver,service=update.increment.check的data数据" + request.getData());
    Response response = RequestSender.send("update.increment.check", request, "update_4.0.6");
    Logger.debug(TAG, "checkUpdate", "检查下载－请求sdkserver,service=update.increment.check的响应=" + response.getResponseText());
    if (response.isSuccess())
    {
      JSONObject json = (JSONObject)response.getData();
      Bundle data = new Bundle();
      // Absent JSON fields fall back to resourceType 1 and empty strings for the URL and version,
      // so callers never see missing keys.
      data.putInt("resourceType", json.optInt("resourceType", 1));
      data.putString("resourceUrl", json.optString("resourceUrl", ""));
      data.putString("resourceVer", json.optString("resourceVer", ""));
      return buildResult(1, data);
    }
    // On failure the response's own code becomes the status, so callers can see values other than
    // 1 and -1.
    return buildResult(response.getCode(), null);
  }
}
