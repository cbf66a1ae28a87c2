// Stand-in for the payment providers (WeChat pay behind Tools/WFTmessage, Alipay behind
// fragment_wode/ZFBmessage): billing is not rebuilt here. It always answers unpaid; only a test
// may set paid, and then it tells the order's notify url, as a provider's server would.
package billing;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PayProvider {
    public static boolean paid = false;

    public static boolean pay(Activity activity, final String orderNo, final String notifyUrl) {
        if (paid) {
            Thread notify = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(("{\"order_no\":\"" + orderNo + "\"}").getBytes("utf-8"));
                        out.close();
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            notify.start();
            try {
                notify.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return paid;
    }
}
