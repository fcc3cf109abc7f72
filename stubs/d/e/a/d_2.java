// Stand-in for the payment gateway's PaytmPGService (c() staging, e() production). No payment is made:
// a(Context, ...) answers the callback's a(Bundle) at once with STATUS "TXN_FAILURE" and a new TXNID.
// Only a test's own call d_2.setAnswerPaid(true) makes it answer "TXN_SUCCESS" (static: set it back).
package d.e.a;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class d_2 {

    private static boolean answerPaid;

    private c_2 order;

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static d_2 c() {
        // Both services are alike here; Paytm's target different servers.
        return new d_2();
    }

    public static d_2 e() {
        return new d_2();
    }

    // initialize(order, client certificate)
    public void a(c_2 paytmOrder, Object certificate) {
        order = paytmOrder;
    }

    // startPaymentTransaction
    public void a(Context context, boolean hideHeader, boolean sendAllChecksumResponseParams, e_2 callback) {
        // Answers before returning, unlike Paytm, which first opens a payment page.
        Bundle response = new Bundle();
        response.putString("ORDERID", order.a.get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.a.get("TXN_AMOUNT"));
        response.putString("TXNID", UUID.randomUUID().toString().replace("-", ""));
        response.putString("STATUS", answerPaid ? "TXN_SUCCESS" : "TXN_FAILURE");
        callback.a(response);
    }
}
