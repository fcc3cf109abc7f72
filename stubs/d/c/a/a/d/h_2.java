// Stand-in for the chart library's PieEntry: an entry with a label.
package d.c.a.a.d;

public class h_2 extends e_2 {

    private final String label;

    public h_2(float value, String label, Object data) {
        super(value, data);
        this.label = label;
    }
}
