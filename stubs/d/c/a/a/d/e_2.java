// Stand-in for the chart library's Entry: a value and its data.
package d.c.a.a.d;

public class e_2 {

    private final float value;

    private final Object data;

    public e_2(float value, Object data) {
        this.value = value;
        this.data = data;
    }
}
