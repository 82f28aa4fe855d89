/*
 * Two-outcome callback: onSuccess delivers a result, and onFailure delivers the exception that
 * replaced it.
 */
package ads.rewarded;

public interface ResultCallback {
    void onSuccess(Object obj);

    void onFailure(Exception exc);
}
