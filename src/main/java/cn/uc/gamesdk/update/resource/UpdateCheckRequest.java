/*
 * Collects the three update-check fields in a map and returns them as the JSON object that
 * RequestSender sends as data.
 */
package cn.uc.gamesdk.update.resource;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateCheckRequest
{
  private final Map<String, String> data = new HashMap<String, String>();

  public void setCurrResource(String value)
  {
    // Setting a field again replaces the earlier value; fields never set are absent from the JSON.
    this.data.put("currResource", value);
  }

  public void setCurrResourceVer(String value)
  {
    this.data.put("currResourceVer", value);
  }

  public void setUpResource(String value)
  {
    this.data.put("upResource", value);
  }

  public JSONObject getData()
  {
    return new JSONObject(this.data);
  }
}
