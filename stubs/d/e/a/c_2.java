// Stand-in for the payment gateway's PaytmOrder: keeps the order's parameters.
package d.e.a;

import java.util.HashMap;

public class c_2 {

    public final HashMap<String, String> a;

    public c_2(HashMap<String, String> params) {
        a = params;
    }
}
