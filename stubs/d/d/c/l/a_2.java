// Stand-in for the push service's InstanceIdResult: a() is the token.
package d.d.c.l;

public class a_2 {

    private final String token;

    public a_2(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
