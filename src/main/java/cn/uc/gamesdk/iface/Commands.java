/*
 * Commands an ICall can run; CheckAndDownload is the only constant.
 */
package cn.uc.gamesdk.iface;

public enum Commands
{
  CheckAndDownload
}
