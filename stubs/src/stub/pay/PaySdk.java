// Stand-in for the payment SDK: answers unpaid unless a test installs a provider that pays.
package stub.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PaySdk {
    public static PaySdk provider = new PaySdk();

    public interface PayCallback {
        void onResult(boolean paid);
    }

    public static void pay(Activity a, String orderId, final PayCallback cb) {
        final boolean paid = provider.charge(orderId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onResult(paid);
            }
        });
    }

    public boolean charge(String orderId) {
        return false;
    }
}
