/*
 * Stand-in for the Facebook SDK's FacebookCallback (com.facebook.FacebookCallback), under the
 * renamed name the app's FacebookLoginCallback uses: a = onSuccess, b = onError.
 */
package w9;

public interface m_2<T> {
    void a(T result);

    void onCancel();

    void b(o_2 error);
}
