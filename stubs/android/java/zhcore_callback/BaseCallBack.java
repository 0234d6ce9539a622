// Stand-in for the app's native core (zhcore_callback, a vendor AAR not on Maven Central), written
// from its callers: the callback of a core call.
package zhcore_callback;

public interface BaseCallBack {
    void onSuccess(String response);

    void onError(long requestCode, String msg, String response);
}
