package cn.uc.gamesdk.update.resource;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateCheckRequest
{
  private final Map<String, String> data = new HashMap<String, String>();

  public void setCurrResource(String paramString)
  {
    this.data.put("currResource", paramString);
  }

  public void setCurrResourceVer(String paramString)
  {
    this.data.put("currResourceVer", paramString);
  }

  public void setUpResource(String paramString)
  {
    this.data.put("upResource", paramString);
  }

  public JSONObject getData()
  {
    return new JSONObject(this.data);
  }
}
