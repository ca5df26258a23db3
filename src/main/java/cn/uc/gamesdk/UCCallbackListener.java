/*
 * Callback that receives an integer result code together with a typed result value.
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T>
{
  void callback(int code, T result);
}
